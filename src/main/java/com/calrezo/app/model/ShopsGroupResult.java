/*
 * Plain data holder for a response made of a code string, a message string and a list of DatasBean
 * rows, with no logic beyond field access. Every DatasBean field is a String, including lon, lat
 * and type, so a missing value is null rather than zero, and any numeric use needs parsing by the
 * caller. Its getter and setter names match CargoByLonLatResult.DatasBean one for one, yet the
 * lon, lat and type signatures differ in type, so the two row classes are not interchangeable.
 */
package com.calrezo.app.model;

import java.util.List;

public class ShopsGroupResult {
    /**
     * Text status value that stays null until set, so comparisons should be written to tolerate
     * null.
     */
    private String code;
    private String message;
    /**
     * Null until setDatas is called; getDatas returns this very list, so edits made through the
     * returned reference change this object.
     */
    private List<DatasBean> datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list without copying; a later change to that list shows up through
     * getDatas.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Row type in which every field, numeric-looking or not, is text; a value that was never set
     * reads as null, so callers that compare or parse must guard against it.
     */
    public static class DatasBean {

        private String id;
        private String name;
        private String isfavorite;
        private String location;
        private String urlList;
        private String group_price;
        private String price;
        private String count;
        private String rate1;
        private String shop_id;
        /**
         * Coordinates kept as text: Double.parseDouble turns a value such as "116.4" into 116.4,
         * while null throws NullPointerException and non-numeric text throws NumberFormatException
         * at the caller.
         */
        private String lon;
        private String lat;
        private String sales_count;
        private String isCreate;
        private String descr;
        private String shoppingtrolleyCargoId;
        /**
         * String here but int in CargoByLonLatResult.DatasBean; copying from this class to that
         * one needs Integer.parseInt, so "2" becomes 2 and null or "" throws
         * NumberFormatException.
         */
        private String type;
        private String typeDesc;
        private String create_time;
        private String orderId;
        private String cargoDescList;
        private String cover_url;
        private String isshow;

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRate1() {
            return rate1;
        }

        public void setRate1(String rate1) {
            this.rate1 = rate1;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getGroup_price() {
            return group_price;
        }

        public void setGroup_price(String group_price) {
            this.group_price = group_price;
        }

        /**
         * Returns the stored text unchanged, with no trimming, parsing or range check.
         */
        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getSales_count() {
            return sales_count;
        }

        public void setSales_count(String sales_count) {
            this.sales_count = sales_count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCargoDescList() {
            return cargoDescList;
        }

        public void setCargoDescList(String cargoDescList) {
            this.cargoDescList = cargoDescList;
        }

        public String getIsshow() {
            return isshow;
        }

        public void setIsshow(String isshow) {
            this.isshow = isshow;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getIsCreate() {
            return isCreate;
        }

        public void setIsCreate(String isCreate) {
            this.isCreate = isCreate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsfavorite() {
            return isfavorite;
        }

        public void setIsfavorite(String isfavorite) {
            this.isfavorite = isfavorite;
        }

        public String getShoppingtrolleyCargoId() {
            return shoppingtrolleyCargoId;
        }

        public void setShoppingtrolleyCargoId(String shoppingtrolleyCargoId) {
            this.shoppingtrolleyCargoId = shoppingtrolleyCargoId;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getUrlList() {
            return urlList;
        }

        public void setUrlList(String urlList) {
            this.urlList = urlList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Same as getLon: raw text or null, left for the caller to convert.
         */
        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
