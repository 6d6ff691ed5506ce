/*
 * Carries code, message and a list of orders, each with shop, amount, post, contact and goods
 * lines. The goods line type, CargoListBean, is the only mutable and Parcelable part. Its rating
 * fields have setters, and it can be written to a Parcel and read back with whatever values were
 * set. The orders themselves have getters only.
 */
package com.calrezo.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class OrderByStateResult {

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
     * One order. status is its only int; every other scalar, amount included, arrives as a String.
     */
    public static class DatasBean {

        private String orderId;
        private String calrezoNo;
        /**
         * A primitive, so an absent status key leaves 0 rather than null, and callers cannot tell
         * a missing status from 0.
         */
        private int status;
        private String shopId;
        private String shopName;
        private String amount;
        private String postType;
        private String postNo;
        private String postCompany;
        private String contactName;
        private String contactPhone;
        private String address;
        /**
         * Null when the key is absent, not an empty list.
         */
        private List<CargoListBean> cargoList;

        public String getOrderId() {
            return orderId;
        }

        public String getCalrezoNo() {
            return calrezoNo;
        }

        public int getStatus() {
            return status;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAmount() {
            return amount;
        }

        public String getPostType() {
            return postType;
        }

        public String getPostNo() {
            return postNo;
        }

        public String getPostCompany() {
            return postCompany;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getAddress() {
            return address;
        }

        public List<CargoListBean> getCargoList() {
            return cargoList;
        }

        /**
         * A goods line of an order. Besides the parsed fields it carries the user's rating inputs,
         * and it round-trips through a Parcel so it can travel in a Bundle with those inputs kept.
         */
        public static class CargoListBean implements Parcelable {

            private String id;
            private String orderId;
            private String name;
            private String descr;
            private String typeDesc;
            private String price;
            private String cover_url;
            /**
             * Rating, note, anonymity and uploaded images are filled in on the rate screen.
             */
            private String qua;
            private String note;
            private String isanonymous;
            /**
             * Starts empty (Gson builds the bean through the no-argument constructor), so the rate
             * screen adds to it without a null check.
             */
            private List<String> imgs = new ArrayList<>();

            /**
             * Must stay: once the Parcel constructor exists, Java provides no implicit no-argument
             * constructor, and building a bean without a Parcel needs this one.
             */
            public CargoListBean() {
            }

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getName() {
                return name;
            }

            public String getDescr() {
                return descr;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public String getPrice() {
                return price;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getQua() {
                return qua;
            }

            public void setQua(String qua) {
                this.qua = qua;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getIsanonymous() {
                return isanonymous;
            }

            public void setIsanonymous(String isanonymous) {
                this.isanonymous = isanonymous;
            }

            public List<String> getImgs() {
                return imgs;
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(orderId);
                dest.writeString(name);
                dest.writeString(descr);
                dest.writeString(typeDesc);
                dest.writeString(price);
                dest.writeString(cover_url);
                dest.writeString(qua);
                dest.writeString(note);
                dest.writeString(isanonymous);
                // Writes the list size and then each string; createStringArrayList reads them back
                // as a new ArrayList.
                dest.writeStringList(imgs);
            }

            /**
             * Rebuilds a line by reading the same ten strings and one list in write order, with no
             * checks. The Parcel must therefore come from writeToParcel.
             */
            protected CargoListBean(Parcel in) {
                id = in.readString();
                orderId = in.readString();
                name = in.readString();
                descr = in.readString();
                typeDesc = in.readString();
                price = in.readString();
                cover_url = in.readString();
                qua = in.readString();
                note = in.readString();
                isanonymous = in.readString();
                // Replaces the initial empty list with a fresh one from the Parcel, so the rebuilt
                // line does not share its image list with the bean that was written.
                imgs = in.createStringArrayList();
            }

            /**
             * Android looks up this static field by the name CREATOR to rebuild lines. newArray
             * only sizes an array of nulls.
             */
            public static final Creator<CargoListBean> CREATOR = new Creator<CargoListBean>() {
                @Override
                public CargoListBean createFromParcel(Parcel in) {
                    return new CargoListBean(in);
                }

                @Override
                public CargoListBean[] newArray(int size) {
                    return new CargoListBean[size];
                }
            };
        }
    }
}
