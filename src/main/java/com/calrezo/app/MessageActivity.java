/*
 * Inflates the message tab's layout and runs ButterKnife.bind on it; no click handling or data
 * loading happens here.
 */
package com.calrezo.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;

/**
 * 消息 tab: the system message and customer service chat entries.
 */
public class MessageActivity extends AppCompatActivity {

    ImageView mImgMsg;
    TextView mTvMsg;
    LinearLayout mBtnMsg;
    ImageView mIvChat;
    TextView mTvChat;
    LinearLayout mBtnChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }
}
