package com.calrezo.app.model;

import java.util.List;

/**
 * The goods the user opened, newest first; each is a goods item as a search lists it.
 */
public class HistoryResult {

    private String code;
    private String message;
    private List<SearchAllResult.DatasBean> datas;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SearchAllResult.DatasBean> getDatas() {
        return datas;
    }
}
