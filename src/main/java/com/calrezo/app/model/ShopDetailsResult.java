/*
 * Carries code, message and one shop record under datas: name, city, address, date text, rate,
 * favorite and sales counts, icon, a favorite flag, coordinates and goods count, all read through
 * getters.
 */
package com.calrezo.app.model;

public class ShopDetailsResult {

    private String code;
    private String message;
    private DatasBean datas;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * All twelve fields are strings, so a missing key yields null.
     */
    public static class DatasBean {

        private String name;
        private String city;
        private String address;
        private String dateStr;
        private String rate;
        private String favorite_count;
        private String sales_count;
        private String icon;
        /**
         * A String flag, so test it by string equality rather than as a boolean. There is no
         * setter, so a changed favorite state is not stored here.
         */
        private String isfavorite;
        /**
         * Coordinates as text; parse them to double before use.
         */
        private String latitude;
        private String longitude;
        private String cargosCount;

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getDateStr() {
            return dateStr;
        }

        public String getRate() {
            return rate;
        }

        public String getFavorite_count() {
            return favorite_count;
        }

        public String getSales_count() {
            return sales_count;
        }

        public String getIcon() {
            return icon;
        }

        public String getIsfavorite() {
            return isfavorite;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCargosCount() {
            return cargosCount;
        }
    }
}
