package com.calrezo.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.shopserver.ShopServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.plugins.RxJavaPlugins;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: one shop-server stand-in per test JVM, re-seeded before each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowSdkSandboxActivityAuthority.class)
public abstract class ShopTest {

    static ShopServer server;

    /** This test's Rx tasks (requests and the answers they post) that are scheduled and not done yet. */
    static AtomicInteger busy;

    @Before
    public void startServer() {
        // A new count: tasks of the test before, ending late, do not take from it.
        AtomicInteger count = busy = new AtomicInteger();
        RxJavaPlugins.setScheduleHandler(task -> {
            count.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    count.decrementAndGet();
                }
            };
        });
        if (server == null) {
            server = ShopServer.start(0);
            HttpServiceClient.URLRoot = server.url();
        }
        server.reset();
    }

    /** Each test is a new process for the app: its statics start afresh. */
    @After
    public void endProcess() {
        ImageLoader.getInstance().destroy();
        // ButterKnife re-enables clicks from a posted task, which dies with the test's looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        TApplication.JD = TApplication.WD = TApplication.JDT = TApplication.WDT = 0;
        TApplication.Address = TApplication.LocalT = null;
        TApplication.Local = "";
        TApplication.mGoPayList.clear();
        TApplication.PAYSUCCESS = TApplication.EDIT_ADDRESS_FORM = 0;
        for (String name : new File("target/classes/com/calrezo/app").list()) {
            if (!name.endsWith("Activity.class")) continue;
            for (String field : new String[]{"getInstence", "getInstance"}) {
                try {
                    Class.forName("com.calrezo.app." + name.replace(".class", ""), false, getClass().getClassLoader())
                            .getField(field).set(null, null);
                } catch (ReflectiveOperationException ignored) {
                    // this screen keeps no static instance under that name
                }
            }
        }
    }

    /**
     * Runs the main looper until the condition holds (background Rx calls answer in between), then
     * until the calls still under way have answered, so that a late answer changes nothing after.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            step();
        }
        while (busy.get() > 0 && System.currentTimeMillis() < end) step();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pressed on the view's middle, moved by dy in small steps, then lifted. */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Whether the latest toast shows a server failure, as failNext makes one. */
    static boolean failureShown() {
        return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 503");
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Every visible text under the view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String screen(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    /** Stores the seeded user 1 in the prefs as LoginActivity does after a login. */
    static void loginAsSeededUser() {
        Context c = RuntimeEnvironment.getApplication();
        HelpUtils.setValue("userinfo", "name", "测试用户", c);
        HelpUtils.setValue("userinfo", "phone", "13800000000", c);
        HelpUtils.setValue("userinfo", "islogin", "1", c);
        HelpUtils.setValue("userinfo", "userid", "1", c);
        HelpUtils.setValue("userinfo", "shopcartid", "1", c);
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.calrezo.app")
                .setClassName("com.calrezo.app", HomeMainActivity.class.getName());
    }

    /** The gallery's part: the media store that a picked photo's Uri points into knows its file. */
    public static class Gallery extends ContentProvider {
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{file.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo file of these bytes, served as a picked picture. */
    static File pickablePhoto(byte[] bytes) throws IOException {
        Gallery.file = File.createTempFile("photo", ".jpg");
        Gallery.file.deleteOnExit();
        Files.write(Gallery.file.toPath(), bytes);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return Gallery.file;
    }
}
