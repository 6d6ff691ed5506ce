/*
 * Shows the signed-in user's group-buy orders in a paged, pull-to-refresh list, and lets each
 * order be shared or confirmed as received. onCreate binds the views, attaches the adapter to
 * datasBeanList and loads the first page. refresh and loadMore move startIndex and call initData,
 * whose response appends to the same list the adapter reads, emptying it first for offset 0. Each
 * row shows status text, share buttons and a countdown whose timer the adapter records so that
 * onDestroy can cancel it. Row buttons reach share through the static getInstence, and a confirmed
 * receipt reloads from offset 0.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.model.GroupBuyListResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.CommomDialog;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.TimeTools;
import com.calrezo.app.view.RoundAngleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OrderGroupActivity extends AppCompatActivity {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.list_group)
    RecyclerView mListGroup;
    /**
     * Created in initView; onDestroy checks it for null before cancelling timers.
     */
    OrderGroupAdapter orderGroupAdapter = null;
    /**
     * Set to the running activity in onCreate. The adapter's WeChat and QQ buttons call share
     * through it, so it must be set before any row is clicked.
     */
    public static OrderGroupActivity getInstence = null;
    /**
     * Offset of the next page request. Each instance starts at 0, and a refresh or a confirmed
     * receipt resets it to 0.
     */
    int startIndex = 0;
    /**
     * Page size: each request asks for this many orders, and loadMore and the error path move
     * startIndex by this amount.
     */
    int length = 10;
    /**
     * Shared by reference with the adapter, so filling this list and calling notifyDataSetChanged
     * is what changes the rows on screen.
     */
    List<GroupBuyListResult.DatasBean> datasBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_group);
        getInstence = this;
        ButterKnife.bind(this);
        // initView has to run before initData, because the response handler calls
        // notifyDataSetChanged on the adapter that initView creates.
        initView();
        initData();
        final PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh starts again from the first page, and initData clears
                        // the list when the response for offset 0 arrives. finishRefresh runs as
                        // soon as the request is sent, not when it completes.
                        startIndex = 0;
                        length = 10;
                        initData();
                        refreshLayout.finishRefresh();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances by one page, e.g. from 0 to 10 on the first load-more and from
                        // 10 to 20 on the next. The two-second delay keeps the loading indicator
                        // up before finishLoadMore.
                        startIndex = startIndex + length;
                        initData();
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

    }

    /**
     * Requests one page of the user's group orders for startIndex and length on an IO thread and
     * handles the response on the main thread.
     */
    private void initData() {
        Toast.makeText(getInstence, HelpUtils.getValue("userinfo", "userid", this), Toast.LENGTH_SHORT).show();
        // Copies the offset at request time, so the clearing check below follows the page this
        // request asked for even if startIndex changes before the response.
        final int index = startIndex;
        HttpServiceClient.getInstance().getAllGroupOrderByUserId(HelpUtils.getValue("userinfo", "userid", this), startIndex, length).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GroupBuyListResult>() {

            @Override
            public void onNext(GroupBuyListResult reuult) {
                // Only code "0" changes the list; any other code leaves both the rows and the
                // offset as they were.
                if ("0".equals(reuult.getCode())) {
                    // A first-page response replaces the old rows instead of appending to them, so
                    // refresh and confirm reload the list without duplicates.
                    if (index == 0) {
                        datasBeanList.clear();
                    }
                    // A null list of rows adds nothing and does not notify the adapter.
                    if (reuult.getDatas() == null || "".equals(reuult.getDatas())) {

                    } else {
                        for (int i = 0; i < reuult.getDatas().size(); i++) {
                            datasBeanList.add(reuult.getDatas().get(i));
                        }
                        orderGroupAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Steps the offset back one page when it is above 0. For example, after a
                // load-more from 10 to 20 fails, the offset returns to 10, so the next load-more
                // asks for 20 again.
                if (startIndex > 0) startIndex -= length;
                Toast.makeText(OrderGroupActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a redirect URL from the user id and the order's shop, cargo, order and buying ids,
     * and places it as redirect_uri in a WeChat OAuth authorize link. That link is shared with
     * mName as title and description and mImg as thumbnail. type 1 shares to WeChat; any other
     * value shares to QQ.
     */
    public void share(int type, String mName, String mImg,String OrderNo,String mId,String shopid,String cargoId) {
        String redirectUrl = "http://shop.example/group-pay/wechat/index.do?userId="+HelpUtils.getValue("userinfo", "userid", this)+"&shopId="+shopid+"&type=1&cargoId="+cargoId+"&shopId="+shopid+"&orderNo="+OrderNo+"&buyingId="+mId;
        String encodedUrl = null;
        try {
            // Encoding stops the redirect's own ? and & from being read as parameters of the outer
            // authorize link. If encoding throws, encodedUrl stays null and the link carries the
            // text "null".
            encodedUrl = URLEncoder.encode(redirectUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("OrderGroupActivity","https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri="+encodedUrl+"&response_type=code&scope=snsapi_base&agentid=AGENTID&state=STATE#wechat_redirect");
        web = new UMWeb("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri="+encodedUrl+"&response_type=code&scope=snsapi_base&agentid=AGENTID&state=STATE#wechat_redirect");
        web.setTitle(mName);//标题
        UMImage urlImage = new UMImage(this, mImg);//网络图片
        web.setThumb(urlImage);  //缩略图
        web.setDescription(mName);//描述
        if (1 == type) {
            new ShareAction(this).withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(this).withMedia(web)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(shareListener)
                    .share();
        }
    }

    //友盟分享
    private UMWeb web;
    /**
     * Reports a share's success, its failure with the error message, or its cancellation in a long
     * toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(OrderGroupActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(OrderGroupActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(OrderGroupActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    private void initView() {
        mListGroup.setLayoutManager(new LinearLayoutManager(this));
        orderGroupAdapter = new OrderGroupAdapter(this, datasBeanList);
        mListGroup.setAdapter(orderGroupAdapter);
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can deliver the outcome of a WeChat or QQ
        // share to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK for this activity, then stops every recorded countdown so none
        // keeps updating rows after the activity is gone.
        UMShareAPI.get(this).release();
        if (orderGroupAdapter != null) {
            orderGroupAdapter.cancelAllTimers();
        }
    }

    /**
     * Binds each DatasBean to an item_order_group row and keeps the countdown timers it starts in
     * countDownMap.
     */
    public class OrderGroupAdapter extends RecyclerView.Adapter<OrderGroupAdapter.MyViewHolder> {

        List<GroupBuyListResult.DatasBean> datasBeanList = new ArrayList<>();
        Context c = null;
        //存放各holder的CountDownTimer，以便统一取消
        private SparseArray<CountDownTimer> countDownMap;

        public OrderGroupAdapter(Context c, List<GroupBuyListResult.DatasBean> datasBeanList) {
            // Replaces the field's initial empty list with the caller's list, so the adapter sees
            // every later change made to it.
            this.datasBeanList = datasBeanList;
            this.c = c;
            countDownMap = new SparseArray<>();
        }

        /**
         * Cancels every timer recorded in countDownMap; the entries themselves stay in the map.
         */
        public void cancelAllTimers() {
            if (countDownMap == null) {
                return;
            }
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }

        /**
         * Row views are bound by id in the constructor. countDownTimer holds the timer this holder
         * last started, so a later rebind can cancel it.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_icon)
            RoundAngleImageView mIvIcon;
            @BindView(R.id.tv_shop)
            TextView mTvShopName;
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_address)
            TextView mTvAddress;
            @BindView(R.id.tv_price)
            TextView mTvPrice;
            @BindView(R.id.tv_state)
            TextView mTvState;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.state)
            TextView state;
            @BindView(R.id.ll_layout)
            LinearLayout ll;
            @BindView(R.id.click_ll)
            LinearLayout click_ll;
            @BindView(R.id.iv_wx)
            ImageView wx;
            @BindView(R.id.iv_qq)
            ImageView qq;
            @BindView(R.id.iv_qrcode)
            ImageView qrcode;
            @BindView(R.id.cnfiom)
            Button cnfiom;
            @BindView(R.id.rl_state)
            RelativeLayout rl_state;
            @BindView(R.id.shop_title)
            RelativeLayout shoptitle;

            public CountDownTimer countDownTimer;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(c).inflate(R.layout.item_order_group, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            // Click listeners capture the position at bind time and read that row from
            // datasBeanList only when clicked.
            myHolder.wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInstence.share(1, datasBeanList.get(position).getCargoName(), datasBeanList.get(position).getCover_url(),datasBeanList.get(position).getOrderNo(),datasBeanList.get(position).getId(),datasBeanList.get(position).getShopId(),datasBeanList.get(position).getCargoId());

                }
            });
            myHolder.qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInstence.share(2, datasBeanList.get(position).getCargoName(), datasBeanList.get(position).getCover_url(),datasBeanList.get(position).getOrderNo(),datasBeanList.get(position).getId(),datasBeanList.get(position).getShopId(),datasBeanList.get(position).getCargoId());
                }
            });
            myHolder.qrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The QR-code button passes the order's image, name, shop, address, price and
                    // ids to ShareImageActivity, with type "1".
                    Intent intent = new Intent(OrderGroupActivity.this, ShareImageActivity.class);
                    intent.putExtra("img", datasBeanList.get(position).getCover_url());
                    intent.putExtra("content", datasBeanList.get(position).getCargoName());
                    intent.putExtra("shopname",datasBeanList.get(position).getShopName());
                    intent.putExtra("address", datasBeanList.get(position).getLocation());
                    intent.putExtra("price", datasBeanList.get(position).getGroup_price());
                    intent.putExtra("shopid",datasBeanList.get(position).getShopId());
                    intent.putExtra("cargoid",datasBeanList.get(position).getCargoId());
                    intent.putExtra("orderNo",datasBeanList.get(position).getOrderNo());
                    intent.putExtra("buyingId", datasBeanList.get(position).getId());
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(datasBeanList.get(position).getCover_url(), myHolder.mIvIcon);
            myHolder.mTvShopName.setText(datasBeanList.get(position).getShopName());
            myHolder.mTvName.setText(datasBeanList.get(position).getCargoName());
            myHolder.mTvAddress.setText(datasBeanList.get(position).getLocation());
            myHolder.mTvPrice.setText("￥" + datasBeanList.get(position).getGroup_price());
            // The countdown arrives in seconds and becomes milliseconds for CountDownTimer; e.g.
            // 90 gives 90000 ms, which ticks once a second down to 00:00:00.
            final long time = datasBeanList.get(position).getCountdown() * 1000L;

            // Status 1 means waiting for the group, 3 means it failed and 4 means it succeeded;
            // any other status changes none of these views. Under 4, the order status decides what
            // shows: "2" a pending-shipment label, "3" the confirm-receipt button in place of the
            // state row, "4" a completed-trade label.
            switch (datasBeanList.get(position).getStatus()) {
                case 1:
                    myHolder.mTvState.setText("等待拼团");
                    myHolder.state.setText("等待中");
                    myHolder.cnfiom.setVisibility(View.GONE);
                    myHolder.rl_state.setVisibility(View.VISIBLE);
                    myHolder.ll.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    myHolder.mTvState.setText("拼团失败");
                    myHolder.state.setText("失败");
                    myHolder.rl_state.setVisibility(View.GONE);
                    myHolder.ll.setVisibility(View.GONE);
                    myHolder.cnfiom.setVisibility(View.GONE);
                    break;
                case 4:
                    myHolder.mTvState.setText("拼团成功");
                    myHolder.ll.setVisibility(View.GONE);
                    if ("2".equals(datasBeanList.get(position).getOrderStatus())){
                        myHolder.state.setText("待发货");
                        myHolder.cnfiom.setVisibility(View.GONE);
                        myHolder.rl_state.setVisibility(View.VISIBLE);
                    }else if ("3".equals(datasBeanList.get(position).getOrderStatus())){
                        myHolder.cnfiom.setVisibility(View.VISIBLE);
                        myHolder.rl_state.setVisibility(View.GONE);

                    }else if ("4".equals(datasBeanList.get(position).getOrderStatus())){
                        myHolder.cnfiom.setVisibility(View.GONE);
                        myHolder.state.setText("交易成功");
                        myHolder.rl_state.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // A recycled holder may still be running the timer from its previous row. Cancelling
            // it stops the old countdown from writing into this row's mTvTime.
            if (myHolder.countDownTimer != null) {
                myHolder.countDownTimer.cancel();
            }
            // A zero or negative countdown shows 00:00:00 and starts no timer.
            if (time > 0) {
                myHolder.countDownTimer = new CountDownTimer(time, 1000) {

                    public void onTick(long millisUntilFinished) {
                        myHolder.mTvTime.setText(TimeTools.getCountTimeByLong(millisUntilFinished));
                    }

                    public void onFinish() {
                        myHolder.mTvTime.setText("00:00:00");
                    }
                }.start();
                // Keyed by the time view's hash code, so rebinding the same holder replaces its
                // earlier entry and cancelAllTimers reaches each holder's latest timer.
                countDownMap.put(myHolder.mTvTime.hashCode(), myHolder.countDownTimer);

            } else {
                myHolder.mTvTime.setText("00:00:00");
            }
            myHolder.click_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(c, OrderDetailsActivity.class);
                    // Opens this row's order details with the group flag set.
                    intent.putExtra("isGroupState", 1);
                    intent.putExtra("state", "1");
                    intent.putExtra("orderId",datasBeanList.get(position).getId());
                    c.startActivity(intent);
                }
            });
            myHolder.cnfiom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cnfim(datasBeanList.get(position).getOrderId(),datasBeanList.get(position).getShopId(),datasBeanList.get(position).getGroup_price());
                }
            });
            myHolder.itemView.setTag(position);
        }

        /**
         * Asks for confirmation in a dialog; a declined dialog sends nothing. On confirm, it posts
         * the receipt for the order, shop and price. Code "0" resets the offset to 0 and reloads,
         * which clears and refills the list. Any other code, or an error, shows a toast.
         */
        private void cnfim(final String OrderId, final String shopid, final String price) {
            CommomDialog dialog = new CommomDialog(c, R.style.dialog, "是否确认收货？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        HttpServiceClient.getInstance().confirmGroupOrder(OrderId,shopid,price).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<Result>() {
                                    @Override
                                    public void onNext(Result reuult) {
                                        if ("0".equals(reuult.getCode())) {
                                            startIndex=0;
                                            initData();
                                        } else {

                                            Toast.makeText(c,reuult.getMessage()+"21321",Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                }
            });
            dialog.show();
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so rows appear only after notifyDataSetChanged follows a
            // change to it.
            return datasBeanList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
