package com.calrezo.app;

/**
 * 评价 of a group-buy goods: the "comment" tab of GroupBuyHomeActivity.
 */
public class GroupBuyRateActivity extends CommodityRateActivity {

    @Override
    int layout() {
        return R.layout.activity_group_buy_rate;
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
