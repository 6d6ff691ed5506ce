/*
 * Shows the signed-in user's orders as a paged list of ten at a time, using pull-to-refresh and
 * load-more to request pages from HttpServiceClient.getAllOrder. initData fetches one page
 * starting at startIndex. On a "0" reply it appends that page to mAllOrderList, clearing the list
 * first for page zero, and notifies OrderAllAdapter, which reads the same list instance. The
 * adapter picks a row layout from each order's status and wires that row's buttons for cancel,
 * pay, logistics, confirm receipt, refund and rate. Successful cancel and confirm replies reach
 * back through the static getInstence to reset startIndex and reload the first page. Each order
 * row nests an OrderChildAdapter that lists the order's cargo items, and tapping an item opens
 * order details.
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
import com.calrezo.app.view.RoundAngleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * onCreate must run before any cancel or confirm reply arrives, because the adapter reloads
 * through getInstence, which only onCreate assigns.
 */
public class OrderAllActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance of this activity. Nothing in this class clears it,
     * so adapter reloads go to whichever activity was created last.
     */
    public static OrderAllActivity getInstence=null;

    @BindView(R.id.list_all)
    RecyclerView mListAll;
    /**
     * Offset of the page last requested, where 0 is the first page. Load-more adds length to it,
     * refresh sets it to 0, and a failed request steps it back by length.
     */
    int startIndex=0;
    /**
     * Page size sent with every request. Refresh sets it back to 10, and load-more uses it as the
     * step between offsets.
     */
    int length = 10;
    /**
     * Stays null until initView runs. onNext calls notifyDataSetChanged on it, so initView has to
     * come before the first reply.
     */
    OrderAllAdapter orderAllAdapter =null;
    /**
     * Passed by reference to OrderAllAdapter, so rows added here appear after notifyDataSetChanged
     * without the adapter ever receiving a new list.
     */
    List<OrderByStateResult.DatasBean> mAllOrderList=new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        // Must follow setContentView, because ButterKnife looks up mListAll in the layout that
        // call inflated.
        ButterKnife.bind(this);
        getInstence=this;

        // initView creates orderAllAdapter before initData sends its request, so onNext always has
        // an adapter to notify.
        initView();
        initData();
        // Declared final so the delayed runnables below can hide its indicators.
        final PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        refreshLayout.finishRefresh();//隐藏下拉刷新的视图。
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Even with a zero delay, the reload is posted to the main thread's queue, so it
                // runs after refresh() returns rather than inside it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Offset 0 makes onNext clear the list before adding rows, so a refresh
                        // replaces the shown orders instead of appending duplicates.
                        startIndex=0;
                        length = 10;
                        initData();
                        // initData only starts an asynchronous request, so this indicator is
                        // hidden before the reply arrives, not after it.
                        refreshLayout.finishRefresh();//隐藏下拉刷新的视图。
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                // Waits 2000 ms on the main thread before advancing the offset and requesting the
                // next page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with length 10, successive load-more steps request offsets 10,
                        // 20 and 30, each asking for the ten orders after the ones already shown.
                        startIndex=startIndex+length;
                        initData();
                        refreshLayout.finishLoadMore();//隐藏上拉更多的视图。
                    }
                },2000);
            }
        });
    }
    /**
     * Requests length orders from offset startIndex, passing the value HelpUtils.getValue returns
     * for "userinfo" and "userid". The request runs on an IO thread and the reply is delivered on
     * the main thread. Only a reply code of "0" changes mAllOrderList; any other code leaves the
     * list as it is and shows nothing.
     */
    public void initData(){
        // Captured when the request is sent, so onNext decides whether to clear by the page this
        // request asked for, even if startIndex moves while the request is in flight.
        final int index=startIndex;
        HttpServiceClient.getInstance()
                .getAllOrder(HelpUtils.getValue("userinfo","userid",OrderAllActivity.this),startIndex,length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OrderByStateResult>() {

                    @Override
                    public void onNext(OrderByStateResult result) {
                        if("0".equals(result.getCode())){

                            // Only a first-page reply clears the list, so a reply for a later page
                            // adds its orders below the ones already shown.
                            if(index==0){
                                mAllOrderList.clear();
                            }
                            // A null data list adds nothing, but the adapter is still notified
                            // below.
                            if(result.getDatas()!=null && !"".equals(result.getDatas())){
                                for (int i = 0; i < result.getDatas().size(); i++) {
                                    mAllOrderList.add(result.getDatas().get(i));
                                }
                            }
                            // Rebinds every visible row, including each row's nested cargo list,
                            // rather than inserting only the new range.
                            orderAllAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes a load-more step so that the next attempt asks for the same page
                        // again. Example: a failed request at offset 20 puts startIndex back to
                        // 10, while a failure at 0 leaves it at 0. This reads the current
                        // startIndex, not the captured index.
                        if(startIndex>0) startIndex-=length;
                        // Shows the throwable's message as a short toast.
                        Toast.makeText(OrderAllActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
    /**
     * Attaches the adapter over mAllOrderList. The item listener registered here has an empty
     * body, so taps routed through it have no effect.
     */
    private void initView() {
        mListAll.setLayoutManager(new FullyLinearLayoutManager(this));
        orderAllAdapter = new OrderAllAdapter(this,mAllOrderList);
        mListAll.setAdapter(orderAllAdapter);
        orderAllAdapter.setOnClickListener(new OrderAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

    }

    /**
     * Each order's status serves as the row view type, so onCreateViewHolder and onBindViewHolder
     * must map statuses to holders the same way. The class is a static nested class with no
     * reference to the activity, which is why its reloads go through getInstence.
     */
    public static class OrderAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context c;
        /**
         * The constructor replaces this initial list with its argument, so the adapter reads the
         * same list instance the activity fills.
         */
        List<OrderByStateResult.DatasBean> mAllOrderList = new ArrayList<OrderByStateResult.DatasBean>();

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
        ;

        private OnItemClickListener mOnItemClickListener = null;
        private LayoutInflater layoutInflater;
        /**
         * The context is kept for inflating rows, showing dialogs and toasts, and starting
         * activities. The inflater is created once here and reused for every row.
         */
        public OrderAllAdapter(final Context c, List<OrderByStateResult.DatasBean> mAllOrderList) {
            this.mAllOrderList = mAllOrderList;
            this.c = c;
            layoutInflater = LayoutInflater.from(c);
        }

        @Override
        public int getItemViewType(int position) {
            // The raw status becomes the view type, so orders with the same status share recycled
            // holders. Example: an order with status 4 always gets a RateViewHolder.
            return mAllOrderList.get(position).getStatus();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        /**
         * Sets the same field as setOnItemClickListener; the activity registers its listener
         * through this method.
         */
        public void setOnClickListener(OnItemClickListener mOnItemClickListener){
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Maps status 1 to item_order_pay, statuses 2 and 3 to item_order_get, 4 to
            // item_order_rate, 5 to item_order_group, 6 to item_order_ok, and every other value to
            // item_order_close. Rows are inflated with a null parent, so the layout_ attributes on
            // each layout's root are not applied.
            return 1==viewType ? new PayViewHolder(layoutInflater.inflate(R.layout.item_order_pay,null,false))
                    :(2==viewType ? new GetViewHolder(layoutInflater.inflate(R.layout.item_order_get,null,false))
                    :(3==viewType ? new GetViewHolder(layoutInflater.inflate(R.layout.item_order_get,null,false))
                    :(4==viewType ? new RateViewHolder(layoutInflater.inflate(R.layout.item_order_rate,null,false))
                    :(5==viewType ? new GroupViewHolder(layoutInflater.inflate(R.layout.item_order_group,null,false))
                    :(6==viewType ? new OkViewHolder(layoutInflater.inflate(R.layout.item_order_ok,null,false))
                    :new CloseViewHolder(layoutInflater.inflate(R.layout.item_order_close,null,false))
            )))));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Switches on the same status that chose the view type, so each cast below matches the
            // holder created for that row. A status outside 1 to 7 gets the close layout but
            // matches no case, so that row is left unbound.
            switch (getItemViewType(position)) {

                case 1:
                     final PayViewHolder payViewHolder = (PayViewHolder)holder;
                     // Every listener in this method reads mAllOrderList at the captured position
                     // when it is clicked, so it acts on whichever order sits at that index at
                     // that moment.
                     payViewHolder.dis.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {

                             //确定弹出框
                             new CommomDialog(c, R.style.dialog, "确定要取消该商品订单吗？", new CommomDialog.OnCloseListener() {
                                 @Override
                                 public void onClick(Dialog dialog, boolean confirm) {
                                     // Only a confirmed choice dismisses the dialog here and sends
                                     // cancelOrder with the order id. A "0" reply reloads from the
                                     // first page; any other reply shows the server's message, and
                                     // a failure shows the exception message.
                                     if (confirm) {
                                         dialog.dismiss();
                                         HttpServiceClient.getInstance()
                                                 .cancelOrder(mAllOrderList.get(position).getOrderId())
                                                 .subscribeOn(Schedulers.io())
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new DisposableObserver<Result>() {
                                                     @Override
                                                     public void onNext(Result result) {
                                                         if("0".equals(result.getCode())){
                                                             // Setting the offset to 0 before initData makes the
                                                             // reload replace the list, so the order's new state
                                                             // appears without duplicate rows.
                                                             getInstence.startIndex=0;
                                                             getInstence.initData();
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
                    payViewHolder.pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // A new order code is built on every tap: the current time formatted as
                           // yyyyMMddHHmmss followed by SafeUtils.getRandomNum(8). The same code
                           // goes into both the body text and the ordercode extra.
                           String  tempNo = SafeUtils.convertDateToString(new Date(), "yyyyMMddHHmmss")
                                    + SafeUtils.getRandomNum(8);
                            Intent i = new Intent(c, PayActivity.class);
                            // Converts the amount string to whole cents, rounded to the nearest
                            // cent. For example, "12.50" becomes 1250. Parsing throws if the
                            // amount is not a number.
                            int tempPrice =(int) Math.round(Double.parseDouble(mAllOrderList.get(position).getAmount())*100 );
                            // Logs the cents value at error level under the tag OrderPayAdapter.
                            Log.e("OrderPayAdapter","tempPrice:"+tempPrice);
                            // amount is sent as a string of cents, while payprice carries the
                            // original amount parsed as a Float. Example: "12.50" sends "1250" as
                            // amount and 12.5 as payprice.
                            i.putExtra("amount", tempPrice+"");
                            i.putExtra("body", "拍乐订单：" + tempNo);
                            i.putExtra("ordercode", tempNo);
                            i.putExtra("payprice",Float.valueOf(mAllOrderList.get(position).getAmount()));
                            i.putExtra("calrezoNo",mAllOrderList.get(position).getCalrezoNo());
                            c.startActivity(i);
                        }
                    });
                    payViewHolder.mShopName.setText(mAllOrderList.get(position).getShopName());
                    // A new layout manager and child adapter are set on every bind, so a recycled
                    // row always shows the current order's cargo items.
                    payViewHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
                    OrderChildAdapter orderChildAdapter = new OrderChildAdapter(c, mAllOrderList.get(position).getCargoList());
                    payViewHolder.mChildListView.setAdapter(orderChildAdapter);
                    // The count is the number of cargo entries, not a sum of their quantities, and
                    // getCargoList() must be non-null here.
                    payViewHolder.mCount.setText("共"+mAllOrderList.get(position).getCargoList().size()+"件商品 合计：");
                    payViewHolder.mPrice.setText("￥"+mAllOrderList.get(position).getAmount());
                    // Registers a listener with an empty body on the child adapter, so whole-row
                    // taps on cargo items do nothing.
                    orderChildAdapter.setOnClickListener(new OrderChildAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                    // Tapping the shop header opens ShopDetailsActivity with this order's shop id.
                    payViewHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c, ShopDetailsActivity.class);
                            intent.putExtra("shopid", mAllOrderList.get(position).getShopId());
                            c.startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    final GetViewHolder getViewHolder = (GetViewHolder)holder;
                    // Passes the tracking number, courier, contact phone, contact name and
                    // address, plus the first cargo item's cover URL as the icon. The order must
                    // therefore have at least one cargo item, or get(0) throws.
                    getViewHolder.logistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(c, LogisticsActivity.class);
                            i.putExtra("postNo",mAllOrderList.get(position).getPostNo());
                            i.putExtra("postCompany",mAllOrderList.get(position).getPostCompany());
                            i.putExtra("contactPhone",mAllOrderList.get(position).getContactPhone());
                            i.putExtra("contactName",mAllOrderList.get(position).getContactName());
                            i.putExtra("address",mAllOrderList.get(position).getAddress());
                            i.putExtra("icon",mAllOrderList.get(position).getCargoList().get(0).getCover_url());
                            c.startActivity(i);
                        }
                    });

                        getViewHolder.mShopName.setText(mAllOrderList.get(position).getShopName());
                        // A post type of "0" shows the self-pickup label and hides the logistics
                        // button. Any other value, including null, shows the awaiting-receipt
                        // label and shows the button, and both branches set visibility because
                        // rows are recycled.
                        if("0".equals(mAllOrderList.get(position).getPostType())){
                            getViewHolder.order_state.setText("待自提");
                            getViewHolder.logistics.setVisibility(View.GONE);


                        }else{
                            getViewHolder.order_state.setText("待收货");
                            getViewHolder.logistics.setVisibility(View.VISIBLE);

                        }
                    getViewHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
                    OrderChildAdapter orderChildAdapter2 = new OrderChildAdapter(c, mAllOrderList.get(position).getCargoList());
                    getViewHolder.mChildListView.setAdapter(orderChildAdapter2);
                    getViewHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c, ShopDetailsActivity.class);
                            intent.putExtra("shopid", mAllOrderList.get(position).getShopId());
                            c.startActivity(intent);
                        }
                    });
                    getViewHolder.mCnfiom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for confirmation first; only the confirm branch sends the
                            // request, and cancelling sends nothing.
                            new CommomDialog(c, R.style.dialog, "是否确认收货？", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        // Sends the order id, shop id and amount. Only a "0" reply
                                        // reloads the first page; a refusal or a failure is shown
                                        // to the user.
                                        HttpServiceClient.getInstance()
                                                .confirmOrder(mAllOrderList.get(position).getOrderId(),mAllOrderList.get(position).getShopId(),mAllOrderList.get(position).getAmount())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new DisposableObserver<Result>() {
                                                    @Override
                                                    public void onNext(Result result) {
                                                        if("0".equals(result.getCode())){
                                                            getInstence.startIndex=0;
                                                            getInstence.initData();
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


                    break;
                case 3:
                     // Status 3 binds the same views with the same rules as status 2; only the
                     // order of the statements differs.
                     final GetViewHolder getViewHolder2 = (GetViewHolder)holder;
                    // Sends the same logistics extras as status 2, and likewise needs at least one
                    // cargo item.
                    getViewHolder2.logistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(c, LogisticsActivity.class);
                            i.putExtra("postNo",mAllOrderList.get(position).getPostNo());
                            i.putExtra("postCompany",mAllOrderList.get(position).getPostCompany());
                            i.putExtra("contactPhone",mAllOrderList.get(position).getContactPhone());
                            i.putExtra("contactName",mAllOrderList.get(position).getContactName());
                            i.putExtra("address",mAllOrderList.get(position).getAddress());
                            i.putExtra("icon",mAllOrderList.get(position).getCargoList().get(0).getCover_url());
                            c.startActivity(i);
                        }
                    });
                    // The same post-type rule as status 2: "0" means self-pickup with the
                    // logistics button hidden.
                    if("0".equals(mAllOrderList.get(position).getPostType())){
                        getViewHolder2.order_state.setText("待自提");
                        getViewHolder2.logistics.setVisibility(View.GONE);


                    }else{
                        getViewHolder2.order_state.setText("待收货");
                        getViewHolder2.logistics.setVisibility(View.VISIBLE);

                    }

                    getViewHolder2.mShopName.setText(mAllOrderList.get(position).getShopName());
                    getViewHolder2.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
                    OrderChildAdapter orderChildAdapter3 = new OrderChildAdapter(c, mAllOrderList.get(position).getCargoList());
                    getViewHolder2.mChildListView.setAdapter(orderChildAdapter3);
                    getViewHolder2.mShopTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c, ShopDetailsActivity.class);
                            intent.putExtra("shopid", mAllOrderList.get(position).getShopId());
                            c.startActivity(intent);
                        }
                    });
                    getViewHolder2.mCnfiom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 确定收货
                            new CommomDialog(c, R.style.dialog, "是否确认收货？", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        // The same confirmOrder call as status 2, with the same
                                        // outcomes: reload on a "0" reply, otherwise a toast.
                                        HttpServiceClient.getInstance()
                                                .confirmOrder(mAllOrderList.get(position).getOrderId(),mAllOrderList.get(position).getShopId(),mAllOrderList.get(position).getAmount())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new DisposableObserver<Result>() {
                                                    @Override
                                                    public void onNext(Result reuult) {
                                                        if("0".equals(reuult.getCode())){
                                                            getInstence.startIndex=0;
                                                            getInstence.initData();
                                                        }else{
                                                            Toast.makeText(c,reuult.getMessage(),Toast.LENGTH_SHORT).show();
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


                    break;
                case 4:
                    final RateViewHolder rateViewHolder = (RateViewHolder)holder;
                    rateViewHolder.fund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens RefundActivity without any extras, so nothing identifying this
                            // order is passed to it.
                            Intent i = new Intent(c, RefundActivity.class);
                            c.startActivity(i);
                        }
                    });
                    rateViewHolder.rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c,RateActivity.class);
                            Bundle bundle = new Bundle();
                            // The raw cast requires getCargoList() to be an ArrayList at runtime,
                            // and putParcelableArrayList needs its elements to be Parcelable. The
                            // order id is sent as a string.
                            bundle.putParcelableArrayList("cargoListBeans", (ArrayList) mAllOrderList.get(position).getCargoList());
                            bundle.putString("orderId",mAllOrderList.get(position).getOrderId()+"");
                            intent.putExtras(bundle);
                                c.startActivity(intent);

                        }
                    });


                    rateViewHolder.mShopName.setText(mAllOrderList.get(position).getShopName());
                    rateViewHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
                    OrderChildAdapter orderChildAdapter4 = new OrderChildAdapter(c, mAllOrderList.get(position).getCargoList());
                    rateViewHolder.mChildListView.setAdapter(orderChildAdapter4);
                    rateViewHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c, ShopDetailsActivity.class);
                            intent.putExtra("shopid", mAllOrderList.get(position).getShopId());
                            c.startActivity(intent);
                        }
                    });
                    break;
                case 5:
                    // Status 5 only casts the holder, so its layout gets no text and no listeners.
                    final GroupViewHolder groupViewHolder = (GroupViewHolder)holder;

                    break;
                case 6:
                    final OkViewHolder okViewHolder = (OkViewHolder)holder;
                    // Status 6 and status 7 rows show only the shop name, the nested cargo list
                    // and the shop link, with no order actions.
                    okViewHolder.mShopName.setText(mAllOrderList.get(position).getShopName());
                    okViewHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
                    OrderChildAdapter orderChildAdapter6 = new OrderChildAdapter(c, mAllOrderList.get(position).getCargoList());
                    okViewHolder.mChildListView.setAdapter(orderChildAdapter6);
                    okViewHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c, ShopDetailsActivity.class);
                            intent.putExtra("shopid", mAllOrderList.get(position).getShopId());
                            c.startActivity(intent);
                        }
                    });
                    break;
                case 7:
                    final CloseViewHolder closeViewHolder = (CloseViewHolder)holder;
                    closeViewHolder.mShopName.setText(mAllOrderList.get(position).getShopName());
                    closeViewHolder.mChildListView.setLayoutManager(new FullyLinearLayoutManager(c));
                    OrderChildAdapter orderChildAdapter7 = new OrderChildAdapter(c, mAllOrderList.get(position).getCargoList());
                    closeViewHolder.mChildListView.setAdapter(orderChildAdapter7);
                    closeViewHolder.mShopTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c, ShopDetailsActivity.class);
                            intent.putExtra("shopid", mAllOrderList.get(position).getShopId());
                            c.startActivity(intent);
                        }
                    });
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 while the list is null instead of throwing.
            return mAllOrderList != null ? mAllOrderList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions themselves, so a row's id changes when rows are added or
            // removed above it.
            return position;
        }

        /**
         * ButterKnife fills these fields from the item_order_pay view in the constructor. Each
         * bound id must exist in that layout, or the binding fails.
         */
        public class PayViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;
            @BindView(R.id.tv_count)
            TextView mCount;
            @BindView(R.id.tv_price)
            TextView mPrice;
            @BindView(R.id.dis)
            Button dis;
            @BindView(R.id.pay)
            Button pay;

            public PayViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class SendViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;

            public SendViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Used for both status 2 and status 3, each inflated from item_order_get.
         */
        public class GetViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;
            @BindView(R.id.logistics)
            Button logistics;

            @BindView(R.id.rl_cnfim)
            RelativeLayout rl_cnfim;
            @BindView(R.id.cnfiom)
            Button mCnfiom;
            @BindView(R.id.order_state)
            TextView order_state;

            public GetViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class RateViewHolder extends RecyclerView.ViewHolder {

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

            public RateViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Has no bound fields, so ButterKnife.bind sets nothing and status 5 rows show their
         * layout unchanged.
         */
        public class GroupViewHolder extends RecyclerView.ViewHolder {
            public GroupViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Used for status 6 rows, inflated from item_order_ok.
         */
        public class OkViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;

            public OkViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Used for status 7 and any other unmapped status, inflated from item_order_close.
         */
        public class CloseViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.shop_title)
            RelativeLayout mShopTitle;
            @BindView(R.id.tv_shop_name)
            TextView mShopName;
            @BindView(R.id.child_listview)
            RecyclerView mChildListView;

            public CloseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lists one order's cargo items. A tap on a whole row reaches onClick here, which forwards the
     * position stored in the row's tag to the registered listener. A tap on the inner mll layout
     * opens OrderDetailsActivity instead.
     */
    public static class OrderChildAdapter extends RecyclerView.Adapter<OrderChildAdapter.MyViewHolder> implements View.OnClickListener {
        Context c;
        /**
         * The constructor replaces this initial list with its argument. Unlike the outer adapter's
         * count, getItemCount throws if that argument is null.
         */
        List<OrderByStateResult.DatasBean.CargoListBean> cargoList = new ArrayList<OrderByStateResult.DatasBean.CargoListBean>();

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
        ;

        private OnItemClickListener mOnItemClickListener = null;
        public OrderChildAdapter(Context c,List<OrderByStateResult.DatasBean.CargoListBean> cargoList) {
            this.cargoList = cargoList;
            this.c = c;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Depends on onBindViewHolder having stored an Integer position as the tag. The
                // holder stored at creation time would fail this cast.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener mOnItemClickListener){
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching to it, so the row keeps the layout
            // parameters from its XML.
            View view = LayoutInflater.from(c).inflate(R.layout.item_order_pay_child, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            // This tag is temporary; onBindViewHolder overwrites it with the row's position before
            // the row is shown.
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {

            myHolder.mName.setText(cargoList.get(position).getName());
            myHolder.mSize.setText(cargoList.get(position).getTypeDesc());
            myHolder.mPrice.setText("￥"+cargoList.get(position).getPrice());
            // ImageLoader loads the cover from its URL into the icon view.
            ImageLoader.getInstance().displayImage(cargoList.get(position).getCover_url(),myHolder.mIcon);
            myHolder.mll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order details screen with the cargo item's order id and a state of
                    // "0".
                    Intent i = new Intent(c, OrderDetailsActivity.class);
                    i.putExtra("orderId",cargoList.get(position).getOrderId());
                    i.putExtra("state","0");
                    c.startActivity(i);
                }
            });

            // Must be set on every bind so that a recycled row reports its new position to
            // onClick.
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

        /**
         * ButterKnife binds these fields from item_order_pay_child; every id listed must be
         * present in that layout.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.icon)
            RoundAngleImageView mIcon;
            @BindView(R.id.name)
            TextView mName;
            @BindView(R.id.size)
            TextView mSize;
            @BindView(R.id.price)
            TextView mPrice;
            @BindView(R.id.ll)
            LinearLayout mll;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
