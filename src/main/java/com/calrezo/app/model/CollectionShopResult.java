/*
 * Holds a reply of a string code and message plus a list of shop entries, each with id, name,
 * icon, city and address as strings. Only getters are present.
 */
package com.calrezo.app.model;

import java.util.List;

public class CollectionShopResult {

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

        private String id;
        private String name;
        private String icon;
        private String city;
        /**
         * city and address come apart, so a full address line has to be joined by the caller.
         */
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }
    }
}
