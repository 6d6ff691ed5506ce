/*
 * Carries code, message and one user record under datas, read only through getters once parsing
 * has filled the private fields.
 */
package com.calrezo.app.model;

public class LoginResult {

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
     * Every field, id and sex included, is a String, so a missing key gives null rather than a
     * default.
     */
    public static class DatasBean {

        private String id;
        private String nickname;
        private String phone;
        private String head_icon;
        private String sex;
        /**
         * A String like id; a caller needing a number must parse it.
         */
        private String shoppingtrolleyId;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead_icon() {
            return head_icon;
        }

        public String getSex() {
            return sex;
        }

        public String getShoppingtrolleyId() {
            return shoppingtrolleyId;
        }
    }
}
