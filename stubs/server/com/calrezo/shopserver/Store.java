// Stand-in for the app's shop server (see ShopServer): the in-memory data it keeps, seeded from shop-data.json.
package com.calrezo.shopserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The shop's data. Field names are those of the data file; ShopServer renames them for the app. */
class Store {

    static class Shop {
        String id, name, icon, city, address, phone, dateStr;
        double latitude, longitude;
        int rate;
    }

    static class Spec {
        String title;
        List<String> values = new ArrayList<>();
    }

    /** The price of one spec combination: the values picked, one per spec group. */
    static class SpecPrice {
        List<String> values = new ArrayList<>();
        String price, groupPrice;
    }

    static class Detail {
        String imgUrl, content;
    }

    static class Goods {
        String id, shopId, name, price, groupPrice = "", descr = "", coverUrl, createTime = "", isshow = "1";
        int type, groupSize = 2, sales, quality;
        boolean isQuality, hot;
        List<String> urls = new ArrayList<>();
        List<Spec> specs = new ArrayList<>();
        List<SpecPrice> prices = new ArrayList<>();
        List<Detail> details = new ArrayList<>();
    }

    static class Visit {
        String cargoId, time;
    }

    static class User {
        String id, phone, nickname = "", headIcon = "", sex = "", cartId, openid = "";
        List<String> favCargo = new ArrayList<>();
        List<String> favShop = new ArrayList<>();
        List<Visit> history = new ArrayList<>();
    }

    static class Address {
        String id, userId, name, phone, city, address;
        boolean first;
    }

    static class CartLine {
        String id, cargoId;
        List<String> params = new ArrayList<>();
        int count;
    }

    static class Cart {
        String id, userId;
        List<CartLine> lines = new ArrayList<>();
    }

    static class OrderLine {
        String cargoId, typeDesc = "", price;
        int count;
        boolean rated;
    }

    static class Order {
        String id, orderNo, calrezoNo, userId, shopId, postType = "1", contactName = "", contactPhone = "", address = "";
        String postCompany = "", postNo = "", note = "", createTime;
        int status;
        List<OrderLine> lines = new ArrayList<>();
    }

    static class Track {
        String time, context;
    }

    static class Rate {
        String id, cargoId, orderId = "", userId, parentId = "", content = "", rate1 = "", rate2 = "", rate3 = "";
        String isanonymous = "0", typeDesc = "", createTime;
        List<String> imgs = new ArrayList<>();
        List<String> likes = new ArrayList<>();
    }

    /** One buyer's order inside a group buy. */
    static class Member {
        String id, orderNo, userId, price, typeDesc = "", postType = "1", customerName = "", phone = "", address = "";
        String orderStatus = "", postCompany = "", postNo = "", createTime;
        int count = 1;
        /** Joined through the app and not paid yet (PayActivity pays it with changeOrderStatus2). */
        boolean unpaid;
    }

    static class Group {
        String id, cargoId, userId;
        int size;
        /** Seconds left when the data is loaded; end is worked out from it. */
        long countdown;
        transient long end;
        List<Member> members = new ArrayList<>();
    }

    static class Banner {
        int type, redirectType;
        String httpurl, redirectUrl = "", cargoId = "";
    }

    static class Activity {
        String imgUrl, redirectUrl;
    }

    static class Business {
        String phone, name;
        int type;
    }

    Map<String, String> titles = new HashMap<>();
    Map<String, String> version = new HashMap<>();
    List<Shop> shops = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Activity> activity = new ArrayList<>();
    Map<String, String> pages = new HashMap<>();
    List<String> hotWords = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Cart> carts = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    Map<String, List<Track>> tracking = new LinkedHashMap<>();
    List<Rate> rates = new ArrayList<>();
    List<Group> groups = new ArrayList<>();
    List<Business> businesses = new ArrayList<>();

    static Store load(Path file) throws IOException {
        Store s = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Store.class);
        long now = System.currentTimeMillis();
        for (Group g : s.groups) {
            g.end = now + g.countdown * 1000L;
        }
        return s;
    }

    Shop shop(String id) {
        return shops.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    Goods goods(String id) {
        return goods.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    User user(String id) {
        return users.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    User userByPhone(String phone) {
        return users.stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
    }

    Cart cart(String id) {
        return carts.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    Order order(String id) {
        return orders.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    Rate rate(String id) {
        return rates.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    Group group(String id) {
        return groups.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    Address address(String id) {
        return addresses.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    /** 1 waiting for buyers, 3 failed (time ran out), 4 formed: the statuses the group order list shows. */
    static int status(Group g, long now) {
        return g.members.size() >= g.size ? 4 : (now >= g.end ? 3 : 1);
    }
}
