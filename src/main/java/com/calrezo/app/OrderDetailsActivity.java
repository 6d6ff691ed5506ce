/*
 * Loads one order from the server and fills the details screen from it. onCreate decides from the
 * "state" extra whether it is a group order, which picks the endpoint in initData; a successful
 * reply is kept in datas and show() writes every view from it. state() turns the numeric and
 * string statuses into the label, and the logistics row opens LogisticsActivity with the parcel
 * and receiver of the same order. The goods are listed by DetailsChildAdapter.
 */
package com.calrezo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.model.OrderDetailsResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.FullyLinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 订单详情: the order named by the "orderId" extra; "state" "1" (from the group orders) names a
 * group order, read with the user's id.
 */
public class OrderDetailsActivity extends AppCompatActivity {

    /**
     * The order statuses as the lists use them, by number.
     */
    private static final String[] STATES = {"", "待付款", "待发货", "待收货", "待评价", "拼团", "交易成功", "交易关闭"};

    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rl_logistics)
    RelativeLayout mRlLogistics;
    @BindView(R.id.tv_logistics)
    TextView mTvLogistics;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.child_listview)
    RecyclerView mChildListView;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_note)
    TextView mTvNote;

    /**
     * Set once in onCreate before initData, which reads it to choose the endpoint; state() reads
     * it again.
     */
    boolean isGroup = false;
    /**
     * Stays null until a successful reply; show() and the logistics click both read it.
     */
    OrderDetailsResult.DatasBean datas = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        // Any other or missing state value is treated as an ordinary order.
        isGroup = "1".equals(getIntent().getStringExtra("state"));
        mChildListView.setLayoutManager(new FullyLinearLayoutManager(this));
        initData();
    }

    private void initData() {
        String orderId = getIntent().getStringExtra("orderId");
        // Group orders go to their own endpoint together with the user id stored under
        // "userinfo"/"userid"; ordinary orders need only the order id.
        Observable<OrderDetailsResult> details = isGroup
                ? HttpServiceClient.getInstance().getGroupOrderDetailsById(orderId, HelpUtils.getValue("userinfo", "userid", this))
                : HttpServiceClient.getInstance().getOrderDetailsById(orderId);
        details.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OrderDetailsResult>() {
                    @Override
                    public void onNext(OrderDetailsResult result) {
                        // Only code "0" fills the screen; any other shows the server's message and
                        // leaves the views as inflated.
                        if ("0".equals(result.getCode())) {
                            datas = result.getDatas();
                            show();
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request is dropped and the screen stays unfilled.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void show() {
        mTvState.setText(state());
        mTvContact.setText(datas.getContactName() + "  " + datas.getContactPhone());
        // postType "0" is self-pickup, so the address is labelled as the pickup place; any other
        // value labels it as the delivery address.
        mTvAddress.setText(("0".equals(datas.getPostType()) ? "自提：" : "收货地址：") + datas.getAddress());
        // Only a sent parcel has tracking.
        mRlLogistics.setVisibility(TextUtils.isEmpty(datas.getPostNo()) ? View.GONE : View.VISIBLE);
        mTvLogistics.setText(datas.getPostCompany() + "  " + datas.getPostNo());
        mTvShopName.setText(datas.getShopName());
        // A new adapter per reply; a null cargo list gives zero rows through getItemCount.
        mChildListView.setAdapter(new DetailsChildAdapter(this, datas.getCargoList()));
        mTvPrice.setText("合计：￥" + datas.getAmount());
        mTvOrderNo.setText("订单编号：" + datas.getOrderNo());
        mTvTime.setText("下单时间：" + datas.getCreate_time());
        // A null or empty note shows "无".
        mTvNote.setText("备注：" + (TextUtils.isEmpty(datas.getNote()) ? "无" : datas.getNote()));
    }

    /**
     * The state as the lists show it: a group order by its group and then its own order status,
     * any other by its status, self-pickup instead of delivery.
     */
    private String state() {
        // Group orders: status 4 means the group has formed, after which the order's own status
        // string decides; e.g. status 4 with orderStatus "3" gives 待收货, "4" gives 交易成功, anything
        // else 待发货.
        if (isGroup) {
            if (datas.getStatus() != 4) {
                // Before forming, status 1 reads as still waiting and every other non-4 status as
                // a failed group.
                return datas.getStatus() == 1 ? "等待拼团" : "拼团失败";
            }
            return "3".equals(datas.getOrderStatus()) ? "待收货" : ("4".equals(datas.getOrderStatus()) ? "交易成功" : "待发货");
        }
        // Self-pickup orders in status 2 or 3 read as 待自提 instead of the delivery labels 待发货 and
        // 待收货.
        if ("0".equals(datas.getPostType()) && (datas.getStatus() == 2 || datas.getStatus() == 3)) {
            return "待自提";
        }
        // The bounds check keeps the index inside STATES: status 6 gives STATES[6] 交易成功, while 0,
        // a negative value or 8 and above give empty text.
        return datas.getStatus() > 0 && datas.getStatus() < STATES.length ? STATES[datas.getStatus()] : "";
    }

    @OnClick({R.id.rl_back, R.id.rl_logistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // show() makes this row visible only when the order has a waybill number.
            case R.id.rl_logistics:
                // The same extras the order lists send.
                Intent i = new Intent(this, LogisticsActivity.class);
                i.putExtra("postNo", datas.getPostNo());
                i.putExtra("postCompany", datas.getPostCompany());
                i.putExtra("contactPhone", datas.getContactPhone());
                i.putExtra("contactName", datas.getContactName());
                i.putExtra("address", datas.getAddress());
                // The parcel picture is the cover of the order's first goods item.
                i.putExtra("icon", datas.getCargoList().get(0).getCover_url());
                startActivity(i);
                break;
        }
    }

    /**
     * The order's goods: picture, name, spec, price and count.
     */
    public static class DetailsChildAdapter extends RecyclerView.Adapter<DetailsChildAdapter.MyViewHolder> {
        Context c;
        List<OrderDetailsResult.DatasBean.CargoListBean> cargoListBeans;

        public DetailsChildAdapter(Context c, List<OrderDetailsResult.DatasBean.CargoListBean> cargoListBeans) {
            this.c = c;
            this.cargoListBeans = cargoListBeans;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(c).inflate(R.layout.item_order_pay_child, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            myHolder.mName.setText(cargoListBeans.get(position).getName());
            // Spec and count join with two spaces and the result is trimmed: typeDesc "红色" with
            // count 2 gives "红色  x2", an empty typeDesc gives just "x2".
            myHolder.mSize.setText((cargoListBeans.get(position).getTypeDesc() + "  x" + cargoListBeans.get(position).getCount()).trim());
            myHolder.mPrice.setText("￥" + cargoListBeans.get(position).getPrice());
            ImageLoader.getInstance().displayImage(cargoListBeans.get(position).getCover_url(), myHolder.mIcon);
        }

        @Override
        public int getItemCount() {
            // A null goods list counts as zero rows.
            return cargoListBeans == null ? 0 : cargoListBeans.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView mName;
            @BindView(R.id.size)
            TextView mSize;
            @BindView(R.id.price)
            TextView mPrice;
            @BindView(R.id.icon)
            ImageView mIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
