/*
 * Carries code, message and a list of goods entries with price, cover, sales, a location text, the
 * shop's name and coordinates, read through getters.
 */
package com.calrezo.app.model;

import java.util.List;

public class SearchAllResult {

    private String code;
    private String message;
    private List<DatasBean> datas;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Every field is a String, so a missing key gives null.
     */
    public static class DatasBean {

        private String id;
        private String name;
        private String price;
        private String cover_url;
        private String sales_count;
        private String location;
        private String shopName;
        /**
         * Latitude and longitude are strings, so a caller measuring distance must parse both, e.g.
         * Double.parseDouble("31.2"). A null or empty value would make that throw.
         */
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getSales_count() {
            return sales_count;
        }

        public String getLocation() {
            return location;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
