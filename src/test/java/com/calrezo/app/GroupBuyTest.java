/*
 * Drives the group-buy screens under Robolectric against the test server. A signed-in user picks
 * specs in the goods page's popup to open a new group or join a listed one, and the test checks
 * the state, id and spec text in the intent the page starts for the confirm screen. The static
 * helpers are shared. openGroupBuy waits until the host shows its group info before any tap. pick
 * waits for the spec's price before confirming. loadMore and tapItem work on the RecyclerView
 * inside a list's refresh layout, and loadMore leaves the list scrolled back to the top so that
 * tapItem finds the first rows laid out.
 */
package com.calrezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.HelpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.calrezo.app.GoodsTest.click;
import static com.calrezo.app.GoodsTest.find;
import static com.calrezo.app.GoodsTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group-buy page (open or join a group) and the group-buy lists. */
public class GroupBuyTest extends ShopTest {

    /** Seeded user 3, who is in no open group. */
    static void loginAsUser3() {
        // Writes the sign-in values into the "userinfo" preferences of the Robolectric
        // application, so it must run before the activity under test is built; screens built
        // afterwards see user 3 with cart 3.
        Context c = RuntimeEnvironment.getApplication();
        HelpUtils.setValue("userinfo", "phone", "13700000000", c);
        HelpUtils.setValue("userinfo", "islogin", "1", c);
        HelpUtils.setValue("userinfo", "userid", "3", c);
        HelpUtils.setValue("userinfo", "shopcartid", "3", c);
    }

    static GroupBuyHomeActivity openGroupBuy(String cargold) {
        // The goods id travels in the "cargold" extra, the same key the nearby list uses below.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupBuyHomeActivity.class).putExtra("cargold", cargold);
        GroupBuyHomeActivity host = Robolectric.buildActivity(GroupBuyHomeActivity.class, i).setup().get();
        // setup() takes the activity through create, start and resume, but the group data arrives
        // later. This wait holds until both the group-count text and the members-needed text are
        // on screen, which means the server's group list has been bound.
        waitFor(() -> screen(host).contains("个团正在拼") && screen(host).contains("人成团"));
        return host;
    }

    /** Picks the specs in the popup and confirms once the price of that spec shows. */
    static void pick(GroupBuyCommoditysActivity page, String price, String... specs) {
        // Specs are clicked by their shown text inside the popup's content view, in the order
        // given.
        View pop = page.mPopupWindow.getContentView();
        for (String spec : specs) click(find(pop, spec));
        TextView tvPrice = pop.findViewById(R.id.tv_price);
        // The price text changing to the expected value is the sign that the chosen combination
        // was resolved, so the confirm tap is held until then.
        waitFor(() -> price.equals(tvPrice.getText().toString()));
        click(pop.findViewById(R.id.ok));
    }

    @Test
    public void groupPageOpensAndJoinsGroups() {
        loginAsUser3();
        GroupBuyHomeActivity host = openGroupBuy("4");
        // The goods page runs as a child activity embedded in the host under the key "commodit",
        // which is how the test reaches its button and popup fields.
        GroupBuyCommoditysActivity page = (GroupBuyCommoditysActivity) host.getLocalActivityManager().getActivity("commodit");
        String s = screen(host);
        assertTrue(s, s.contains("男士纯棉T恤") && s.contains("￥59.00") && s.contains("￥79.00"));
        // A 2-person group with 1 member already in shows "还差1人成团": 2 minus 1 leaves 1 more
        // needed.
        assertTrue(s, s.contains("2人团 · 1个团正在拼") && s.contains("测试用户") && s.contains("还差1人成团") && s.contains("去参团"));

        click(page.mBtnCeratGroup);
        // Tapping ok before any spec is chosen only raises the spec toast and starts nothing, and
        // the same popup stays usable for pick.
        click(page.mPopupWindow.getContentView().findViewById(R.id.ok));
        assertEquals("请选择商品的规格", ShadowToast.getTextOfLatestToast());
        // Black XL prices at 65.00, which is neither of the two prices listed on the page. The
        // 65.00 in the cart line therefore shows that the price follows the chosen spec.
        pick(page, "￥65.00", "黑色", "XL");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CnfirmActivity.class.getName(), open.getComponent().getClassName());
        // State "1" opens a new group and carries the goods id 4 as cargoid, while state "2" below
        // joins a group and carries the group id instead.
        assertEquals("1", open.getStringExtra("state"));
        assertEquals("4", open.getStringExtra("cargoid"));
        assertEquals("颜色:黑色,尺码:XL", open.getStringExtra("typedesc"));
        assertEquals("65.00", open.getExtras().<ShopCartBean.CartlistBean>getParcelableArrayList("mGoPayList").get(0).getPrice());

