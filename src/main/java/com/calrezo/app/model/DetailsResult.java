/*
 * Holds a reply of a string code and message plus a two-level list: each section has a title and a
 * descList of entries, and each entry has its own title and desc.
 */
package com.calrezo.app.model;

import java.util.List;

public class DetailsResult {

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

        private String title;
        /**
         * Entries nest one level below their section; both levels have a field named title, so
         * getTitle on a section and on an entry give different values.
         */
        private List<DescListBean> descList;

        public String getTitle() {
            return title;
        }

        public List<DescListBean> getDescList() {
            return descList;
        }

        public static class DescListBean {

            private String title;
            private String desc;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
