/*
 * Lists the signed-in user's status-2 orders page by page from the server. initData asks for
 * length orders from startIndex and either replaces the list (first page) or appends to it;
 * OrderSendAdapter holds that same list, so notifying it redraws. Pull-down resets the offset to 0
 * and reloads, pull-up advances it one page after a two-second delay. Each card nests
 * OrderAllActivity.OrderChildAdapter for its goods and opens the shop when its title is tapped.
 */
package com.calrezo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.calrezo.app.model.OrderByStateResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's orders of status 2 (paid, waiting to be sent), a page of `length` at a time.
 */
public class OrderSendActivity extends AppCompatActivity {

    @BindView(R.id.list_send)
    RecyclerView mListSend;
    OrderSendAdapter orderSendAdapter = null;
    List<OrderByStateResult.DatasBean> orderByStateResults = new ArrayList<>();
    /**
     * Offset of the page to ask for next; after two load-mores with length 10 it is 20.
     */
    int startIndex = 0;
    int length = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_send);
        ButterKnife.bind(this);
        // initView must run first: the reply handler in initData notifies orderSendAdapter, which
        // initView creates.
        initView();
        initData();
        final PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A delay of 0 still posts the reload to a later pass of the main thread;
                // finishRefresh runs as soon as the request is sent, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIndex = 0;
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
                        // One page further on: 0 becomes 10, asking for orders 10 to 19.
                        startIndex = startIndex + length;
                        initData();
                        // The load-more indicator stops once the request is sent, before its reply
                        // arrives.
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    private void initData() {
        // Captures the offset this request was sent with, so onNext decides between replacing and
        // appending by this request even if startIndex changes before the reply.
        final int index = startIndex;
        HttpServiceClient.getInstance().getAllOrderByStatus(HelpUtils.getValue("userinfo", "userid", this), 2, startIndex, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OrderByStateResult>() {
                    @Override
                    public void onNext(OrderByStateResult result) {
                        if ("0".equals(result.getCode())) {
                            // The first page replaces the list; later pages are appended after it.
                            if (index == 0) {
                                orderByStateResults.clear();
                            }
                            if (result.getDatas() != null) {
                                orderByStateResults.addAll(result.getDatas());
                            }
                            orderSendAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page takes the offset back one page so the next pull-up asks
                        // for it again, e.g. 20 back to 10; the guard keeps a failed first page at
                        // 0.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(OrderSendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initView() {
        mListSend.setLayoutManager(new LinearLayoutManager(this));
        orderSendAdapter = new OrderSendAdapter(this, orderByStateResults);
        mListSend.setAdapter(orderSendAdapter);
    }

    /**
     * One card per order: shop name, its state and its cargo lines (which open the order details).
     */
    public static class OrderSendAdapter extends RecyclerView.Adapter<OrderSendAdapter.MyViewHolder> {
        Context c;
        /**
         * The initial empty list is replaced in the constructor by the activity's own list, held
         * by reference.
         */
        List<OrderByStateResult.DatasBean> orders = new ArrayList<>();

        public OrderSendAdapter(Context c, List<OrderByStateResult.DatasBean> orders) {
            this.c = c;
            this.orders = orders;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(c).inflate(R.layout.item_order_send, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            myHolder.mShopName.setText(orders.get(position).getShopName());
            // A postType of "0" is self-pickup, as in the all-orders list.
            myHolder.mOrderState.setText("0".equals(orders.get(position).getPostType()) ? "待自提" : "待发货");
            // A fresh layout manager and child adapter on each bind, since a recycled holder may
            // have shown another order's goods.
            myHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
            myHolder.mChildListView.setAdapter(new OrderAllActivity.OrderChildAdapter(c, orders.get(position).getCargoList()));
            // The listener captures this bind's position; rebinding the holder replaces it with
            // the new one.
            myHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(c, ShopDetailsActivity.class);
                    intent.putExtra("shopid", orders.get(position).getShopId());
                    c.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.order_state)
            TextView mOrderState;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
