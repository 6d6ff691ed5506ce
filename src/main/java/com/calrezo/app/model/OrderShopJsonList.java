/*
 * Mutable holder for one entry in the CreatResult list: a note string, a list of CargoJsonList
 * items and an int shop id that reads 0 until set, reached through plain getters and setters.
 */
package com.calrezo.app.model;

import java.util.List;

public class OrderShopJsonList {

    /**
     * 注意事项
     */
    String note;
    List<CargoJsonList> cargoJsonList;
    /**
     * 店铺id
     */
    int shopId;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<CargoJsonList> getCargoJsonList() {
        return cargoJsonList;
    }

    public void setCargoJsonList(List<CargoJsonList> cargoJsonList) {
        this.cargoJsonList = cargoJsonList;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
