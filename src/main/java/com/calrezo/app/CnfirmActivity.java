/*
 * Shows a checkout screen for the cart items passed in the starting Intent: an item count, a
 * total, one row per item and a choice between pickup and delivery. onCreate copies the extras
 * into fields, initView fills the header and the list, and the pay click leads to go. When state
 * is "1" or "2", go opens PayActivity straight away with the local total. For any other state,
 * creatOrder copies the row notes into the items, groups the items by shop into a JSON body, posts
 * it, and opens PayActivity with the server's order data if the code is "0". tempState is set by
 * the ziti and kuaidi clicks. It decides whether an address is required and which post type and
 * address id are sent.
 */
package com.calrezo.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.model.CargoJsonList;
import com.calrezo.app.model.CnfirmResult;
import com.calrezo.app.model.CreatResult;
import com.calrezo.app.model.OrderShopJsonList;
import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.NumberUtil;
import com.calrezo.app.view.FullyLinearLayoutManager;
import com.calrezo.app.view.MyScrollview;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CnfirmActivity extends AppCompatActivity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.all_count)
    TextView mAllCount;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.cof_list)
    RecyclerView mCofList;
    @BindView(R.id.pay)
    Button mPay;
    @BindView(R.id.myscro)
    MyScrollview mMyscro;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.name)
    TextView mNames;
    @BindView(R.id.phone)
    TextView mPhones;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.rl_have)
    RelativeLayout mRlHave;
    @BindView(R.id.rl_nothing)
    RelativeLayout mRlNothing;
    @BindView(R.id.tag_select)
    RelativeLayout mTagSelect;
    @BindView(R.id.address_details)
    LinearLayout mAddressDetails;
    @BindView(R.id.ziti)
    TextView mZiti;
    @BindView(R.id.kuaidi)
    TextView mKuaidi;
    /**
     * This total comes from the extras and is shown and sent as it is. It is never recomputed from
     * the items here.
     */
    float mTotalPrice = 0;
    /**
     * The adapter receives this same list object, so notes written in creatOrder land on the items
     * the rows display.
     */
    private ArrayList<ShopCartBean.CartlistBean> mGoPayList = new ArrayList<>();
    private CnfirmAdapter mCnfirmAdapter = null;
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy if it is still this one. It
     * is also used as the Toast context on pay.
     */
    public static CnfirmActivity getInstence = null;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Sent as the delivery address id when tempState is 1. The field is public, and no method in
     * this class assigns it.
     */
    public String mAddressId = "";
    String mShopCartId = "";
    /**
     * type goes into the order body as is. childtype becomes the type of every cargo entry in the
     * order.
     */
    String type = "0";
    String childtype = "0";
    /**
     * Selects the branch in go. Only "1" and "2" skip order creation.
     */
    String state = "";
    String calrezoNo = "";
    String typedesc = "";
    /**
     * 0 means pickup (the ziti button) and 1 means delivery (the kuaidi button). It starts as
     * pickup.
     */
    int tempState = 0;
    String cargoid ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cnfirm);
        getInstence = this;
        ButterKnife.bind(this);
        // The Intent must carry extras, or this throws. Bundle.getString returns null for a
        // missing key, so absent keys replace the string defaults above with null. getFloat
        // returns 0 for a missing key.
        Bundle bundle = this.getIntent().getExtras();
        // A missing list leaves the field null, and initView then throws on size().
        mGoPayList = bundle.getParcelableArrayList("mGoPayList");
        mTotalPrice = bundle.getFloat("mTotalPrice");
        mShopCartId = bundle.getString("mShopCartId");
        typedesc = bundle.getString("typedesc");
        type = bundle.getString("type");
        state = bundle.getString("state");
        cargoid = bundle.getString("cargoid");
        childtype = bundle.getString("childtype");
        Log.e("CnfirmActivity","childtype" + childtype);
        initView();
    }

    private void initView() {
        // Counts list entries, not quantities. Two entries with counts 3 and 1 show 2.
        mAllCount.setText("共" + mGoPayList.size() + "件商品");

        // The pattern always gives two decimals: 12.5 shows as 12.50 and 3 shows as 3.00.
        DecimalFormat df = new DecimalFormat("0.00");
        mPrice.setText("￥" + df.format(mTotalPrice));

        mCofList.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter keeps this list by reference, not as a copy.
        mCnfirmAdapter = new CnfirmAdapter(this, mGoPayList);
        mCofList.setAdapter(mCnfirmAdapter);
        // Row clicks reach this listener through the adapter's onClick, and it does nothing with
        // them.
        mCnfirmAdapter.setOnClickListener(new CnfirmAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

            }
        });

        mMyscro.smoothScrollTo(0, 0);

    }

    /**
     * Hides the prompt to pick an address and shows the address details. It is public and has no
     * caller in this class.
     */
    public void setVisbi() {
        mTagSelect.setVisibility(View.GONE);
        mAddressDetails.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rl_back, R.id.ziti, R.id.kuaidi, R.id.ll_address, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ziti:
                // Pickup hides the address row. With the row gone, the pay check below skips the
                // address test, and creatOrder sends "0" as the address id.
                tempState = 0;
                mZiti.setBackground(getResources().getDrawable(R.drawable.size_theme_bg));
                mZiti.setTextColor(getResources().getColor(R.color.white));
                mKuaidi.setBackground(getResources().getDrawable(R.drawable.size_gray_bg));
                mKuaidi.setTextColor(Color.parseColor("#8e8e93"));
                mLlAddress.setVisibility(View.GONE);
                break;
            case R.id.kuaidi:
                // Delivery shows the address row, which makes name and phone required before
                // paying.
                tempState = 1;
                mKuaidi.setBackground(getResources().getDrawable(R.drawable.size_theme_bg));
                mKuaidi.setTextColor(getResources().getColor(R.color.white));
                mZiti.setBackground(getResources().getDrawable(R.drawable.size_gray_bg));
                mZiti.setTextColor(Color.parseColor("#8e8e93"));
                mLlAddress.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_address:
                // Opens the address list with temp "select" and cnfirm "1".
                Intent ic = new Intent(this, AddressActivity.class);
                ic.putExtra("temp", "select");
                ic.putExtra("cnfirm", "1");
                startActivity(ic);
                break;
            case R.id.pay:
                // Only while the address row is visible must name and phone both be non-blank
                // after trimming. The address text itself is not checked.
                if (mLlAddress.getVisibility() == View.VISIBLE) {
                    if (!"".equals(mNames.getText().toString().trim()) && !"".equals(mPhones.getText().toString().trim())) {
                        go();
                    } else {
                        // Uses the static instance as the Toast context. It holds this activity
                        // while it is the newest one.
                        Toast.makeText(getInstence, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    go();
                }
                break;
        }
    }

    private void go() {
        // States "1" and "2" build the same PayActivity Intent, differing only in the state extra.
        // No order is created on these paths.
        if ("1".equals(state)) {
            Intent i = new Intent(CnfirmActivity.this, PayActivity.class);
            // The total is passed through NumberUtil.getD with 2, multiplied by 100, passed
            // through NumberUtil.getInt and sent as a string. payprice carries the getD value
            // itself.
            i.putExtra("amount", String.valueOf(NumberUtil.getInt((double) NumberUtil.getD(Double.valueOf(mTotalPrice), 2) * 100)));
            i.putExtra("payprice", NumberUtil.getD(Double.valueOf(mTotalPrice), 2));
            i.putExtra("state", "1");
            i.putExtra("name", mNames.getText().toString());
            i.putExtra("phone", mPhones.getText().toString());
            i.putExtra("address", mAddress.getText().toString());
            // Only the first item's count is sent, and an empty list would throw here.
            i.putExtra("count", "" + mGoPayList.get(0).getCount());
            i.putExtra("typedesc", typedesc);
            i.putExtra("cargoid", cargoid);
            // posttype is put as an int, unlike the string extras beside it.
            i.putExtra("posttype", tempState);
            startActivity(i);
        } else if ("2".equals(state)) {
            Intent i = new Intent(CnfirmActivity.this, PayActivity.class);
            i.putExtra("amount", String.valueOf(NumberUtil.getInt((double) NumberUtil.getD(Double.valueOf(mTotalPrice), 2) * 100)));
            i.putExtra("payprice", NumberUtil.getD(Double.valueOf(mTotalPrice), 2));
            i.putExtra("state", "2");
            i.putExtra("name", mNames.getText().toString());
            i.putExtra("phone", mPhones.getText().toString());
            i.putExtra("address", mAddress.getText().toString());
            i.putExtra("count", "" + mGoPayList.get(0).getCount());

            i.putExtra("typedesc", typedesc);
            i.putExtra("cargoid", cargoid);
            i.putExtra("posttype", tempState);
            startActivity(i);
        } else {
            // Any other state, including null from a missing extra, creates the order on the
            // server.
            creatOrder();
        }
    }

    private void creatOrder() {
        // Child i is read as item i. This holds only while every row is laid out, in list order,
        // with a LinearLayout root that contains et_note.
        for (int i = 0; i < mCofList.getChildCount(); i++) {
            LinearLayout ll = (LinearLayout) mCofList.getChildAt(i);
            EditText et = ll.findViewById(R.id.et_note);
            mGoPayList.get(i).setNote(et.getText().toString());
        }
        CreatResult creatResult = new CreatResult();
        List<OrderShopJsonList> orderShopJsonList = new ArrayList<>();
        creatResult.setType(type);
        creatResult.setShoppingtrolleyId(mShopCartId);
        // The user id is read through HelpUtils under "userinfo" and "userid".
        creatResult.setUserId(HelpUtils.getValue("userinfo", "userid", this));
        // Pickup sends "0" for both post type and address. Delivery sends "1" and mAddressId.
        if (tempState == 0) {
            creatResult.setDeliveryDddressId("0");
            creatResult.setPostType("0");
        } else {
            creatResult.setPostType("1");
            creatResult.setDeliveryDddressId(mAddressId);
        }

        Map<String, OrderShopJsonList> map = new HashMap<>();
        Set<Integer> set = new HashSet<>();
        List<Integer> shopIdList = new ArrayList<>();
        // HashSet.add returns false for an id already seen, so shopIdList keeps each shop once in
        // order of first appearance. Shops 7, 3, 7 give [7, 3].
        for (int i = 0; i < mGoPayList.size(); i++) {
            int tempShopId = mGoPayList.get(i).getShopId();
            if (set.add(tempShopId)) {
                shopIdList.add(tempShopId);
            }
        }
        // Builds one entry per shop. The inner loop scans the whole list, so a shop's items keep
        // their list order even when they are not adjacent.
        for (int i = 0; i < shopIdList.size(); i++) {
            OrderShopJsonList shopBean = new OrderShopJsonList();
            shopBean.setShopId(shopIdList.get(i));
            List<CargoJsonList> cargoJsonList = new ArrayList<>();
            for (int j = 0; j < mGoPayList.size(); j++) {
                // The Integer from shopIdList is unboxed against the int shop id, so shops are
                // compared by value.
                if (shopIdList.get(i) == mGoPayList.get(j).getShopId()) {
                    CargoJsonList cargoJson = new CargoJsonList();
                    cargoJson.setCargoId(String.valueOf(mGoPayList.get(j).getId()));
                    cargoJson.setCount(mGoPayList.get(j).getCount());
                    // Every cargo entry gets the same childtype from the extras, whatever the
                    // item.
                    cargoJson.setType(childtype);
                    cargoJson.setDesc(mGoPayList.get(j).getTypeDesc());
                    cargoJsonList.add(cargoJson);
                    // Each matching item overwrites the shop note, so the shop keeps the note of
                    // its last item in list order. Items A with "x", B, then A with "y" leave shop
                    // A with "y".
                    shopBean.setNote(mGoPayList.get(j).getNote());
                }
            }
            shopBean.setCargoJsonList(cargoJsonList);
            orderShopJsonList.add(shopBean);
        }

        creatResult.setOrderShopJsonList(orderShopJsonList);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(creatResult);
        Log.e("CnfirmActivity", postInfoStr);
        // The body is the Gson JSON of creatResult, sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                postInfoStr);
        // The request runs on the io scheduler and the result arrives on the main thread. It is
        // disposed in onDestroy, so a late answer opens no pay screen.
        compositeDisposable.add(HttpServiceClient.getInstance().createOrder(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<CnfirmResult>() {
            @Override
            public void onNext(CnfirmResult mResult) {
                // Any code other than "0", and any error, shows its message.
                if ("0".equals(mResult.getCode())) {
                    Intent i = new Intent(CnfirmActivity.this, PayActivity.class);
                    // On success the amount comes from the server, while payprice is still
                    // computed from the local total.
                    i.putExtra("amount", mResult.getDatas().getAmount());
                    i.putExtra("body", mResult.getDatas().getBody());
                    i.putExtra("ordercode", mResult.getDatas().getOrderNo());
                    i.putExtra("calrezoNo", mResult.getDatas().getCalrezoNo());
                    i.putExtra("payprice", NumberUtil.getD(Double.valueOf(mTotalPrice), 2));
                    startActivity(i);
                } else {
                    Toast.makeText(CnfirmActivity.this, mResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("CnfirmActivity", "error" + e.getMessage());
                // A failed request shows the throwable's message. The order is not retried.
                Toast.makeText(CnfirmActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending request, so a late reply neither toasts nor opens
        // PayActivity.
        compositeDisposable.clear();
        if (getInstence == this) getInstence = null;
    }


    /**
     * Shows one row per item and a shop subtotal under the last row of each run of same-shop
     * items. It also acts as the click listener of every row and forwards the row's position.
     */
    public static class CnfirmAdapter extends RecyclerView.Adapter<CnfirmAdapter.MyViewHolder> implements View.OnClickListener {

        /**
         * Used only to inflate rows.
         */
        Context c;

        public CnfirmAdapter(Context c, ArrayList<ShopCartBean.CartlistBean> mGoPayList) {
            this.c = c;
            this.mGoPayList = mGoPayList;
        }

        /**
         * Field initializers run before the constructor body, so the list assigned in the
         * constructor replaces this empty one.
         */
        private ArrayList<ShopCartBean.CartlistBean> mGoPayList = new ArrayList<>();

        /**
         * Both setters below assign this same field, so whichever runs last wins.
         */
        private OnItemClickListener mOnItemClickListener = null;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The row's tag must be an Integer by click time. onBindViewHolder sets it, replacing
            // the holder stored at creation.
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Its fields are filled by the generated MyViewHolder_ViewBinding when ButterKnife.bind
         * runs in the constructor.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.icon)
            ImageView mIcon;
            @BindView(R.id.name)
            TextView mName;
            @BindView(R.id.size)
            TextView mSize;
            @BindView(R.id.address)
            TextView mAddress;
            @BindView(R.id.price)
            TextView mPrice;
            @BindView(R.id.count)
            TextView mCount;
            @BindView(R.id.shop_price)
            TextView mShopPrice;
            @BindView(R.id.myll)
            LinearLayout mMyll;
            @BindView(R.id.et_note)
            EditText mNote;

            public MyViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the layout params of item_cnfirm apply.
            View vw = LayoutInflater.from(c).inflate(R.layout.item_cnfirm, parent, false);
            MyViewHolder vh = new MyViewHolder(vw);
            vw.setOnClickListener(this);
            // This holder tag lasts only until the first bind, which replaces it with the
            // position.
            vw.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            // The shop subtotal is shown only under the last item of each shop
            if (position != mGoPayList.size() - 1 && mGoPayList.get(position).getShopId() == mGoPayList.get(position + 1).getShopId()) {
                // The size check runs first, so position + 1 is read only when it exists.
                myHolder.mMyll.setVisibility(View.GONE);
            } else {
                myHolder.mMyll.setVisibility(View.VISIBLE);
                // Summed afresh over this item and the items of the same shop just before it, so a
                // rebind in any order counts each once. With shop A items 10x1 and 5x2, then shop B
                // 8x1, position 1 shows 20.00 and position 2 shows 8.00.
                // "".equals(null) is false, so the null check still runs. Items with an empty or null
                // price, or a zero count, add nothing. A non-numeric price throws.
                float shopTotal = 0;
                // The walk stops at the first item from another shop or at index 0. A shop whose
                // items are split across the list therefore gets a separate subtotal for each run.
                for (int i = position; i >= 0 && mGoPayList.get(i).getShopId() == mGoPayList.get(position).getShopId(); i--) {
                    if (!"".equals(mGoPayList.get(i).getPrice()) && mGoPayList.get(i).getPrice() != null && mGoPayList.get(i).getCount() != 0) {
                        shopTotal += (Float.parseFloat(mGoPayList.get(i).getPrice()) * mGoPayList.get(i).getCount());
                    }
                }
                DecimalFormat df = new DecimalFormat("0.00");
                myHolder.mShopPrice.setText("￥ " + df.format(shopTotal));
            }

            // The image loads asynchronously into the row's icon from the item's default picture
            // address.
            ImageLoader.getInstance().displayImage(mGoPayList.get(position).getDefaultPic(), myHolder.mIcon);
            myHolder.mName.setText(mGoPayList.get(position).getProductName());
            myHolder.mSize.setText(mGoPayList.get(position).getTypeDesc());
            myHolder.mAddress.setText(mGoPayList.get(position).getLocation());
            // The price string is shown unformatted, unlike the two-decimal subtotal.
            myHolder.mPrice.setText("￥"+mGoPayList.get(position).getPrice());
            myHolder.mCount.setText("x" + mGoPayList.get(position).getCount());
            // onClick casts this tag to int, so it must stay the position.
            myHolder.itemView.setTag(position);


        }

        @Override
        public int getItemCount() {
            return mGoPayList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they change when items move.
            return position;
        }

    }

}
