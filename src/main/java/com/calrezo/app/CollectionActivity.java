/*
 * Shows one of two child activities, CollectionShopActivity or CollectionCommActivity, inside this
 * ActivityGroup, with a tab button for each. A tab click asks the LocalActivityManager for the
 * child under a fixed id and puts that child's window decor view into the content frame. It also
 * recolors the two labels and shows only the chosen tab's underline. The shop tab is shown on
 * create, and state records which tab was last chosen.
 */
package com.calrezo.app;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class CollectionActivity extends ActivityGroup {

    @BindView(R.id.btn_shop)
    RelativeLayout mBtnShop;
    @BindView(R.id.line_shop)
    View mLineShop;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.btn_commodity)
    RelativeLayout mBtnCommodity;
    @BindView(R.id.tv_commodity)
    TextView mTvCommodity;
    @BindView(R.id.line_commodity)
    View mLineCommodity;
    @BindView(R.id.content)
    FrameLayout mContent;
    /**
     * Each id names one child to the LocalActivityManager, so returning to a tab requests the
     * child under the same id.
     */
    private static final String HOME_TEO_ID = "comm";
    private static final String HOME_ONE_ID = "shop";

    /**
     * 0 for the shop tab and 1 for the commodity tab. onCreate shows the shop tab and leaves the
     * default 0.
     */
    int state = 0;

    public static CollectionActivity getInstence = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        getInstence = this;
        ButterKnife.bind(this);
        showShop();
    }

    @OnClick({R.id.btn_shop, R.id.btn_commodity})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_shop:
                showShop();
                state = 0;
                break;
            case R.id.btn_commodity:
                showComm();
                state = 1;
                break;
        }
    }

    private void showShop() {
        addView(HOME_ONE_ID, CollectionShopActivity.class);
        mTvShop.setTextColor(getResources().getColor(R.color.theme));
        mTvCommodity.setTextColor(Color.parseColor("#96969a"));
        mLineShop.setVisibility(View.VISIBLE);
        mLineCommodity.setVisibility(View.GONE);

    }

    private void showComm() {
        addView(HOME_TEO_ID, CollectionCommActivity.class);
        mTvShop.setTextColor(Color.parseColor("#96969a"));
        mTvCommodity.setTextColor(getResources().getColor(R.color.theme));
        mLineCommodity.setVisibility(View.VISIBLE);
        mLineShop.setVisibility(View.GONE);

    }

    public void addView(String id, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        mContent.removeAllViews();
        // The frame is emptied first so it holds only the chosen child's decor view.
        mContent.addView(this.getLocalActivityManager().startActivity(id, intent).getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer
        // instance keeps its own reference.
        if (getInstence == this) getInstence = null;
    }

}
