/*
 * Holds a reply of a string code and message plus one datas object for a goods item: its prices,
 * pictures, location, shop, favourite flag, group size and phone. Every field is a string, and
 * only getters are present.
 */
package com.calrezo.app.model;

/**
 * One goods item with its shop (cargoHandler/getCargoById). Prices come as strings; urlList holds
 * the picture addresses joined with commas; isfavorite is "1" for a favourite of the user.
 */
public class CommodityResult {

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

    public static class DatasBean {
        /**
         * The item's own id is not among these fields, only shop_id, so a caller must keep the id
         * it asked with.
         */
        private String name;
        private String price;
        /**
         * group_price sits beside price, so a screen can show both the group and the single-buy
         * price.
         */
        private String group_price;
        private String cover_url;
        private String urlList;
        private String location;
        private String shop_id;
        private String shopName;
        /**
         * Being a string, isfavorite is tested with equals("1"); any other value, null included,
         * means not a favourite.
         */
        private String isfavorite;
        /**
         * A string; parse it before comparing it with a member count.
         */
        private String group_size;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getUrlList() {
            return urlList;
        }

        public String getLocation() {
            return location;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getIsfavorite() {
            return isfavorite;
        }

        public String getGroup_size() {
            return group_size;
        }

        public String getPhone() {
            return phone;
        }
    }
}
