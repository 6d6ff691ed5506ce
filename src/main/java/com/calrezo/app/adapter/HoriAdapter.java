/*
 * Binds the home tab's hot goods to horizontal cards. The caller passes in its own list and later
 * fills it and notifies; onBindViewHolder reads each entry by position and saves that position in
 * the card's tag. A tap runs this adapter's onClick, which reads the tag back and hands the view
 * and position to the listener set with setOnClickListener.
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
import com.calrezo.app.model.HotModelReuult;
import com.calrezo.app.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot goods strip of the home tab, one card (item_hori) per entry: picture, name and price.
 * It keeps the caller's list, so the caller fills that list and notifies.
 */
public class HoriAdapter extends RecyclerView.Adapter<HoriAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Replaced in the constructor by the caller's list, so the empty list made here is never used.
     */
    private List<HotModelReuult.DatasBeanX.DatasBean> hotModelList = new ArrayList<>();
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
            // The tag holds the position from the latest bind, so recycled cards report the entry
            // they show now.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
    Context context;

    public HoriAdapter(Context context, List<HotModelReuult.DatasBeanX.DatasBean> hotModelList) {
        this.context = context;
        this.hotModelList = hotModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hori, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myHolder, int position) {
        myHolder.content.setText(hotModelList.get(position).getName());
        // The price is shown as the model returns it, after a "￥" sign, e.g. 9.9 shows as "￥9.9".
        myHolder.price.setText("￥" + hotModelList.get(position).getPrice());
        ImageLoader.getInstance().displayImage(hotModelList.get(position).getImg_url(), myHolder.img);
        //将position保存在itemView的Tag中，以便点击时进行获取
        myHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list; entries added to it show only after the caller notifies.
        return hotModelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.img)
        SquareImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
