/*
 * Holds a reply of a string code and message plus a list of banner entries. Each entry has an
 * image address (httpurl), a redirect_type, a redirect_url and a cargo_id. Only getters are
 * present.
 */
package com.calrezo.app.model;

import java.util.List;

public class BannerResult {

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

        private String httpurl;
        /**
         * The one int in the entry, so a value that is never set reads as 0, while the string
         * fields read as null.
         */
        private int redirect_type;
        private String redirect_url;
        private String cargo_id;

        public String getHttpurl() {
            return httpurl;
        }

        public int getRedirect_type() {
            return redirect_type;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getCargo_id() {
            return cargo_id;
        }
    }
}
