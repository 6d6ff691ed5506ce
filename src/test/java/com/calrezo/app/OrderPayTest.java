/*
 * Walks orders from the confirm screen through payment against the test server and checks the
 * results through its api. It covers a cart order split by shop, shop subtotals kept on rebinding,
 * and a payment answered unpaid then paid. It also covers group buys opened and joined, orders the
 * server refuses, and the share poster with its QR code. Payments go through PayService, whose
 * static paid field answerPaid sets by reflection. The @After method resets that field and
 * TApplication.PAYSUCCESS, so each test starts unpaid. The local click idles the main looper after
 * each tap, and payFrom turns the intent a screen started into a built PayActivity.
 */
package com.calrezo.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.payservice.PayService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static com.calrezo.app.OrderTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order confirm, pay (billing stand-in), group buys through confirm and pay, the share poster. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderPayTest extends ShopTest {

    @After
    public void unpaid() {
        // Both values are static, so without this reset after each test a paid answer or success
        // flag would carry into the next test.
        answerPaid(false);
        TApplication.PAYSUCCESS = 0;
    }

    /** A line as the cart and goods screens hand it to CnfirmActivity. */
    private static ShopCartBean.CartlistBean line(int id, int shopId, String name, String price, int count, String typeDesc) {
        // Each line carries the fields CnfirmActivity reads for display, totals and shop grouping;
        // all lines share the same picture URI.
        ShopCartBean.CartlistBean b = new ShopCartBean.CartlistBean();
        b.setId(id);
        b.setShopId(shopId);
        b.setProductName(name);
        b.setPrice(price);
        b.setCount(count);
        b.setTypeDesc(typeDesc);
        b.setDefaultPic("drawable://2130837930");
        return b;
    }

    private static CnfirmActivity confirm(Bundle extras) {
        CnfirmActivity a = Robolectric.buildActivity(CnfirmActivity.class, new Intent().putExtras(extras)).setup().get();
        // Idling the main looper runs posted work, so the list is bound before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void click(View v) {
        v.performClick();
        // Unlike GoodsTest's click, this one runs pending main-thread work straight after the tap,
        // so toasts and started intents can be checked on the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the PayActivity that the screen has asked for, with its intent. */
    private static PayActivity payFrom(android.app.Activity from) {
        // peek leaves the intent queued while waiting, and get then takes it so it is not seen
        // again.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(PayActivity.class, i).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<JsonObject> ordersToPay() throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // Status 1 selects user 1's unpaid orders, one page of up to 20.
        for (JsonElement e : api("orderHandler/getAllOrderByStatus", "userId=1&status=1&index=0&length=20").getAsJsonArray("datas")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String status(String calrezoNo) throws Exception {
        // Searches up to 50 of user 1's orders for the given calrezoNo and returns its status
        // string, or null when none matches.
        for (JsonElement e : api("orderHandler/getAllOrder", "userId=1&index=0&length=50").getAsJsonArray("datas")) {
            if (calrezoNo.equals(e.getAsJsonObject().get("calrezoNo").getAsString())) {
                return e.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void confirmShowsTheShopsTakesAnAddressForDeliveryAndCreatesTheOrder() throws Exception {
        loginAsSeededUser();
        ArrayList<ShopCartBean.CartlistBean> lines = new ArrayList<>();
        lines.add(line(4, 2, "男士纯棉T恤", "79.00", 2, "颜色:白色,尺码:L"));
        lines.add(line(1, 1, "海南金煌芒果 5斤装", "39.90", 1, "规格:5斤装"));
        Bundle b = new Bundle();
        b.putParcelableArrayList("mGoPayList", lines);
        // 197.9 = 2 × 79.00 + 39.90. The screen splits it into shop 2's subtotal of 158.00 and
        // shop 1's 39.90.
        b.putFloat("mTotalPrice", 197.9f);
        b.putString("mShopCartId", "1");
        b.putString("type", "1");
        b.putString("childtype", "0");
        CnfirmActivity c = confirm(b);

        String shown = screen(c);
        assertTrue(shown, shown.contains("共2件商品") && shown.contains("￥197.90"));
        assertTrue(shown, shown.contains("￥ 158.00") && shown.contains("￥ 39.90"));   // a subtotal per shop
        // The note is typed into the first row, which holds shop 2's line, and is later found on
        // shop 2's order.
        RecyclerView list = c.findViewById(R.id.cof_list);
        ((EditText) list.getChildAt(0).findViewById(R.id.et_note)).setText("尽快发货");

        // Choosing delivery and paying without an address stops at the toast and starts nothing.
        click(c.findViewById(R.id.kuaidi));
        click(c.findViewById(R.id.pay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(c).peekNextStartedActivity() != null);
        // The address as AddressActivity hands it back for the order.
        c.mAddressId = "1";
        c.mNames.setText("张三");
        c.mPhones.setText("13800000000");
        c.mAddress.setText("广东省 广州市 天河区 体育西路1号");
        c.setVisbi();
        // With an address id and contact fields set, the second tap creates the orders and starts
        // PayActivity.
        click(c.findViewById(R.id.pay));

        PayActivity pay = payFrom(c);
        String orderNo = pay.getIntent().getStringExtra("ordercode");
        // The amount extra is in hundredths: 197.90 becomes "19790", as 129.00 becomes "12900"
        // below.
        assertEquals("19790", pay.getIntent().getStringExtra("amount"));
        assertTrue(screen(pay).contains("￥197.90") && screen(pay).contains("订单编号：" + orderNo));
        List<JsonObject> made = new ArrayList<>();
        // The shop orders share one orderNo, so filtering the unpaid list by it finds 2. The first
        // is shop 2's, with the note and the 158.00 subtotal.
        for (JsonObject o : ordersToPay()) {
            if (orderNo.equals(o.get("orderNo").getAsString())) made.add(o);
        }
        assertEquals(2, made.size());
        assertEquals("2", made.get(0).get("shopId").getAsString());
        assertEquals("尽快发货", made.get(0).get("note").getAsString());
        assertEquals("158.00", made.get(0).get("amount").getAsString());
        assertEquals("张三", made.get(1).get("contactName").getAsString());
        // Cart 1 keeps only its shop-3 line once the bought lines are removed.
        JsonArray cart = api("shoppingTrolleyHandler/getCargosByShoppingtrolleyId", "shoppingtrolleyId=1").getAsJsonArray("datas");
        assertEquals(1, cart.size());                        // only the line not bought stays
        assertEquals("3", cart.get(0).getAsJsonObject().get("shopId").getAsString());
    }

    @Test
    public void shopSubtotalsStayWhenARowIsBoundAgain() {
        ArrayList<ShopCartBean.CartlistBean> lines = new ArrayList<>();
        lines.add(line(1, 1, "海南金煌芒果 5斤装", "39.90", 1, "规格:5斤装"));
        lines.add(line(2, 1, "赣南脐橙", "20.00", 2, "规格:10斤"));
        lines.add(line(4, 2, "男士纯棉T恤", "79.00", 2, "颜色:白色,尺码:L"));
        Bundle b = new Bundle();
        b.putParcelableArrayList("mGoPayList", lines);
        CnfirmActivity c = confirm(b);
        RecyclerView list = c.findViewById(R.id.cof_list);
        // Rebinding the second row, a second shop-1 line, must leave the subtotals as they were.
        // Shop 1 stays 39.90 + 2 × 20.00 = 79.90 and shop 2 stays 2 × 79.00 = 158.00.
        list.getAdapter().notifyItemChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = screen(c);
        assertTrue(shown, shown.contains("￥ 79.90") && shown.contains("￥ 158.00"));
    }

    @Test
    public void payAnswersUnpaidAndTheOrderStaysUntilTheServiceAnswersPaid() throws Exception {
        loginAsSeededUser();
        // As OrderPayActivity starts it for the seeded unpaid order.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("amount", "12900")
                .putExtra("body", "悦购订单：2019").putExtra("ordercode", "2019").putExtra("payprice", 129f)
                .putExtra("calrezoNo", "201904011000000001");
        // The extras describe a seeded unpaid order: "12900" hundredths is 129.00, and calrezoNo
        // is the key status() looks up.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        assertTrue(screen(pay).contains("￥129.00"));

        // While the service answers unpaid, the tap gives the toast and pending text, the server
        // keeps status 1 and the screen stays open.
        click(pay.findViewById(R.id.pay));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("未支付，订单待付款", text(pay, R.id.pay_state));
        assertEquals("1", status("201904011000000001"));
        assertFalse(pay.isFinishing());

        // Once the answer is paid, the screen finishes, PAYSUCCESS becomes 1 and the server moves
        // the order to status 2.
        answerPaid(true);
        click(pay.findViewById(R.id.pay));
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TApplication.PAYSUCCESS);
        assertEquals("2", status("201904011000000001"));
    }

    /** As the group-buy page hands one line of goods 7 (blue-tooth earphones) with the count chosen. */
    private static Bundle groupBuy(String state, String cargoid, int count) {
        ArrayList<ShopCartBean.CartlistBean> lines = new ArrayList<>();
        // The unit price is 169.00, so each group order totals 169 × count.
        lines.add(line(7, 3, "蓝牙耳机", "169.00", count, "颜色:白色"));
        Bundle b = new Bundle();
        b.putParcelableArrayList("mGoPayList", lines);
        b.putFloat("mTotalPrice", 169f * count);
        b.putString("state", state);
        b.putString("cargoid", cargoid);
        b.putString("typedesc", "颜色:白色");
        return b;
    }

    /** The open group buys of goods 7 (blue-tooth earphones, three to a group). */
    private static JsonArray openGroups() throws Exception {
        // Queried as user 1; the test reads the group's member count and users from it.
        return api("groupBuyingHandler/getAllGroupBuyingByCargoId", "cargoId=7&userId=1").getAsJsonArray("datas");
    }

    /** The user's newest group order as the server holds it: its count and amount. */
    private static String newestGroupOrder(String userId) throws Exception {
        // Takes the first row of the user's group orders as the newest. It joins the first cargo
        // line's count and the order amount with a space, e.g. "2 338.00".
        JsonObject o = api("groupBuyingHandler/getAllGroupOrderByUserId", "userId=" + userId + "&index=0&length=10").getAsJsonArray("datas").get(0).getAsJsonObject();
        JsonObject d = api("groupBuyingHandler/getGroupOrderDetailsById", "orderId=" + o.get("orderId").getAsString() + "&userId=" + userId).getAsJsonObject("datas");
        return d.getAsJsonArray("cargoList").get(0).getAsJsonObject().get("count").getAsString() + " " + d.get("amount").getAsString();
    }

    @Test
    public void groupBuyIsOpenedAndJoinedThroughConfirmAndPay() throws Exception {
        loginAsSeededUser();
        // State "1" with goods id 7 opens a group: 2 × 169 = 338.00. Afterwards exactly one open
        // group for goods 7 exists, and its id is used to join.
        CnfirmActivity open = confirm(groupBuy("1", "7", 2));
        click(open.findViewById(R.id.pay));
        PayActivity pay = payFrom(open);
        waitFor(() -> pay.findViewById(R.id.pay).isEnabled());
        assertTrue(screen(pay).contains("￥338.00") && screen(pay).contains("拼团订单："));
        assertEquals("2 338.00", newestGroupOrder("1"));
        JsonArray groups = openGroups();
        assertEquals(1, groups.size());
        String groupId = groups.get(0).getAsJsonObject().get("id").getAsString();

        // Changing the stored userid to 2 makes the next confirm and pay act as a second user in
        // the same group.
        HelpUtils.setValue("userinfo", "userid", "2", RuntimeEnvironment.getApplication());
        CnfirmActivity join = confirm(groupBuy("2", groupId, 3));
        // For the join, delivery is chosen and the contact fields are filled directly, with no
        // address id set, and the flow still reaches pay.
        click(join.findViewById(R.id.kuaidi));
        join.mNames.setText("王五");
        join.mPhones.setText("13900000000");
        join.mAddress.setText("广东省 广州市 白云区 机场路3号");
        click(join.findViewById(R.id.pay));
        PayActivity joined = payFrom(join);
        waitFor(() -> joined.findViewById(R.id.pay).isEnabled());
        // 3 × 169 = 507.00. The group then counts 2 members, with user 2 listed second.
        assertTrue(screen(joined).contains("￥507.00"));
        assertEquals("3 507.00", newestGroupOrder("2"));
        JsonObject group = openGroups().get(0).getAsJsonObject();
        assertEquals("2", group.get("count").getAsString());
        assertEquals("2", group.getAsJsonArray("users").get(1).getAsJsonObject().get("id").getAsString());

        answerPaid(true);                         // the joined group order is paid
        click(joined.findViewById(R.id.pay));
        waitFor(joined::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payRefusesWhatTheServerRefuses() {
        loginAsSeededUser();
        // Joining one's own open group (seeded group 2 of user 1) is refused: nothing to pay.
        PayActivity join = Robolectric.buildActivity(PayActivity.class, new Intent().putExtras(groupBuy("2", "2", 1))).setup().get();
        waitFor(() -> "您已参加该拼团".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(join.findViewById(R.id.pay).isEnabled());
        // A paid order (seeded order 2, to send) is not paid twice.
        Intent i = new Intent().putExtra("amount", "4900").putExtra("ordercode", "2020").putExtra("payprice", 49f)
                .putExtra("calrezoNo", "201904021000000002");
        // This order is already paid. Even with the service answering paid, the server refuses,
        // PAYSUCCESS stays 0 and the screen stays open.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        answerPaid(true);
        click(pay.findViewById(R.id.pay));
        waitFor(() -> "订单不存在或已支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TApplication.PAYSUCCESS);
        assertFalse(pay.isFinishing());
    }

    private static ShareImageActivity poster() {
        // These extras are both what the poster shows and the ids that end up in the QR code's
        // redirect address.
        Intent i = new Intent().putExtra("img", "drawable://2130837930").putExtra("content", "海南金煌芒果 5斤装")
                .putExtra("shopname", "鲜果园").putExtra("address", "广东省 广州市 天河区 体育西路101号").putExtra("price", "29.90")
                .putExtra("shopid", "1").putExtra("cargoid", "1").putExtra("orderNo", "20190410110000000102")
                .putExtra("buyingId", "2").putExtra("type", "1");
        ShareImageActivity a = Robolectric.buildActivity(ShareImageActivity.class, i).setup().get();
        // Idling lets the poster bind its views and open the share dialog that the tests tap into.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void posterCarriesThePayAddressAndIsSavedOrShared() throws Exception {
        loginAsSeededUser();
        ShareImageActivity a = poster();
        assertEquals("测试用户", text(a, R.id.name));
        assertTrue(((ImageView) a.findViewById(R.id.icon)).getDrawable() != null);
        // The QR bitmap's pixels are copied into an int array and decoded with ZXing's
        // QRCodeReader, which needs the native graphics mode for real pixels.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The regex keeps the redirect_uri parameter's value up to the next '&', then URL-decodes
        // it. The result carries the signed-in user's id followed by the poster's ids.
        String redirect = URLDecoder.decode(code.replaceAll(".*redirect_uri=([^&]*)&.*", "$1"), "utf-8");
        assertEquals("http://shop.example/pay-service/wechat/index.do?userId=1&shopId=1&type=1&cargoId=1&shopId=1"
                + "&orderNo=20190410110000000102&buyingId=2", redirect);

        // save: the card goes to the gallery as a picture
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The resolver shadow routes writes for the images URI with id 1 into the byte stream, so
        // the saved picture can be decoded afterwards.
        shadowOf(a.getContentResolver()).registerOutputStream(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The picture's height equals the card layout's, so the whole card is saved, not only the
        // visible part.
        assertEquals(a.findViewById(R.id.ll).getHeight(), picture.getHeight());
        // The inserted row's display name is the user name shown on the card.
        assertEquals("测试用户", shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue(a.isFinishing());

        // WeChat friends and moments: through the share stand-in, which reports the result
        for (int id : new int[]{R.id.friend, R.id.friend_f}) {
            ShareImageActivity s = poster();
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            assertEquals(id == R.id.friend ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.getPlatform());
            assertTrue(ShareAction.lastShared.getMedia() instanceof UMImage);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertTrue(s.isFinishing());
        }
    }

    /** The test's hand on the billing stand-in: the answer every later payment gets. */
    private static void answerPaid(boolean paid) {
        // Sets the static field "paid" on PayService by reflection. It holds across activities and
        // is put back to false only by the @After method.
        ReflectionHelpers.setStaticField(PayService.class, "paid", paid);
    }
}
