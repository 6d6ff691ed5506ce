/*
 * Robolectric tests that drive the order screens (the all-orders list, the per-state lists, group
 * orders, rating, details, logistics and refunds) against the shop server held by the base class.
 * Each test builds an activity, uses waitFor to poll until its list has loaded, clicks buttons
 * inside rows, and then checks either the next started Intent's target and extras or the server's
 * answer through api(). The row, next and confirm helpers handle layout, main-looper idling and
 * dialogs. pullUp and pullDown drag the scroll view to page or reload, and failedPageShown first
 * arms a single server failure. Orders created with order() and status changes posted with api()
 * change server data, so later list counts depend on them.
 */
package com.calrezo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.calrezo.app.model.OrderByStateResult;
import com.calrezo.app.utils.Uploader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists, order details, logistics, refund and writing a rate. */
public class OrderTest extends ShopTest {

    /**
     * Runs before every test, so each test starts logged in and ButterKnife accepts the first
     * click.
     */
    @Before
    public void login() {
        loginAsSeededUser();
        // ButterKnife ignores clicks until a click's re-enabling post runs; an earlier test may have ended first.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    // ---- 1. all orders ----

    @Test
    public void allOrdersShowRowsByStateAndTheirButtonsWork() {
        // setup() takes the activity through create, start and resume, but the list arrives from
        // the server later, so each count is polled rather than read at once.
        OrderAllActivity all = Robolectric.buildActivity(OrderAllActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.list_all);
        // A first page holds 10 rows here, out of 11 orders in all; the oldest order only appears
        // after a pull-up.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Newest first: five group orders, then closed, done, to rate, to receive, to send.
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 10; i++) types.add(list.getAdapter().getItemViewType(i));
        // Status codes line up with these view types: a cancelled order later reports status 7,
        // and a received one reports status 4.
        assertEquals(Arrays.asList(5, 5, 5, 5, 5, 7, 6, 4, 3, 2), types);
        assertTrue(texts(row(list, 5)).containsAll(Arrays.asList("潮衣馆", "交易关闭", "帆布双肩包")));

        // Row 8 has view type 3, the order waiting to be received, which is order 3 on the server.
        View receive = row(list, 8);
        assertTrue(texts(receive).contains("待收货"));
        receive.findViewById(R.id.logistics).performClick();
        // next() removes the Intent it returns, so each click below reads its own started activity
        // rather than an earlier one.
        Intent track = next(all);
        assertEquals(LogisticsActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("SF1234567890", track.getStringExtra("postNo"));
        assertEquals("顺丰速运", track.getStringExtra("postCompany"));
        assertEquals("张三", track.getStringExtra("contactName"));
        // child() reaches the first goods row inside the order's nested list, and that row's click
        // opens the details screen.
        child(receive, 0).findViewById(R.id.ll).performClick();
        Intent details = next(all);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("orderId"));
        assertEquals("0", details.getStringExtra("state"));

        // Row 7 has view type 4, order 4 waiting for a rate; its two goods travel to RateActivity
        // as a parcelable list.
        View rate = row(list, 7);
        rate.findViewById(R.id.fund).performClick();
        assertEquals(RefundActivity.class.getName(), next(all).getComponent().getClassName());
        rate.findViewById(R.id.rate).performClick();
        Intent write = next(all);
        assertEquals(RateActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("4", write.getStringExtra("orderId"));
        assertEquals(2, write.<OrderByStateResult.DatasBean.CargoListBean>getParcelableArrayListExtra("cargoListBeans").size());

        // The unpaid order is the oldest: on the second page.
        pullUp(all, list);
        // After the second page, the count grows by the single remaining unpaid order to 11.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        View pay = row(list, 10);
        assertTrue(texts(pay).containsAll(Arrays.asList("共1件商品 合计：", "￥129.00")));
        pay.findViewById(R.id.pay).performClick();
        Intent payIntent = next(all);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The amount is sent as cents in a string (129.00 becomes "12900"), while payprice carries
        // the same total as a float in yuan.
        assertEquals("12900", payIntent.getStringExtra("amount"));
        assertEquals(129f, payIntent.getFloatExtra("payprice", 0), 0);
        assertEquals("201904011000000001", payIntent.getStringExtra("calrezoNo"));
        assertTrue(payIntent.getStringExtra("body").endsWith(payIntent.getStringExtra("ordercode")));

        pay.findViewById(R.id.dis).performClick();
        assertEquals("确定要取消该商品订单吗？", dialogText());
        confirm();
        // After the cancel, the list returns to 10 rows rather than 11, so it has fetched its
        // first page again and does not just update one row.
        waitFor(() -> status("1") == 7 && list.getAdapter().getItemCount() == 10);

        row(list, 8).findViewById(R.id.cnfiom).performClick();
        assertEquals("是否确认收货？", dialogText());
        confirm();
        // Confirming receipt moves order 3 to status 4, and row 8 is rebound with view type 4 (to
        // rate).
        waitFor(() -> status("3") == 4 && list.getAdapter().getItemViewType(8) == 4);
    }

    /**
     * The expected string holds only if the total is rounded to the nearest cent: truncating
     * 14869.999... would give "14869". The same order is then checked on the to-pay list and the
     * all-orders list.
     */
    @Test
    public void payTakesTheOrderTotalToTheCent() {
        // Mango, oranges and strawberries: 148.70, which times 100 as a double is just under 14870.
        assertEquals("14870", order("1", "2", "3").get("amount").getAsString());
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        RecyclerView payList = pay.findViewById(R.id.list_pay);
        // One seeded unpaid order plus the one just created; the new one is newest, so it sits at
        // row 0 on both lists.
        waitFor(() -> payList.getAdapter().getItemCount() == 2);
        row(payList, 0).findViewById(R.id.pay).performClick();
        assertEquals("14870", next(pay).getStringExtra("amount"));

        OrderAllActivity all = Robolectric.buildActivity(OrderAllActivity.class).setup().get();
        RecyclerView allList = all.findViewById(R.id.list_all);
        waitFor(() -> allList.getAdapter().getItemCount() == 10);
        row(allList, 0).findViewById(R.id.pay).performClick();
        assertEquals("14870", next(all).getStringExtra("amount"));
    }

    // ---- 2. the lists by state ----

    @Test
    public void toPayToSendToReceiveAndToRateListsShowTheirOrders() {
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        RecyclerView payList = pay.findViewById(R.id.list_pay);
        waitFor(() -> payList.getAdapter().getItemCount() == 1);
        // The seeded unpaid order also shows its goods' spec line, not only the shop and the
        // price.
        assertTrue(texts(row(payList, 0)).containsAll(Arrays.asList("潮衣馆", "￥129.00", "颜色:红色,尺码:M")));

        Activity send = Robolectric.buildActivity(OrderSendActivity.class).setup().get();
        RecyclerView sendList = send.findViewById(R.id.list_send);
        waitFor(() -> sendList.getAdapter().getItemCount() == 1);
        View sent = row(sendList, 0);
        assertTrue(texts(sent).containsAll(Arrays.asList("鲜果园", "待发货", "赣南脐橙 10斤", "￥49.00")));
        child(sent, 0).findViewById(R.id.ll).performClick();
        // A goods row in the to-send list opens details for order 2, the seeded to-send order.
        assertEquals("2", next(send).getStringExtra("orderId"));

        Activity rate = Robolectric.buildActivity(OrderRateActivity.class).setup().get();
        RecyclerView rateList = rate.findViewById(R.id.list_rate);
        waitFor(() -> rateList.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rateList, 0)).containsAll(Arrays.asList("鲜果园", "当天采摘", "￥39.90")));

