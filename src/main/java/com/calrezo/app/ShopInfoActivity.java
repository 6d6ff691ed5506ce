/*
 * Shows a read-only summary of one shop, taken from a ShopInfoBean passed in the starting Intent
 * under the key "info". onCreate sets the layout, tints the status bar white, binds the annotated
 * fields through ButterKnife and only then calls initData, which needs those fields filled. The
 * back row is the only click target and closes the screen.
 */
package com.calrezo.app;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.bean.ShopInfoBean;

public class ShopInfoActivity extends AppCompatActivity {

    @BindView(R.id.rl_back)
     RelativeLayout mRlBack;
    @BindView(R.id.name)
     TextView mName;
    @BindView(R.id.city)
     TextView mCity;
    @BindView(R.id.creattime)
     TextView mCreattime;
    @BindView(R.id.rc_rate)
     RatingBar mRcRate;
    @BindView(R.id.favorite)
     TextView mFavorite;
    @BindView(R.id.sales_count)
     TextView mSalesCount;
    @BindView(R.id.cargocount)
     TextView mCargocount;
    @BindView(R.id.icon)
     ImageView mIcon;

    private ShopInfoBean shopInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white));
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {

        // The Intent must carry this extra; getName() is called on it straight away.
        shopInfoBean = getIntent().getParcelableExtra("info");
        Log.e("ShopInfoActivity",shopInfoBean.getName());

        mName.setText(shopInfoBean.getName());
        mCity.setText(shopInfoBean.getCity());
        // Each line shown is a fixed label followed by the bean value, joined by string
        // concatenation.
        mCreattime.setText("创建时间："+shopInfoBean.getCreatTime());
        // getRate() must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException for anything else, such as "4.5", and the int is widened to the
        // float rating.
        mRcRate.setRating(Integer.parseInt(shopInfoBean.getRate()));
        mFavorite.setText("收藏量"+shopInfoBean.getCollect());
        mSalesCount.setText("累计销量"+shopInfoBean.getSales());
        mCargocount.setText("商品数量"+shopInfoBean.getCargosCount());
        ImageLoader.getInstance().displayImage(shopInfoBean.getImg(),mIcon);
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
