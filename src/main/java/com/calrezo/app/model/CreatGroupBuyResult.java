package com.calrezo.app.model;

/**
 * The answer of createGroupBuying / addGroupBuying: the buyer's order in the group buy.
 */
public class CreatGroupBuyResult {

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

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
