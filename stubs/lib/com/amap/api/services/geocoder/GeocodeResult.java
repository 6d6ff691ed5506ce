// Stand-in for AMap's search SDK (needs AMap's servers and a key): a forward geocoding result, which the stand-in never makes.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
