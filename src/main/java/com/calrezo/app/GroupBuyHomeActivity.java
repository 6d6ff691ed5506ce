/*
 * Hosts the group-buy product screen as a child activity inside this activity's content frame.
 * onCreate stores the incoming cargold extra and this instance in static fields, then starts the
 * child under a fixed id. Both leaving through the back view and being destroyed clear the child
 * class's shared seletctMap, and destroy also releases the share API.
 */
package com.calrezo.app;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.umeng.socialize.UMShareAPI;

public class GroupBuyHomeActivity extends ActivityGroup {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.contents)
    FrameLayout mContents;
    /**
     * Assigned in onCreate, so other classes can reach the host after it is created. It is null
     * before the first onCreate.
     */
    public static GroupBuyHomeActivity getInstence = null;

    /**
     * Static and read from the launching intent's "cargold" extra. It is null when the extra is
     * absent.
     */
    public static String cargold;
    /**
     * Fixed ids for child activities under the local activity manager. Only ONE_ID is used in the
     * code shown here.
     */
    private static final String ONE_ID = "commodit";
    private static final String TEO_ID = "details";
    private static final String THREE_ID = "comment";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_home);

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        ButterKnife.bind(this);
        cargold = getIntent().getStringExtra("cargold");

        getInstence = this;
        ButterKnife.bind(this);
        showCommodity();
    }

    private void showCommodity() {
        addView(ONE_ID, GroupBuyCommoditysActivity.class);
    }

    /**
     * Starts the given activity under the given id and shows its window in the content frame.
     *
     * @param viewID
     * @param className
     */
    public void addView(String viewID, Class<?> className) {
        Intent intent = new Intent(this, className);
        mContents.removeAllViews();
        mContents.addView(getLocalActivityManager().startActivity(viewID, intent).getDecorView());
    }


    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                // The shared selection map is cleared right after finish(). onDestroy clears it
                // again.
                GroupBuyCommoditysActivity.seletctMap.clear();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Share resources tied to this activity are released when it is destroyed.
        UMShareAPI.get(this).release();
        GroupBuyCommoditysActivity.seletctMap.clear();
    }
}
