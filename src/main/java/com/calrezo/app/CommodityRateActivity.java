/*
 * Shows the reviews of the goods item whose cargold the host CommodityHomeActivity holds: a
 * five-column row of rate-kind tabs with counts, above a paged review list. onCreate calls
 * getMsgCount to build the tab labels and getRates to load the first page. Pull-to-refresh reruns
 * both from offset 0, and load-more advances startIndex by length and appends. The tab clicks, the
 * refresh listener and the getRates callbacks all share type, startIndex and length. getRates
 * reads them when it builds a request and again when the result arrives, to choose between
 * replacing and appending. The static RateAdapter draws each review and handles its like button
 * and reply list.
 */
package com.calrezo.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrezo.app.model.MsgCountResult;
import com.calrezo.app.model.RateResult;
import com.calrezo.app.model.RateSecondResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价: the "comment" tab of CommodityHomeActivity. The rate kinds are tabs (0 all, 1 good,
 * 2 middle, 3 bad, 4 with pictures); the rates of the chosen kind are paged 10 at a time.
 */
public class CommodityRateActivity extends AppCompatActivity {

    RecyclerView mTitleListView;
    RecyclerView mRateListView;
    TextView mNothaveRate;
    PullToRefreshLayout mRefreshLayout;

    /**
     * getMsgCount fills this with exactly five labels, and each label's position is the rate kind
     * it stands for.
     */
    private List<String> titleList = new ArrayList<>();
    private List<RateResult.DatasBean> rateList = new ArrayList<>();
    private TitleAdapter titleAdapter = null;
    private RateAdapter rateAdapter = null;
    /**
     * The selected rate kind, 0 to 4, matching the tab position; it is sent to the server as a
     * string.
     */
    private int type = 0;
    /**
     * Offset of the first review of the page being loaded; it moves only in steps of length, so it
     * stays a multiple of 10.
     */
    private int startIndex = 0;
    private int length = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind so the bound views exist.
        setContentView(layout());
        ButterKnife.bind(this);
        initView();
        // The two requests run independently and fill different lists, so their completion order
        // does not matter.
        getMsgCount();
        getRates();
    }

    int layout() {
        return R.layout.activity_commodity_rate;
    }

    String cargoId() {
        return CommodityHomeActivity.getInstence.cargold;
    }

    /**
     * Back shows the goods tab again instead of closing the host.
     */
    @Override
    public void onBackPressed() {
        CommodityHomeActivity.getInstence.addView("commodit", CommodityCommoditysActivity.class);
    }

    private void initView() {
        // Five columns put all five rate-kind tabs on one row.
        mTitleListView.setLayoutManager(new GridLayoutManager(this, 5));
        titleAdapter = new TitleAdapter();
        mTitleListView.setAdapter(titleAdapter);
        mRateListView.setLayoutManager(new LinearLayoutManager(this));
        rateAdapter = new RateAdapter(this, rateList);
        mRateListView.setAdapter(rateAdapter);
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to 0 makes the getRates callback clear the list before adding, so a
                // refresh replaces rather than appends.
                startIndex = 0;
                getMsgCount();
                getRates();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                // For example, after the first page (offset 0) this asks for offset 10, length 10.
                // If that page comes back empty or fails, the callback steps back to 0 so the next
                // load-more tries 10 again.
                startIndex = startIndex + length;
                getRates();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void getMsgCount() {
        HttpServiceClient.getInstance().getMsgCount(cargoId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MsgCountResult>() {
                    @Override
                    public void onNext(MsgCountResult result) {
                        if ("0".equals(result.getCode())) {
                            titleList.clear();
                            // The order of these adds fixes the tab-to-kind mapping (0 all, 1
                            // good, 2 middle, 3 bad, 4 with pictures) that the click handler
                            // relies on. A label reads, for example, "全部(12)". A non-"0" code
                            // leaves the previous labels in place.
                            titleList.add("全部(" + result.getDatas().getAllCount() + ")");
                            titleList.add("好评(" + result.getDatas().getGoodCount() + ")");
                            titleList.add("中评(" + result.getDatas().getMiddleCount() + ")");
                            titleList.add("差评(" + result.getDatas().getBadCount() + ")");
                            titleList.add("有图(" + result.getDatas().getImgCount() + ")");
                            titleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CommodityRateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getRates() {
        // The user id comes from the stored "userinfo" values, and type goes out as a string, for
        // example "2" for middle rates.
        HttpServiceClient.getInstance().getFirstCargoMsgByType(HelpUtils.getValue("userinfo", "userid", this), cargoId(), "" + type, startIndex, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RateResult>() {
                    @Override
                    public void onNext(RateResult result) {
                        if ("0".equals(result.getCode())) {
                            // The first page replaces the list, later pages append.
                            if (startIndex == 0) {
                                rateList.clear();
                            }
                            // An empty later page rolls startIndex back one step, for example 20
                            // to 10, so the offset again matches what is shown. An empty first
                            // page just leaves the cleared list, which makes the no-rates text
                            // appear.
                            if (result.getDatas() == null || result.getDatas().size() == 0) {
                                if (startIndex > 0) {
                                    startIndex = startIndex - length;
                                    Toast.makeText(CommodityRateActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                rateList.addAll(result.getDatas());
                            }
                            // The placeholder is visible only when no reviews remain after this
                            // response, for example after switching to a kind that has none.
                            mNothaveRate.setVisibility(rateList.size() == 0 ? View.VISIBLE : View.GONE);
                            rateAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(CommodityRateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same rollback as for an empty page, so a failed load-more can be
                        // retried at the same offset; a failed first page keeps the offset at 0.
                        if (startIndex > 0) startIndex -= length;
                        Toast.makeText(CommodityRateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv)
            TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(CommodityRateActivity.this).inflate(R.layout.item_rate_title, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            myHolder.tv.setText(titleList.get(position));
            // The tab whose position equals type gets the theme background and white text; the
            // others get the gray style.
            if (type == position) {
                myHolder.tv.setBackground(getResources().getDrawable(R.drawable.size_theme_bg));
                myHolder.tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                myHolder.tv.setBackground(getResources().getDrawable(R.drawable.size_gray_bg));
                myHolder.tv.setTextColor(Color.parseColor("#333333"));
            }
            myHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab position is the rate kind the server filters by.
                    type = position;
                    // The new kind starts at its first page, so the callback replaces the old
                    // kind's reviews instead of appending to them.
                    startIndex = 0;
                    // Rebinds every tab so the highlight moves to the clicked one.
                    notifyDataSetChanged();
                    getRates();
                }
            });
        }

        @Override
        public int getItemCount() {
            return titleList.size();
        }
    }

    /**
     * One rate: who, stars, text, pictures, spec and time; "赞" likes it (login first), "回复"
     * opens its replies below it.
     */
    public static class RateAdapter extends RecyclerView.Adapter<RateAdapter.MyViewHolder> {
        /**
         * Used for inflating rows, toasts, the login check and navigation, and the stored user id.
         */
        Activity c;
        List<RateResult.DatasBean> rateList;

        public RateAdapter(Activity c, List<RateResult.DatasBean> rateList) {
            this.c = c;
            this.rateList = rateList;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.rc_rate)
            RatingBar rate;
            @BindView(R.id.tv_content)
            TextView content;
            @BindView(R.id.ll_imgs)
            LinearLayout imgs;
            @BindView(R.id.tv_time)
            TextView time;
            @BindView(R.id.btn_good)
            TextView good;
            @BindView(R.id.btn_reply)
            TextView reply;
            @BindView(R.id.ll_reply)
            LinearLayout replyList;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(c).inflate(R.layout.item_rate, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            final RateResult.DatasBean bean = rateList.get(position);
            ImageLoader.getInstance().displayImage(bean.getHead_icon(), myHolder.icon);
            myHolder.name.setText(bean.getNickname());
            // An empty or null rate1 shows 0 stars; otherwise it is parsed as a whole number, so
            // "4" gives 4 stars.
            myHolder.rate.setRating("".equals(bean.getRate1()) || bean.getRate1() == null ? 0 : Integer.parseInt(bean.getRate1()));
            myHolder.content.setText(bean.getContent());
            // Holders are recycled, so the pictures of the review last shown in this row must be
            // removed before adding this review's.
            myHolder.imgs.removeAllViews();
            if (bean.getImgs() != null) {
                for (String url : bean.getImgs()) {
                    ImageView iv = new ImageView(c);
                    // Each picture is a square of 80 sp converted to pixels with a right margin of
                    // a tenth of that; if the conversion gives 240 px, the margin is 24 px.
                    int size = HelpUtils.sp2px(c, 80);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.rightMargin = size / 10;
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    myHolder.imgs.addView(iv, lp);
                    ImageLoader.getInstance().displayImage(url, iv);
                }
            }
            myHolder.time.setText(bean.getCreate_time() + "  " + bean.getTypeDesc());
            // An isgood value of "1" means the current user already liked this review, for example
            // "已赞 5"; anything else shows "赞 5".
            myHolder.good.setText(("1".equals(bean.getIsgood()) ? "已赞 " : "赞 ") + bean.getGoodCount());
            myHolder.reply.setText("回复 " + bean.getReplyCount());
            // Hidden on every bind so a recycled row never shows replies that belong to a
            // different review.
            myHolder.replyList.setVisibility(View.GONE);
            myHolder.good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is sent to LoginActivity without finishing the
                    // current screen; a review already liked only gets a toast.
                    if (!HelpUtils.isLogin(c)) {
                        HelpUtils.skipActivityNoFinsh(c, LoginActivity.class);
                    } else if ("1".equals(bean.getIsgood())) {
                        Toast.makeText(c, "已经点过赞了", Toast.LENGTH_SHORT).show();
                    } else {
                        giveGood(bean, myHolder);
                    }
                }
            });
            myHolder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works as a toggle: an open list is hidden with no request, and a closed list
                    // triggers a fresh fetch each time.
                    if (myHolder.replyList.getVisibility() == View.VISIBLE) {
                        myHolder.replyList.setVisibility(View.GONE);
                    } else {
                        getReplies(bean, myHolder);
                    }
                }
            });
        }

        /**
         * On success this updates the bean itself, so a later rebind also shows the liked state.
         * It then rewrites only the like label; for example, goodCount "5" becomes "6" and the
         * label becomes "已赞 6". A non-"0" code shows the server message and changes nothing.
         */
        private void giveGood(final RateResult.DatasBean bean, final MyViewHolder myHolder) {
            HttpServiceClient.getInstance().giveGood(bean.getId(), HelpUtils.getValue("userinfo", "userid", c))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            if ("0".equals(result.getCode())) {
                                bean.setIsgood("1");
                                bean.setGoodCount("" + (Integer.parseInt(bean.getGoodCount()) + 1));
                                myHolder.good.setText("已赞 " + bean.getGoodCount());
                            } else {
                                Toast.makeText(c, result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        private void getReplies(RateResult.DatasBean bean, final MyViewHolder myHolder) {
            // Only the first ten replies are asked for: offset 0, length 10.
            HttpServiceClient.getInstance().getSecondCargoMsg(HelpUtils.getValue("userinfo", "userid", c), bean.getId(), 0, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<RateSecondResult>() {
                        @Override
                        public void onNext(RateSecondResult result) {
                            // The reply views are rebuilt only when at least one reply arrives.
                            // Otherwise a "no replies" toast shows and the list stays hidden.
                            if ("0".equals(result.getCode()) && result.getDatas() != null && result.getDatas().size() > 0) {
                                myHolder.replyList.removeAllViews();
                                // Replies use the same bean type as reviews, but only their
                                // nickname and content are shown, one TextView per reply.
                                for (RateResult.DatasBean reply : result.getDatas()) {
                                    TextView tv = new TextView(c);
                                    tv.setTextColor(Color.parseColor("#666666"));
                                    tv.setText(reply.getNickname() + "：" + reply.getContent());
                                    myHolder.replyList.addView(tv);
                                }
                                myHolder.replyList.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(c, "暂无回复", Toast.LENGTH_SHORT).show();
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

        @Override
        public int getItemCount() {
            return rateList.size();
        }
    }
}
