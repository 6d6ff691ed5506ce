/*
 * Carries code, message and a list of records, each a time and a context text, read through
 * getters.
 */
package com.calrezo.app.model;

import java.util.List;

/**
 * The tracking records of one parcel, newest first.
 */
public class LogisticsResult {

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

        /**
         * time is kept as the raw string given; nothing here parses it into a date.
         */
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
