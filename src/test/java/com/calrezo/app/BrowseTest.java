/*
 * Robolectric tests that drive the browsing screens through their views against the shared test
 * server, and check what the screens show, which activity they start and what toasts say. The
 * helpers wrap each step so that the main looper has run before an assertion. click idles the
 * looper after a tap, next takes the next started intent, open checks that intent's target and
 * builds that activity, and row lays a list row out before reading it. Tests that need the tab
 * host call startHost first. A static geocoder shadow, ShadowPlaces, serves a fixed list of places
 * only to the test whose Config installs it.
 */
package com.calrezo.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse: local and message tabs, categories, quality goods, search, place search, banners, history, scan. */
public class BrowseTest extends ShopTest {

    /** The device's geocoder: finds the places whose name holds the typed text. */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * Static and shared by every test, so the test that installs the shadow clears it before
         * filling it.
         */
        static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Substring match on the feature name, keeping list order and at most max hits: with
            // the three test places, "天河" returns 天河体育中心 and 天河城.
            List<Address> out = new ArrayList<>();
            for (Address a : PLACES) {
                if (a.getFeatureName().contains(name) && out.size() < max) out.add(a);
            }
            return out;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Reverse lookups always find nothing, so only a place typed and chosen gives an
            // address.
            return new ArrayList<>();
        }
    }

    /**
     * Set by startHost; tests tap its tab bar through this field.
     */
    HomeMainActivity host;

    @Before
    public void atShopOne() {
        // Puts TApplication.JD, WD and Local back to fixed values and clears earlier toasts, so
        // positions and toast() start the same way in every test.
        TApplication.JD = 113.3213;
        TApplication.WD = 23.1291;
        TApplication.Local = "";
        ShadowToast.reset();
    }

    HomeMainActivity startHost() {
        // setup runs the launcher intent through create, start and resume. The wait then holds
        // until the home screen exists and its banner has at least one page, which is the point at
        // which the first load has answered.
        host = Robolectric.buildActivity(HomeMainActivity.class, launcher()).setup().get();
        waitFor(() -> HomeActivity.getInstence != null && banner(HomeActivity.getInstence).getChildCount() > 0);
        return host;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted, such as a started activity or a view update, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next() {
        // Each call takes one intent off the queue, so a second call sees the next start, or null
        // when nothing else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent started) {
        // Fails fast when the tap started some other screen, then builds the expected one with
        // that intent so its extras reach it.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    static ViewPager banner(Activity a) {
        // R.id.banner is a wrapper whose first child is the ViewPager.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
    }

    /** Taps the banner page at this position (pages lie side by side). */
    static void tapBanner(Activity a, int position) {
        ViewPager pager = banner(a);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i));
        // ViewPager children are not kept in page order, so sorting by left edge gives on-screen
        // order. Only pages already laid out are counted, and position 0 is the leftmost of them.
        pages.sort((x, y) -> Integer.compare(x.getLeft(), y.getLeft()));
        pages.get(position).performClick();
    }

    static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        // The id names either the RecyclerView itself or a wrapper that holds it as first child.
        return v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) ((ViewGroup) v).getChildAt(0);
    }

    static int count(RecyclerView rv) {
        // Adapter count, so rows not laid out on screen are counted too.
        return rv.getAdapter().getItemCount();
    }

    /** The texts of the row at this position (laid out first). */
    static String row(RecyclerView rv, int position) {
        // Scrolling and idling first make the row bound; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(" ", texts(rv.findViewHolderForAdapterPosition(position).itemView));
    }


    static String toast() {
        // Null when no toast has been shown since the reset.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void localTabShowsBannersNearestGroupBuysAndSortedPagedGoods() {
        startHost();
        click(host, R.id.ll_local);
        LocalActivity local = LocalActivity.getInstence;
        RecyclerView goods = list(local, R.id.local_listview), groups = list(local, R.id.list_group_buying);
        // One page of 10 goods, two group buys and two banners mean every first load has answered.
        waitFor(() -> count(goods) == 10 && count(groups) == 2 && banner(local).getChildCount() == 2);
        // the two nearest group buys are the ones of the shop the user stands at
        assertTrue(row(groups, 0).contains("海南金煌芒果"));
        assertTrue(row(groups, 1).contains("赣南脐橙"));
        assertTrue(row(goods, 0).contains("海南金煌芒果"));
        assertTrue(row(goods, 0).contains("0.0km"));
        assertTrue(row(goods, 9).contains("20000毫安充电宝"));
        // the type 2 banners: the first opens goods 7
        tapBanner(local, 0);
        // The banner opens the goods page with "cargold" set to 7.
        assertEquals("7", next().getStringExtra("cargold"));

        click(local, R.id.more);
        // more and then min re-sort the same ten rows, so the waits check the first row rather
        // than the count.
        waitFor(() -> row(goods, 0).contains("男士纯棉T恤"));
        assertTrue(row(goods, 1).contains("蓝牙耳机"));
        click(local, R.id.min);
        waitFor(() -> row(goods, 0).contains("海南金煌芒果"));

        // pulled up at the bottom, the next page (the 11th goods) comes in under the first; a failed
        // pull shows why and the next one asks for the same page
        View scroll = local.findViewById(R.id.my_scroll);
        // The pull only counts as load more when the scroll view is at its bottom.
        scroll.scrollTo(0, 100000);
        // Only the next request to this path fails; the retry below goes through.
        server.failNext("cargoHandler/getCargoByLonLat");
        drag(local.findViewById(R.id.activity_scrollview), -600);
        waitFor(ShopTest::failureShown);
        // Scrolled to the bottom again before the second pull; the 11th goods then sits at index
        // 10.
        scroll.scrollTo(0, 100000);
        drag(local.findViewById(R.id.activity_scrollview), -600);
        waitFor(() -> count(goods) == 11);
        assertTrue(row(goods, 10).contains("二手平板电脑"));
    }

    @Test
    public void messageTabOpensFromTheTabBar() {
        startHost();
        click(host, R.id.ll_message);
        // screen joins the host's visible texts; both message kinds must be among them.
        String shown = screen(host);
        assertTrue(shown, shown.contains("系统消息") && shown.contains("客服消息"));
    }

    @Test
    public void categoryScreenTitlesSortsPagesAndOpensGoods() {
        startHost();
        HomeActivity home = HomeActivity.getInstence;
        // buttons and titles pair up by index, and each tap must open a ClassifyActivity titled
        // with its entry.
        int[] buttons = {R.id.fruits, R.id.boy, R.id.girl, R.id.home, R.id.mother, R.id.choose, R.id.wanju,
                R.id.meizhuang, R.id.shipin, R.id.shuma};
        String[] titles = {"水果", "男装", "女装", "居家", "母婴", "鞋包", "玩具", "美妆", "饰品", "数码"};
        ClassifyActivity fruits = null;
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            ClassifyActivity c = open(ClassifyActivity.class, next());
            assertEquals(titles[i], ((TextView) c.findViewById(R.id.title_text)).getText().toString());
            // The fruit screen is kept for the sort checks below.
            if (i == 0) fruits = c;
            // Index 3 is 居家, the category with no goods.
            if (i == 3) {
                // no goods in 居家: the empty page says so
                waitFor(() -> "已无更多数据加载...".equals(toast()));
                assertEquals(0, count(list(c, R.id.listview)));
            }
        }
        RecyclerView rv = list(fruits, R.id.listview);
        // The fruit category holds three goods, so rows 0 and 2 are its first and last.
        waitFor(() -> count(rv) == 3);
        // each sort both ways, {button, first row, last row}, each order unlike the one before
        Object[][] sorts = {
                {R.id.btn_hot, "新鲜草莓", "海南金煌芒果"}, {R.id.btn_hot, "海南金煌芒果", "新鲜草莓"},
                {R.id.btn_qua, "赣南脐橙", "新鲜草莓"}, {R.id.btn_qua, "海南金煌芒果", "赣南脐橙"},
                {R.id.btn_price, "海南金煌芒果", "新鲜草莓"}, {R.id.btn_price, "新鲜草莓", "海南金煌芒果"}};
        for (Object[] s : sorts) {
            // Each tap flips or changes the order. A wait on rows alone is enough here because
            // every order differs from the one before it.
            click(fruits, (Integer) s[0]);
            waitFor(() -> row(rv, 0).contains((String) s[1]) && row(rv, 2).contains((String) s[2]));
        }
        // After the last sort, row 2 is 海南金煌芒果, which opens goods 1.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent goods = next();
        assertEquals(CommodityHomeActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("cargold"));

        // without a category every goods is listed: pulled up at the bottom, the second page comes in
        ClassifyActivity all = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        RecyclerView allRv = list(all, R.id.listview);
        waitFor(() -> count(allRv) == 10);
        // Scrolling to the end first makes the drag below a load more, not a refresh.
        allRv.scrollBy(0, 100000);
        drag(all.findViewById(R.id.listview), -600);
        waitFor(() -> count(allRv) == 11);
    }

    @Test
    public void aCategoryPageThatFailsOrAnswersAfterASortLeavesNoGapAndKeepsTheSort() {
        ClassifyActivity all = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        RecyclerView rv = list(all, R.id.listview);
        waitFor(() -> count(rv) == 10);
        // a failed next page shows why, and the next load-more asks for that page again
        server.failNext("cargoHandler/getCargoesByType");
        // Called directly rather than through a drag.
        all.onLoadMore();
        waitFor(ShopTest::failureShown);
        all.onLoadMore();
        waitFor(() -> count(rv) == 11);

        // a sort tapped while the next page is on its way, whose answer comes after the sort's
        Function<? super Runnable, ? extends Runnable> counted = RxJavaPlugins.getScheduleHandler();
        CountDownLatch sorted = new CountDownLatch(1);
        // Every task scheduled while this handler is set waits on the latch, which here is only
        // the load-more request started on the next line.
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            try {
                sorted.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            task.run();
        });
        all.onLoadMore();
        // Restored before the sort, so the sort's request runs at once and answers first.
        RxJavaPlugins.setScheduleHandler(counted);
        click(all, R.id.btn_price);
        // The sort reloads the first page, so the list drops back to 10 rows.
        waitFor(() -> count(rv) == 10);
        String first = row(rv, 0);
        // Releases the held page request, whose answer now arrives after the sort's.
        sorted.countDown();
        // The toast marks the late answer as handled. The count staying 10 and row 0 unchanged
        // show it was neither appended nor used to reorder.
        waitFor(() -> "已无更多数据加载...".equals(toast()));
        assertEquals(10, count(rv));
        assertEquals(first, row(rv, 0));
    }

    @Test
    public void qualityGoodsSortBothWaysPageAndOpen() {
        startHost();
        click(HomeActivity.getInstence, R.id.btn_quality_best);
        QualityBestActivity quality = open(QualityBestActivity.class, next());
        RecyclerView rv = list(quality, R.id.listview);
        waitFor(() -> count(rv) == 10);
        // Two taps per button, each answered with 10 rows whose first and tenth match the entry.
        Object[][] sorts = {
                {R.id.btn_price, "海南金煌芒果", "蓝牙耳机"}, {R.id.btn_price, "二手平板电脑", "赣南脐橙"},
                {R.id.btn_hot, "二手平板电脑", "蓝牙耳机"}, {R.id.btn_hot, "男士纯棉T恤", "儿童益智积木"}};
        for (Object[] s : sorts) {
            click(quality, (Integer) s[0]);
            // The count is checked too, because a re-sort replaces the list with its first page.
            waitFor(() -> count(rv) == 10 && row(rv, 0).contains((String) s[1]) && row(rv, 9).contains((String) s[2]));
        }
        // pulled up at the bottom it loads the next page in the same order
        rv.scrollBy(0, 100000);
        drag(quality.findViewById(R.id.listview), -600);
        waitFor(() -> count(rv) == 11);
        assertTrue(row(rv, 10).contains("二手平板电脑"));
        // Scrolls back to the top so row 0 has a view holder to click.
        row(rv, 0);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // After the last sort, row 0 is 男士纯棉T恤, goods 4.
        assertEquals("4", next().getStringExtra("cargold"));
    }

    @Test
    public void searchShowsHotWordsAndFindsGoodsByNameAlsoInsideAShop() {
        startHost();
        click(HomeActivity.getInstence, R.id.rl_search);
        SearchActivity search = open(SearchActivity.class, next());
        GridLayout hot = search.findViewById(R.id.grid_hot);
        RecyclerView rv = list(search, R.id.list_search);
        // Five hot words come from the server; the first is 芒果.
        waitFor(() -> hot.getChildCount() == 5);
        assertEquals("芒果", ((TextView) hot.getChildAt(0)).getText().toString());
        // The third hot word runs a search whose single hit is 蓝牙耳机 from 数码小铺.
        hot.getChildAt(2).performClick();
        waitFor(() -> count(rv) == 1);
        assertTrue(row(rv, 0).contains("蓝牙耳机") && row(rv, 0).contains("数码小铺"));

        EditText name = search.findViewById(R.id.et_search);
        // "0" matches names holding that digit: 赣南脐橙 10斤 and 20000毫安充电宝, which opens goods 8.
        name.setText("0");
        click(search, R.id.btn_search);
        waitFor(() -> count(rv) == 2);
        assertTrue(row(rv, 0).contains("赣南脐橙 10斤") && row(rv, 1).contains("20000毫安充电宝"));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("8", next().getStringExtra("cargold"));
        name.setText("冰箱");
        click(search, R.id.btn_search);
        // No match leaves the list empty and toasts the reason.
        waitFor(() -> count(rv) == 0);
        assertEquals("没有找到相关商品", toast());

        // from a shop's page only its goods are searched
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("shopid", "3")).setup().get();
        click(shop, R.id.rl_search);
        SearchActivity inShop = open(SearchActivity.class, next());
        RecyclerView shopRv = list(inShop, R.id.list_search);
        ((EditText) inShop.findViewById(R.id.et_search)).setText("0");
        click(inShop, R.id.btn_search);
        waitFor(() -> count(shopRv) == 1);
        assertTrue(row(shopRv, 0).contains("20000毫安充电宝"));
    }

    @Test
    @Config(shadows = ShadowPlaces.class)
    public void aPlaceChosenOnHomeIsTheLocationOfTheLocalTabOpenedLater() {
        // Each entry is name, address line, longitude and latitude.
        ShadowPlaces.PLACES.clear();
        // 天河体育中心 stands where 数码小铺 is, 6 km from where the device is (鲜果园).
        for (String[] p : new String[][]{{"天河体育中心", "广州市天河区天河路299号", "113.273", "23.096"},
                {"天河城", "广州市天河区天河路208号", "113.3", "23.1"}, {"北京路步行街", "广州市越秀区北京路", "113.2", "23.1"}}) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(p[0]);
            a.setAddressLine(0, p[1]);
            a.setLongitude(Double.parseDouble(p[2]));
            a.setLatitude(Double.parseDouble(p[3]));
            ShadowPlaces.PLACES.add(a);
        }
        startHost();
        click(HomeActivity.getInstence, R.id.btn_local);
        InputtipsActivity tips = open(InputtipsActivity.class, next());
        ((EditText) tips.findViewById(R.id.et_input)).setText("天河");
        ListView places = tips.findViewById(R.id.list_tips);
        // "天河" matches two of the three places.
        waitFor(() -> places.getAdapter().getCount() == 2);
        // populateItems lays out the rows so texts can read the address lines.
        shadowOf(places).populateItems();
        assertTrue(texts(places).contains("广州市天河区天河路299号"));
        shadowOf(places).performItemClick(0);
        // Choosing a place finishes the tips screen. The home label shows the first four
        // characters of 天河体育中心 followed by "...".
        assertTrue(tips.isFinishing());
        assertEquals("天河体育...", ((TextView) HomeActivity.getInstence.findViewById(R.id.local)).getText().toString());

        // The local tab, opened after the choice, takes over the same place and sorts by distance
        // from it.
        click(host, R.id.ll_local);
        LocalActivity local = LocalActivity.getInstence;
        assertEquals("天河体育...", ((TextView) local.findViewById(R.id.local)).getText().toString());
        RecyclerView goods = list(local, R.id.local_listview);
        waitFor(() -> count(goods) == 10);
        // nearest first from the chosen place: 数码小铺's goods, then 潮衣馆's, then 鲜果园's
        assertTrue(row(goods, 0), row(goods, 0).contains("蓝牙耳机") && row(goods, 0).contains("0.0km"));
        assertTrue(row(goods, 3), row(goods, 3).contains("男士纯棉T恤"));
        assertTrue(row(goods, 9), row(goods, 9).contains("新鲜草莓") && row(goods, 9).contains("6.2km"));
    }

    @Test
    public void bannerOpensItsPageOrItsGoods() throws Exception {
        startHost();
        HomeActivity home = HomeActivity.getInstence;
        tapBanner(home, 0);
        BannerDetailsActivity details = open(BannerDetailsActivity.class, next());
        // The details screen loads the page URL into its WebView.
        String url = shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.root() + "page/1", url);
        // Fetching the URL confirms that the server really serves the page the WebView was given.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("新人专享"));
        }
        // The second banner opens goods 1 instead of a page.
        tapBanner(home, 1);
        Intent goods = next();
        assertEquals(CommodityHomeActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("cargold"));
    }

    @Test
    public void browsingHistoryListsTheGoodsTheUserOpened() {
        loginAsSeededUser();
        startHost();
        // the goods page asks for goods 7 as this user
        HttpServiceClient.getInstance().getCargoById("7", "1", 0).blockingFirst();
        click(host, R.id.ll_mine);
        click(MineActivity.getInstens, R.id.browsing_history);
        BrowsingHistoryActivity history = open(BrowsingHistoryActivity.class, next());
        RecyclerView rv = list(history, R.id.list_history);
        // The goods just visited, 蓝牙耳机 (goods 7), comes first.
        waitFor(() -> count(rv) == 3);
        assertTrue(row(rv, 0).contains("蓝牙耳机"));
        assertTrue(row(rv, 1).contains("海南金煌芒果"));
        assertTrue(row(rv, 2).contains("新鲜草莓"));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("7", next().getStringExtra("cargold"));
    }

    @Test
    public void scanResultIsShownAsTheCodeSays() {
        // Granted up front so the scan screen opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        startHost();
        click(host, R.id.ll_local);
        // The local tab is open, so both screens already exist; each is scanned from in turn.
        Activity[] screens = {LocalActivity.getInstence, HomeActivity.getInstence};
        for (Activity screen : screens) {
            click(screen, R.id.scan);
            Intent scan = next();
            CaptureActivity scanner = open(CaptureActivity.class, scan);
            // The screen's class name makes each code distinct, so each toast can only come from
            // its own scan.
            String code = "https://shop.example/goods?id=7&from=" + screen.getLocalClassName();
            // Fed straight into the decoder as if the camera had read a QR code.
            scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE));
            // Hands the scanner's result back to the screen that started it; the screen toasts the
            // code's text.
            shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            assertEquals(code, toast());
        }
    }

    @Test
    public void faults() {
        // a geocoded address that ends soon after its district is cut where it ends
        TApplication.Local = "广州市天河区体育西";
        startHost();
        click(host, R.id.ll_local);
        assertEquals("体育西...", ((TextView) LocalActivity.getInstence.findViewById(R.id.local)).getText().toString());

        // an empty search asks for a name; a search in a shop that is gone shows the server's answer
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("state", 1).putExtra("shopid", "99")).setup().get();
        // An empty name is refused with a toast before any request is made.
        click(search, R.id.btn_search);
        assertEquals("请输入搜索内容", toast());
        ((EditText) search.findViewById(R.id.et_search)).setText("芒果");
        click(search, R.id.btn_search);
        // Shop 99 is unknown to the server, and its error text is shown as given.
        waitFor(() -> "店铺不存在".equals(toast()));

        // a short pull neither refreshes nor loads
        ClassifyActivity all = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        RecyclerView rv = list(all, R.id.listview);
        waitFor(() -> count(rv) == 10);
        rv.scrollBy(0, 100000);
        // A pull of 150 px, against the 600 used for load more elsewhere.
        drag(all.findViewById(R.id.listview), -150);
        long end = System.currentTimeMillis() + 1000;
        // Waiting one second leaves time for any load to show before the count is checked.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(10, count(rv));
    }
}
