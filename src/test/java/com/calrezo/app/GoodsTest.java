/*
 * Robolectric tests of the goods page, which CommodityHomeActivity hosts as the child activity
 * "commodit" through its LocalActivityManager. The details and rates screens are switched in as
 * the current child. Tests read the page's view fields directly, tap views by field or by visible
 * text, and use api to read the server's "datas" back after each action. click(View) waits 100 ms
 * after every tap so the next tap is not swallowed, and pullUp drags a view upward to trigger load
 * more.
 */
package com.calrezo.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrezo.app.model.ShopCartBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods page with its details and rates tabs. */
public class GoodsTest extends ShopTest {

    /** The server's answer (its datas) to a form post, for checking its state. */
    static JsonElement api(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv alternates keys and values, so it must hold an even count: "userId", "1" posts
        // userId=1.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(form.build()).build())
                .execute().body().string();
        // Gson's get returns null when the answer has no datas member.
        return new JsonParser().parse(body).getAsJsonObject().get("datas");
    }

    /** The first visible view under root showing exactly this text. */
    static View find(View root, String text) {
        // Any view that is not VISIBLE hides its whole subtree from the search.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Depth-first in child order; the whole text must match, not just part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        // Waits until the text appears, because labels such as the rate filters load
        // asynchronously.
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        click(find(a.getWindow().getDecorView(), text));
    }

    /** Clicks and lets the looper run on, so ButterKnife's debouncer takes the next click. */
    static void click(View v) {
        v.performClick();
        long end = System.currentTimeMillis() + 100;
        // The 100 ms are wall-clock time, spent inside waitFor.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A finger pulling the view up by 900 px (load more) and letting go. */
    static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at y = 1000, then moves every 20 px up to y = 100, with timestamps rising by the
        // same steps, then up.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int y = 980; y >= 100; y -= 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor(() -> true);
    }

    /**
     * Reset by each openGoods call; tests use it for started intents and for the current child
     * screen.
     */
    CommodityHomeActivity host;

    /** Opens the goods page as the lists do (CommodityHomeActivity with "cargold"). */
    CommodityCommoditysActivity openGoods(String id) {
        return openGoods(new Intent(RuntimeEnvironment.getApplication(), CommodityHomeActivity.class).putExtra("cargold", id));
    }

    CommodityCommoditysActivity openGoods(Intent i) {
        host = Robolectric.buildActivity(CommodityHomeActivity.class, i).setup().get();
        // The hosted page is looked up by its child id "commodit".
        CommodityCommoditysActivity page = (CommodityCommoditysActivity) host.getLocalActivityManager().getActivity("commodit");
        // A non-empty title and a count in the "(n)" form mean both the goods and its rates have
        // loaded.
        waitFor(() -> page.mTvTitle.length() > 0 && page.mTvRateCount.getText().toString().matches("\\(\\d+\\)"));
        return page;
    }

