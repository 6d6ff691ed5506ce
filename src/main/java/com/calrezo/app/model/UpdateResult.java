/*
 * Carries code, message and, under datas, an update flag, a url and a version text, read through
 * getters.
 */
package com.calrezo.app.model;

public class UpdateResult {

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
         * A String flag, not a boolean, so callers compare its text.
         */
        private String isupdate;
        private String url;
        private String version;

        public String getIsupdate() {
            return isupdate;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }
    }
}
