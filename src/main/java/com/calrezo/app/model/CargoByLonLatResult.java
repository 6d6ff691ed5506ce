/*
 * Plain data holder for a response made of a code string, a message string and a list of DatasBean
 * rows, filled through setters and read back through getters. The outer class and the nested row
 * class share nothing beyond the list reference, and no method validates, copies or converts a
 * value. The row type exposes the same getter and setter names as ShopsGroupResult.DatasBean, but
 * here lon and lat are double and type is int rather than String, so code that moves rows between
 * the two classes has to parse or format those three values.
 */
package com.calrezo.app.model;

import java.util.List;

public class CargoByLonLatResult {

    /**
     * Kept as a String, so any status check compares text, and it stays null until set.
     */
    private String code;
    private String message;
    /**
     * Null until setDatas is called; getDatas hands back this same reference, so a caller that
     * edits the returned list edits this object's state.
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
     * Stores the list exactly as given, with no copy; passing null makes getDatas return null
     * again.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One row of datas; every field starts at its Java default (null for Strings, 0.0 for the two
     * coordinates, 0 for type), so for those three primitives an absent value cannot be told apart
     * from a real zero.
     */
    public static class DatasBean {

        private String id;
        private String name;
        /**
         * Flag-like fields such as isfavorite, isCreate and isshow are Strings, so checks against
         * them are string comparisons that must also allow for null.
         */
        private String isfavorite;
        private String location;
        private String urlList;
        private String group_price;
        /**
         * Price, group_price, count, sales_count and rate1 are held as text; callers parse them,
         * and a null or non-numeric value fails at that parse rather than here.
         */
        private String price;
        private String count;
        private String rate1;
        private String shop_id;
        /**
         * Field name and property name differ here: the accessors call this lon, so a binder that
         * works by field sees longitude while one that works by accessor sees lon.
         */
        private double longitude;// accessed through getLon/setLon
        private double latitude;// accessed through getLat/setLat
        private String sales_count;
        private String isCreate;
        private String shoppingtrolleyCargoId;
        /**
         * Primitive int here but a String in ShopsGroupResult.DatasBean; an unset value reads as
         * 0.
         */
        private int type;
        private String typeDesc;
        private String create_time;
        private String orderId;
        private String cargoDescList;
        private String descr;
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
         * Returns the longitude field directly; on a row where it was never set the result is 0.0.
         */
        public double getLon() {
            return longitude;
        }

        public void setLon(double lon) {
            this.longitude = lon;
        }

        public String getSales_count() {
            return sales_count;
        }

        public void setSales_count(String sales_count) {
            this.sales_count = sales_count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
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
         * Returns the latitude field directly, under the accessor name lat rather than the field
         * name.
         */
        public double getLat() {
            return latitude;
        }

        public void setLat(double lat) {
            this.latitude = lat;
        }
    }
}
