/*
 * Drives the account screens under Robolectric against ShopTest's server: a tap starts an
 * activity, and the test checks what lands in the userinfo preferences, on the server and in the
 * IM session. Static instance holders and the IM session outlive a single test, so the @Before
 * method resets them and points the app's hosts at server. The click helper idles the main looper
 * so posted work has run before each assertion. started pops one started intent at a time, and
 * open builds the activity from it. WeChat's side is played by installing its package with the
 * SDK's expected signature and by starting WXEntryActivity with a signed SendAuth answer.
 */
package com.calrezo.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.Uploader;
import com.calrezo.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account: SMS and WeChat login, the mine tab, settings, profile, join-us, agreement and objection.
 * The WeChat OpenSDK's classes (version 51) carry no stack map frames; instrumenting them gives them frames.
 */
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class AccountTest extends ShopTest {

    /**
     * Drops the result, for calls where only the side effect of registering matters.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtStandIns() {
        // The WeChat, upload and image hosts are set before any activity reads them.
        LoginActivity.WXRoot = server.wxRoot();
        Uploader.URLRoot = server.uploadRoot();
        RateActivity.ImgHost = server.imageHost("your-upyun-bucket");
        // The static instance holders survive from earlier tests. Clearing them lets a test see
        // whether a new screen was created in this run.
        MineActivity.getInstens = null;
        LoginActivity.getInstence = null;
        InfomationActivity.getInstens = null;
        // Each test starts logged out of IM, so checks on getMyInfo reflect only this test.
        JMessageClient.logout();
    }

    // ---- helpers ----

    private String pref(String key) {
        // The app keeps login state under the "userinfo" store. Most assertions read it back
        // through this method.
        return HelpUtils.getValue("userinfo", key, app);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, so the next line sees its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next started activity must be cls; returns its intent. */
    private Intent started(Class<?> cls) {
        // Popping the intent means each call consumes one start. When nothing was started, null is
        // compared with the class name and the assertion fails instead of throwing.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    private <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    private HomeMainActivity home() {
        return Robolectric.buildActivity(HomeMainActivity.class, launcher()).setup().get();
    }

    private MineActivity mineTab(HomeMainActivity home) {
        click(home, R.id.ll_mine);
        // This holds the instance that the tab click created. It stays null when the tab sends the
        // user to login instead.
        return MineActivity.getInstens;
    }

    /** Asks for a code on a login/bind screen and types the one the server sent by SMS. */
    private void smsCode(Activity a, String phone) {
        type(a, R.id.username, phone);
        // A request that fails is shown, and the button stays to ask again.
        server.failNext(a instanceof LoginActivity ? "smsManage/sendMsg" : "smsManage/sendMsg1");
        click(a, R.id.getnum);
        waitFor(ShopTest::failureShown);
        click(a, R.id.getnum);
        // The countdown starts once the server has sent the code.
        waitFor(() -> text(a, R.id.getnum).endsWith("s"));
        // The code is whatever server generated for this phone, so no code is written into the
        // test.
        type(a, R.id.password, server.lastSmsCode(phone));
    }

    /** WeChat's part: it is installed, with its own signing certificate. */
    private void installWeChat() throws Exception {
        // Reading WX_APP_SIGNATURE by reflection gives the installed package the exact signature
        // the SDK compares against, so its check of the WeChat package passes.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** WeChat's part: it starts WXEntryActivity with the SendAuth answer (errCode 0: the user agreed). */
    private void wxAnswers(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        // The extras carry the SDK's message fields. The _mmessage_checksum extra is filled from
        // a.b.a over the same content, SDK version and package, so the values must stay consistent
        // with each other.
        Intent i = new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The entry screen is expected to finish as soon as it has handled the answer.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, i).setup().get().isFinishing());
    }

    /** Taps the row of the bottom menu that shows this text. */
    private static void menu(Activity a, String item) {
        // Idling first lets the tap that opened the menu attach BottomMenuFragment before its view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = (ViewGroup) a.getFragmentManager().findFragmentByTag("BottomMenuFragment").getView();
        // Each child of the fragment's view is taken as a TextView row. Every row whose text
        // matches is clicked.
        for (int k = 0; k < rows.getChildCount(); k++) {
            if (item.equals(((TextView) rows.getChildAt(k)).getText().toString())) {
                rows.getChildAt(k).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsLoginStoresTheUserAndTheMineTabShowsIt() {
        HomeMainActivity home = home();
        click(home, R.id.ll_mine);
        LoginActivity login = open(LoginActivity.class);

        click(login, R.id.login);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        smsCode(login, "13612345678");
        String right = text(login, R.id.password);
        // Appending a digit turns the right code into one the server rejects.
        type(login, R.id.password, right + "0");
        click(login, R.id.login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.password, right);
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals("1", pref("islogin"));
        assertEquals("13612345678", pref("phone"));
        // The stored userid and shopcartid must equal the values the server holds for this phone.
        assertEquals(server.user("13612345678").get("id"), pref("userid"));
        assertEquals(server.user("13612345678").get("shoppingtrolleyId"), pref("shopcartid"));
        assertEquals("example_user", ((cn.jpush.im.android.b.g) JMessageClient.getMyInfo()).getUserName());
        assertFalse(ShadowToast.showedToast("登陆失败user not exist"));

        MineActivity mine = mineTab(home);
        // The middle four digits are masked, so 13612345678 shows as 136****5678.
        assertEquals("用户名：136****5678", text(mine, R.id.nick));
        // Logging out from the settings ends the IM session too.
        click(mine, R.id.btn_setting);
        click(open(SettingActivity.class), R.id.btn_exit_login);
        assertNull(JMessageClient.getMyInfo());
    }

    @Test
    public void tabHostSendsALoggedOutUserToLogin() {
        HomeMainActivity home = home();
        // While logged out, each of the three tabs must start LoginActivity. started consumes each
        // intent, so the next tab's start is checked on its own.
        for (int tab : new int[]{R.id.ll_shopcart, R.id.ll_coll, R.id.ll_mine}) {
            click(home, tab);
            started(LoginActivity.class);
        }
        assertNull(MineActivity.getInstens);
    }

    @Test
    public void weChatLoginBindsAnUnknownUserAndLogsInAKnownOne() throws Exception {
        installWeChat();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_wx_login);
        // Tapping WeChat login starts an activity in WeChat's package.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // Gives the server this code and openid pair before the answer arrives.
        server.wxCode("code-new", "openid-new");
        wxAnswers("code-new", 0);
        waitFor(login::isFinishing);
        // An openid with no user leads to the bind screen, which receives the openid as an extra.
        Intent bind = started(BindPhoneActivity.class);
        assertEquals("openid-new", bind.getStringExtra("openId"));
        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        smsCode(bindPhone, "13512345678");
        click(bindPhone, R.id.login);
        waitFor(bindPhone::isFinishing);
        assertEquals("1", pref("islogin"));
        assertEquals("13512345678", pref("phone"));
        assertEquals(server.user("13512345678").get("shoppingtrolleyId"), pref("shopcartid"));

        // The seeded user 1 has bound WeChat already.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        server.wxCode("code-known", "openid-13800000000");
        wxAnswers("code-known", 0);
        waitFor(again::isFinishing);
        assertEquals("测试用户", pref("name"));
        assertEquals("1", pref("userid"));
        // A known openid logs in directly, and no bind screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mineTabShowsTheUserNearbyGoodsAndOpensOrdersByState() {
        loginAsSeededUser();
        // These values are set before home() so that the first load of nearby goods uses them.
        TApplication.JD = 113.273;
        TApplication.WD = 23.096;
        HomeMainActivity home = home();
        MineActivity mine = mineTab(home);
        assertEquals("用户名：测试用户", text(mine, R.id.nick));
        waitFor(() -> screen(home).contains("蓝牙耳机"));
        String s = screen(home);
        // Nearest shop first: 数码小铺 is at the point, 潮衣馆 3 km off, 鲜果园 6 km off.
        assertTrue(s, s.indexOf("蓝牙耳机") < s.indexOf("男士纯棉T恤") && s.indexOf("男士纯棉T恤") < s.indexOf("海南金煌芒果"));
        assertTrue(s, s.contains("0.0km"));

        int[] ids = {R.id.all_order, R.id.pay, R.id.send, R.id.get, R.id.write, R.id.groupbuy};
        // The six order buttons open AllOrderActivity with state 1 to 6 in array order: all_order
        // gives 1 and groupbuy gives 6.
        for (int k = 0; k < ids.length; k++) {
            click(mine, ids[k]);
            assertEquals(k + 1, started(AllOrderActivity.class).getIntExtra("state", 0));
        }
    }

    @Test
    public void settingsClearCacheAndLogout() {
        loginAsSeededUser();
        HomeMainActivity home = home();
        MineActivity mine = mineTab(home);
        click(mine, R.id.btn_setting);
        SettingActivity setting = open(SettingActivity.class);

        click(setting, R.id.btn_clear);
        // Confirms the clear in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(setting, R.id.btn_exit_login);
        assertTrue(setting.isFinishing());
        assertEquals("0", pref("islogin"));
        // All four cleared keys read as empty strings, so their concatenation is empty.
        assertEquals("", pref("name") + pref("phone") + pref("icon") + pref("sex"));
        // Logging out also blanks the mine tab that is already open and switches home back to
        // HomeActivity.
        assertEquals("", text(mine, R.id.nick));
        assertEquals(HomeActivity.class, home.getLocalActivityManager().getCurrentActivity().getClass());
        click(home, R.id.ll_mine);
        started(LoginActivity.class);
    }

    @Test
    public void profileChangesSexAvatarAndNickname() throws Exception {
        loginAsSeededUser();
        // Stored sex "0" must show as 男.
        HelpUtils.setValue("userinfo", "sex", "0", app);
        MineActivity mine = mineTab(home());
        click(mine, R.id.btn_setting);
        click(open(SettingActivity.class), R.id.btn_info);
        InfomationActivity info = open(InfomationActivity.class);
        assertEquals("男", text(info, R.id.sex));

        click(info, R.id.btn_sex);
        menu(info, "女");
        // Choosing 女 sends "1" to the server first, and the label changes afterwards.
        waitFor(() -> "1".equals(server.user("13800000000").get("sex")));
        waitFor(() -> "女".equals(text(info, R.id.sex)));

        File photo = pickablePhoto(new byte[]{1, 2, 3, 4});
        // The pick result points at media row 7; reading it needs the storage permission granted
        // on the next line.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.img_icon);
        menu(info, "相册");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The icon counts as uploaded once the preference and the server's head_icon hold the same
        // URL on the image host.
        waitFor(() -> pref("icon").startsWith("http://images.example/") && pref("icon").equals(server.user("13800000000").get("head_icon")));
        String path = pref("icon").substring("http://images.example".length());
        // The path is /android/, then digits, then the user's phone and .jpg, for example
        // /android/12313800000000.jpg.
        assertTrue(path, path.matches("/android/\\d+13800000000\\.jpg"));
        // The file fetched back from the upload root under YOUR_BUCKET must hold exactly the
        // photo's four bytes.
        try (InputStream in = new URL(server.uploadRoot() + "YOUR_BUCKET" + path).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }

        click(info, R.id.btn_name);
        UpdateNickActivity nick = open(UpdateNickActivity.class);
        assertEquals("测试用户", text(nick, R.id.et_name));
        // A single space counts as no nickname.
        type(nick, R.id.et_name, " ");
        click(nick, R.id.save);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_name, "新昵称");
        click(nick, R.id.save);
        waitFor(nick::isFinishing);
        assertEquals("新昵称", server.user("13800000000").get("nickname"));
        // The new name reaches both the open profile and the mine tab.
        assertEquals("新昵称", text(info, R.id.name));
        assertEquals("用户名：新昵称", text(mine, R.id.nick));
    }

    @Test
    public void joinUsNeedsBothFieldsThenSavesAndCloses() {
        // Built directly rather than through home, with no login.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine, R.id.enjoy);
        EnjoyUsActivity enjoy = open(EnjoyUsActivity.class);
        type(enjoy, R.id.name, "王小二");
        click(enjoy, R.id.ok);
        // With the phone missing, the toast appears and the server records nothing.
        assertEquals("请输入完整的信息，以便我们联系您！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.businesses().isEmpty());

        type(enjoy, R.id.phone, "13312345678");
        click(enjoy, R.id.Agent);
        click(enjoy, R.id.ok);
        waitFor(enjoy::isFinishing);
        assertEquals("收到您的申请，我们将尽快联系您！", ShadowToast.getTextOfLatestToast());
        // Exactly one application is recorded, carrying the typed name and phone.
        assertEquals(Arrays.asList("2 王小二 13312345678"), server.businesses());
    }

    @Test
    public void agreementAndObjectionOpenFromTheirButtons() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.agreement);
        AgreementActivity agreement = open(AgreementActivity.class);
        assertTrue(screen(agreement).contains("用户协议"));
        click(agreement, R.id.rl_back);
        assertTrue(agreement.isFinishing());

        // Logs in before opening settings.
        loginAsSeededUser();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.btn_objection);
        ObjectionActivity objection = open(ObjectionActivity.class);
        assertTrue(screen(objection).contains("意见反馈"));
        click(objection, R.id.rl_back);
        assertTrue(objection.isFinishing());
    }

    // ---- rules and error paths ----

    @Test
    public void weChatMissingOrCancelledLeavesTheLoginScreenAndIMRegistersOnce() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_wx_login);
        // Without WeChat installed, tapping shows this toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        click(login, R.id.btn_wx_login);
        // A cancelled answer (errCode -2, no code) leaves login open with its code field empty.
        wxAnswers(null, -2);
        assertFalse(login.isFinishing());
        assertEquals("", login.code);

        // User 1 signed in to IM before: registering again answers 898001, and the sign-in goes on.
        JMessageClient.register("1", "1", IGNORE);
        server.wxCode("code-known", "openid-13800000000");
        wxAnswers("code-known", 0);
        waitFor(login::isFinishing);
        // The latest toast is still the one from the first tap, so the sign-in raised no error
        // toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("example_user", ((cn.jpush.im.android.b.g) JMessageClient.getMyInfo()).getUserName());
    }

    /** A gallery whose media store has no row for the picked photo, or a row with no file. */
    public static class NoFileGallery extends Gallery {
        /**
         * Static, because Robolectric creates the provider instance; the test switches cases
         * through this field.
         */
        static boolean row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has only the DATA column. With row set it holds one row whose path is
            // null; otherwise it holds no rows.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (row) c.addRow(new Object[]{null});
            return c;
        }
    }

    @Test
    public void aPickedPhotoWithNoFileIsAFailedUpload() {
        loginAsSeededUser();
        // Registers the gallery under the media store's authority, so the app's query reaches it.
        Robolectric.setupContentProvider(NoFileGallery.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        InfomationActivity info = Robolectric.buildActivity(InfomationActivity.class).setup().get();
        // Both cases, no row and a row without a path, must end in the failed-upload toast and
        // leave icon empty.
        for (boolean row : new boolean[]{false, true}) {
            NoFileGallery.row = row;
            // Resetting makes waitFor see this round's toast, not the previous round's.
            ShadowToast.reset();
            click(info, R.id.img_icon);
            menu(info, "相册");
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
            waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", pref("icon"));
        }
    }

    @Test
    public void aFailedPageOfNearbyGoodsComesOnTheNextPull() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.list_best);
        ViewGroup refresh = mine.findViewById(R.id.activity_scrollview);
        // Pulling up scrolls the content to its end, then drags 400 pixels upward.
        Runnable pullUp = () -> {
            refresh.getChildAt(0).scrollTo(0, 100000);
            drag(refresh, -400);
        };
        // The first page shows 10 goods.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        server.failNext("cargoHandler/getCargoByLonLat");
        pullUp.run();
        waitFor(ShopTest::failureShown);
        pullUp.run();
        // The failed page added nothing, and the next pull brings the 11th item, so that page was
        // requested again and not skipped.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
