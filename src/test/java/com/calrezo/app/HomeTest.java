/*
 * Exercises the main screen from launch. It covers the home tab's lists and banner as loaded from
 * the test server, and pull-to-refresh and pull-to-load-more on its scroll view. It also covers
 * the update dialog driven by the server's version, and a simulated location reading passing
 * through the geocoder to the home and local tabs. Every test calls start() first. start() builds
 * HomeMainActivity from the launcher intent and waits until the static HomeActivity.getInstence is
 * set and the best-goods list has rows. Only then can list() and later lookups read views from
 * that static instance.
 */
package com.calrezo.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrezo.app.service.TApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the home tab, the update check and the location. */
public class HomeTest extends ShopTest {

    private HomeMainActivity start() {
        HomeMainActivity main = Robolectric.buildActivity(HomeMainActivity.class, launcher()).setup().get();
        // The null check comes first, so the list lookup is made only once the home tab exists.
        waitFor(() -> HomeActivity.getInstence != null && list(R.id.list_best).getAdapter().getItemCount() > 0);
        return main;
    }

    private static RecyclerView list(int id) {
        return HomeActivity.getInstence.findViewById(id);
    }

    @Test
    public void startsOnTheHomeTabWithTheServersContent() {
        HomeMainActivity main = start();
        // The hot-goods and group-buy lists load separately from the best list, so their counts of
        // 5 and 4 need their own wait.
        waitFor(() -> list(R.id.list_hori).getAdapter().getItemCount() == 5
                && list(R.id.list_group_buying).getAdapter().getItemCount() == 4);
        List<String> shown = texts(main.getWindow().getDecorView());
        // The banner view wraps a ViewPager as its first child, and the server supplies 2 pages.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) HomeActivity.getInstence.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, HomeActivity.getInstence.findViewById(R.id.iv_static_banner).getVisibility());
        assertTrue(shown.containsAll(java.util.Arrays.asList("热门爆款", "热门拼单", "精品推荐")));
        assertTrue(shown.contains("蓝牙耳机"));       // a hot model
        assertTrue(shown.contains("单买价79.00"));     // a group buy, beside its group price
        // The best list is paged 10 at a time, so the first page fills exactly 10.
        assertEquals(10, list(R.id.list_best).getAdapter().getItemCount());   // the first page
        assertTrue(shown.contains("儿童益智积木") && shown.contains("￥68.00"));
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownOnlyEndsTheSpinner() {
        start();
        View pull = HomeActivity.getInstence.findViewById(R.id.activity_scrollview);
        ScrollView scroll = (ScrollView) ((android.view.ViewGroup) pull).getChildAt(0);
        // A 400-pixel downward drag at the top starts a refresh. The scroll view's translation
        // stays positive while it runs, and both translations return to 0 when it ends. The count
        // stays 10, since pulling down only ends the spinner.
        drag(pull, 400);                                   // pull down at the top
        assertTrue(scroll.getTranslationY() > 0);          // held while refreshing
        waitFor(() -> pull.getTranslationY() == 0 && scroll.getTranslationY() == 0);
        assertEquals(10, list(R.id.list_best).getAdapter().getItemCount());

        // Scrolling to the content's height puts the view at its bottom, which each pull-up needs.
        // The first attempt then fails by injection and must show the failure.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        server.failNext("homePageManage/getAllQuality");
        drag(pull, -400);                                  // a failed page shows why
        waitFor(ShopTest::failureShown);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The retry asks again for the page after items 0..9 and brings one more row, giving 11.
        drag(pull, -400);                                  // pull up at the bottom: the page after 0..9
        waitFor(() -> list(R.id.list_best).getAdapter().getItemCount() == 11);
        assertTrue(texts(HomeActivity.getInstence.getWindow().getDecorView()).contains("保湿面霜"));

        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // A third pull finds nothing more, so only the toast appears and the count stays 11.
        drag(pull, -400);                                  // and past the end: the code's toast
        waitFor(() -> "已无更多数据加载...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list(R.id.list_best).getAdapter().getItemCount());
    }

    @Test
    public void updatePromptShowsOnlyForAHigherServerVersion() {
        start();
        // A wait that passes at once, placed before the check that no dialog came up for the
        // server's default version.
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        // setVersion takes two version parts and a download address. "2","0" is higher than the
        // app's version, so a second start shows a prompt naming it. Dismissing that prompt closes
        // it and leaves the activity running.
        server.setVersion("2", "0", server.root() + "download/app-release.apk");
        HomeMainActivity main = start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.textView2)).getText().toString().contains("2，"));
        prompt.findViewById(R.id.diss).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(main.isFinishing());

        // a forced update whose download fails: the progress dialog closes and the failure shows
        server.setVersion("2", "1", "http://127.0.0.1:1/app-release.apk");
        start();
        // The wait compares by reference, passing only when a dialog other than the earlier prompt
        // is the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        Dialog updating = ShadowDialog.getLatestDialog();
        waitFor(() -> !updating.isShowing());
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLocationFixIsGeocodedAndShownOnHomeAndTheLocalTab() {
        Context app = RuntimeEnvironment.getApplication();
        // Phone-state and both location permissions are granted before start, so the location
        // request is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeMainActivity main = start();
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "广东省广州市天河区体育西路101号");
        place.setLocality("广州市");
        // The geocoder is reached through two private fields by reflection, and its shadow is set
        // to answer any lookup with this one address.
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "geocoderSearch"), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        // The local tab is opened before any location arrives, so its text still reads the pending
        // state. The same TextView reference is checked after the reading to show it updates in
        // place.
        main.findViewById(R.id.ll_local).performClick();   // the local tab opens before the fix arrives
        TextView local = LocalActivity.getInstence.findViewById(R.id.local);
        assertEquals("定位中", local.getText().toString());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1291);
        fix.setLongitude(113.2644);
        fix.setTime(System.currentTimeMillis());
        // Time and elapsed realtime are set to now, so the reading carries current timestamps when
        // the LocationManager shadow delivers it.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // Both tabs show the shortened "体育西路..." form of the address line. The reading's
        // longitude, latitude and the address's locality end up in TApplication's static fields.
        waitFor(() -> "体育西路...".equals(((TextView) HomeActivity.getInstence.findViewById(R.id.local)).getText().toString()));
        assertEquals("体育西路...", local.getText().toString());
        assertEquals(113.2644, TApplication.JD, 1e-9);
        assertEquals(23.1291, TApplication.WD, 1e-9);
        assertEquals("广州市", TApplication.Address);
    }
}
