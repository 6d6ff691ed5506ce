/*
 * Carries code, message and the cart grouped by shop: datas lists shop entries, each a shop name
 * and its goods lines, read through getters. Every value is a String, including ids and count,
 * whereas ShopCartBean.CartlistBean uses ints for id, shopId and count, so moving data between
 * them needs parsing.
 */
package com.calrezo.app.model;

import java.util.List;

public class ShopCartResult {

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
     * cargoList is null, not empty, if the key is missing.
     */
    public static class DatasBean {

        private String shopName;
        private List<CargoListBean> cargoList;

        public String getShopName() {
            return shopName;
        }

        public List<CargoListBean> getCargoList() {
            return cargoList;
        }

        /**
         * One goods line, with both id and shoppingtrolleyCargoId and a shop_id of its own.
         */
        public static class CargoListBean {

            private String id;
            private String shop_id;
            private String shoppingtrolleyCargoId;
            private String name;
            private String price;
            /**
             * A String such as "3"; parse it before any arithmetic.
             */
            private String count;
            private String location;
            /**
             * urlList is one String, not a List, so any splitting is left to callers.
             */
            private String urlList;
            private String cover_url;
            private String param1;
            private String param2;
            private String typeDesc;

            public String getId() {
                return id;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getShoppingtrolleyCargoId() {
                return shoppingtrolleyCargoId;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getCount() {
                return count;
            }

            public String getLocation() {
                return location;
            }

            public String getUrlList() {
                return urlList;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getParam1() {
                return param1;
            }

            public String getParam2() {
                return param2;
            }

            public String getTypeDesc() {
                return typeDesc;
            }
        }
    }
}
