/*
 * Holds a reply of a string code and message plus a list of addresses. Each address has the same
 * five string fields as AddAddressResult's, plus isfirst. The class has only getters, so its
 * values are set from outside it.
 */
package com.calrezo.app.model;

import java.util.List;

/**
 * The user's delivery addresses (userHandler/getAllDeliverAddress).
 */
public class AddressResult {

    private String code;
    private String message;
    /**
     * A list, so a caller walks it to find the default entry rather than reading one object.
     */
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

        private String id;
        private String name;
        private String phone;
        private String city;
        private String address;
        /**
         * "1" for the user's default address.
         */
        private String isfirst;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getIsfirst() {
            return isfirst;
        }
    }
}
