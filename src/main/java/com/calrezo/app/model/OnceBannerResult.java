/*
 * Carries code, message and a list of entries pairing an image link with a redirect link, read
 * through getters.
 */
package com.calrezo.app.model;

import java.util.List;

public class OnceBannerResult {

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
     * Either link is null if its key is absent from the reply.
     */
    public static class DatasBean {

        private String img_url;
        private String redirect_url;

        public String getImg_url() {
            return img_url;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}
