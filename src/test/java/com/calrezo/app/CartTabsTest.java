/*
 * Robolectric tests for the cart tab and the collection tab, reached through the tab host by
 * openTab, which first goes through the login redirect. Each test acts on the views and then
 * checks the result both on screen and on the server. Form posts made with ShopPageTest.post seed
 * the server or read its state back, and rows gives each list row's texts. Cart lines are read by
 * laid-out child index, so only rows on screen can be addressed that way.
 */
package com.calrezo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrezo.app.model.ShopCartBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.calrezo.app.ShopPageTest.post;
import static com.calrezo.app.ShopPageTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab (ShopCartActivity) and the collection tab (CollectionActivity) of the tab host. */
public class CartTabsTest extends ShopTest {

    /** Starts the app, taps the tab (logged out: login opens), logs in and taps it again. */
    static Activity openTab(int tab) {
        // The first tap is made logged out and must start LoginActivity. The second tap, after the
        // seeded login, shows the tab itself.
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, launcher()).setup().get();
        home.findViewById(tab).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        loginAsSeededUser();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static Intent started() {
        // Takes one started intent off the queue; null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String total(ShopCartActivity c) {
        // The total label, formatted like "￥ 158.00".
        return ((TextView) c.findViewById(R.id.tv_shopcart_totalprice)).getText().toString();
    }

    static View line(ShopCartActivity c, int i, int id) {
        // i is a laid-out child index, not an adapter position, so it reaches only rows on screen.
        return ((RecyclerView) c.findViewById(R.id.rlv_shopcart)).getChildAt(i).findViewById(id);
    }

    static Dialog confirmDialog(String text) {
        // The newest dialog must show the text; its submit button is then tapped.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.join(" ", texts(d.getWindow().getDecorView())).contains(text));
        d.findViewById(R.id.dialog_submit).performClick();
        return d;
    }

