/*
 * Carries code, message and the details of one order under datas: number, status, shop, amount,
 * post and contact data, note, creation time and goods lines, all read through getters after
 * parsing.
 */
package com.calrezo.app.model;

import java.util.List;

/**
 * One order (getOrderDetailsById) or one group order (getGroupOrderDetailsById) under datas.
 */
public class OrderDetailsResult {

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
     * Unlike OrderByStateResult.DatasBean, it has no orderId, calrezoNo or shopId, and it adds
     * orderNo, orderStatus, note and create_time.
     */
    public static class DatasBean {

        private String orderNo;
        /**
         * The order's status (1 to pay ... 7 closed); for a group order the group's (1 waiting,
         * 3 failed, 4 formed), and then orderStatus tells the order's own (2, 3 or 4).
         */
        private int status;
        /**
         * A String while status is an int, so compare it with equals against string values such as
         * "2", not with ==.
         */
        private String orderStatus;
        private String shopName;
        private String amount;
        private String postType;
        private String postNo;
        private String postCompany;
        private String contactName;
        private String contactPhone;
        private String address;
        private String note;
        /**
         * Kept as the raw string from the reply; nothing here parses it into a date.
         */
        private String create_time;
        private List<CargoListBean> cargoList;

        public String getOrderNo() {
            return orderNo;
        }

        public int getStatus() {
            return status;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAmount() {
            return amount;
        }

        public String getPostType() {
            return postType;
        }

        public String getPostNo() {
            return postNo;
        }

        public String getPostCompany() {
            return postCompany;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getAddress() {
            return address;
        }

        public String getNote() {
            return note;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<CargoListBean> getCargoList() {
            return cargoList;
        }

        /**
         * A goods line holding display fields only: no ids, no setters and not Parcelable, unlike
         * OrderByStateResult's line type of the same name.
         */
        public static class CargoListBean {

            private String name;
            private String typeDesc;
            private String price;
            /**
             * A String such as "2". It must be parsed before multiplying by price, which is also a
             * String.
             */
            private String count;
            private String cover_url;

            public String getName() {
                return name;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public String getPrice() {
                return price;
            }

            public String getCount() {
                return count;
            }

            public String getCover_url() {
                return cover_url;
            }
        }
    }
}
