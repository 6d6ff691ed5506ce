/*
 * Shows the user's orders for the fixed status 3 as a paged list. Each order is a card with its
 * shop, its cargo items in a nested list, and buttons for logistics and for confirming receipt.
 * Pages are fetched through HttpServiceClient using the offset startIndex and the page size
 * length. A result with code "0" is put into orderByStateResults, which is the same list object
 * the outer adapter draws from, so notifyDataSetChanged is all the adapter needs. Pull-to-refresh
 * resets the offset to 0 and load-more advances it. After an order is confirmed, the outer adapter
 * reaches the activity through the static getInstence and reloads from offset 0.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.model.OrderByStateResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.CommomDialog;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paging state and the list shared with the adapter. getInstence is set in onCreate and
 * read by the adapter, so it points at the most recently created instance.
 */
public class OrderGetActivity extends AppCompatActivity {
    //获取该界面的实例
    public static OrderGetActivity getInstence = null;
    /**
     * Filled by ButterKnife.bind in onCreate from the view with ID list_get.
     */
    @BindView(R.id.list_get)
    RecyclerView mListGet;
    OrderGetAdapter orderGetAdapter = null;

    /**
     * This exact list object is handed to the adapter in initView, so it must be changed in place,
     * not replaced, or the adapter would keep drawing the old list.
     */
    List<OrderByStateResult.DatasBean> orderByStateResults = new ArrayList<>();

    /**
     * Offset sent with each request. Load-more adds length to it, so with length 10 successive
     * loads ask from 0, then 10, then 20.
     */
    int startIndex = 0;//开始的index
    int length = 10;//请求的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_get);
        // Binding must come before initView, which uses mListGet.
        ButterKnife.bind(this);
        getInstence = this;

        // initView creates the adapter before initData starts the first request, so onNext always
        // has an adapter to notify.
        initView();
        initData();

        final PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Pull-to-refresh reloads from the first page. A delay of 0 still posts the reload
                // to a later turn of the main loop.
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

                        // The offset moves before the request is sent; if the request fails,
                        // onError moves it back.
                        startIndex = startIndex + length;
                        initData();

