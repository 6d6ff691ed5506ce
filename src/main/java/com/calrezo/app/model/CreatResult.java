/*
 * Mutable holder that groups five String fields with a list of OrderShopJsonList entries, the top
 * of a three-level tree whose middle level is OrderShopJsonList and whose leaves are CargoJsonList
 * items. No method validates or converts values; each accessor only reads or writes its own field.
 */
package com.calrezo.app.model;

import java.util.List;

/**
 * Fields have package access, so other classes in this package can read and write them without
 * going through the setters.
 */
public class CreatResult {
    /**
     * 配送方式："0" 自提，"1" 配送
     */
    String postType;
    /**
     * 购物车id
     */
    String shoppingtrolleyId;
    /**
     * 订单类型
     */
    String type;

    /**
     * 配送地址id
     */
    String deliveryDddressId;
    /**
     * 用户id
     */
    String userId;

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getShoppingtrolleyId() {
        return shoppingtrolleyId;
    }

    public void setShoppingtrolleyId(String shoppingtrolleyId) {
        this.shoppingtrolleyId = shoppingtrolleyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A normal field despite sitting between the accessors; it is null until set, and
     * getOrderShopJsonList returns the stored reference itself.
     */
    List<OrderShopJsonList> orderShopJsonList;
    public String getDeliveryDddressId() {
        return deliveryDddressId;
    }

    public void setDeliveryDddressId(String deliveryDddressId) {
        this.deliveryDddressId = deliveryDddressId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<OrderShopJsonList> getOrderShopJsonList() {
        return orderShopJsonList;
    }

    public void setOrderShopJsonList(List<OrderShopJsonList> orderShopJsonList) {
        this.orderShopJsonList = orderShopJsonList;
    }
}