    @Test
    public void opensGoodsAndRecordsTheVisit() throws Exception {
        loginAsSeededUser();
        CommodityCommoditysActivity p3 = openGoods("3");
        // Goods 3 has no rates, so the empty-rates view shows and the count reads (0).
        waitFor(() -> p3.mNothaveRate.getVisibility() == View.VISIBLE);
        assertTrue(screen(host).contains("新鲜草莓 2斤"));
        assertTrue(screen(host).contains("￥59.80"));
        assertTrue(screen(host).contains("鲜果园"));
        assertTrue(screen(host).contains("02088880001"));
        assertEquals("(0)", p3.mTvRateCount.getText().toString());
        // Opening the page as user 1 records goods 3 as that user's latest visit.
        assertEquals("3", api("userHandler/getHistoryRequest", "userId", "1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());

        CommodityCommoditysActivity page = openGoods("1");
        // An effectively final copy for the lambda, since page is reassigned below.
        CommodityCommoditysActivity p1 = page;
        waitFor(() -> p1.mLlHaveRate.getVisibility() == View.VISIBLE);
        assertEquals("(2)", page.mTvRateCount.getText().toString());
        assertEquals("有几个坏了", page.mRates.getText().toString());
        assertEquals(2, ((ViewPager) page.mBanner.getChildAt(0)).getAdapter().getCount());
        waitFor(() -> screen(host).contains("产地直发，坏果包赔"));
        // After goods 1 is opened, it is first in the history: newest visit first.
        assertEquals("1", api("userHandler/getHistoryRequest", "userId", "1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());

        click(page.mBtnShop);
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopid"));
        // Opened from the shop's own page (ShopDetailsActivity sends "from" "1"): the shop button goes back to it.
        page = openGoods(new Intent(RuntimeEnvironment.getApplication(), CommodityHomeActivity.class).putExtra("cargold", "1").putExtra("from", "1"));
        click(page.mBtnShop);
        // With "from" "1", the shop button finishes the host rather than starting the shop page.
        assertTrue(host.isFinishing());
    }

    @Test
    public void callsTheSellerAndRoutesToTheShopWithAnInstalledMap() {
        CommodityCommoditysActivity page = openGoods("1");
        click(page.mCall);
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02088880001", call.getDataString());

        click(page.mTvAddress);
        // With no map app installed, tapping the address only toasts.
        assertEquals("本机暂无可用的地图", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        click(page.mTvAddress);
        // Once a map app's package is installed, the tap shows a bottom menu fragment listing it.
        ViewGroup rows = (ViewGroup) page.getFragmentManager().findFragmentByTag("BottomMenuFragment").getView();
        click(find(rows, "高德地图"));
        Intent route = shadowOf(host).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // The route intent names the map app's package and passes the shop's address as the dname
        // query parameter.
        assertEquals("广东省 广州市 天河区 体育西路101号", route.getData().getQueryParameter("dname"));
    }

    @Test
    public void priceFollowsTheSpecAndCountStaysInBounds() {
        CommodityCommoditysActivity page = openGoods("4");
        assertEquals("￥79.00", page.mTvPrice.getText().toString());
        click(page, "黑色");
        click(page, "XL");
        // 黑色 with XL costs 85.00; going back to 白色 restores 79.00 while XL stays chosen.
        waitFor(() -> "￥85.00".equals(page.mTvPrice.getText().toString()));
        click(page, "白色");
        waitFor(() -> "￥79.00".equals(page.mTvPrice.getText().toString()));
        click(page.mSub);
        // "-" at 1 leaves 1, so the count never goes below one; two "+" and one "-" then give 2.
        assertEquals("1", page.mNum.getText().toString());
        click(page.mAdd);
        click(page.mAdd);
        click(page.mSub);
        assertEquals("2", page.mNum.getText().toString());
    }

    @Test
    public void addToCartAndBuyNow() throws Exception {
        CommodityCommoditysActivity page = openGoods("4");
        click(page.mBtnAddshaopcart);
        // Logged out, adding to the cart starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        loginAsSeededUser();
        click(page.mBtnAddshaopcart);
        // Logged in but with no spec chosen, the add is refused with a toast.
        assertEquals("请选择商品的规格", ShadowToast.getTextOfLatestToast());
        click(page, "黑色");
        click(page, "XL");
        waitFor(() -> "￥85.00".equals(page.mTvPrice.getText().toString()));
        click(page.mAdd);
        click(page.mBtnAddshaopcart);
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        boolean found = false;
        // The answer groups lines by shop, each with a cargoList; any line of goods 4 with that
        // spec and count 2 passes.
        for (JsonElement shop : api("shoppingTrolleyHandler/getCargosByShoppingtrolleyId", "shoppingtrolleyId", "1").getAsJsonArray()) {
            for (JsonElement line : shop.getAsJsonObject().getAsJsonArray("cargoList")) {
                JsonObject l = line.getAsJsonObject();
                found |= "4".equals(l.get("id").getAsString()) && "颜色:黑色,尺码:XL".equals(l.get("typeDesc").getAsString())
                        && "2".equals(l.get("count").getAsString());
            }
        }
        assertTrue(found);

        click(page.mBtnBuy);
        Intent buy = shadowOf(host).getNextStartedActivity();
        assertEquals(CnfirmActivity.class.getName(), buy.getComponent().getClassName());
        ShopCartBean.CartlistBean item = buy.getExtras().<ShopCartBean.CartlistBean>getParcelableArrayList("mGoPayList").get(0);
        assertEquals("85.00", item.getPrice());
        assertEquals(2, item.getCount());
        // 2 × 85.00 = 170.
        assertEquals(170f, buy.getExtras().getFloat("mTotalPrice"), 0.01);
        Activity confirm = Robolectric.buildActivity(CnfirmActivity.class, buy).setup().get();
        assertTrue(screen(confirm).contains("男士纯棉T恤"));
        assertTrue(screen(confirm).contains("颜色:黑色,尺码:XL"));
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        loginAsSeededUser();
        CommodityCommoditysActivity page = openGoods("3");
        TextView coll = page.findViewById(R.id.tv_coll);
        // Goods 3 starts out not favourited; each tap toggles the label and the server's list.
        assertEquals("收藏", coll.getText().toString());
        click(page.mBtnCollection);
        waitFor(() -> "已收藏".equals(coll.getText().toString()));
        assertTrue(api("favoriteHandler/getAllFavoriteCargo", "userId", "1").toString().contains("新鲜草莓"));
        click(page.mBtnCollection);
        waitFor(() -> "收藏".equals(coll.getText().toString()));
        assertFalse(api("favoriteHandler/getAllFavoriteCargo", "userId", "1").toString().contains("新鲜草莓"));
    }

    @Test
    public void detailsAndRatesTabs() throws Exception {
        loginAsSeededUser();
        CommodityCommoditysActivity page = openGoods("1");
        click(page.mBtnDetails);
        // Details replaces the goods page as the host's current child; back returns to the same
        // page instance.
        assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof CommodityDetailsActivity);
        waitFor(() -> screen(host).contains("单果约300克"));
        host.getLocalActivityManager().getCurrentActivity().onBackPressed();
        assertTrue(host.getLocalActivityManager().getCurrentActivity() == page);

        click(page.mBtnSeeAll);
        CommodityRateActivity rates = (CommodityRateActivity) host.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> screen(host).contains("全部(2)") && screen(host).contains("很甜，还会回购"));
        assertTrue(screen(host).contains("有几个坏了"));
        // Each filter label carries its count; 差评(1) keeps only the bad rate.
        click(host, "差评(1)");
        waitFor(() -> !screen(host).contains("很甜，还会回购"));
        assertTrue(screen(host).contains("有几个坏了"));
        click(host, "有图(0)");
        // 有图(0) has no rates, so the empty view shows.
        waitFor(() -> rates.mNothaveRate.getVisibility() == View.VISIBLE);
        click(host, "好评(1)");
        waitFor(() -> screen(host).contains("很甜，还会回购"));

        // Opening the single reply, then liking the rate, which the server stores as goodCount 1.
        click(host, "回复 1");
        waitFor(() -> screen(host).contains("测试用户：同感"));
        click(host, "赞 0");
        waitFor(() -> screen(host).contains("已赞 1"));
        assertEquals("1", api("cargoMsgHandler/getFirstCargoMsgByType", "userId", "1", "cargoId", "1", "type", "1", "index", "0", "length", "10")
                .getAsJsonArray().get(0).getAsJsonObject().get("goodCount").getAsString());

        // The first pull fails and shows why; the second finds no more rates, and the rows already
        // shown stay.
        server.failNext("cargoMsgHandler/getFirstCargoMsgByType");
        pullUp(rates.mRefreshLayout);
        waitFor(ShopTest::failureShown);
        pullUp(rates.mRefreshLayout);
        waitFor(() -> "已无更多数据加载...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(host).contains("很甜，还会回购"));

        // Back from the rates screen returns to the same goods page.
        rates.onBackPressed();
        assertTrue(host.getLocalActivityManager().getCurrentActivity() == page);
        click(page.mBtnCommodity);
    }
}
