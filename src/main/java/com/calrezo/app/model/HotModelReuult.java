/*
 * Carries a reply of code, message and one named group of goods: datas is a DatasBeanX holding the
 * group name and its item list. There are getters only and no setters, so values come from
 * reflective parsing and callers just read them.
 */
package com.calrezo.app.model;

import java.util.List;

public class HotModelReuult {

    private String code;
    private String message;
    private DatasBeanX datas;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatasBeanX getDatas() {
        return datas;
    }

    /**
     * Group holder. Its own datas is null, not an empty list, if the key is absent.
     */
    public static class DatasBeanX {

        private String name;
        private List<DatasBean> datas;

        public String getName() {
            return name;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * One item. cargo_id, price and img_url stay strings, so callers parse price themselves.
         */
        public static class DatasBean {

            private String cargo_id;
            private String name;
            private String price;
            private String img_url;

            public String getCargo_id() {
                return cargo_id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
