package com.calrezo.app.model;

/**
 * The prices (single and group) of a goods item for the chosen specs.
 */
public class SelectSizeChangeResult {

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
        private String price;
        private String group_price;

        public String getPrice() {
            return price;
        }

        public String getGroup_price() {
            return group_price;
        }
    }
}
