/*
 * Binds one category's goods to grid cells. The caller passes in its own list and later fills it
 * and notifies; onBindViewHolder reads each entry by position and stores that position in the
 * cell's tag. A tap on a cell goes through this adapter's onClick, which reads the tag back and
 * hands the view and position to the listener set with setOnClickListener.
 */
package com.calrezo.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.R;
import com.calrezo.app.model.ClassifyResult;
import com.calrezo.app.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of one category as grid cells (item_best): picture, name, price and sales. It keeps
 * the caller's list, so the caller fills that list and notifies.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Replaced in the constructor by the caller's list, so the empty list created here is never
     * drawn.
     */
    private List<ClassifyResult.DatasBean> classifyList = new ArrayList<>();
    //自定义接口
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the position stored by the latest bind, so the listener gets the row this
            // view shows now.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
    Context context;

    public ClassifyAdapter(Context context, List<ClassifyResult.DatasBean> classifyList) {
        this.context = context;
        this.classifyList = classifyList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_best, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myHolder, int position) {
        // Price and sales count are shown as the model returns them, behind a "￥" sign and before
        // "人付款", e.g. 12.5 and 30 show as "￥12.5" and "30人付款".
        myHolder.price.setText("￥" + classifyList.get(position).getPrice());
        myHolder.content.setText(classifyList.get(position).getName());
        ImageLoader.getInstance().displayImage(classifyList.get(position).getCover_url(), myHolder.img);
        myHolder.salesCount.setText(classifyList.get(position).getSales_count() + "人付款");
        //将position保存在itemView的Tag中，以便点击时进行获取
        myHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list, so items added to it show only after the caller notifies.
        return classifyList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row position, as in BestAdapter, so they are unique for stable ids.
        return position;
    }

    /**
     * Looks up the cell's four views once per holder, so binds only set their contents.
     */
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
