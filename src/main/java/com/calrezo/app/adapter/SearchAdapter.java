/*
 * Shows search results in a RecyclerView with price, name, image, sales and location details, plus
 * a distance from a start point read from static fields of TApplication. Rows are inflated in
 * onCreateViewHolder with the adapter as their click listener. onBindViewHolder fills each row and
 * tags it with its position. onClick turns that tag into the position passed to the registered
 * OnItemClickListener, which either setter may replace.
 */
package com.calrezo.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.R;
import com.calrezo.app.model.SearchAllResult;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.MapUtils;
import com.calrezo.app.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * After construction this is the caller's list object, so the adapter reflects changes to it
     * once the RecyclerView is notified.
     */
    private List<SearchAllResult.DatasBean> searchList = new ArrayList<>();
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
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public void setOnClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    Context context;
    public SearchAdapter(Context context, List<SearchAllResult.DatasBean> searchList) {
        this.context=context;
        this.searchList = searchList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        final MyViewHolder vh = new MyViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        view.setTag(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myHolder, int position) {
        // The price is plain text with a prepended currency sign; none of the span sizing used by
        // the other adapters is applied.
        myHolder.price.setText("￥"+searchList.get(position).getPrice());
        myHolder.content.setText(searchList.get(position).getName());
        ImageLoader.getInstance().displayImage(searchList.get(position).getCover_url(), myHolder.img);
        myHolder.salesCount.setText("销量 "+searchList.get(position).getSales_count());
        myHolder.address.setText(searchList.get(position).getLocation());
        myHolder.shopname.setText(searchList.get(position).getShopName());
        // Built on every bind, even for rows that end up with no distance, so it always picks up
        // the current values of the static fields.
        LatLng start = new LatLng(TApplication.WD,TApplication.JD);
        // Rows with a null or empty latitude show no distance, also in a recycled view.
        if (searchList.get(position).getLatitude()!=null&&!"".equals(searchList.get(position).getLatitude())){
            // Double.valueOf throws NumberFormatException if either coordinate string is not a
            // number.
            LatLng end = new LatLng(Double.valueOf(searchList.get(position).getLatitude()), Double.valueOf(searchList.get(position).getLongitude()));
            // The distance from MapUtils is passed to NumberUtil.getD with 1, and the result is
            // shown with a "km" suffix.
            myHolder.local.setText(NumberUtil.getD(MapUtils.getDistance(start, end),1) +"km");
        }else {
            myHolder.local.setText("");
        }
        //将position保存在itemView的Tag中，以便点击时进行获取
        myHolder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return searchList.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the row slot rather than the entry.
        return position;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.salesCount)
        TextView salesCount;
        @BindView(R.id.tv_address)
        TextView address;
        @BindView(R.id.tv_shop_name)
        TextView shopname;
        @BindView(R.id.tv_local)
        TextView local;
        @BindView(R.id.img)
        ImageView img;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
