package com.calrezo.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import butterknife.ButterKnife;

public class GroupBuyDetailsActivity extends AppCompatActivity {

    RecyclerView mDetailListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_details);
        ButterKnife.bind(this);
    }
}
