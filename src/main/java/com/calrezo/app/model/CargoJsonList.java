package com.calrezo.app.model;

/**
 * One cargo line of OrderShopJsonList, sent to createOrder as JSON.
 */
public class CargoJsonList {

    /**
     * 商品id
     */
    String cargoId;
    /**
     * 数量
     */
    int count;
    /**
     * 类型
     */
    String type;
    /**
     * 规格
     */
    String desc;

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
