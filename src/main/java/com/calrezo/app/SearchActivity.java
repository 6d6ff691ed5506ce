/*
 * Lets the user search goods by name and shows the results in a list. onCreate reads the "state"
 * and "shopid" extras, sets up the result list and starts loading the hot words. Tapping a hot
 * word or the search button both end in search(), which picks the all-goods or shop-only request
 * by state and refills searchList, the same list the adapter draws. A successful search hides the
 * hot words block and shows the result list, and tapping a result opens that good's page.
 */
package com.calrezo.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.app.adapter.SearchAdapter;
import com.calrezo.app.model.HotSearchResult;
import com.calrezo.app.model.SearchAllResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.KeyBoardUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面: the hot words, and the goods found by name. Started with "state" 1 and "shopid" (from
 * a shop page) it searches that shop's goods only.
 */
public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.ll_hot)
    LinearLayout mLlHot;
    @BindView(R.id.grid_hot)
    GridLayout mGridHot;
    @BindView(R.id.list_search)
    RecyclerView mListSearch;
    /**
     * Shared with searchAdapter, which keeps this very list: search() clears and refills it and
     * then notifies, so it must be changed in place and never replaced by a new list.
     */
    private List<SearchAllResult.DatasBean> searchList = new ArrayList<>();
    private SearchAdapter searchAdapter = null;
    /**
     * 1 searches within the shop shopid only.
     */
    private int state;
    private String shopid;
    /**
     * Page size of every request; search() always asks from offset 0, so at most the first 20
     * matches are shown.
     */
    private int length = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Any value but 1, including the default 0 when the extra is absent, searches all shown
        // goods.
        state = getIntent().getIntExtra("state", 0);
        // Only read when state is 1; it is null when the extra is absent.
        shopid = getIntent().getStringExtra("shopid");
        initView();
        initHot();
    }

    private void initView() {
        mListSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, searchList);
        mListSearch.setAdapter(searchAdapter);
        searchAdapter.setOnClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchActivity.this, CommodityHomeActivity.class);
                // The id goes to the goods page as a string under the "cargold" key, taken by
                // position from searchList.
                intent.putExtra("cargold", "" + searchList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 热门搜索: each word is a button that searches it.
     */
    private void initHot() {
        HttpServiceClient.getInstance().getHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HotSearchResult>() {
                    @Override
                    public void onNext(HotSearchResult result) {
                        // Chips are added only for code "0" with a non-null list; any other
                        // answer, or a failure (onError does nothing), leaves the hot grid empty.
                        if ("0".equals(result.getCode()) && result.getDatas() != null) {
                            for (int i = 0; i < result.getDatas().size(); i++) {
                                final String word = result.getDatas().get(i).getName();
                                TextView tv = new TextView(SearchActivity.this);
                                tv.setText(word);
                                // The text size is in sp, while the padding and margins below are
                                // raw pixels that do not scale with screen density.
                                tv.setTextSize(13);
                                tv.setTextColor(Color.parseColor("#666666"));
                                tv.setBackgroundColor(Color.parseColor("#f5f5f5"));
                                tv.setPadding(24, 12, 24, 12);
                                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                                params.setMargins(0, 0, 20, 20);
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The word is put into the field first because search()
                                        // reads its query only from the field.
                                        mEtSearch.setText(word);
                                        search();
                                    }
                                });
                                mGridHot.addView(tv, params);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void search() {
        String name = mEtSearch.getText().toString().trim();
        // A blank or whitespace-only query only shows a hint; no request is made and the keyboard
        // stays open.
        if ("".equals(name)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        KeyBoardUtils.closeKeybord(mEtSearch, this);
        String userId = HelpUtils.getValue("userinfo", "userid", this);
        // For example, state 1 with shopid "8" and the query "tea" calls
        // getCargoesByShopIdAndName("tea", userId, "8", 0, 20); any other state calls
        // getShowCargoesByName("tea", userId, 0, 20).
        Observable<SearchAllResult> request = state == 1
                ? HttpServiceClient.getInstance().getCargoesByShopIdAndName(name, userId, shopid, 0, length)
                : HttpServiceClient.getInstance().getShowCargoesByName(name, userId, 0, length);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SearchAllResult>() {
                    @Override
                    public void onNext(SearchAllResult result) {
                        if ("0".equals(result.getCode())) {
                            // Cleared before filling, so each new search replaces the old results;
                            // with no matches the list stays empty, a hint is shown and the hot
                            // words are still hidden.
                            searchList.clear();
                            if (result.getDatas() == null || result.getDatas().size() <= 0) {
                                Toast.makeText(SearchActivity.this, "没有找到相关商品", Toast.LENGTH_SHORT).show();
                            } else {
                                searchList.addAll(result.getDatas());
                            }
                            searchAdapter.notifyDataSetChanged();
                            mLlHot.setVisibility(View.GONE);
                            mListSearch.setVisibility(View.VISIBLE);
                        } else {
                            // For a code other than "0" the previous results stay as they were and
                            // the server's message is shown.
                            Toast.makeText(SearchActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only shows the exception's message; the list
                        // is left untouched.
                        Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.btn_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_search:
                search();
                break;
        }
    }
}
