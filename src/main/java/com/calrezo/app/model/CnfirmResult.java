/*
 * Holds a reply of a string code and message plus one datas object with amount, body and two order
 * numbers, orderNo and a second one, all strings. Only getters are present.
 */
package com.calrezo.app.model;

public class CnfirmResult {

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
         * A string, so it must be parsed before any arithmetic on it.
         */
        private String amount;
        private String body;
        private String orderNo;
        private String calrezoNo;

        public String getAmount() {
            return amount;
        }

        public String getBody() {
            return body;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCalrezoNo() {
            return calrezoNo;
        }
    }
}
