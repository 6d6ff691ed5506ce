/*
 * Loads the goods the signed-in user has viewed, looked up by the user id stored under "userinfo",
 * into a SearchAdapter list. A tap opens CommodityHomeActivity for that goods, passing its id
 * under "cargold".
 */
package com.calrezo.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.app.adapter.SearchAdapter;
import com.calrezo.app.model.HistoryResult;
import com.calrezo.app.model.SearchAllResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录: the goods the user opened, newest first; a row opens the goods again.
 */
public class BrowsingHistoryActivity extends AppCompatActivity {
    @BindView(R.id.list_history)
    RecyclerView mListHistory;
    /**
     * Shared with historyAdapter by reference, so refilling it and calling notify redraws the
     * rows.
     */
    private List<SearchAllResult.DatasBean> historyList = new ArrayList<>();
    private SearchAdapter historyAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history);
        ButterKnife.bind(this);
        mListHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchAdapter(this, historyList);
        mListHistory.setAdapter(historyAdapter);
        // The position indexes historyList as it stood at the last notify.
        historyAdapter.setOnClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(BrowsingHistoryActivity.this, CommodityHomeActivity.class);
                // Concatenating with "" turns the id into the String the extra needs.
                intent.putExtra("cargold", "" + historyList.get(position).getId());
                startActivity(intent);
            }
        });
        initData();
    }

    private void initData() {
        HttpServiceClient.getInstance().getHistoryRequest(HelpUtils.getValue("userinfo", "userid", this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HistoryResult>() {
                    @Override
                    public void onNext(HistoryResult result) {
                        if ("0".equals(result.getCode())) {
                            // The list is cleared before the empty check, so an empty answer
                            // removes old rows as well as showing the toast.
                            historyList.clear();
                            if (result.getDatas() == null || result.getDatas().size() <= 0) {
                                Toast.makeText(BrowsingHistoryActivity.this, "暂无浏览记录", Toast.LENGTH_SHORT).show();
                            } else {
                                historyList.addAll(result.getDatas());
                            }
                            // Runs in both branches, so the list is redrawn whether it was
                            // refilled or left empty.
                            historyAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(BrowsingHistoryActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors surface as a toast with the exception message; the list
                        // stays as it was.
                        Toast.makeText(BrowsingHistoryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
}
