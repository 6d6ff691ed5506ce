/*
 * Carries code, message and a list of rates, each with author, text, score, pictures, spec text,
 * time, and like and reply counts.
 */
package com.calrezo.app.model;

import java.util.List;

/**
 * A page of rates of a goods item. goodCount and isgood ("1" when this user liked it) change on
 * the client after a like.
 */
public class RateResult {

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
     * Also the element type of RateSecondResult's reply list, so changing a field here changes how
     * replies parse as well.
     */
    public static class DatasBean {
        private String id;
        private String nickname;
        private String head_icon;
        private String content;
        private String rate1;
        /**
         * Null when the reply has no imgs key, since there is no initializer, unlike the imgs list
         * of OrderByStateResult's lines.
         */
        private List<String> imgs;
        private String typeDesc;
        private String create_time;
        private String goodCount;
        private String isgood;
        /**
         * A String like goodCount. It has no setter, so it keeps the parsed value.
         */
        private String replyCount;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_icon() {
            return head_icon;
        }

        public String getContent() {
            return content;
        }

        public String getRate1() {
            return rate1;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getGoodCount() {
            return goodCount;
        }

        /**
         * Takes the new count as a String, so a caller adding one parses it, e.g. "4" to 4, and
         * stores "5".
         */
        public void setGoodCount(String goodCount) {
            this.goodCount = goodCount;
        }

        public String getIsgood() {
            return isgood;
        }

        /**
         * Only goodCount and isgood have setters; every other field stays as parsed.
         */
        public void setIsgood(String isgood) {
            this.isgood = isgood;
        }

        public String getReplyCount() {
            return replyCount;
        }
    }
}
