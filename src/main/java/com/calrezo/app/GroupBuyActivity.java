/*
 * Shows every group buy in a two-column grid that grows one page at a time. onCreate wires the
 * list, the adapter and item taps, then calls initData for the first page. Pull-to-refresh sets
 * startIndex back to 0, and load-more moves it forward by length, before each calls initData
 * again. The response handler replaces the list when startIndex is 0 and appends to it otherwise,
 * and it steps startIndex back when a later page is empty or fails. A tapped item opens
 * GroupBuyHomeActivity with that item's cargo id.
 */
package com.calrezo.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.app.adapter.GroupBuyingAdapter;
import com.calrezo.app.layout.OnLoadMoreListener;
import com.calrezo.app.layout.OnRefreshListener;
import com.calrezo.app.layout.SuperRefreshRecyclerView;
import com.calrezo.app.model.GroupBuyResult;
import com.calrezo.app.service.HttpServiceClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * All group buys (home's "more"), two columns, paged 10 at a time; a tap opens the group-buy page.
 */
public class GroupBuyActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.listview)
    SuperRefreshRecyclerView mListview;
    /**
     * Backing list, shared by reference with the adapter. It changes only in onNext, on the main
     * thread, and every change is followed by notifyDataSetChanged.
     */
    private List<GroupBuyResult.DatasBeanX.DatasBean> groupBuyList = new ArrayList<>();
    private GroupBuyingAdapter groupBuyingAdapter = null;
    /**
     * Offset of the page last requested. With length 10, the pages start at 0, 10, 20 and so on.
     */
    private int startIndex = 0;
    private int length = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy);
        ButterKnife.bind(this);
        // Two columns. This activity receives both the refresh and the load-more callbacks.
        mListview.init(new GridLayoutManager(this, 2), this, this);
        mListview.setRefreshEnabled(true);
        mListview.setLoadingMoreEnable(true);
        groupBuyingAdapter = new GroupBuyingAdapter(this, groupBuyList);
        mListview.setAdapter(groupBuyingAdapter);
        mListview.showData();
        groupBuyingAdapter.setOnClickListener(new GroupBuyingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GroupBuyActivity.this, GroupBuyHomeActivity.class);
                // The id is sent as a string extra under the key cargold.
                intent.putExtra("cargold", "" + groupBuyList.get(position).getCargo_id());
                startActivity(intent);
            }
        });
        initData();
    }

    private void initData() {
        // The request runs on an io thread, and the result comes back on the main thread, where
        // the list and toasts may be touched.
        HttpServiceClient.getInstance().getAllGroup(startIndex, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GroupBuyResult>() {
                    @Override
                    public void onNext(GroupBuyResult result) {
                        if ("0".equals(result.getCode())) {
                            // Offset 0 means the first load or a refresh, so the old items are
                            // replaced rather than appended to.
                            if (startIndex == 0) {
                                groupBuyList.clear();
                            }
                            if (result.getDatas() == null || result.getDatas().getDatas() == null || result.getDatas().getDatas().size() == 0) {
                                // Nothing more: the next pull asks the same page again.
                                if (startIndex > 0) {
                                    // Example: load-more moved the offset from 20 to 30 and the
                                    // page came back empty, so it is set back to 20 and the next
                                    // load-more asks for 30 again.
                                    startIndex = startIndex - length;
                                }
                                Toast.makeText(GroupBuyActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                            } else {
                                groupBuyList.addAll(result.getDatas().getDatas());
                            }
                            groupBuyingAdapter.notifyDataSetChanged();
                        } else {
                            // Any code other than "0" only shows the server message: the list
                            // stays as it was and startIndex keeps its advanced value.
                            Toast.makeText(GroupBuyActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is rolled back the same way as an empty one. The check
                        // stops the first page from going below 0.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(GroupBuyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.rl_back})
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        startIndex = 0;
        initData();
        // initData only starts the request, so the indicator is turned off at once rather than
        // when the page arrives.
        mListview.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The offset moves forward before the request, and onNext or onError undo the move when
        // that page is empty or fails.
        startIndex = startIndex + length;
        initData();
        mListview.setLoadingMore(false);
    }
}
