/*
 * Lists group-buying offers in a RecyclerView. Each row shows the item name, the group price with
 * a large currency sign and small decimals, the single-purchase price and an image loaded through
 * ImageLoader. Rows are inflated in onCreateViewHolder with the adapter as their click listener.
 * onBindViewHolder fills each row and tags it with its position. onClick passes clicks on as
 * (view, position) to whichever OnItemClickListener was set last through either setter.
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
import com.calrezo.app.model.GroupBuyResult;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingAdapter extends RecyclerView.Adapter<GroupBuyingAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * After construction this holds the caller's list itself, not a copy; the default ArrayList is
     * discarded.
     */
    private List<GroupBuyResult.DatasBeanX.DatasBean> groupBuyList = new ArrayList<>();
    //自定义接口
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(GroupBuyingAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Relies on the Integer tag written at the end of onBindViewHolder, and does nothing
            // while no listener is set.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnClickListener(GroupBuyingAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    Context context;

    public GroupBuyingAdapter(Context context, List<GroupBuyResult.DatasBeanX.DatasBean> groupBuyList) {
        this.context = context;
        this.groupBuyList = groupBuyList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_buying, parent, false);
        final GroupBuyingAdapter.MyViewHolder vh = new GroupBuyingAdapter.MyViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        view.setTag(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(GroupBuyingAdapter.MyViewHolder myHolder, int position) {
        myHolder.content.setText(groupBuyList.get(position).getName());
        //高亮文本
        SpannableStringBuilder builder = new SpannableStringBuilder("￥" + groupBuyList.get(position).getGroup_price());
        // The sign is at index 0 because it is prepended, so this span covers just that one
        // character at 15sp.
        builder.setSpan(new AbsoluteSizeSpan(HelpUtils.sp2px(context, 15)), ("￥" + groupBuyList.get(position).getGroup_price()).indexOf("￥"), ("￥" + groupBuyList.get(position).getGroup_price()).indexOf("￥") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Text from the first '.' to the end is drawn at 10sp. For example, group price 9.90 gives
        // "￥9.90", with ".90" at indices 2..5 small and "9" at the default size.
        builder.setSpan(new AbsoluteSizeSpan(HelpUtils.sp2px(context, 10)), ("￥" + groupBuyList.get(position).getGroup_price()).indexOf("."), ("￥" + groupBuyList.get(position).getGroup_price()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myHolder.price.setText(builder);
        // Unlike the group price, the single-purchase price is plain text after the label, with no
        // spans.
        myHolder.onceprice.setText("单买价" + groupBuyList.get(position).getPrice());
        ImageLoader.getInstance().displayImage(groupBuyList.get(position).getImg_url(), myHolder.img);
        //将position保存在itemView的Tag中，以便点击时进行获取
        myHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return groupBuyList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.tv_once_price)
        TextView onceprice;
        @BindView(R.id.img)
        SquareImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
