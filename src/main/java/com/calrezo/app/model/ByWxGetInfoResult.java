/*
 * Holds a reply of a string code and message plus one datas object for a user: id, nickname,
 * phone, head_icon, sex and shopping_trolley_id, all strings. Only getters are present.
 */
package com.calrezo.app.model;

/**
 * Same user data as LoginResult, but the server names the cart id shopping_trolley_id here.
 */
public class ByWxGetInfoResult {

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

        private String id;
        private String nickname;
        private String phone;
        private String head_icon;
        /**
         * A string, like every field of this bean, so any check on it compares strings.
         */
        private String sex;
        /**
         * Read through getShopping_trolley_id; code that copies this user into LoginResult's shape
         * has to map this name onto the cart id field there.
         */
        private String shopping_trolley_id;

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

        public String getShopping_trolley_id() {
            return shopping_trolley_id;
        }
    }
}
