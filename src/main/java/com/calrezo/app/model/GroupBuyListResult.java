/*
 * Holds a reply of a string code and message plus a list of group-buy entries. Each entry carries
 * the ids of the entry, order, buying, shop and goods, plus the goods name, cover and location,
 * the group price, a countdown in seconds, an int status and a string orderStatus. Only getters
 * are present.
 */
package com.calrezo.app.model;

import java.util.List;

public class GroupBuyListResult {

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

    public static class DatasBean {

        /**
         * Several ids live side by side here (id, orderId, orderNo, buyingId, shopId, cargoId), so
         * pass the one a call expects, not just id.
         */
        private String id;
        private String orderId;
        private String orderNo;
        private String buyingId;
        private String shopId;
        private String shopName;
        private String cargoId;
        private String cargoName;
        private String cover_url;
        private String location;
        private String group_price;
        /**
         * Seconds left.
         */
        private int countdown;
        /**
         * Status is an int and orderStatus is a string, two separate fields that are compared in
         * different ways.
         */
        private int status;
        private String orderStatus;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getBuyingId() {
            return buyingId;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getCargoId() {
            return cargoId;
        }

        public String getCargoName() {
            return cargoName;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getLocation() {
            return location;
        }

        public String getGroup_price() {
            return group_price;
        }

        public int getCountdown() {
            return countdown;
        }

        public int getStatus() {
            return status;
        }

        public String getOrderStatus() {
            return orderStatus;
        }
    }
}
