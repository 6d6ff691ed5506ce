/*
 * Shows the user's orders for one fixed status as one card per shop, each with a nested list of
 * its cargo items, paged length items at a time. initData sends the request for the current
 * startIndex on an IO thread and handles the reply on the main thread. It replaces the shared
 * orderByStateResults list for offset 0 and appends otherwise, and the card adapter reads that
 * list by reference. Pull-to-refresh, load-more and onResume only move startIndex and call
 * initData.
 */
package com.calrezo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderRateActivity extends AppCompatActivity {

    @BindView(R.id.list_rate)
    RecyclerView mListRate;
    /**
     * Created in initView; onResume uses its non-null state to tell that the views are already set
     * up.
     */
    OrderRateAdapter orderRateAdapter =null;
    /**
     * The single list instance the adapter holds; initData changes it in place, so reassigning it
     * would cut the adapter off from updates.
     */
    ArrayList<OrderByStateResult.DatasBean> orderByStateResults =new ArrayList<OrderByStateResult.DatasBean>();
    /**
     * Offset of the next page. A successful response to a request sent at 0 replaces the list
     * instead of appending to it.
     */
    int startIndex=0;
    /**
     * Page size: each load-more adds it to startIndex, so offsets run 0, 10, 20, and onError
     * subtracts it again.
     */
    int length=10;
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads from the first page; the null check skips this
        // until initView has created the adapter.
        if(orderRateAdapter!=null){
            startIndex=0;
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_rate);
        ButterKnife.bind(this);
        initView();
        initData();
        final PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Pulling down reloads from the first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIndex=0;
                        initData();
                        // finishRefresh runs right after the request is sent, not when its reply
                        // arrives, so the indicator stops before the list changes.
                        refreshLayout.finishRefresh();
                    }
                },0);
            }
            @Override
            public void loadMore() {
                // Load-more waits two seconds, advances the offset (for example from 10 to 20),
                // then requests that page; its indicator is also stopped as soon as the request is
                // sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIndex=startIndex+length;
                        initData();
                        refreshLayout.finishLoadMore();
                    }
                },2000);
            }
        });

    }
    private void initData() {
        // Captures the offset this request is sent with, since startIndex can move again before
        // the reply arrives; only a reply to offset 0 clears the list.
        final int index=startIndex;
        // Sends the value HelpUtils returns for userinfo/userid, a fixed status value, the offset
        // and the page size. The observer's callbacks run on the main thread, where the list and
        // adapter may be touched.
        HttpServiceClient.getInstance().getAllOrderByStatus(HelpUtils.getValue("userinfo","userid",this),4,startIndex,length)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OrderByStateResult>() {
                    @Override
                    public void onNext(OrderByStateResult result) {
                        Log.e("OrderPayActivity", result.toString());
                        // Only a reply with code "0" changes the list; any other code leaves the
                        // list and the adapter as they were.
                        if("0".equals(result.getCode())){
                            if (index==0){
                                orderByStateResults.clear();
                            }
                            // An empty or null page still reaches notifyDataSetChanged, so a
                            // first-page reply with no data leaves the screen empty.
                            if(!"".equals(result.getDatas())&&result.getDatas()!=null&&result.getDatas().size()>0){
                                for (int i=0;i<result.getDatas().size();i++){
                                    orderByStateResults.add(result.getDatas().get(i));
                                }

                            }
                            orderRateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Steps the current offset back one page so the next load-more asks for
                        // the failed page again: 20 becomes 10, then load-more requests 20. At 0
                        // it stays put.
                        if(startIndex>0) startIndex-=length;
                        Toast.makeText(OrderRateActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initView() {
        // The adapter is built on the same list that initData fills, so notifyDataSetChanged is
        // all a reply needs to update the rows.
        mListRate.setLayoutManager(new LinearLayoutManager(this));
        orderRateAdapter = new OrderRateAdapter(this,orderByStateResults);
        mListRate.setAdapter(orderRateAdapter);
        orderRateAdapter.setOnClickListener(new OrderRateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

    }

    /**
     * Binds one shop card per order: the shop name, a nested list of the order's cargo items, and
     * buttons that start other screens. Row clicks go through onClick, which reads the position
     * that onBindViewHolder stores in the row's tag.
     */
    public static class OrderRateAdapter extends RecyclerView.Adapter<OrderRateAdapter.MyViewHolder> implements View.OnClickListener {
        // 定义接口
        public interface OnItemClickListener {
            void onItemClick(View view , int position);
        }
        /**
         * Replaced in the constructor by the caller's list, so rows reflect whatever the activity
         * adds to it or clears from it.
         */
        ArrayList<OrderByStateResult.DatasBean> orders =new ArrayList<OrderByStateResult.DatasBean>();
        Context context;

        // 定义接口实列
        private OnItemClickListener mOnItemClickListener = null ;
        public OrderRateAdapter(Context context, ArrayList<OrderByStateResult.DatasBean> orders) {
            this.orders=orders;
            this.context=context;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * 点击事件
         * @param v
         */
        @Override
        public void onClick(View v) {
            // 此处onItemClick需要我们实现
            if ( mOnItemClickListener != null ) {
                // By the time a row can be clicked, the tag is an Integer, because
                // onBindViewHolder overwrites the holder that was set at creation with the bound
                // position.
                mOnItemClickListener.onItemClick(v,(Integer) v.getTag() );
            }
        }
        public void setOnClickListener(OnItemClickListener listener ){
            this.mOnItemClickListener=listener;
        }


        @Override
        public OrderRateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 实例化展示的view
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_rate, parent, false);
            // 实例化viewholder
            OrderRateAdapter.MyViewHolder vh = new OrderRateAdapter.MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(OrderRateAdapter.MyViewHolder myHolder, final int position) {
            // Listeners are reattached on every bind so they capture this row's position; each one
            // reads orders only when clicked.
            myHolder.fund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(context,RefundActivity.class);
                    context.startActivity(i);
                }
            });
            myHolder.rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,RateActivity.class);
                    Bundle bundle=new Bundle();
                    // Hands the order's cargo list to the rating screen; the cast succeeds only if
                    // getCargoList returns an ArrayList.
                    bundle.putParcelableArrayList("cargoListBeans",(ArrayList<? extends Parcelable>) orders.get(position).getCargoList());
                    // Concatenating with an empty string turns the order id into a String, so the
                    // rating screen reads it as a string extra.
                    bundle.putString("orderId",""+orders.get(position).getOrderId());//只有订单的id
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            myHolder.mShopName.setText(orders.get(position).getShopName());
            // Every bind builds a fresh layout manager and child adapter over this order's cargo
            // list, so a recycled holder never keeps the previous order's items.
            myHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(context));
            OrderRateActivity.OrderRateChildAdapter  orderRateChildAdapter = new OrderRateActivity.OrderRateChildAdapter(context,orders.get(position).getCargoList());
            myHolder.mChildListView.setAdapter(orderRateChildAdapter);
            myHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ShopDetailsActivity.class);
                    intent.putExtra("shopid",orders.get(position).getShopId());
                    context.startActivity(intent);

                }
            });
            // 将position保存在itemView的Tag中，以便点击时进行获取
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
        /**
         * 用于获取子条目ID
         * @param position
         * @return
         */
        public long getItemId(int position){
            // Uses the position as the id; this adapter does not request stable ids.
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;
            @BindView(R.id.fund)
            Button fund;
            @BindView(R.id.rate)
            Button rate;


            public MyViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the annotated fields through the matching
                // MyViewHolder_ViewBinding class, so these ids must exist in item_order_rate.
                ButterKnife.bind(this,itemView);
            }
        }
    }


    /**
     * Binds one cargo item of an order: its description, type, price with a currency sign and
     * cover image. Tapping the row opens that order's details.
     */
    public static class   OrderRateChildAdapter extends RecyclerView.Adapter<OrderRateChildAdapter.MyViewHolder> implements View.OnClickListener {
        // 定义接口
        public interface OnItemClickListener {
            void onItemClick(View view , int position);
        }
        List<OrderByStateResult.DatasBean.CargoListBean> cargoList =new ArrayList<OrderByStateResult.DatasBean.CargoListBean>();
        Context context;

        // 定义接口实列
        private OnItemClickListener mOnItemClickListener = null ;
        public OrderRateChildAdapter(Context context, List<OrderByStateResult.DatasBean.CargoListBean> cargoList) {
            // Keeps the caller's list itself; a null cargo list would make getItemCount throw.
            this.cargoList=cargoList;
            this.context=context;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * 点击事件
         * @param v
         */
        @Override
        public void onClick(View v) {
            // 此处onItemClick需要我们实现
            if ( mOnItemClickListener != null ) {
                // As in the shop adapter, the tag read here is the Integer position stored by
                // onBindViewHolder.
                mOnItemClickListener.onItemClick(v,(Integer) v.getTag() );
            }
        }
        public void  setOnClickListener (OnItemClickListener listener ){
            this.mOnItemClickListener=listener;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 实例化展示的view
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_pay_child, parent, false);
            // 实例化viewholder
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            myHolder.mName.setText(cargoList.get(position).getDescr());
            myHolder.mSize.setText(cargoList.get(position).getTypeDesc());
            myHolder.mPrice.setText("￥"+cargoList.get(position).getPrice());
            // Universal Image Loader loads the cover URL into the icon view asynchronously.
            ImageLoader.getInstance().displayImage(cargoList.get(position).getCover_url(), myHolder.mIcon);
            myHolder.mll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, OrderDetailsActivity.class);
                    // The detail screen receives the order id carried by this cargo item under the
                    // key "orderId".
                    intent.putExtra("orderId",cargoList.get(position).getOrderId());
                    context.startActivity(intent);
                }
            });
            // 将position保存在itemView的Tag中，以便点击时进行获取
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return cargoList.size();
        }
        /**
         * 用于获取子条目ID
         * @param position
         * @return
         */
        public long getItemId(int position){
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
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
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
