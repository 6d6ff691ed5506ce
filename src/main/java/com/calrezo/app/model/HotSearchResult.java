/*
 * Carries code, message and a flat list of entries that hold only a name, read through getters
 * after parsing.
 */
package com.calrezo.app.model;

import java.util.List;

public class HotSearchResult {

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

    /**
     * A missing name key leaves the name null.
     */
    public static class DatasBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