    @Test
    public void cartTabSelectsChangesCountsDeletesAndChecksOut() {
        // Adds a line to cart 1 on the server before the tab loads.
        post("shoppingTrolleyHandler/addCargo", "shoppingtrolleyId=1&cargoId=2&param1=规格:10斤&count=1");
        openTab(R.id.ll_shopcart);
        ShopCartActivity c = ShopCartActivity.getInstence;
        RecyclerView list = c.findViewById(R.id.rlv_shopcart);
        RecyclerView best = c.findViewById(R.id.list_best);
        // Four lines and a filled recommendation list mean both loads have answered.
        waitFor(() -> list.getChildCount() == 4 && best.getAdapter().getItemCount() > 0);
        // Lines grouped by shop: the first line of each shop carries the shop's name.
        List<String> r = rows(list);
        assertTrue(r.toString(), r.get(0).startsWith("潮衣馆 男士纯棉T恤 颜色:白色,尺码:L ￥79.00 - 2 +"));
        assertTrue(r.toString(), r.get(1).startsWith("鲜果园 海南金煌芒果") && r.get(2).startsWith("赣南脐橙")
                && r.get(3).startsWith("数码小铺 蓝牙耳机"));

        // Selecting 潮衣馆's line of 2 at 79.00 gives 158.00.
        line(c, 0, R.id.iv_shopcart_select).performClick();
        waitFor(() -> total(c).equals("￥ 158.00"));
        // The shop checkbox selects both 鲜果园 lines, adding 88.90 for 246.90; select all then adds
        // 数码小铺's 199.00 for 445.90.
        line(c, 1, R.id.iv_shopcart_shop_select).performClick();
        waitFor(() -> total(c).equals("￥ 246.90"));
        c.findViewById(R.id.tv_shopcart_addselect).performClick();
        waitFor(() -> total(c).equals("￥ 445.90"));

        // "+" and "-" set the count on the server; the line follows once it has answered.
        line(c, 1, R.id.tv_shopcart_add).performClick();
        // "+" on the mango line adds one 39.90, giving 485.80, and the server's count for that
        // line becomes 2.
        waitFor(() -> total(c).equals("￥ 485.80"));
        assertTrue(post("shoppingTrolleyHandler/getCargosByShoppingtrolleyId", "shoppingtrolleyId=1").contains("\"shoppingtrolleyCargoId\":\"2\",\"name\":\"海南金煌芒果 5斤装\",\"price\":\"39.90\",\"count\":\"2\""));
        line(c, 0, R.id.tv_shopcart_minus).performClick();
        // "-" on the T-shirt line takes one 79.00 off, giving 406.80.
        waitFor(() -> total(c).equals("￥ 406.80"));

        // Check out hands the selected lines to the order confirm screen.
        c.findViewById(R.id.tv_shopcart_submit).performClick();
        Intent buy = started();
        assertEquals(CnfirmActivity.class.getName(), buy.getComponent().getClassName());
        List<ShopCartBean.CartlistBean> sent = buy.getParcelableArrayListExtra("mGoPayList");
        // All four lines were selected, and index 1 is the mango line with its new count.
        assertEquals(4, sent.size());
        assertEquals("2", sent.get(1).getShoppingtrolleyCargoId());
        assertEquals(2, sent.get(1).getCount());
        assertEquals("1", buy.getStringExtra("type"));
        assertEquals("1", buy.getStringExtra("mShopCartId"));
        assertEquals(406.8f, buy.getFloatExtra("mTotalPrice", 0), 0.01f);

        // Edit mode: delete the selected (only the mangoes) after the confirm dialog; the oranges
        // below them keep the shop's header.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping select all again clears every selection; then only the mangoes are chosen, 2 ×
        // 39.90 = 79.80.
        c.findViewById(R.id.tv_shopcart_addselect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        line(c, 1, R.id.iv_shopcart_select).performClick();
        waitFor(() -> total(c).equals("￥ 79.80"));
        c.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除", ((TextView) c.findViewById(R.id.tv_shopcart_submit)).getText().toString());
        // A delete that fails says so and shows the lines the server still has.
        server.failNext("shoppingTrolleyHandler/deleteCargos");
        c.findViewById(R.id.tv_shopcart_submit).performClick();
        confirmDialog("确定要删除全部商品吗？");
        // The failed delete reloads the four lines from the server.
        waitFor(() -> failureShown() && list.getChildCount() == 4);
        // The reload clears the selection, so the mango line is selected again.
        line(c, 1, R.id.iv_shopcart_select).performClick();
        waitFor(() -> total(c).equals("￥ 79.80"));
        c.findViewById(R.id.tv_shopcart_submit).performClick();
        confirmDialog("确定要删除全部商品吗？");
        waitFor(() -> "✔️ 删除成功".equals(ShadowToast.getTextOfLatestToast()));
        r = rows(list);
        assertEquals(3, r.size());
        // The oranges are now the first 鲜果园 line, so they carry the shop's name.
        assertTrue(r.toString(), r.get(1).startsWith("鲜果园 赣南脐橙"));
        assertFalse(post("shoppingTrolleyHandler/getCargosByShoppingtrolleyId", "shoppingtrolleyId=1").contains("芒果"));
        assertEquals("￥ 0.00", total(c));

        // The recommendations below open their goods.
        best.getChildAt(0).performClick();
        assertEquals(CommodityHomeActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Swipes the row left to uncover its delete button, then taps that button. */
    static void swipeAndDelete(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        // The gesture starts 20 px inside the right edge, at the row's vertical middle.
        float y = item.getTop() + item.getHeight() / 2f, x = list.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px each drag the row 300 px left within 100 ms.
        for (int k = 1; k <= 10; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x - k * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 300, y, 0));
        // A positive scrollX means the row stayed open with its delete button showing.
        assertTrue(item.getScrollX() > 0);
        // A separate tap 500 ms later, at the spot where the uncovered button now lies.
        list.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 550, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectionTabListsFavouriteShopsAndGoodsOpensAndDeletesThem() {
        openTab(R.id.ll_coll);
        CollectionShopActivity shops = CollectionShopActivity.getInstence;
        // Robolectric answers getParent() from its shadow, which the tab host's real attach leaves unset.
        shadowOf(shops).setParent(CollectionActivity.getInstence);
        RecyclerView shopList = shops.findViewById(R.id.listview);
        waitFor(() -> shopList.getChildCount() == 1);
        assertEquals("[鲜果园 广东省 广州市 天河区 体育西路101号 删除]", rows(shopList).toString());
        // The tap is sent as touch events at x = 50, well left of the delete button, and opens
        // shop 1.
        long t = SystemClock.uptimeMillis();
        float y = shopList.getChildAt(0).getHeight() / 2f;
        shopList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        shopList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
        Intent shop = started();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopid"));

        swipeAndDelete(shopList, 0);
        confirmDialog("确定要删除收藏吗？");
        waitFor(() -> shopList.getAdapter().getItemCount() == 0);
        // Everything up to "datas": and the closing braces are stripped, so an empty favourites
        // list reads "[]".
        assertEquals("[]", post("favoriteHandler/getAllFavoriteShops", "userId=1&index=0&length=10").replaceAll(".*\"datas\":", "").replace("}", ""));

        // The goods page: newest favourite first; a row opens its goods; delete one.
        CollectionActivity.getInstence.findViewById(R.id.btn_commodity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CollectionCommActivity goods = CollectionCommActivity.getInstence;
        shadowOf(goods).setParent(CollectionActivity.getInstence);
        RecyclerView goodsList = goods.findViewById(R.id.listview);
        // Two favourite goods, the newest (男士纯棉T恤) first; row 1, the mangoes, opens goods 1.
        waitFor(() -> goodsList.getChildCount() == 2);
        assertTrue(rows(goodsList).toString(), rows(goodsList).get(0).startsWith("男士纯棉T恤 广东省 广州市 越秀区 北京路88号"));
        y = goodsList.getChildAt(1).getTop() + 20;
        t = SystemClock.uptimeMillis();
        goodsList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        goodsList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
        Intent g = started();
        assertEquals(CommodityHomeActivity.class.getName(), g.getComponent().getClassName());
        assertEquals("1", g.getStringExtra("cargold"));

        swipeAndDelete(goodsList, 0);
        confirmDialog("确定要删除收藏吗？");
        // Deleting row 0 leaves only the mangoes, on screen and on the server.
        waitFor(() -> goodsList.getAdapter().getItemCount() == 1);
        String fav = post("favoriteHandler/getAllFavoriteCargo", "userId=1&index=0&length=10");
        assertTrue(fav, fav.contains("海南金煌芒果") && !fav.contains("T恤"));
    }

    @Test
    public void collectionTabListsEveryFavouriteGoodsAndLetsGoOfItsScreenWhenClosed() {
        // Eleven favourites, one more than a page of ten.
        for (int id = 1; id <= 11; id++) post("favoriteHandler/addFavoriteCargo", "userId=1&cargoId=" + id);
        openTab(R.id.ll_coll);
        CollectionActivity.getInstence.findViewById(R.id.btn_commodity).performClick();
        RecyclerView goodsList = CollectionCommActivity.getInstence.findViewById(R.id.listview);
        // Waits for at least one page, then requires all 11 to be listed.
        waitFor(() -> goodsList.getAdapter().getItemCount() >= 10);
        assertEquals(11, goodsList.getAdapter().getItemCount());

        // A separate CollectionActivity is created and destroyed; destroying it clears the static
        // getInstence.
        Robolectric.buildActivity(CollectionActivity.class).setup().destroy();
        assertNull(CollectionActivity.getInstence);
    }
}
