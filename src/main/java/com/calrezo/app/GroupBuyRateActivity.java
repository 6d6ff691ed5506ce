package com.calrezo.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class GroupBuyRateActivity extends AppCompatActivity {

    RecyclerView mTitleListView;
    RecyclerView mRateListView;
    TextView mNothaveRate;
    PullToRefreshLayout p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_rate);
        ButterKnife.bind(this);
    }
}
