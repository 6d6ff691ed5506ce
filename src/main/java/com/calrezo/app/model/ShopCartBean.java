/*
 * Defines the cart line, CartlistBean, as a mutable record with a setter for every field and a
 * Parcel round trip. Besides goods data it holds two selection flags, one for the line and one for
 * its shop, and an isFirst value, so screen state rides on the lines. Lines changed through
 * setters can be written to a Parcel and rebuilt with the same values.
 */
package com.calrezo.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holder of the cart line type; lines are built on the client.
 */
public class ShopCartBean {

    /**
     * Mixes number types: id, shopId, count and isFirst are ints, while price stays a String. A
     * total therefore needs price parsed and multiplied by count, e.g. "12.50" times 2 gives 25.0.
     */
    public static class CartlistBean implements Parcelable {

        private int id;
        private int shopId;
        private String shopName;
        private String shoppingtrolleyCargoId;
        private String productName;
        private String price;
        private int count;
        private String defaultPic;
        private String location;
        private String size;
        private String color;
        private String typeDesc;
        private String note;
        /**
         * Both flags start false, and nothing in this class links them: setting shopSelect does
         * not change isSelect.
         */
        private boolean isSelect;
        private boolean shopSelect;
        /**
         * An int, not a boolean, so it is written with writeInt rather than as a byte.
         */
        private int isFirst;

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit one. Lines built
         * here start with 0 ints, false flags and null strings.
         */
        public CartlistBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShoppingtrolleyCargoId() {
            return shoppingtrolleyCargoId;
        }

        public void setShoppingtrolleyCargoId(String shoppingtrolleyCargoId) {
            this.shoppingtrolleyCargoId = shoppingtrolleyCargoId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDefaultPic() {
            return defaultPic;
        }

        public void setDefaultPic(String defaultPic) {
            this.defaultPic = defaultPic;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        /**
         * size and color have setters but no getters. They are still written to the Parcel, so
         * their values survive a round trip.
         */
        public void setSize(String size) {
            this.size = size;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * The getter names do not match the setters (getIsSelect with setSelect, getIsShopSelect
         * with setShopSelect), so search for both when renaming.
         */
        public boolean getIsSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public boolean getIsShopSelect() {
            return shopSelect;
        }

        public void setShopSelect(boolean shopSelect) {
            this.shopSelect = shopSelect;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }

        /**
         * 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes sixteen values in the fixed order the Parcel constructor reads them. Changing one
         * side only shifts every later field; e.g. dropping size here would make color read into
         * size.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(shopId);
            dest.writeString(shopName);
            dest.writeString(shoppingtrolleyCargoId);
            dest.writeString(productName);
            dest.writeString(price);
            dest.writeInt(count);
            dest.writeString(defaultPic);
            dest.writeString(location);
            dest.writeString(size);
            dest.writeString(color);
            dest.writeString(typeDesc);
            dest.writeString(note);
            // Each boolean goes out as one byte, true as 1 and false as 0. The reader maps any
            // non-zero byte back to true.
            dest.writeByte((byte) (isSelect ? 1 : 0));
            dest.writeByte((byte) (shopSelect ? 1 : 0));
            dest.writeInt(isFirst);
        }

        /**
         * Reads in the write order with no validation, so it only works on data written by
         * writeToParcel.
         */
        protected CartlistBean(Parcel in) {
            id = in.readInt();
            shopId = in.readInt();
            shopName = in.readString();
            shoppingtrolleyCargoId = in.readString();
            productName = in.readString();
            price = in.readString();
            count = in.readInt();
            defaultPic = in.readString();
            location = in.readString();
            size = in.readString();
            color = in.readString();
            typeDesc = in.readString();
            note = in.readString();
            isSelect = in.readByte() != 0;
            shopSelect = in.readByte() != 0;
            isFirst = in.readInt();
        }

        /**
         * Android finds this field by the name CREATOR. createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of nulls.
         */
        public static final Creator<CartlistBean> CREATOR = new Creator<CartlistBean>() {
            @Override
            public CartlistBean createFromParcel(Parcel in) {
                return new CartlistBean(in);
            }

            @Override
            public CartlistBean[] newArray(int size) {
                return new CartlistBean[size];
            }
        };
    }
}
