/*
 * Tests the address list, the editor with its region picker, and choosing an address on the order
 * confirm screen, with the seeded user logged in before each test. Screens are compared with the
 * server's state, which serverAddresses and getAllOrder read directly through HttpServiceClient.
 * openList waits until the list shows as many rows as the server holds. confirm builds the confirm
 * screen from a one-item cart bundle, and the order tests start from it.
 */
package com.calrezo.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrezo.app.model.AddressResult;
import com.calrezo.app.model.OrderByStateResult;
import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.service.HttpServiceClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address list, the editor with its province/city/district picker, and the pick for an order. */
public class AddressTest extends ShopTest {

    @Before
    public void login() {
        loginAsSeededUser();
    }

    /** The seeded user's addresses as the server holds them. */
    static List<AddressResult.DatasBean> serverAddresses() {
        // blockingFirst waits for the first response, so the server's list can be compared with
        // the screen right away.
        return HttpServiceClient.getInstance().getAllDeliverAddress("13800000000").blockingFirst().getDatas();
    }

    static AddressActivity openList(Intent intent) {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        // When the server holds no addresses, zero rows already match and this returns at once.
        waitFor(() -> a.mListview.getChildCount() == serverAddresses().size());
        return a;
    }

    /** Clicks the view with this id in row i of the address list. */
    static void clickRow(AddressActivity a, int i, int id) {
        // An id of 0 clicks the row itself. findViewByPosition only finds rows that are laid out,
        // so row i must be on screen.
        View row = a.mListview.getLayoutManager().findViewByPosition(i);
        click(id == 0 ? row : row.findViewById(id));
    }

    /** Clicks and lets the looper idle, so ButterKnife takes the next click too. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T started(Activity from, Class<T> cls) {
        // Assumes an activity was started; with none, next is null and this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks each level's text in the picker's list, level by level. */
    static void pick(EditAddressActivity e, String... texts) {
        click(e.findViewById(R.id.show_city_selecter));
        assertTrue(e.pickerView.isShowing());
        ListView list = e.pickerView.getContentView().findViewById(com.youth.picker.R.id.pickerList);
        for (String text : texts) {
            // Searches the picker's adapter for the text. Each item click moves the picker to the
            // next level, so the same ListView is searched again for the next text.
            int i = 0;
            while (!text.equals(list.getAdapter().getItem(i))) i++;
            list.performItemClick(null, i, i);
        }
    }

    static void save(EditAddressActivity e) {
        click(e.findViewById(R.id.save));
    }

