/*
 * Feeds a RecyclerView with product rows built from the QualityBestResult entries it is given: a
 * styled price, a name, a sales count and a remotely loaded image. onCreateViewHolder inflates a
 * row and makes the adapter itself that row's click listener. onBindViewHolder fills the row and
 * stores the row's position as the view tag. onClick reads that tag back and forwards the view and
 * position to the registered OnItemClickListener. Both setters write the same listener field, so
 * whichever ran last is the one used.
 */
package com.calrezo.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.R;
import com.calrezo.app.model.QualityBestResult;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class BestAdapter extends RecyclerView.Adapter<BestAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * The constructor replaces this with the caller's own list reference, so later edits to that
     * list are seen by getItemCount and onBindViewHolder. The RecyclerView still has to be
     * notified of those edits.
     */
    private List<QualityBestResult.DatasBeanX.DatasBean> qualityBestList = new ArrayList<>();
    //自定义接口
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The int cast works because onBindViewHolder has replaced the holder tag set at
            // creation with the Integer position.
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public void setOnClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    Context context;

    public BestAdapter(Context context, List<QualityBestResult.DatasBeanX.DatasBean> qualityBestList) {
        this.context=context;
        this.qualityBestList = qualityBestList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_best, parent, false);
        final MyViewHolder  vh = new MyViewHolder (view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        view.setTag(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myHolder, int position) {
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder("￥"+qualityBestList.get(position).getPrice());
        //高亮文本
        builder.setSpan(new AbsoluteSizeSpan(HelpUtils.sp2px(context,15)), ("￥"+qualityBestList.get(position).getPrice()).indexOf("￥"), ("￥"+qualityBestList.get(position).getPrice()).indexOf("￥")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: price 12.50 gives "￥12.50". The sign at 0..1 gets 15sp, indices 3..6 (".50")
        // get 10sp, and "12" keeps the TextView's own size.
        builder.setSpan(new AbsoluteSizeSpan(HelpUtils.sp2px(context,10)), ("￥"+qualityBestList.get(position).getPrice()).indexOf("."), ("￥"+qualityBestList.get(position).getPrice()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myHolder.price.setText(builder);
        myHolder.content.setText(qualityBestList.get(position).getName());
        ImageLoader.getInstance().displayImage(qualityBestList.get(position).getImg_url(), myHolder.img);
        myHolder.salesCount.setText(qualityBestList.get(position).getSales_count()+"人付款");
        //将position保存在itemView的Tag中，以便点击时进行获取
        myHolder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return qualityBestList.size();
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes when items before it are inserted
        // or removed.
        return position;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.salesCount)
        TextView salesCount;
        @BindView(R.id.img)
        SquareImageView img;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
