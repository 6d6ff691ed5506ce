/*
 * Opens a full-screen viewer: onCreate hands the URL from the "img" extra to ImageLoader, which
 * loads it asynchronously into the single ImageView, and tapping that view finishes the activity.
 */
package com.calrezo.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the picture at the "img" extra on the whole screen; a tap closes it.
 */
public class SeeImageActivity extends AppCompatActivity {

    @BindView(R.id.iv)
    ImageView mIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_image);
        ButterKnife.bind(this);
        // Without the extra, getStringExtra gives null and that null is passed on as the URL.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img"), mIv);
    }

    @OnClick(R.id.iv)
    public void onClick(View v) {
        finish();
    }
}
