/*
 * Drives ShopDetailsActivity under Robolectric against the shop server that ShopTest seeds,
 * checking what the page shows and which screens it starts. The static helpers open shop 1 and
 * wait for its header and four goods. They read every adapter row by binding a fresh holder per
 * position, fake finger gestures, and post forms straight to the server to check what it has
 * stored. The three tests cover the header, sorting, paging and navigation; favouriting before and
 * after login; and the spec popup, cart popup, buying and clearing. The tests read and reset
 * static state: TApplication.mGoPayList, the popups that ShopDetailsActivity keeps in static
 * fields, and the "userinfo" prefs.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.HelpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop page (ShopDetailsActivity), its info page, favourite, spec popup and in-memory cart. */
public class ShopPageTest extends ShopTest {

    /** Opens shop 1 as CollectionShopActivity and the order lists do, and waits for its header and goods. */
    static ShopDetailsActivity openShop() {
        // The shop is chosen by the string extra "shopid"; every test here opens shop "1".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shopid", "1");
        // setup() runs the activity through create, start and resume, so its lifecycle work is
        // done before waitFor starts pumping the looper.
        ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class, i).setup().get();
        // Checking both the shop name and a goods count of 4 makes openShop return only once the
        // header and the goods list are both filled.
        waitFor(() -> screen(a).contains("鲜果园") && goods(a).size() == 4);
        return a;
    }

    /** The goods names of the "all" list, in order. */
    static List<String> goods(ShopDetailsActivity a) {
        // Each entry is a whole row's text, so callers such as first() cut out the name
        // themselves.
        return rows(a.findViewById(R.id.listview_all));
    }

    /** The texts of every row of the list, as its adapter binds them (also the rows scrolled out of sight). */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        // Holders are created and bound by hand rather than read from the RecyclerView's children,
        // so rows outside the laid-out window count too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            // The position's own view type is passed so that lists with mixed row layouts bind
            // each row to the right holder.
            RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            // A row becomes its visible texts joined by single spaces, e.g. "海南金煌芒果 5斤装 ... 销量 120
            // ￥39.90", with the name first.
            out.add(String.join(" ", texts(h.itemView)));
        }
        return out;
    }

    /** Drags the view up as a finger would (pull up to load more). */
    static void pullUp(View v) {
        // The current uptime is used as both down time and first event time, so the gesture looks
        // fresh to the touch handling.
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the horizontal middle, 10 px above the bottom edge, unlike
        // ShopTest.drag, which starts at the centre.
        float x = v.getWidth() / 2f, y = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each 40 px higher, carry the finger 400 px up in 100 ms; the lift
        // at t+120 lands where the last move ended.
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y - k * 40, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** Posts a form to the shop server as the app does and gives back its answer. */
    static String post(String api, String form) {
        try {
            // This is the same server the app talks to, so the answer shows what the app's actions
            // stored.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + api).openConnection();
            // Output enabled makes HttpURLConnection send a POST carrying the form as its body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The form is written as given, so it must already be URL-encoded; the callers pass
            // only digits and ASCII.
            c.getOutputStream().write(form.getBytes("UTF-8"));
            // Reading the input stream sends the request; an error status makes it throw an
            // IOException, which is rethrown unchecked so the tests need no throws clause.
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Asks for the user's favourite shops from index 0, at most 10; tests only search the raw
     * answer for a shop name.
     */
    static String favShops(String user) {
        return post("favoriteHandler/getAllFavoriteShops", "userId=" + user + "&index=0&length=10");
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread; answers from background Rx work
        // still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives "name,name,..." from the text before the first space of each row; a row with no space
     * makes indexOf return -1 and substring throw.
     */
    static String first(List<String> rows) {
        StringBuilder b = new StringBuilder();
        for (String r : rows) {
            b.append(r.substring(0, r.indexOf(' '))).append(',');
        }
        return b.toString();
    }

    @Test
    public void shopPageShowsHeaderSortsAndPagesGoodsAndOpensGoodsGroupAndInfo() {
        // Sets TApplication.WD and JD before opening, so the header can show the 10.2km distance
        // asserted below; endProcess resets both to 0.
        TApplication.WD = 23.1291;
        TApplication.JD = 113.2213;
        ShopDetailsActivity a = openShop();
        String s = screen(a);
        // The whole screen text is passed as the message, so a failure shows what was actually
        // displayed.
        assertTrue(s, s.contains("广东省 广州市 天河区 体育西路101号") && s.contains("收藏 1") && s.contains("销量 257") && s.contains("10.2km"));
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.rc_rate)).getRating(), 0);
        // Price low to high at first, then sales up, sales down, price up, price down.
        assertEquals("海南金煌芒果,赣南脐橙,新鲜草莓,儿童益智积木,", first(goods(a)));
        assertTrue(goods(a).get(0), goods(a).get(0).contains("销量 120 ￥39.90"));
        // Each tap of btn_sale flips the sales order, so the loop expects these two orders in
        // turn.
        String[] orders = {"儿童益智积木,新鲜草莓,赣南脐橙,海南金煌芒果,", "海南金煌芒果,赣南脐橙,新鲜草莓,儿童益智积木,"};
        for (String want : orders) {
            click(a.getWindow().getDecorView(), R.id.btn_sale);
            // The new order is waited for rather than asserted at once, since it appears only
            // after the looper, and any request, has run.
            waitFor(() -> first(goods(a)).equals(want));
        }
        click(a.getWindow().getDecorView(), R.id.btn_price);
        waitFor(() -> first(goods(a)).equals("海南金煌芒果,赣南脐橙,新鲜草莓,儿童益智积木,"));
        // A second tap on btn_price flips the order back to price high to low.
        click(a.getWindow().getDecorView(), R.id.btn_price);
        waitFor(() -> first(goods(a)).equals("儿童益智积木,新鲜草莓,赣南脐橙,海南金煌芒果,"));
        // Pulling up at the bottom asks for the next page (offset 10): there is none, the list stays.
        View pull = a.findViewById(R.id.activity_scrollview);
        ((ViewGroup) pull).getChildAt(0).scrollTo(0, 100000);
        // failNext makes the next call to this API fail, which shows up as a toast starting with
        // "HTTP 503".
        server.failNext("cargoHandler/getCargoesByShopId");
        pullUp(pull);
        waitFor(ShopTest::failureShown);
        // The retry reaches the server, gets an empty page and toasts that there is no more data.
        pullUp(pull);
        waitFor(() -> "已无更多数据加载...".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the failed pull nor the empty one changes the four loaded goods.
        assertEquals(4, goods(a).size());

        // A goods row opens its page.
        RecyclerView list = a.findViewById(R.id.listview_all);
        // Child 0 is the top laid-out row in the current price-high-to-low order; its goods id
        // travels as extra "cargold".
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each check consumes exactly one
        // started screen.
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(CommodityHomeActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("10", goods.getStringExtra("cargold"));
        assertEquals("1", goods.getStringExtra("from"));

        // The group tab lists the shop's group buys; one opens its group-buy page.
        shadowOf(Looper.getMainLooper()).idle();
        click(a.getWindow().getDecorView(), R.id.btn_group);
        RecyclerView groups = a.findViewById(R.id.list_group_buying);
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        assertTrue(rows(groups).toString(), rows(groups).get(0).equals("海南金煌芒果 5斤装 ￥29.90 单买价39.90"));
        // The second group-buy row opens with "cargold" "2".
        groups.getChildAt(1).performClick();
        Intent group = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupBuyHomeActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("2", group.getStringExtra("cargold"));

        // Shop info opens with the header's data.
        shadowOf(Looper.getMainLooper()).idle();
        click(a.getWindow().getDecorView(), R.id.btn_shapdetails);
        Intent info = shadowOf(a).getNextStartedActivity();
        // Robolectric only records the started intent, so the test builds ShopInfoActivity from it
        // to see what that screen shows.
        ShopInfoActivity b = Robolectric.buildActivity(ShopInfoActivity.class, info).setup().get();
        String t = screen(b);
        assertTrue(t, t.contains("鲜果园") && t.contains("广东省 广州市 天河区") && t.contains("创建时间：2018-03-01")
                && t.contains("收藏量1") && t.contains("累计销量257") && t.contains("商品数量4"));
        assertEquals(5f, ((RatingBar) b.findViewById(R.id.rc_rate)).getRating(), 0);
    }

    @Test
    public void favouriteAndUnfavouriteTheShopAfterLogin() {
        ShopDetailsActivity a = openShop();
        click(a.getWindow().getDecorView(), R.id.btn_coll);
        // While logged out, the favourite button only sends the user to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        loginAsSeededUser();
        // The seeded login stores user 1, who already has this shop; switching to user 2 lets the
        // toggle start from "not collected".
        HelpUtils.setValue("userinfo", "userid", "2", a);
        click(a.getWindow().getDecorView(), R.id.btn_coll);
        waitFor(() -> screen(a).contains("已收藏"));
        // The server is checked directly, so the favourite is known to be stored and not only
        // drawn.
        assertTrue(favShops("2").contains("鲜果园"));
        click(a.getWindow().getDecorView(), R.id.btn_coll);
        waitFor(() -> screen(a).contains("收藏店铺"));
        assertFalse(favShops("2").contains("鲜果园"));
        // Seeded user 1 has it already: the page opens as collected.
        HelpUtils.setValue("userinfo", "userid", "1", a);
        // A fresh page instance reads user id 1 from the prefs and loads that user's favourite
        // state.
        ShopDetailsActivity b = openShop();
        assertTrue(screen(b).contains("已收藏"));
    }

    /** The view under root whose text is this. */
    static View withText(View root, String text) {
        // Matches the whole text exactly and, unlike texts(), also looks at invisible views; the
        // search is depth-first in child order and gives null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps "+" on a goods row, picks the spec value, taps the count's "+" and confirms. */
    static void addToCart(ShopDetailsActivity a, int row, String spec, int plus) {
        RecyclerView list = a.findViewById(R.id.listview_all);
        // row is a child index, so only laid-out rows can be tapped.
        list.getChildAt(row).findViewById(R.id.btn_add).performClick();
        // The popup lives in a static field; the wait lasts until it shows and its spec options
        // have loaded.
        waitFor(() -> ShopDetailsActivity.mPopupWindow != null && ShopDetailsActivity.mPopupWindow.isShowing()
                && withText(ShopDetailsActivity.mPopupWindow.getContentView(), spec) != null);
        View pop = ShopDetailsActivity.mPopupWindow.getContentView();
        withText(pop, spec).performClick();
        // The count starts at 1 and each tap adds one, so plus = 1 must read "2".
        for (int k = 0; k < plus; k++) {
            pop.findViewById(R.id.iv_item_shopcart_cloth_add).performClick();
        }
        assertEquals("" + (1 + plus), ((TextView) pop.findViewById(R.id.et_item_shopcart_cloth_num)).getText().toString());
        pop.findViewById(R.id.ok).performClick();
        assertFalse(ShopDetailsActivity.mPopupWindow.isShowing());
    }

    static String bar(ShopDetailsActivity a) {
        // Cart count and total joined by a space, e.g. "2 ￥79.8".
        return ((TextView) a.findViewById(R.id.shopcart_count)).getText() + " "
                + ((TextView) a.findViewById(R.id.price)).getText();
    }

    @Test
    public void specPopupAddsToTheCartAndTheCartPopupChangesClearsAndBuys() {
        // The cart is a static list, so it is emptied before the page opens to start this test
        // with no lines.
        TApplication.mGoPayList.clear();
        ShopDetailsActivity a = openShop();
        View decor = a.getWindow().getDecorView();
        // Logged out: adding and buying ask for login first.
        ((RecyclerView) a.findViewById(R.id.listview_all)).getChildAt(0).findViewById(R.id.btn_add).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(decor, R.id.btn_buy);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        loginAsSeededUser();
        click(decor, R.id.btn_buy);
        // Once logged in, buying with an empty cart only shows a toast.
        assertEquals("快去添加喜欢的商品吧", ShadowToast.getTextOfLatestToast());

        // A spec must be picked before OK adds the goods.
        ((RecyclerView) a.findViewById(R.id.listview_all)).getChildAt(0).findViewById(R.id.btn_add).performClick();
        waitFor(() -> ShopDetailsActivity.mPopupWindow != null && ShopDetailsActivity.mPopupWindow.isShowing()
                && withText(ShopDetailsActivity.mPopupWindow.getContentView(), "10斤装") != null);
        // Pressing OK with no spec chosen adds nothing and asks for a spec.
        ShopDetailsActivity.mPopupWindow.getContentView().findViewById(R.id.ok).performClick();
        assertEquals("请选择商品的规格", ShadowToast.getTextOfLatestToast());
        // Dismissing makes the next addToCart wait for a freshly shown popup.
        ShopDetailsActivity.mPopupWindow.dismiss();

        addToCart(a, 0, "10斤装", 1);
        // Two of the ￥39.90 goods: 2 × 39.90 = 79.8.
        waitFor(() -> bar(a).equals("2 ￥79.8"));
        addToCart(a, 1, "20斤", 0);
        // The same goods and spec again adds its count to that line.
        addToCart(a, 1, "20斤", 2);
        // The second goods ends at 1 + 3 = 4 units; 275.8 − 79.8 = 196, so ￥49 each, with 6 units
        // in all.
        waitFor(() -> bar(a).equals("6 ￥275.8"));
        // Two lines, not three: the second add of the same goods and spec merged into the existing
        // line.
        assertEquals(2, TApplication.mGoPayList.size());
        assertEquals("规格:20斤", TApplication.mGoPayList.get(1).getTypeDesc());

        // The cart popup: "+" and "-" change a line, buy opens the order confirm screen with the cart.
        click(decor, R.id.cart);
        View pop = ShopDetailsActivity.mBuyPopupWindow.getContentView();
        RecyclerView lines = pop.findViewById(R.id.buy_listview);
        // Waits until both cart lines are laid out as children.
        waitFor(() -> lines.getChildCount() == 2);
        assertTrue(rows(lines).toString(), rows(lines).get(0).contains("海南金煌芒果 5斤装 规格:10斤装 ￥39.90 - 2 +"));
        lines.getChildAt(0).findViewById(R.id.iv_item_shopcart_cloth_add).performClick();
        lines.getChildAt(1).findViewById(R.id.iv_item_shopcart_cloth_minus).performClick();
        // Line one goes 2→3 (+39.90) and line two 4→3 (−49): 275.8 + 39.9 − 49 = 266.7, with the
        // count still 6.
        assertEquals("6 ￥266.7", bar(a));
        assertEquals("6", ((TextView) pop.findViewById(R.id.shopcart_count)).getText().toString());
        pop.findViewById(R.id.btn_buy).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(CnfirmActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(2, buy.getParcelableArrayListExtra("mGoPayList").size());
        // The cart id "1" is the one loginAsSeededUser stored.
        assertEquals("1", buy.getStringExtra("mShopCartId"));
        assertEquals("0", buy.getStringExtra("type"));
        assertEquals("0", buy.getStringExtra("childtype"));
        // A tolerance of 0.01 is needed because 266.7 has no exact float value.
        assertEquals(266.7f, buy.getFloatExtra("mTotalPrice", 0), 0.01f);

        // Clearing asks first; after the confirm the cart is empty and the bar back at zero.
        pop.findViewById(R.id.clear).performClick();
        // Clearing first shows a confirm dialog; nothing is removed until its submit is pressed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(dialogScreen(d).contains("确定要清除购物车吗？"));
        d.findViewById(R.id.dialog_submit).performClick();
        // Idling lets the confirm's work update the cart bar before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TApplication.mGoPayList.isEmpty());
        assertEquals("0 ￥0.0", bar(a));
        // The count badge is hidden once the cart is empty.
        assertEquals(View.GONE, a.findViewById(R.id.rl_count).getVisibility());
    }

    static String dialogScreen(Dialog d) {
        // Same " | " joining as screen(), applied to the dialog's window.
        return String.join(" | ", texts(d.getWindow().getDecorView()));
    }
}
