/*
 * Shows the user's orders in pages of ten, as cards carrying the shop name, the cargo lines, the
 * total, a cancel button and a pay button. initData fetches the page at startIndex on an io
 * thread. Back on the main thread it appends that page to the list that OrderPayAdapter shares, or
 * replaces the list when the page starts at 0, and then redraws. Pull-down, load-more and a
 * confirmed cancel all change startIndex and call initData again. Each card nests an
 * OrderPayChildAdapter for its cargo lines, and taps open the shop, a line's order details or
 * PayActivity.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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
import com.calrezo.app.utils.SafeUtils;
import com.calrezo.app.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderPayActivity extends AppCompatActivity {

    @BindView(R.id.list_pay)
    RecyclerView mListPay;
    /**
     * Created in initView; onNext calls notifyDataSetChanged on it, so it must exist before the
     * first response arrives.
     */
    OrderPayAdapter orderPayAdapter=null;
    List<OrderByStateResult.DatasBean> orderByStateResults=new ArrayList<>();
    /**
     * Offset of the first order in the most recent request; it moves in steps of length, for
     * example 0, 10, 20.
     */
    int startIndex=0;
    int length=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // Must come before initView, which uses the mListPay field that this call fills.
        ButterKnife.bind(this);
        initView();
        initData();
        final PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Pull-down reloads the list from the first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIndex=0;
                        initData();
                        // Called as soon as the request is sent, not when its response lands, so
                        // the indicator can close before the list changes.
                        refreshLayout.finishRefresh();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                // Waits 2000 ms, then requests the next page; for example, from startIndex 10 it
                // asks for offset 20.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIndex=startIndex+length;
                        initData();
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    private void initData() {
        // Snapshot of the offset this request was made for; startIndex may have moved by the time
        // onNext runs, so the clear decision relies on this copy.
        final int index=startIndex;
        // The arguments are the user id HelpUtils reads under userinfo/userid, the fixed value 1,
        // the offset and the page size. The work runs on an io thread and results arrive on the
        // main thread, so the list and the adapter are only touched on the UI thread.
        HttpServiceClient.getInstance().getAllOrderByStatus(HelpUtils.getValue("userinfo", "userid", OrderPayActivity.this),1,startIndex,length).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableObserver<OrderByStateResult>() {
                    @Override
                    public void onNext(OrderByStateResult result) {
                        Log.e("OrderPayActivity",result.toString());
                        // Any code other than "0", or a failure (onError), leaves the list as it
                        // was; a failure is shown and its page asked for again on the next
                        // load-more.
                        if ("0".equals(result.getCode())) {
                            // A response for offset 0 replaces the list; any later page is
                            // appended, so offset 10 adds orders 11 to 20 after the first ten.
                            if(index==0){
                                orderByStateResults.clear();
                            }
                            // A null or empty datas still falls through to notifyDataSetChanged,
                            // so a first-page reply with no orders empties the screen.
                            if(!"".equals(result.getDatas()) && result.getDatas()!=null && result.getDatas().size()>0) {
                                for (int i = 0; i < result.getDatas().size(); i++) {
                                    orderByStateResults.add(result.getDatas().get(i));
                                }
                            }
                            orderPayAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With length 10, a failed request while startIndex is 20 sets it back to
                        // 10, so the next load-more requests 20 again; at 0 it stays 0.
                        if(startIndex>0) startIndex-=length;
                        Toast.makeText(OrderPayActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initView() {
        mListPay.setLayoutManager(new FullyLinearLayoutManager(OrderPayActivity.this));
        // Passes orderByStateResults itself, which is how initData's changes to that list reach
        // the adapter.
        orderPayAdapter=new OrderPayAdapter(OrderPayActivity.this,orderByStateResults);
        mListPay.setAdapter(orderPayAdapter);
    }

    /**
     * Inner, not static, so its handlers can reset startIndex, call initData and start activities
     * on the enclosing activity.
     */
    public class OrderPayAdapter extends RecyclerView.Adapter<OrderPayAdapter.MyViewHolder> {
        /**
         * The empty list from this initializer is replaced in the constructor by the list passed
         * in.
         */
        List<OrderByStateResult.DatasBean> orders=new ArrayList<>();
        Context c;
        public OrderPayAdapter(Context c, List<OrderByStateResult.DatasBean> orders) {
            this.orders = orders;
            this.c=c;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_order_pay,  parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            // This holder tag is replaced by the position in onBindViewHolder.
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            // All handlers read orders at the position captured when this row was bound.
            myHolder.dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommomDialog(c, R.style.dialog,  "确定要取消该商品订单吗？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Only a confirmed choice sends the cancel request, and the dialog is
                            // dismissed before the request starts.
                            if (confirm) {
                                dialog.dismiss();
                                HttpServiceClient.getInstance().cancelOrder(orders.get(position).getOrderId()).
                                        subscribeOn(Schedulers.io()).
                                        observeOn(AndroidSchedulers.mainThread()).
                                        subscribe(new DisposableObserver<Result>() {
                                            @Override
                                            public void onNext(Result result) {
                                                if ("0".equals(result.getCode())) {
                                                    // On success the list reloads from offset 0, which
                                                    // clears it in onNext and drops any pages loaded
                                                    // beyond the first.
                                                    startIndex=0;
                                                    initData();
                                                }else{
                                                    Toast.makeText(c,result.getMessage(),Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Toast.makeText(c,e.getMessage(),Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                            }
                        }
                    }).show();
                }
            });
            myHolder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new reference on each tap: the current time to the second followed by
                    // SafeUtils.getRandomNum(8). It is sent both as ordercode and inside the body
                    // text.
                    final String tempNo = SafeUtils.convertDateToString(new Date(),"yyyyMMddHHmmss")+SafeUtils.getRandomNum(8);
                    Intent i=new Intent(OrderPayActivity.this,PayActivity.class);
                    // amount in cents
                    int tempPrice=((int)Math.round(Double.parseDouble(orders.get(position).getAmount())*100));
                    Log.e("OrderPayAdapter","tempPrice:"+tempPrice);
                    i.putExtra("amount",tempPrice+"");
                    i.putExtra("body","悦购订单："+tempNo);
                    i.putExtra("ordercode",tempNo);
                    // payprice carries the same amount as a Float in currency units, while amount
                    // above is the cent value as a string.
                    i.putExtra("payprice",Float.valueOf(orders.get(position).getAmount()));
                    i.putExtra("calrezoNo",orders.get(position).getCalrezoNo());
                    startActivity(i);
                }
            });
            myHolder.mShopName.setText(orders.get(position).getShopName());
            // A new layout manager and child adapter are created on every bind, so a recycled card
            // never keeps the previous order's cargo lines.
            myHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
            OrderPayChildAdapter orderPayChildAdapter=new OrderPayChildAdapter(c,orders.get(position).getCargoList());
            myHolder.mChildListView.setAdapter(orderPayChildAdapter);
            // The count is the number of cargo-line entries, not a sum of quantities.
            myHolder.mCount.setText("共"+orders.get(position).getCargoList().size()+"件商品 合计：");
            myHolder.mPrice.setText("￥"+orders.get(position).getAmount());
            // Taps on a child row's root end here and do nothing; tapping that row's mll container
            // opens order details instead.
            orderPayChildAdapter.setOnClickListener(new OrderPayChildAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
            myHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(c, ShopDetailsActivity.class);
                    intent.putExtra("shopid", orders.get(position).getShopId());
                    c.startActivity(intent);
                }
            });
            // Stores the position as the item's tag, replacing the holder that onCreateViewHolder
            // set.
            myHolder.itemView.setTag(position);

        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions; RecyclerView consults them only when stable ids are turned
            // on.
            return position;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the matching _ViewBinding
         * class.
         */
        class MyViewHolder  extends RecyclerView.ViewHolder {
            @BindView(R.id.dis)
            Button dis;
            @BindView(R.id.pay)
            Button pay;
            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.tv_price)
            TextView mPrice;
            @BindView(R.id.tv_count)
            TextView mCount;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Static, so it depends only on the Context passed in, which it uses to inflate rows and start
     * activities.
     */
    public static class OrderPayChildAdapter extends RecyclerView.Adapter<OrderPayChildAdapter.MyViewHolder> implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener = null;
        List<OrderByStateResult.DatasBean.CargoListBean> cargoList=new ArrayList<>();
        Context c;

        public OrderPayChildAdapter(Context c, List<OrderByStateResult.DatasBean.CargoListBean> cargoList) {
            this.cargoList = cargoList;
            this.c=c;
        }
        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Unboxes the Integer position tag set in onBindViewHolder.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        /**
         * Writes the same field as setOnItemClickListener; whichever setter runs last decides
         * which listener is used.
         */
        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_order_pay_child,  parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            // The adapter itself receives taps on each row's root view and forwards them through
            // onClick.
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            myHolder.mName.setText(cargoList.get(position).getDescr());
            myHolder.mSize.setText(cargoList.get(position).getTypeDesc());
            myHolder.mPrice.setText("￥"+cargoList.get(position).getPrice());
            // Goes through the shared ImageLoader singleton, which has to be initialized before
            // displayImage is called.
            ImageLoader.getInstance().displayImage(cargoList.get(position).getCover_url(), myHolder.mIcon);
            myHolder.mll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(c, OrderDetailsActivity.class);
                    // The details screen is opened with the cargo line's own orderId.
                    intent.putExtra("orderId", cargoList.get(position).getOrderId());
                    c.startActivity(intent);
                }
            });
            // Replaces the holder tag with the position that onClick later reports.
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

        class MyViewHolder  extends RecyclerView.ViewHolder {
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

        /**
         * Receives the tapped view and the position read from its tag.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
