package com.calrezo.app;

/**
 * 图文详情 of a group-buy goods: the "details" tab of GroupBuyHomeActivity.
 */
public class GroupBuyDetailsActivity extends CommodityDetailsActivity {

    @Override
    int layout() {
        return R.layout.activity_group_buy_details;
    }

    @Override
    String cargoId() {
        return GroupBuyHomeActivity.cargold;
    }

    @Override
    public void onBackPressed() {
        GroupBuyHomeActivity.getInstence.addView("commodit", GroupBuyCommoditysActivity.class);
    }
}