                        // initData only starts an asynchronous request, so the load-more indicator
                        // closes before the page arrives. The same holds for finishRefresh in
                        // refresh.
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

    }

    private void initData() {
        // The offset is copied at call time so that onNext decides whether to clear the list by
        // the page this request asked for, even if startIndex has changed by the time the response
        // arrives.
        final int index = startIndex;
        // Sends the saved user id, status 3, the offset and the page size. The request runs on an
        // IO thread and its callbacks run on the main thread, where the list and the views may be
        // touched.
        HttpServiceClient.getInstance().getAllOrderByStatus(HelpUtils.getValue("userinfo", "userid", this), 3, startIndex, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OrderByStateResult>() {
                    @Override
                    public void onNext(OrderByStateResult result) {
                        Log.e("OrderPayActivity", result.toString());
                        // Any code other than "0" is ignored silently; the list and the adapter
                        // stay as they are.
                        if ("0".equals(result.getCode())) {
                            //加载数据成功
                            if (index == 0) {
                                // Page 0 replaces the list and later pages append to it. For
                                // example, a refresh that returns 4 orders leaves exactly those 4.
                                orderByStateResults.clear();
                            }
                            if (!"".equals(result.getDatas()) && result.getDatas() != null) {
                                if (result.getDatas().size() > 0) {
                                    for (int i = 0; i < result.getDatas().size(); i++) {
                                        orderByStateResults.add(result.getDatas().get(i));
                                    }
                                }
                            }
                            // The adapter is notified even when the page is empty, so a cleared
                            // list redraws as empty.
                            orderGetAdapter.notifyDataSetChanged();

                        }

                    }

                    // A failure is shown and the list keeps its current contents; a failed later page
                    // is asked for again on the next load-more.
                    @Override
                    public void onError(Throwable e) {
                        // Uses the current startIndex, not index. If load-more moved it from 10 to
                        // 20 and that request failed, it goes back to 10; at 0 it stays 0.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(OrderGetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void initView() {
        mListGet.setLayoutManager(new LinearLayoutManager(this));
        orderGetAdapter = new OrderGetAdapter(this, orderByStateResults);
        mListGet.setAdapter(orderGetAdapter);
        // A row click only shows a toast with the row position, which the adapter reads from the
        // row view's tag.
        orderGetAdapter.setOnClickListener(new OrderGetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(OrderGetActivity.this, "click details " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Draws one card per order from the shared list. Each bind wires the card's buttons to that
     * order and gives its nested list a new child adapter over the order's cargo items.
     */
    public static class OrderGetAdapter extends RecyclerView.Adapter<OrderGetAdapter.MyViewHolder> implements View.OnClickListener {

        /**
         * Static, so every instance shares one context and each constructor call overwrites it.
         * All inflating, intents and toasts in this adapter use it.
         */
        public static Context c;
        private OrderGetAdapter.OnItemClickListener mOnItemClickListener = null;
        List<OrderByStateResult.DatasBean> orders = new ArrayList<>();

        public OrderGetAdapter(Context c, List<OrderByStateResult.DatasBean> orders) {
            OrderGetAdapter.c = c;
            this.orders = orders;
        }



        /**
         * Sets the same field as setOnClickListener, so whichever is called last wins.
         */
        public void setOnItemClickListener(OrderGetAdapter.OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }


        /**
         * Runs for clicks on a whole row, because onCreateViewHolder registers the adapter on each
         * row view. The tag holds an int only after the row has been bound.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取position
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public OrderGetAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(c).inflate(R.layout.item_order_get, parent, false);
            OrderGetAdapter.MyViewHolder vh = new OrderGetAdapter.MyViewHolder(view);
            view.setOnClickListener(this);
            // This holder tag is replaced by the position in onBindViewHolder. onClick casts the
            // tag to int, so it must only be read after a bind.
            view.setTag(vh);
            return vh;
        }

        /**
         * Listeners capture `position` as it is at bind time, and they read from orders
         * when clicked.
         */
        @Override
        public void onBindViewHolder(OrderGetAdapter.MyViewHolder myHolder, final int position) {
            myHolder.logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(c, LogisticsActivity.class);
                    i.putExtra("postNo", orders.get(position).getPostNo()).putExtra("postCompany", orders.get(position).getPostCompany());
                    c.startActivity(i);
                }
            });
            myHolder.mShopName.setText(orders.get(position).getShopName());
            // Each bind gives the nested list a new layout manager and a new child adapter over
            // this order's cargo list, so a recycled row shows the new order's items.
            myHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
            OrderGetChildAdapter orderGetChildAdapter = new OrderGetChildAdapter(c, orders.get(position).getCargoList());
            myHolder.mChildListView.setAdapter(orderGetChildAdapter);
            myHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(c, ShopDetailsActivity.class);
                    intent.putExtra("shopid", orders.get(position).getShopId());
                    c.startActivity(intent);
                }
            });
            myHolder.mCnfiom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Receipt is sent only when the user agrees in the dialog; when confirm is
                    // false, this code does nothing.
                    CommomDialog dialog = new CommomDialog(c, R.style.dialog, "是否确认收货？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                // Sends the order id, shop id and amount of the order at this
                                // position. On code "0" the first page is fetched again and
                                // replaces the list; otherwise the server message is shown.
                                HttpServiceClient.getInstance().confirmOrder(orders.get(position).getOrderId(), orders.get(position).getShopId(), orders.get(position).getAmount())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new DisposableObserver<Result>() {
                                            @Override
                                            public void onNext(Result reuult) {
                                                if ("0".equals(reuult.getCode())) {
                                                    // Goes through the static getInstence, so the reload
                                                    // runs on the most recently created activity.
                                                    getInstence.startIndex = 0;
                                                    getInstence.initData();
                                                } else {
                                                    Toast.makeText(c, reuult.getMessage(), Toast.LENGTH_SHORT).show();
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
            });


            myHolder.itemView.setTag(position);

        }


        @Override
        public int getItemCount() {
            return orders.size();
        }

        /**
         * Ids are positions, so they identify a slot rather than an order.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Its fields are filled by ButterKnife.bind in the constructor.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.logistics)
            Button logistics;
            @BindView(R.id.cnfiom)
            Button mCnfiom;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
    /**
     * Draws the cargo items of one order as rows with name, size text, price and cover image. A
     * tap on a row's container opens order details for that item's order id.
     */
    public static class OrderGetChildAdapter extends RecyclerView.Adapter<OrderGetChildAdapter.MyViewHolder> implements View.OnClickListener {

        private OrderGetChildAdapter.OnItemClickListener mOnItemClickListener = null;
        List<OrderByStateResult.DatasBean.CargoListBean> cargoList = new ArrayList<>();
        Context c;

        public OrderGetChildAdapter(Context c, List<OrderByStateResult.DatasBean.CargoListBean> cargoList) {
            this.cargoList = cargoList;
            this.c = c;
        }

        public void setOnItemClickListener(OrderGetChildAdapter.OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取position
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        /**
         * Sets the same field as setOnItemClickListener.
         */
        public void setOnClickListener(OrderGetChildAdapter.OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public OrderGetChildAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(c).inflate(R.layout.item_order_pay_child, parent, false);
            OrderGetChildAdapter.MyViewHolder vh = new OrderGetChildAdapter.MyViewHolder(view);
            // As in the outer adapter, the holder tag set here is replaced by the position on
            // bind, and onClick casts that tag to int.
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(OrderGetChildAdapter.MyViewHolder myHolder, final int position) {

            myHolder.mName.setText(cargoList.get(position).getDescr());
            myHolder.mSize.setText(cargoList.get(position).getTypeDesc());
            // The price is joined to the currency sign by string concatenation, with no rounding
            // or formatting.
            myHolder.mPrice.setText("￥" + cargoList.get(position).getPrice());
            ImageLoader.getInstance().displayImage(cargoList.get(position).getCover_url()
                    , myHolder.mIcon);
            myHolder.mll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(c, OrderDetailsActivity.class);
                    intent.putExtra("orderId", cargoList.get(position).getOrderId());
                    c.startActivity(intent);
                }
            });

            myHolder.itemView.setTag(position);
        }


        @Override
        public int getItemCount() {
            return cargoList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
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
            @BindView(R.id.ll)
            LinearLayout mll;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
