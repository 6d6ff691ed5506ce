/*
 * Holds a reply of a string code and message plus one datas object describing a single address by
 * id, name, phone, city and address. The class has only getters, so its values are set from
 * outside it.
 */
package com.calrezo.app.model;

public class AddAddressResult {

    private String code;
    private String message;
    /**
     * A single object here, where AddressResult's datas is a list.
     */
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

        private String id;
        private String name;
        private String phone;
        private String city;
        private String address;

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
    }
}
