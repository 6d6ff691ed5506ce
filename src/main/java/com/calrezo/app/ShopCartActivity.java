/*
 * Shows the user's shopping cart with a paged grid of recommended items below it. initData fetches
 * the cart by the id stored under "userinfo"/"shopcartid" and flattens each shop's items into
 * mAllOrderList, which ShopCartAdapter displays. When that request completes, the first page of
 * recommendations is loaded into qualityBestList; pull-to-refresh and load-more page through it by
 * moving startIndex. Selection callbacks from the adapter rebuild mGoPayList, the selected subset,
 * and the displayed total. The edit button switches the submit button between checkout, which
 * opens CnfirmActivity with mGoPayList, and delete, which removes the selected items locally and
 * then on the server through delComm.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.calrezo.app.adapter.BestAdapter;
import com.calrezo.app.adapter.ShopCartAdapter;
import com.calrezo.app.model.QualityBestResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.model.ShopCartResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.CommomDialog;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.FullyGridLayoutManager;
import com.calrezo.app.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCartActivity extends AppCompatActivity {
    @BindView(R.id.tv_shopcart_addselect)
    TextView tvShopCartSelect;
    private TextView tvShopCartTotalPrice;
    @BindView(R.id.rl_shopcart_have)
    RelativeLayout rlHaveProduct;
    @BindView(R.id.rlv_shopcart)
    RecyclerView rlvShopCart;
    @BindView(R.id.tv_shopcart_submit)
    TextView mTvShopcartSubmit;
    private boolean mSelect;
    @BindView(R.id.btn_edit)
    TextView mEdit;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.list_best)
    RecyclerView mListGroupBest;
    private BestAdapter bestAdapter = null;
    private ShopCartAdapter mShopCartAdapter = null;
    @BindView(R.id.title_three)
    TextView mTitleThree;
    @BindView(R.id.ll_shopcart_nol)
    LinearLayout mLlShopcartNol;
    private int mCount;
    private int mPosition;
    /**
     * Assigned in onCreate to the newest instance so other code can reach this activity; this
     * class never resets it.
     */
    public static ShopCartActivity getInstence = null;

    /**
     * This same instance is handed to ShopCartAdapter in initView, so the code clears, refills and
     * removes from it in place and then calls notifyDataSetChanged.
     */
    public List<ShopCartBean.CartlistBean> mAllOrderList = new ArrayList<>();
    /**
     * The selected items, rebuilt from mAllOrderList on each selection callback and after a
     * delete. It serves as the checkout payload and as the delete set. It is declared as ArrayList
     * because Bundle.putParcelableArrayList needs that type.
     */
    private ArrayList<ShopCartBean.CartlistBean> mGoPayList = new ArrayList<>();
    /**
     * 0 means the submit button checks out; 1 means edit mode, where it deletes.
     */
    private int mEditState = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the adapter already exists, so the first
        // showing requests the cart twice. The null check only skips the call when onCreate has
        // not yet built the adapter.
        if (mShopCartAdapter != null) {
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        // Binding must come before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        getInstence = this;
        // initView has to run first: initData's callbacks use mShopCartAdapter and bestAdapter,
        // which it creates.
        initView();
        initData();
    }

    private void initView() {
        // This view has no @BindView, so it is looked up by id here.
        tvShopCartTotalPrice = findViewById(R.id.tv_shopcart_totalprice);
        rlvShopCart.setLayoutManager(new FullyLinearLayoutManager(this));
        mShopCartAdapter = new ShopCartAdapter(this, mAllOrderList);
        rlvShopCart.setAdapter(mShopCartAdapter);
        mShopCartAdapter.setOnDeleteClickListener(new ShopCartAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position, int cartid) {

                mShopCartAdapter.notifyDataSetChanged();

            }
        });
        mShopCartAdapter.setOnEditClickListener(new ShopCartAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position, int cartid, int count) {
                mCount = count;
                mPosition = position;
            }
        });
        // The adapter passes a selection state. This callback sets the select-all icon from that
        // state, then recomputes mGoPayList and the total from each item's own getIsSelect flag.
        mShopCartAdapter.setResfreshListener(new ShopCartAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean isSelect) {
                mSelect = isSelect;
                if (isSelect) {
                    Drawable left = getResources().getDrawable(R.drawable.shopcart_selected);
                    tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                } else {
                    Drawable left = getResources().getDrawable(R.drawable.shopcart_unselected);
                    tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);

                }
                // Each price is a string parsed as a float and multiplied by its count. For
                // example, "12.50" x 2 plus "3" x 1 gives 28.0, shown as "￥ 28.00". A price that
                // is not numeric makes parseFloat throw.
                float mTotalPrice = 0; //总价
                mGoPayList.clear();
                for (int i = 0; i < mAllOrderList.size(); i++) {
                    if (mAllOrderList.get(i).getIsSelect()) { //选中的商品
                        float price = Float.parseFloat(mAllOrderList.get(i).getPrice());
                        mTotalPrice += price * mAllOrderList.get(i).getCount();
                        mGoPayList.add(mAllOrderList.get(i));
                    }
                }
                DecimalFormat df = new DecimalFormat("0.00");
                tvShopCartTotalPrice.setText("￥ " + df.format(mTotalPrice));
            }
        });
        tvShopCartSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips every item's item and shop flags to the new state. mGoPayList and the
                // total are not recomputed in this handler.
                mSelect = !mSelect;
                if (mSelect) {
                    Drawable left = getResources().getDrawable(R.drawable.shopcart_selected);
                    tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                    for (int i = 0; i < mAllOrderList.size(); i++) {
                        mAllOrderList.get(i).setSelect(true);
                        mAllOrderList.get(i).setShopSelect(true);
                    }
                } else {
                    Drawable left = getResources().getDrawable(R.drawable.shopcart_unselected);
                    tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                    for (int i = 0; i < mAllOrderList.size(); i++) {
                        mAllOrderList.get(i).setSelect(false);
                        mAllOrderList.get(i).setShopSelect(false);
                    }
                }
                mShopCartAdapter.notifyDataSetChanged();
            }
        });

        //品质服务 猜你喜欢
        mListGroupBest.setLayoutManager(new FullyGridLayoutManager(this, 2));
        // qualityBestList is a field initialised at construction, so it is already a non-null list
        // here even though it is declared further down.
        bestAdapter = new BestAdapter(this, qualityBestList);
        mListGroupBest.setAdapter(bestAdapter);
        bestAdapter.setOnClickListener(new BestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(ShopCartActivity.this, CommodityHomeActivity.class);
                // The recommended item's cargo id is passed as a string under the key "cargold".
                i.putExtra("cargold", qualityBestList.get(position).getCargo_id() + "");
                startActivity(i);
            }
        });
        // It must be final so the delayed runnables below can call finishRefresh and
        // finishLoadMore on it.
        final
        PullToRefreshLayout refreshLayout = findViewById(R.id.activity_scrollview);
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The request starts after a 2000 ms delay. finishRefresh runs right after the
                // request is started, not when its result arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Pull-down resets paging to the first page of 10, so onNext replaces the
                        // list instead of appending to it.
                        startIndex = 0;
                        length = 10;
                        initQualityBest();
                        //千万别忘了告诉控件刷新完毕了哦！
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Each load-more moves the offset by one page: 0, then 10, then 20 when
                        // length is 10.
                        startIndex = startIndex + length;
                        initQualityBest();
                        //结束上拉刷新...
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    public void initData() {
        // The network call runs on the io scheduler, and the results are handled on the main
        // thread where views can be touched.
        HttpServiceClient.getInstance().getCargosByShoppingtrolleyId(HelpUtils.getValue("userinfo", "shopcartid", this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ShopCartResult>() {
                    @Override
                    public void onNext(ShopCartResult result) {
                        // Only code "0" counts as success. Any other code leaves the current list
                        // and views unchanged.
                        if ("0".equals(result.getCode())) {  //成功标志
                            // The list is cleared before it is rebuilt, so a reload never
                            // duplicates rows. The empty-cart view depends only on whether any
                            // shop came back.
                            mAllOrderList.clear();
                            if (result.getDatas().size() > 0) {
                                mLlShopcartNol.setVisibility(View.GONE);
                            } else {
                                mLlShopcartNol.setVisibility(View.VISIBLE);
                            }
                            ShopCartBean.CartlistBean sb;
                            // Flattens shops into items, copying each shop's name onto every one
                            // of its items. For example, shop A with two items and shop B with one
                            // item give three entries in order A, A, B.
                            for (int i = 0; i < result.getDatas().size(); i++) {
                                for (int j = 0; j < result.getDatas().get(i).getCargoList().size(); j++) {
                                    sb = new ShopCartBean.CartlistBean();
                                    sb.setShopId(Integer.valueOf(result.getDatas().get(i).getCargoList().get(j).getShop_id()));
                                    sb.setShopName(result.getDatas().get(i).getShopName());
                                    sb.setPrice(result.getDatas().get(i).getCargoList().get(j).getPrice());
                                    // The picture set here is replaced below by the getCover_url
                                    // value.
                                    sb.setDefaultPic(result.getDatas().get(i).getCargoList().get(j).getUrlList());
                                    sb.setProductName(result.getDatas().get(i).getCargoList().get(j).getName());
                                    sb.setCount(Integer.valueOf(result.getDatas().get(i).getCargoList().get(j).getCount()));
                                    sb.setLocation(result.getDatas().get(i).getCargoList().get(j).getLocation());
                                    sb.setId(Integer.valueOf(result.getDatas().get(i).getCargoList().get(j).getId()));
                                    sb.setDefaultPic(result.getDatas().get(i).getCargoList().get(j).getCover_url());
                                    sb.setSize(result.getDatas().get(i).getCargoList().get(j).getParam1());
                                    sb.setColor(result.getDatas().get(i).getCargoList().get(j).getParam2());
                                    sb.setTypeDesc(result.getDatas().get(i).getCargoList().get(j).getTypeDesc());
                                    //-----加入购物车信息id
                                    sb.setShoppingtrolleyCargoId(result.getDatas().get(i).getCargoList().get(j).getShoppingtrolleyCargoId());
                                    mAllOrderList.add(sb);
                                }
                            }
                            // Must run after the whole list is built and before notifying the
                            // adapter, because each mark compares an item with the one before it.
                            isSelectFirst(mAllOrderList);
                            mShopCartAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("--", "" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Recommendations load only after the cart request completes, from their
                        // first page again. After an error, onComplete is not called and they are
                        // not loaded.
                        startIndex = 0;
                        initQualityBest();
                    }
                });
    }

    /**
     * A comma-joined list of item ids, built in the delete dialog and read by delComm.
     */
    String cargoIds = "";
    private List<QualityBestResult.DatasBeanX.DatasBean> qualityBestList = new ArrayList<>();
    /**
     * startIndex is the offset of the next recommendation page and length its size. The refresh,
     * load-more and error paths move startIndex by length.
     */
    private int startIndex = 0;
    private int length = 10;

    private void initQualityBest() {
        HttpServiceClient.getInstance().getAllQuality(startIndex, length, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<QualityBestResult>() {
                    @Override
                    public void onNext(QualityBestResult result) {
                        if ("0".equals(result.getCode())) {
                            // Page 0 replaces the recommendations, while later pages append to
                            // them.
                            if (startIndex == 0) {
                                qualityBestList.clear();
                            }
                            // If the data object is null, the || stops before its inner list is
                            // read. An empty page only shows the no-more-data toast and leaves the
                            // list as it is.
                            if ("".equals(result.getDatas()) || result.getDatas() == null || result.getDatas().getDatas().size() <= 0) {
                                Toast.makeText(ShopCartActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i < result.getDatas().getDatas().size(); i++) {
                                    qualityBestList.add(result.getDatas().getDatas().get(i));
                                }
                                bestAdapter.notifyDataSetChanged();
                                // The section title changes only when the response carries a name,
                                // so the previous title stays otherwise.
                                if (result.getDatas().getName() != null) {
                                    mTitleThree.setText(result.getDatas().getName());
                                }

                            }
                        } else {
                            Toast.makeText(ShopCartActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed page is asked for again by the next pull.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(ShopCartActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 将数据中的同一商家下的首个商品标记为1
     */
    public static void isSelectFirst(List<ShopCartBean.CartlistBean> list) {
        // Gives the first item of each run of equal shop ids the value 1 and the rest of the run
        // 2. For example, shop ids [5, 5, 7, 5] become [1, 2, 1, 1]. Only neighbours are compared,
        // so a shop that shows up again after another shop gets a new 1. An empty list is left
        // alone.
        if (list.size() > 0) {
            list.get(0).setIsFirst(1);
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).getShopId() == list.get(i - 1).getShopId()) {
                    list.get(i).setIsFirst(2);
                } else {
                    list.get(i).setIsFirst(1);
                }
            }
        }
    }

    /**
     * Both views forward here through ShopCartActivity_ViewBinding, and the id picks the branch.
     */
    @OnClick({R.id.btn_edit, R.id.tv_shopcart_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                // Entering edit mode hides the bottom row with INVISIBLE, so its layout space
                // stays, and relabels submit as delete. Pressing again restores checkout.
                if (mEditState == 0) {
                    mEdit.setText("完成");
                    mLl.setVisibility(View.INVISIBLE);  //底部的可操作按钮
                    mTvShopcartSubmit.setText("删除");
                    mEditState = 1;
                } else {
                    mEdit.setText("编辑");
                    mLl.setVisibility(View.VISIBLE);
                    mTvShopcartSubmit.setText("结算");
                    mEditState = 0;
                }
                break;
            case R.id.tv_shopcart_submit:
                if (mEditState == 0) { //结算
                    // The total is recomputed from mGoPayList with the same price x count formula
                    // as the selection callback and passed on unformatted as a float.
                    float mTotalPrice = 0; //总价
                    for (int i = 0; i < mGoPayList.size(); i++) {
                        float price = Float.parseFloat(mGoPayList.get(i).getPrice());
                        mTotalPrice += price * mGoPayList.get(i).getCount();
                    }
                    Intent intent = new Intent(this, CnfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("mGoPayList", mGoPayList);
                    bundle.putString("mShopCartId", HelpUtils.getValue("userinfo", "shopcartid", this));
                    bundle.putString("type", "1");
                    bundle.putString("childtype", "0");
                    bundle.putFloat("mTotalPrice", mTotalPrice);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {//删除
                    // On confirm, the items in mGoPayList are removed. Cancel does nothing.
                    CommomDialog dialog = new CommomDialog(ShopCartActivity.this, R.style.dialog, "确定要删除全部商品吗？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Reset so that ids from an earlier delete are not carried into
                                // this request.
                                cargoIds = "";
                                dialog.dismiss();
                                // With nothing selected, no row is removed and no request is sent,
                                // but the dialog is still dismissed.
                                if (mGoPayList.size() > 0) {
                                    for (int i = 0; i < mGoPayList.size(); i++) {
                                        // Each id is followed by a comma, and the trailing one is
                                        // cut off after the loop. For example, ids 3 and 8 give
                                        // "3,8," and then "3,8".
                                        cargoIds += mGoPayList.get(i).getId() + ",";
                                        mShopCartAdapter.removeLines(v, mGoPayList.get(i).getId());
                                        for (int j = 0; j < mAllOrderList.size(); j++) {
                                            if (mGoPayList.get(i).getId() == mAllOrderList.get(j).getId()) {
                                                mAllOrderList.remove(j);
                                            }
                                        }
                                    }
                                    cargoIds = cargoIds.substring(0, cargoIds.length() - 1);


                                    // The total and mGoPayList are recomputed from the items left
                                    // in mAllOrderList, in the same way as the selection callback.
                                    float mTotalPrice = 0; //总价
                                    mGoPayList.clear();
                                    for (int i = 0; i < mAllOrderList.size(); i++) {
                                        if (mAllOrderList.get(i).getIsSelect()) { //选中的商品
                                            float price = Float.parseFloat(mAllOrderList.get(i).getPrice());
                                            mTotalPrice += price * mAllOrderList.get(i).getCount();
                                            mGoPayList.add(mAllOrderList.get(i));
                                        }
                                    }
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    tvShopCartTotalPrice.setText("￥ " + df.format(mTotalPrice));

                                    // The server delete runs after the local list and total have
                                    // already changed. delComm reloads the cart if the server does
                                    // not confirm.
                                    delComm();
                                }
                            }
                        }
                    });
                    dialog.show();

                }
                break;
        }
    }

    private void delComm() {
        Log.e("ShopCartActivity", cargoIds);
        // Sends the comma-joined ids in cargoIds along with the stored cart id.
        HttpServiceClient.getInstance().deleteCargos(cargoIds, HelpUtils.getValue("userinfo", "shopcartid", this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {  //成功标志
                            Toast.makeText(ShopCartActivity.this, "✔️ 删除成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShopCartActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            // On a non-zero code the cart is reloaded so the list matches what the
                            // server returns.
                            initData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("--", "" + e.getMessage());
                        Toast.makeText(ShopCartActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // The local list already had the items removed, so it is reloaded here too.
                        initData();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
