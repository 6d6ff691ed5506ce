/*
 * Holds a reply of a string code and message plus a list of entries, each with id, name, cover_url
 * and location as strings. Only getters are present.
 */
package com.calrezo.app.model;

import java.util.List;

public class CollectionCommResult {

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

        private String id;
        private String name;
        private String cover_url;
        private String location;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getLocation() {
            return location;
        }
    }
}
