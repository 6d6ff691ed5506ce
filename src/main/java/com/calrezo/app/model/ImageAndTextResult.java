package com.calrezo.app.model;

import java.util.List;

/**
 * The image-and-text details of a goods item: a picture and a text per row.
 */
public class ImageAndTextResult {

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
        private String img_url;
        private String content;

        public String getImg_url() {
            return img_url;
        }

        public String getContent() {
            return content;
        }
    }
}
