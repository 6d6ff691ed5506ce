// Stand-in for the youth banner 1.4 library (not served by any registry): the click listener of a Banner.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
