package com.calrezo.app.model;

import java.util.List;

/**
 * The open group buys of a goods item: who opened each, how many it needs (total), has (count)
 * and lacks, the seconds left (countdown) and whether this user is in it (isjoin "1").
 */
public class GroupBuyUsersResult {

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
        private String nickname;
        private String head_icon;
        private String lack;
        private int countdown;
        private String isjoin;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_icon() {
            return head_icon;
        }

        public String getLack() {
            return lack;
        }

        public int getCountdown() {
            return countdown;
        }

        public String getIsjoin() {
            return isjoin;
        }
    }
}
