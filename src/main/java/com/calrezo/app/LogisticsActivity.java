/*
 * Shows a parcel's tracking history under a header built from the intent extras. onCreate fills
 * the header and list in initView, then initData asks the server for the records of the
 * postCompany/postNo pair. The reply's records are copied into datasBeanList, which
 * LogisticsAdapter holds by reference, so refilling that list and notifying the adapter redraws
 * the rows. An empty answer shows the empty hint instead of rows.
 */
package com.calrezo.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.model.LogisticsResult;
import com.calrezo.app.service.HttpServiceClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情: the tracking of the parcel named by the "postCompany" and "postNo" extras, under the
 * order's picture and receiver when the caller sends them.
 */
public class LogisticsActivity extends AppCompatActivity {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_post_no)
    TextView mTvPostNo;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.list_logistics)
    RecyclerView mListLogistics;

    /**
     * Shared with LogisticsAdapter by reference; changing this list is how server records reach
     * the rows.
     */
    List<LogisticsResult.DatasBean> datasBeanList = new ArrayList<>();
    LogisticsAdapter logisticsAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        // initView must run first: the reply handler in initData calls logisticsAdapter, which
        // initView creates.
        initView();
        initData();
    }

    private void initView() {
        // The icon extra may be absent when the caller sends only the parcel; ImageLoader then has
        // no address to load.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("icon"), mIvIcon);
        mTvCompany.setText(getIntent().getStringExtra("postCompany"));
        mTvPostNo.setText("运单编号：" + getIntent().getStringExtra("postNo"));
        // The lists' logistics buttons send the receiver; without it these lines stay empty.
        if (getIntent().hasExtra("contactName")) {
            mTvContact.setText(getIntent().getStringExtra("contactName") + "  " + getIntent().getStringExtra("contactPhone"));
            mTvAddress.setText(getIntent().getStringExtra("address"));
        }
        mListLogistics.setLayoutManager(new LinearLayoutManager(this));
        logisticsAdapter = new LogisticsAdapter(this, datasBeanList);
        mListLogistics.setAdapter(logisticsAdapter);
    }

    private void initData() {
        HttpServiceClient.getInstance().getPostDetails(getIntent().getStringExtra("postCompany"), getIntent().getStringExtra("postNo"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<LogisticsResult>() {
                    @Override
                    public void onNext(LogisticsResult result) {
                        // Code "0" is success; any other code shows the server's message and
                        // leaves the rows as they were.
                        if ("0".equals(result.getCode())) {
                            // Clearing before adding makes a reply replace the records rather than
                            // append to them.
                            datasBeanList.clear();
                            if (result.getDatas() != null) {
                                datasBeanList.addAll(result.getDatas());
                            }
                            // A null or empty datas both show the empty hint and hide nothing
                            // else.
                            mTvEmpty.setVisibility(datasBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                            logisticsAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(LogisticsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A network failure changes neither the rows nor the hint.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        finish();
    }

    /**
     * One row per tracking record, newest first; the newest is drawn in the theme colour.
     */
    public static class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.MyViewHolder> {
        /**
         * Context for inflating rows and reading the theme colour; the list is the activity's own,
         * not a copy.
         */
        Context c;
        List<LogisticsResult.DatasBean> datasBeanList;

        public LogisticsAdapter(Context c, List<LogisticsResult.DatasBean> datasBeanList) {
            this.c = c;
            this.datasBeanList = datasBeanList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(c).inflate(R.layout.item_logistics, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            myHolder.mTvContext.setText(datasBeanList.get(position).getContext());
            myHolder.mTvTime.setText(datasBeanList.get(position).getTime());
            // The colour is set in both branches because rows are recycled: a view that once
            // showed row 0 would otherwise keep the theme colour; 0xff8e8e93 is an opaque ARGB
            // grey.
            myHolder.mTvContext.setTextColor(position == 0 ? c.getResources().getColor(R.color.theme) : 0xff8e8e93);
        }

        @Override
        public int getItemCount() {
            return datasBeanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_context)
            TextView mTvContext;
            @BindView(R.id.tv_time)
            TextView mTvTime;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Binds the two text views of item_logistics into this holder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