        Activity get = Robolectric.buildActivity(OrderGetActivity.class).setup().get();
        RecyclerView getList = get.findViewById(R.id.list_get);
        waitFor(() -> getList.getAdapter().getItemCount() == 1);
        View got = row(getList, 0);
        assertTrue(texts(got).containsAll(Arrays.asList("数码小铺", "￥129.00")));
        got.findViewById(R.id.logistics).performClick();
        // The Intent the logistics button started is fed straight into LogisticsActivity, so the
        // tracking screen uses exactly the extras the row sent.
        LogisticsActivity track = Robolectric.buildActivity(LogisticsActivity.class, next(get)).setup().get();
        RecyclerView records = track.findViewById(R.id.list_logistics);
        waitFor(() -> records.getAdapter().getItemCount() == 3);
        assertTrue(screen(track).contains("顺丰速运 | 运单编号：SF1234567890"));
        assertTrue(texts(row(records, 0)).contains("快件已到达【广州天河集散中心】"));

        got.findViewById(R.id.cnfiom).performClick();
        confirm();
        // Once the order is received it leaves the to-receive list, which then holds no rows.
        waitFor(() -> getList.getAdapter().getItemCount() == 0);
        assertEquals(4, status("3"));
    }

    @Test
    public void theToSendListPagesOnPullUpAndReloadsOnPullDown() {
        // Each pass creates a self-pickup order and marks it paid; with the seeded delivery order
        // that gives 12 orders to send.
        for (int i = 0; i < 11; i++) {
            api("orderHandler/changeOrderStatus2", "orderNo=" + order("2").get("orderNo").getAsString());
        }
        Activity send = Robolectric.buildActivity(OrderSendActivity.class).setup().get();
        RecyclerView list = send.findViewById(R.id.list_send);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The newest orders are self-pickup, so row 0 shows the to-pick-up label, and the seeded
        // delivery order stays last at row 11.
        assertTrue(texts(row(list, 0)).contains("待自提"));
        // The failed page must not lose the position: the retry pull-up that follows still loads
        // rows 11 and 12.
        failedPageShown(send, list, "orderHandler/getAllOrderByStatus");
        pullUp(send, list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(texts(row(list, 11)).contains("待发货"));

        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(send.findViewById(R.id.activity_scrollview), 400);
        // Pulling down at the top drops the second page and reloads only the first 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void pullingDownReloadsTheListsToPayToReceiveAndToRate() {
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        Activity get = Robolectric.buildActivity(OrderGetActivity.class).setup().get();
        Activity rate = Robolectric.buildActivity(OrderRateActivity.class).setup().get();
        RecyclerView payList = pay.findViewById(R.id.list_pay), getList = get.findViewById(R.id.list_get);
        RecyclerView rateList = rate.findViewById(R.id.list_rate);
        // Each list starts with one seeded order, so the sum of 3 means all three first loads have
        // finished.
        waitFor(() -> payList.getAdapter().getItemCount() + getList.getAdapter().getItemCount()
                + rateList.getAdapter().getItemCount() == 3);
        // Meanwhile: a new order to pay, and the order to receive is received.
        order("2");
        // Confirming order 3 takes it out of the to-receive list and adds it to the to-rate list,
        // so to-rate grows to 2 and to-receive drops to 0.
        api("orderHandler/confirmOrder", "orderId=3&shopId=3&amount=129.00");
        pullDown(pay, payList);
        waitFor(() -> payList.getAdapter().getItemCount() == 2);
        pullDown(get, getList);
        waitFor(() -> getList.getAdapter().getItemCount() == 0);
        pullDown(rate, rateList);
        waitFor(() -> rateList.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPageThatFailsIsShownAndAskedForAgain() {
        // Ten new orders plus the seeded one make 11, one more than a first page.
        for (int i = 0; i < 10; i++) order("2");   // 11 orders to pay
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        RecyclerView payList = pay.findViewById(R.id.list_pay);
        waitFor(() -> payList.getAdapter().getItemCount() == 10);
        // The failed second page is followed by a retry, which still has to bring in the 11th row.
        failedPageShown(pay, payList, "orderHandler/getAllOrderByStatus");
        pullUp(pay, payList);
        waitFor(() -> payList.getAdapter().getItemCount() == 11);

        Activity get = Robolectric.buildActivity(OrderGetActivity.class).setup().get();
        RecyclerView getList = get.findViewById(R.id.list_get);
        waitFor(() -> getList.getAdapter().getItemCount() == 1);
        // The to-receive and to-rate lists have a single row, so their pull-up fails on a page
        // past their data.
        failedPageShown(get, getList, "orderHandler/getAllOrderByStatus");
        Activity rate = Robolectric.buildActivity(OrderRateActivity.class).setup().get();
        RecyclerView rateList = rate.findViewById(R.id.list_rate);
        waitFor(() -> rateList.getAdapter().getItemCount() == 1);
        failedPageShown(rate, rateList, "orderHandler/getAllOrderByStatus");

        // Group orders: a page past the end, then a failed one; opened again, the list starts at its first page.
        ActivityController<OrderGroupActivity> group = Robolectric.buildActivity(OrderGroupActivity.class).setup();
        RecyclerView groupList = group.get().findViewById(R.id.list_group);
        waitFor(() -> groupList.getAdapter().getItemCount() == 5);
        pullUp(group.get(), groupList);
        // translationY back at 0 means the refresh layout has settled after the empty page, so the
        // next drag starts from rest.
        waitFor(() -> groupList.getTranslationY() == 0);
        failedPageShown(group.get(), groupList, "groupBuyingHandler/getAllGroupOrderByUserId");
        // The first activity is destroyed, so the reopened one must not carry over its page
        // position or its failed state.
        group.pause().stop().destroy();
        RecyclerView again = Robolectric.buildActivity(OrderGroupActivity.class).setup().get().findViewById(R.id.list_group);
        waitFor(() -> again.getAdapter().getItemCount() == 5);
    }

    // ---- 3. group orders ----

    @Test
    public void groupOrdersCountDownShareAndConfirmReceipt() {
        OrderGroupActivity group = Robolectric.buildActivity(OrderGroupActivity.class).setup().get();
        RecyclerView list = group.findViewById(R.id.list_group);
        // The five group orders are the same five that lead the all-orders list.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        View waiting = row(list, 0);
        assertTrue(texts(waiting).containsAll(Arrays.asList("等待拼团", "男士纯棉T恤", "￥59.00")));
        TextView time = waiting.findViewById(R.id.tv_time);
        // The countdown shows hours, minutes and seconds, and here the hours are in the twenties.
        waitFor(() -> time.getText().toString().matches("2\\d:\\d\\d:\\d\\d"));
        String shown = time.getText().toString();
        waitFor(() -> !time.getText().toString().equals(shown));   // it ticks
        assertTrue(texts(row(list, 1)).contains("拼团失败"));
        assertTrue(texts(row(list, 2)).containsAll(Arrays.asList("拼团成功", "待发货")));

        waiting.findViewById(R.id.iv_wx).performClick();
        // ShareAction.lastShared keeps the last share made; its media's URL carries the order
        // number and buying id percent-encoded (%3D is "=", %26 is "&").
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.getPlatform());
        String url = ((UMWeb) ShareAction.lastShared.getMedia()).toUrl();
        assertTrue(url.contains("orderNo%3D20190410110000000102%26buyingId%3D2"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        waiting.findViewById(R.id.iv_qq).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShared.getPlatform());

        waiting.findViewById(R.id.iv_qrcode).performClick();
        Intent poster = next(group);
        assertEquals(ShareImageActivity.class.getName(), poster.getComponent().getClassName());
        // The poster screen gets the order number, buying id and price as strings from the row.
        assertEquals("20190410110000000102", poster.getStringExtra("orderNo"));
        assertEquals("2", poster.getStringExtra("buyingId"));
        assertEquals("59.00", poster.getStringExtra("price"));

        waiting.findViewById(R.id.click_ll).performClick();
        Intent details = next(group);
        assertEquals("2", details.getStringExtra("orderId"));
        // Group details are opened with state "1", unlike the "0" the all-orders list sends for
        // order 3.
        assertEquals("1", details.getStringExtra("state"));

        View sent = row(list, 3);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.cnfiom).getVisibility());
        sent.findViewById(R.id.cnfiom).performClick();
        confirm();
        // Group orders are read back from the group endpoint; api() throws unchecked exceptions,
        // so it can run inside the waitFor lambda.
        waitFor(() -> "4".equals(api("groupBuyingHandler/getGroupOrderDetailsById", "orderId=106&userId=1")
                .getAsJsonObject("datas").get("orderStatus").getAsString()));
        waitFor(() -> texts(row(list, 3)).contains("交易成功"));
        // The failed group's row, recycled for the waiting group, shows its state and share row again.
        OrderGroupActivity.OrderGroupAdapter.MyViewHolder failed = (OrderGroupActivity.OrderGroupAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(1);
        ((OrderGroupActivity.OrderGroupAdapter) list.getAdapter()).onBindViewHolder(failed, 0);
        // Binding row 1's holder to position 0 shows whether a holder keeps the failed group's
        // views when it is reused for a waiting group.
        assertTrue(texts(failed.itemView).containsAll(Arrays.asList("等待中", "邀请好友")));
    }

    // ---- 4. writing a rate ----

    /** A small real picture, as the gallery holds one. */
    static byte[] png() throws Exception {
        // An 8 by 8 RGB image encoded as PNG; the uploaded copy is later compared with these exact
        // bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void eachGoodsKeepsItsOwnRateAndTheUploadedPhotoShows() throws Exception {
        // Both the uploader and the rate screen's image host point at the shop server, so uploaded
        // pictures can be fetched back with get().
        Uploader.URLRoot = server.uploadRoot();
        RateActivity.ImgHost = server.imageHost("your-upyun-bucket");
        byte[] photo = png();
        // The picked gallery picture must read back as these bytes, since the upload is later
        // compared with them.
        pickablePhoto(photo);
        OrderAllActivity.getInstence = null;   // opened from the to-rate tab alone

        Activity orders = Robolectric.buildActivity(OrderRateActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.list_rate);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.rate).performClick();
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, next(orders)).setup().get();
        RecyclerView goods = rate.findViewById(R.id.rate_listview);
        // Row 0 is cargo 3 and row 1 is cargo 1; the server queries at the end look rates up by
        // those cargo ids.
        View strawberries = row(goods, 0);
        ((RatingBar) strawberries.findViewById(R.id.rb_quality)).setRating(3);
        ((EditText) strawberries.findViewById(R.id.tv_rate)).setText("草莓很新鲜");
        ((CheckBox) strawberries.findViewById(R.id.isanonymous)).setChecked(false);
        View mango = row(goods, 1);
        ((RatingBar) mango.findViewById(R.id.rb_quality)).setRating(2);
        ((EditText) mango.findViewById(R.id.tv_rate)).setText("芒果还没熟");   // anonymous stays checked

        strawberries.findViewById(R.id.upload_img).performClick();
        Intent pick = shadowOf(rate).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker is a plain content request for any image type, and receiveResult hands the
        // screen a content URI as if the user had chosen it.
        assertEquals("image/*", pick.getType());
        shadowOf(rate).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The second pick arrives while the first upload may still be running, so each row must
        // keep its own picture.
        mango.findViewById(R.id.upload_img).performClick();   // before the first upload is done
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Each row counts 1 of at most 5 pictures, so neither upload was counted twice or landed
        // on the other row.
        waitFor(() -> texts(row(goods, 0)).contains("上传图片 1/5") && texts(row(goods, 1)).contains("上传图片 1/5"));
        String img = rate.cargoList.get(0).getImgs().get(0);
        String img2 = rate.cargoList.get(1).getImgs().get(0);
        // The uploaded name is a run of digits, then 13800000000, then ".jpg", under an android
        // path on the image host.
        assertTrue(img, img.matches("http://" + RateActivity.ImgHost + "/android/\\d+13800000000\\.jpg"));
        // Fetching the URL back returns the bytes that were picked, unchanged.
        assertArrayEquals(photo, get(img));

        // The thumbnail loads asynchronously, so its drawable is polled before it is clicked.
        waitFor(() -> ((ImageView) row(row(goods, 0).findViewById(R.id.img_list), 0).findViewById(R.id.iv)).getDrawable() != null);
        row(row(goods, 0).findViewById(R.id.img_list), 0).findViewById(R.id.iv).performClick();
        Intent see = next(rate);
        assertEquals(img, see.getStringExtra("img"));
        SeeImageActivity viewer = Robolectric.buildActivity(SeeImageActivity.class, see).setup().get();
        waitFor(() -> ((ImageView) viewer.findViewById(R.id.iv)).getDrawable() != null);
        click(viewer.findViewById(R.id.iv));
        // Clicking the full-size image closes the viewer.
        assertTrue(viewer.isFinishing());

        // One rate failing says why and keeps its goods on the screen; sending again sends it alone.
        server.failNext("cargoMsgHandler/createCargoMsg");
        click(rate.findViewById(R.id.send));
        // One of the two rate posts fails: the failure is shown and only the goods not yet rated
        // stay listed.
        waitFor(() -> failureShown() && goods.getAdapter().getItemCount() == 1);
        assertFalse(rate.isFinishing());
        click(rate.findViewById(R.id.send));
        // The second send posts only the remaining goods; then the screen closes and order 4
        // reaches status 6, the type the all-orders list shows as done.
        waitFor(() -> rate.isFinishing() && status("4") == 6);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject mine = api("cargoMsgHandler/getFirstCargoMsgByType", "userId=1&cargoId=3&type=0&index=0&length=10")
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        // Strawberries: text, 3 stars, isanonymous 0 because it was unchecked, and its own picture
        // URL.
        assertEquals("草莓很新鲜 3 0 [\"" + img + "\"]", mine.get("content").getAsString() + " " + mine.get("rate1").getAsString()
                + " " + mine.get("isanonymous").getAsString() + " " + mine.get("imgs"));
        JsonObject mango1 = api("cargoMsgHandler/getFirstCargoMsgByType", "userId=1&cargoId=1&type=0&index=0&length=10")
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        // Mango: its own text, 2 stars, isanonymous 1 because it was left checked, and the second
        // upload's URL.
        assertEquals("芒果还没熟 2 1 [\"" + img2 + "\"]", mango1.get("content").getAsString() + " " + mango1.get("rate1").getAsString()
                + " " + mango1.get("isanonymous").getAsString() + " " + mango1.get("imgs"));

        // The goods' rates list shows the picture.
        CommodityHomeActivity host = Robolectric.buildActivity(CommodityHomeActivity.class,
                new Intent(rate, CommodityHomeActivity.class).putExtra("cargold", "3")).setup().get();
        // The home screen hosts child activities; "commodit" is the goods tab, and its see-all
        // button opens the rates list.
        click(((CommodityCommoditysActivity) host.getLocalActivityManager().getActivity("commodit")).mBtnSeeAll);
        waitFor(() -> screen(host).contains("草莓很新鲜"));
        ViewGroup shown = host.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_imgs);
        assertEquals(1, shown.getChildCount());
        // The rate's single picture appears as one child of ll_imgs and loads a drawable.
        waitFor(() -> ((ImageView) shown.getChildAt(0)).getDrawable() != null);
    }

    // ---- 5. details and logistics ----

    @Test
    public void orderDetailsAndItsLogisticsShowTheServersData() {
        Intent i = new Intent().putExtra("orderId", "3").putExtra("state", "0");
        // Order 3 is delivered by courier, so the address and the courier line both appear.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, i).setup().get();
        waitFor(() -> screen(details).contains("待收货"));
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("张三  13800000000",
                "收货地址：广东省 广州市 天河区 体育西路1号", "顺丰速运  SF1234567890", "数码小铺", "20000毫安充电宝",
                "x1", "￥129.00", "合计：￥129.00", "订单编号：20190403100000000003", "下单时间：2019-04-03 10:00:00", "备注：无")));
        click(details.findViewById(R.id.rl_logistics));
        LogisticsActivity track = Robolectric.buildActivity(LogisticsActivity.class, next(details)).setup().get();
        RecyclerView records = track.findViewById(R.id.list_logistics);
        waitFor(() -> records.getAdapter().getItemCount() == 3);
        assertTrue(texts(track.getWindow().getDecorView()).containsAll(Arrays.asList("张三  13800000000",
                "快件已到达【广州天河集散中心】", "2019-04-04 18:20:00", "顺丰速运已收取快件")));

        Intent g = new Intent().putExtra("isGroupState", 1).putExtra("state", "1").putExtra("orderId", "5");
        // isGroupState 1 makes the screen load order 5 as a group order, whose order number
        // differs from the plain orders.
        OrderDetailsActivity group = Robolectric.buildActivity(OrderDetailsActivity.class, g).setup().get();
        waitFor(() -> screen(group).contains("蓝牙耳机"));
        assertTrue(texts(group.getWindow().getDecorView()).containsAll(Arrays.asList("待收货", "中通快递  ZT9876543210",
                "颜色:黑色  x1", "合计：￥169.00", "订单编号：20190407100000000106")));

        Intent pickup = new Intent().putExtra("orderId", "4");
        // Without a state extra, the screen takes its status from the server's data (to rate),
        // shows the pickup address and hides the logistics row for this self-pickup order.
        OrderDetailsActivity self = Robolectric.buildActivity(OrderDetailsActivity.class, pickup).setup().get();
        waitFor(() -> screen(self).contains("待评价"));
        assertTrue(screen(self).contains("自提：广东省 广州市 天河区 体育西路101号"));
        assertEquals(View.GONE, self.findViewById(R.id.rl_logistics).getVisibility());
        assertEquals(2, ((RecyclerView) self.findViewById(R.id.child_listview)).getAdapter().getItemCount());
    }

    // ---- faults ----

    @Test
    public void refusalsAndMissingDataShowWhatTheServerSays() {
        OrderDetailsActivity none = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("orderId", "999")).setup().get();
        // A missing order leaves only the server's message; no totals are drawn.
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen(none).contains("合计"));

        LogisticsActivity untracked = Robolectric.buildActivity(LogisticsActivity.class,
                new Intent().putExtra("postCompany", "顺丰速运").putExtra("postNo", "SF0000000000")).setup().get();
        // When there are no tracking records, the empty view is shown instead of the list.
        waitFor(() -> untracked.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        // Paid elsewhere after the list was shown: the cancel is refused and the refusal shown.
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        RecyclerView list = pay.findViewById(R.id.list_pay);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // This marks order 1 paid (status 2) after the list loaded it as unpaid, so the row still
        // offers cancel.
        api("orderHandler/changeOrderStatus2", "orderNo=201904011000000001");
        row(list, 0).findViewById(R.id.dis).performClick();
        confirm();
        waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // The refused cancel leaves order 1 at status 2.
        assertEquals(2, status("1"));

        Activity refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        // The refund screen shows its empty text without any server data.
        assertTrue(screen(refund).contains("暂无退款/售后订单"));
        click(refund.findViewById(R.id.rl_back));
        assertTrue(refund.isFinishing());
    }

    // ---- helpers ----

    /** The row at pos once the list has laid it out. */
    static View row(RecyclerView list, int pos) {
        // Scrolling makes the list lay out and bind pos; the holder exists only after a layout
        // pass, so it is polled. The list argument is generic, so a view id that is not a
        // RecyclerView fails with a ClassCastException at the call.
        list.scrollToPosition(pos);
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A click on a ButterKnife-bound view, then the idle that lets it take the next click. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The goods row at pos inside an order row's nested child_listview.
     */
    static View child(View row, int pos) {
        return row(row.findViewById(R.id.child_listview), pos);
    }

    static Intent next(Activity a) {
        // Clicks may post their startActivity, so the main looper runs first; with no started
        // activity the result is null and the caller's getComponent() throws.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String dialogText() {
        // The text of the most recent dialog's content view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The submit click must also dismiss the dialog, and the assert checks that it did.
        d.findViewById(R.id.dialog_submit).performClick();
        assertFalse(d.isShowing());
    }

    static int status(String orderId) {
        // The order's current status as the server reports it, read from the order details
        // endpoint.
        return api("orderHandler/getOrderDetailsById", "orderId=" + orderId).getAsJsonObject("datas").get("status").getAsInt();
    }

    /** Pulls the list's refresh layout up at the list's end. */
    static void pullUp(Activity a, RecyclerView list) {
        // A pull-up only loads more once the list cannot scroll further down, so the list first
        // scrolls to its last row and waits for that.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        // A negative distance drags upward.
        drag(a.findViewById(R.id.activity_scrollview), -400);
    }

    static void pullDown(Activity a, RecyclerView list) {
        // The mirror of pullUp: reach the top, then drag down 400 to reload.
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(a.findViewById(R.id.activity_scrollview), 400);
    }

    /** The next page fails on the server: the list shows the failure. */
    static void failedPageShown(Activity a, RecyclerView list, String api) {
        // failNext arms a failure for the next call to this endpoint only, so the retry that
        // callers make afterwards succeeds.
        server.failNext(api);
        // Toasts are cleared first, so any toast seen afterwards comes from this pull.
        ShadowToast.reset();
        pullUp(a, list);
        waitFor(ShopTest::failureShown);
    }


    /** A self-pickup order at shop 1, one of each of these goods, as CnfirmActivity posts it: the server's answer. */
    static JsonObject order(String... cargoIds) {
        List<String> lines = new ArrayList<>();
        // For ids "1" and "2" this builds {"cargoId":"1","count":1},{"cargoId":"2","count":1}. Ids
        // go in without escaping, so they must be plain digits.
        for (String id : cargoIds) lines.add("{\"cargoId\":\"" + id + "\",\"count\":1}");
        // postType "0" makes the order self-pickup. The returned datas object carries fields such
        // as orderNo and amount that tests read.
        return api("orderHandler/createOrder", "{\"userId\":\"1\",\"postType\":\"0\",\"orderShopJsonList\":"
                + "[{\"shopId\":\"1\",\"cargoJsonList\":[" + String.join(",", lines) + "]}]}").getAsJsonObject("datas");
    }

    /** Posts to a shop-server endpoint (a JSON body when it starts with "{") and returns its answer. */
    static JsonObject api(String name, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + name).openConnection();
            // setDoOutput makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            // A body starting with "{" is sent as JSON; any other body is sent as form fields such
            // as "orderId=3".
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // A reply that is not a JSON object makes getAsJsonObject throw; an HTTP error status
            // makes getInputStream throw an IOException.
            return new JsonParser().parse(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // Checked exceptions are wrapped so api() can be called inside waitFor lambdas.
            throw new RuntimeException(e);
        }
    }

    static byte[] get(String url) throws Exception {
        // The whole body of a GET on url, used to compare uploaded bytes.
        return read(new URL(url).openStream());
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // A blocking read into a non-empty buffer returns at least 1 byte or -1, so the loop
            // stops only at end of stream. try-with-resources closes the stream even on failure.
            for (int n; (n = i.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }
}