    @Test
    public void addFromSettingsWithPickedCity() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.btn_address));
        AddressActivity list = started(setting, AddressActivity.class);
        // The seeded user has two addresses.
        waitFor(() -> list.mListview.getChildCount() == 2);

        click(list.findViewById(R.id.add));
        EditAddressActivity edit = started(list, EditAddressActivity.class);
        type(edit, R.id.name, "王五");
        // Seven digits are too few to pass the phone check.
        type(edit, R.id.phone, "1380000");
        pick(edit, "广东省", "深圳市", "南山区");
        assertFalse(edit.pickerView.isShowing());
        assertEquals("广东省深圳市南山区", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
        type(edit, R.id.address, "科技园1号");
        save(edit);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // A rejected save sends nothing to the server.
        assertEquals(2, serverAddresses().size());

        type(edit, R.id.phone, "13812345678");
        save(edit);
        waitFor(() -> list.mListview.getChildCount() == 3);
        assertTrue(edit.isFinishing());
        // A new address is not the default, so its row ends with 设为默认.
        assertTrue(screen(list), screen(list).contains("王五 | 13812345678 | 广东省深圳市南山区 科技园1号 | 设为默认"));
    }

    @Test
    public void editShowsChangeInList() {
        AddressActivity list = openList(new Intent());
        // Row 1 is the second seeded address, 李四's.
        clickRow(list, 1, R.id.edit);
        EditAddressActivity edit = started(list, EditAddressActivity.class);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        assertEquals("北京路2号", ((EditText) edit.findViewById(R.id.address)).getText().toString());
        type(edit, R.id.address, "北京路200号");
        save(edit);
        waitFor(() -> screen(list).contains("北京路200号"));
        assertTrue(edit.isFinishing());
        // The server's second entry changed and the count stayed at 2, so the save edited the
        // address instead of adding one.
        assertEquals("北京路200号", serverAddresses().get(1).getAddress());
        assertEquals(2, serverAddresses().size());
    }

    @Test
    public void setDefaultThenDelete() {
        AddressActivity list = openList(new Intent());
        assertTrue(screen(list), screen(list).contains("张三 | 13800000000 | 广东省 广州市 天河区 体育西路1号 | 默认地址"));
        // Making row 1 the default takes the mark from row 0, both on screen and on the server.
        clickRow(list, 1, R.id.is_first);
        waitFor(() -> screen(list).contains("李四 | 13800000001 | 广东省 广州市 越秀区 北京路2号 | 默认地址"));
        assertTrue(screen(list).contains("张三 | 13800000000 | 广东省 广州市 天河区 体育西路1号 | 设为默认"));
        assertEquals("1", serverAddresses().get(1).getIsfirst());

        clickRow(list, 0, R.id.delete);
        // Confirms the delete in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        waitFor(() -> list.mListview.getChildCount() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen(list).contains("张三"));
        assertEquals("2", serverAddresses().get(0).getId());
    }

    /** The confirm screen as the cart opens it, with one mango of shop 1, switched to delivery. */
    static CnfirmActivity confirm() {
        ShopCartBean.CartlistBean item = new ShopCartBean.CartlistBean();
        item.setId(1);
        item.setShopId(1);
        item.setProductName("海南金煌芒果 5斤装");
        item.setPrice("39.90");
        item.setCount(1);
        item.setTypeDesc("5斤装");
        ArrayList<ShopCartBean.CartlistBean> items = new ArrayList<>();
        items.add(item);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("mGoPayList", items);
        bundle.putString("mShopCartId", "1");
        bundle.putString("type", "1");
        bundle.putString("childtype", "0");
        // The total equals one item at 39.90.
        bundle.putFloat("mTotalPrice", 39.9f);
        CnfirmActivity c = Robolectric.buildActivity(CnfirmActivity.class, new Intent().putExtras(bundle)).setup().get();
        click(c.findViewById(R.id.kuaidi));
        return c;
    }

    @Test
    public void pickAddressForOrder() {
        // Counting orders first lets the test detect the one that pay creates.
        int count = HttpServiceClient.getInstance().getAllOrder("1", 0, 100).blockingFirst().getDatas().size();
        CnfirmActivity c = confirm();
        click(c.findViewById(R.id.ll_address));
        // Peeking does not consume the intent, so openList still receives it.
        Intent next = shadowOf(c).peekNextStartedActivity();
        assertEquals("select", next.getStringExtra("temp"));
        AddressActivity list = openList(shadowOf(c).getNextStartedActivity());
        // With temp set to select, clicking a row closes the list and hands that address to the
        // confirm screen.
        clickRow(list, 1, 0);
        assertTrue(list.isFinishing());
        assertEquals("李四 | 13800000001 | 广东省 广州市 越秀区 北京路2号", String.join(" | ", texts(c.mRlHave)));
        assertEquals("2", c.mAddressId);

        click(c.findViewById(R.id.pay));
        waitFor(() -> HttpServiceClient.getInstance().getAllOrder("1", 0, 100).blockingFirst().getDatas().size() > count);
        OrderByStateResult.DatasBean order = newest();
        assertEquals("李四", order.getContactName());
        assertEquals("广东省 广州市 越秀区 北京路2号", order.getAddress());
    }

    static OrderByStateResult.DatasBean newest() {
        OrderByStateResult.DatasBean newest = null;
        for (OrderByStateResult.DatasBean o : HttpServiceClient.getInstance().getAllOrder("1", 0, 100).blockingFirst().getDatas()) {
            // Compares order ids as numbers, so "10" beats "9" even though it sorts first as text.
            // Returns null when there are no orders.
            if (newest == null || Long.parseLong(o.getOrderId()) > Long.parseLong(newest.getOrderId())) newest = o;
        }
        return newest;
    }

    @Test
    public void addAddressForOrderWhenNone() {
        // Removing both seeded addresses makes the confirm screen offer to add one.
        HttpServiceClient.getInstance().deleteDeliverAddress("1").blockingFirst();
        HttpServiceClient.getInstance().deleteDeliverAddress("2").blockingFirst();
        CnfirmActivity c = confirm();
        assertTrue(screen(c).contains("添加收货地址"));
        click(c.findViewById(R.id.ll_address));
        AddressActivity list = openList(shadowOf(c).getNextStartedActivity());

        click(list.findViewById(R.id.add));
        EditAddressActivity edit = started(list, EditAddressActivity.class);
        type(edit, R.id.name, "赵六");
        type(edit, R.id.phone, "13912345678");
        pick(edit, "北京市", "北京市", "海淀区");
        type(edit, R.id.address, "中关村5号");
        save(edit);
        // Saving from a list opened for selection closes both screens, and the new address goes to
        // the confirm screen.
        waitFor(edit::isFinishing);
        assertTrue(list.isFinishing());
        String id = serverAddresses().get(0).getId();
        assertEquals(id, c.mAddressId);
        // The picker joins its three levels without spaces, unlike the seeded rows.
        assertEquals("赵六 | 13912345678 | 北京市北京市海淀区 中关村5号", String.join(" | ", texts(c.mRlHave)));
        assertFalse(screen(c).contains("添加收货地址"));
    }

    @Test
    public void refusesIncompleteAddressAndOrderWithoutOne() {
        AddressActivity list = openList(new Intent());
        click(list.findViewById(R.id.add));
        EditAddressActivity edit = started(list, EditAddressActivity.class);
        type(edit, R.id.name, "王五");
        type(edit, R.id.phone, "13812345678");
        type(edit, R.id.address, "科技园1号");
        // With no region picked, the save is refused and the server keeps its two addresses.
        save(edit);
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(2, serverAddresses().size());

        CnfirmActivity c = confirm();
        // Paying with no address chosen is refused, and mAddressId stays empty.
        click(c.findViewById(R.id.pay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals("", c.mAddressId);
    }
}
