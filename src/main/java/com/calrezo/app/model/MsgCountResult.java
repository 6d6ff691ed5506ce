/*
 * Carries code, message and one set of counts under datas, read through getters.
 */
package com.calrezo.app.model;

/**
 * The number of rates of a goods item by kind: all, good, middle, bad and with pictures.
 */
public class MsgCountResult {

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
     * Each count arrives as a String, so a caller showing or summing them parses it, e.g. "12" to
     * 12. A key left out of the reply stays null, and Integer.parseInt on that throws.
     */
    public static class DatasBean {
        private String allCount;
        private String goodCount;
        private String middleCount;
        private String badCount;
        private String imgCount;

        public String getAllCount() {
            return allCount;
        }

        public String getGoodCount() {
            return goodCount;
        }

        public String getMiddleCount() {
            return middleCount;
        }

        public String getBadCount() {
            return badCount;
        }

        public String getImgCount() {
            return imgCount;
        }
    }
}
