/*
 * Carries a shop's header values (name, city, creatTime, rate, collect, sales, cargosCount and
 * img) across an Android Parcel. The sender fills a bean through the no-argument constructor and
 * setters. writeToParcel then flattens the eight fields in a fixed order, and CREATOR rebuilds a
 * new bean through the Parcel constructor, which reads them back in that same order.
 */
package com.calrezo.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shop header data handed from ShopDetailsActivity to ShopInfoActivity.
 */
public class ShopInfoBean implements Parcelable {

    /**
     * All eight fields are strings, counts and rate included, so the bean neither parses nor
     * formats them, and a null field stays null across a round trip.
     */
    private String name;
    private String city;
    private String creatTime;
    private String rate;
    private String collect;
    private String sales;
    private String cargosCount;
    private String img;

    public ShopInfoBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getCargosCount() {
        return cargosCount;
    }

    public void setCargosCount(String cargosCount) {
        this.cargosCount = cargosCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        // Zero, because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values without names, so this write order is the only link to the reads
        // in the Parcel constructor. Adding, removing or moving a field in one place and not the
        // other shifts every later field into the wrong slot.
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(creatTime);
        dest.writeString(rate);
        dest.writeString(collect);
        dest.writeString(sales);
        dest.writeString(cargosCount);
        dest.writeString(img);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order and count.
     */
    protected ShopInfoBean(Parcel in) {
        name = in.readString();
        city = in.readString();
        creatTime = in.readString();
        rate = in.readString();
        collect = in.readString();
        sales = in.readString();
        cargosCount = in.readString();
        img = in.readString();
    }

    /**
     * Android finds this public static field by name when it rebuilds the bean, for example from
     * an Intent extra; newArray serves typed arrays of beans.
     */
    public static final Creator<ShopInfoBean> CREATOR = new Creator<ShopInfoBean>() {
        @Override
        public ShopInfoBean createFromParcel(Parcel in) {
            return new ShopInfoBean(in);
        }

        @Override
        public ShopInfoBean[] newArray(int size) {
            return new ShopInfoBean[size];
        }
    };
}