        // Joining starts from the listed group's button and reuses the same popup; white M prices
        // at 59.00.
        click(find(host.getWindow().getDecorView(), "去参团"));
        pick(page, "￥59.00", "白色", "M");
        Intent join = shadowOf(host).getNextStartedActivity();
        assertEquals("2", join.getStringExtra("state"));
        // The group joined (id 2), which PayActivity hands to addGroupBuying as buyingId.
        assertEquals("2", join.getStringExtra("cargoid"));
        assertEquals("颜色:白色,尺码:M", join.getStringExtra("typedesc"));
        // Building the confirm screen straight from the join intent shows those extras are enough
        // for it to render the goods and price.
        Activity confirm = Robolectric.buildActivity(CnfirmActivity.class, join).setup().get();
        assertTrue(screen(confirm).contains("男士纯棉T恤") && screen(confirm).contains("￥59.00"));
    }

    @Test
    public void aGroupTheUserIsInCannotBeJoinedAgain() {
        // User 2 is already in the group listed for goods 1, so its button reads "已参团" and tapping
        // it yields the already-joined toast.
        HelpUtils.setValue("userinfo", "islogin", "1", RuntimeEnvironment.getApplication());
        HelpUtils.setValue("userinfo", "userid", "2", RuntimeEnvironment.getApplication());
        GroupBuyHomeActivity host = openGroupBuy("1");
        assertTrue(screen(host).contains("拼团达人") && screen(host).contains("已参团"));
        click(find(host.getWindow().getDecorView(), "已参团"));
        assertEquals("您已参加该拼团", ShadowToast.getTextOfLatestToast());
    }

    /** The list's RecyclerView, scrolled to its end, pulled up while its api fails, then again; returns its item count. */
    static int loadMore(Activity list, String api) {
        // R.id.listview is a wrapper whose first child is the RecyclerView; pull gestures go to
        // the wrapper and item checks go to the RecyclerView.
        View refresh = list.findViewById(R.id.listview);
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) refresh).getChildAt(0);
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        int before = rv.getAdapter().getItemCount();
        // A large scroll reaches the end whatever the item heights are. The wait then confirms
        // nothing is left below, which a pull-up needs before it loads.
        rv.scrollBy(0, 100000);
        waitFor(() -> !rv.canScrollVertically(1));
        // The first pull-up hits an injected failure for this api, and the failure must show on
        // screen. The second reaches the real end and gets the no-more-data toast. The unchanged
        // count proves neither pull added rows.
        server.failNext(api);
        pullUp(refresh);
        waitFor(ShopTest::failureShown);
        pullUp(refresh);
        waitFor(() -> "已无更多数据加载...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, rv.getAdapter().getItemCount());
        // Scrolling back to the top and waiting for laid-out children leaves the first rows bound
        // for tapItem.
        rv.scrollToPosition(0);
        waitFor(() -> rv.getChildCount() > 0 && !rv.canScrollVertically(-1));
        return before;
    }

    /** Taps the list row that shows this text. */
    static void tapItem(Activity list, String text) {
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) list.findViewById(R.id.listview)).getChildAt(0);
        // Only rows currently laid out are searched, and every child containing the text is
        // clicked, not just the first.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) click(rv.getChildAt(i));
        }
    }

    @Test
    public void allGroupBuysListPageAndOpen() {
        Activity list = Robolectric.buildActivity(GroupBuyActivity.class).setup().get();
        // The all-groups list holds 5 items on its first page, and neither load-more attempt adds
        // any.
        assertEquals(5, loadMore(list, "homePageManage/getAllGroup"));
        assertTrue(screen(list).contains("海南金煌芒果 5斤装"));
        tapItem(list, "海南金煌芒果 5斤装");
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupBuyHomeActivity.class.getName(), i.getComponent().getClassName());
        // The started intent is built into the host to show it carries what the page needs; the
        // wait passes once the price and a group member appear.
        GroupBuyHomeActivity host = Robolectric.buildActivity(GroupBuyHomeActivity.class, i).setup().get();
        waitFor(() -> screen(host).contains("￥29.90") && screen(host).contains("拼团达人"));
    }

    @Test
    public void nearbyGroupBuysFromTheLocalTab() {
        // Near the shop of 潮衣馆 (shop 2): its group goods come first.
        TApplication.JD = 113.2700;
        // Both static values on TApplication are set before LocalActivity is built; the order of
        // goods checked below depends on them.
        TApplication.WD = 23.1253;
        Activity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        click(local.findViewById(R.id.see_all_grouo));
        Intent i = shadowOf(local).getNextStartedActivity();
        assertEquals(GroupBuyLocalActivity.class.getName(), i.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(GroupBuyLocalActivity.class, i).setup().get();
        assertEquals(5, loadMore(list, "cargoHandler/getAllGroupByLonLat"));
        String s = screen(list);
        // The indexOf comparison checks that the T-shirt's text comes before the mango's in the
        // screen text, i.e. it ranks first.
        assertTrue(s, s.contains("附近拼团") && s.indexOf("男士纯棉T恤") < s.indexOf("海南金煌芒果"));
        tapItem(list, "男士纯棉T恤");
        Intent open = shadowOf(list).getNextStartedActivity();
        // The nearby list hands goods 4 on in the "cargold" extra, as openGroupBuy does.
        assertEquals("4", open.getStringExtra("cargold"));
    }
}
