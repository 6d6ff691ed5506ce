package com.calrezo.app.model;

import java.util.List;

/**
 * The replies to one rate; each reply has the shape of a rate.
 */
public class RateSecondResult {

    private String code;
    private String message;
    private List<RateResult.DatasBean> datas;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<RateResult.DatasBean> getDatas() {
        return datas;
    }
}
