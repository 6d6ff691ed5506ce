package com.calrezo.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.calrezo.app.view.MyScrollview;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.youth.banner.Banner;
import java.util.HashMap;
import java.util.Map;

public class CommodityCommoditysActivity extends AppCompatActivity {

    public static Map<String, String> seletctMap = new HashMap<>();

    ImageView mSub;
    TextView mNum;
    ImageView mAdd;
    LinearLayout mLlOne;
    TextView mSellerPhone;
    LinearLayout mCall;
    RelativeLayout mRlBack;
    RelativeLayout mAllTopline;
    RelativeLayout mRlBack1;
    LinearLayout mLlChanpinDetails;
    LinearLayout mBaobeipingjia;
    Button mBtnSeeAll;
    Banner mBanner;
    MyScrollview mMyScroll;
    LinearLayout mBtnShop;
    LinearLayout mBtnCollection;
    LinearLayout mBtnChat;
    TextView mTvTitle;
    TextView mTvAddress;
    LinearLayout mBtnAddshaopcart;
    LinearLayout mBtnBuy;
    RecyclerView mListSize;
    TextView mTvPrice;
    LinearLayout mLayoutSize;
    ImageView mIvColl;
    PullToRefreshLayout p;
    TextView mTvCommodit;
    RelativeLayout mLineCommodit;
    RelativeLayout mBtnCommodity;
    TextView mTvDetails;
    RelativeLayout mLineDetails;
    RelativeLayout mBtnDetails;
    TextView mTvComment;
    RelativeLayout mLineComment;
    RelativeLayout mBtnComment;
    RecyclerView mDetailListview;
    TextView mTvRateCount;
    LinearLayout mLlHaveRate;
    TextView mNothaveRate;
    ImageView mIcons;
    TextView mNames;
    TextView mRates;
    LinearLayout mRlShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_commoditys);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
    }
}
