/*
 * Draws the shopping cart and keeps the selection and count state in the line beans of the
 * caller's list. Each bind sets a line's views, wires its select, shop select, minus and plus
 * buttons to act on the beans of the whole list, then reports to the refresh listener whether
 * every line is selected. Count changes go to the server first and are applied to the bean only on
 * success, then the edit listener is told. The activity deletes lines through removeLines, which
 * reports each removal to the delete listener and re-marks the first line of each shop.
 */
package com.calrezo.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.R;
import com.calrezo.app.ShopCartActivity;
import com.calrezo.app.model.Result;
import com.calrezo.app.model.ShopCartBean;
import com.calrezo.app.service.HttpServiceClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The lines of the shopping cart (item_shop_cart), grouped by shop: the first line of a shop
 * (isFirst 1) carries the shop header. Lines and whole shops can be selected, and "−"/"+" change
 * the count on the server. It keeps the caller's list, so the caller fills that list and
 * notifies.
 */
public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's own list: all selection flags and counts are written into its beans, so the
     * activity reads the same state when it totals or deletes.
     */
    private List<ShopCartBean.CartlistBean> data;
    private OnDeleteClickListener mOnDeleteClickListener;
    private OnEditClickListener mOnEditClickListener;
    private OnResfreshListener mOnResfreshListener;

    public ShopCartAdapter(Context context, List<ShopCartBean.CartlistBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Captured per bind, and every click listener below is set again on each bind, so a
        // recycled row always acts on the bean it now shows.
        final ShopCartBean.CartlistBean bean = data.get(position);
        // Only a shop's first line shows the header, so the shop select button is only visible
        // there.
        holder.llShopHeader.setVisibility(bean.getIsFirst() == 1 ? View.VISIBLE : View.GONE);
        holder.shopName.setText(bean.getShopName());
        holder.shopSelect.setImageResource(bean.getIsShopSelect() ? R.drawable.shopcart_selected : R.drawable.shopcart_unselected);
        holder.select.setImageResource(bean.getIsSelect() ? R.drawable.shopcart_selected : R.drawable.shopcart_unselected);
        ImageLoader.getInstance().displayImage(bean.getDefaultPic(), holder.pic);
        holder.name.setText(bean.getProductName());
        holder.desc.setText(bean.getTypeDesc());
        holder.price.setText("￥" + bean.getPrice());
        holder.count.setText(String.valueOf(bean.getCount()));

        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling one line and then rescanning the shop: with lines A and B of one shop
                // and only A selected, selecting B selects the shop; unselecting either then
                // unselects it.
                bean.setSelect(!bean.getIsSelect());
                // The shop is selected exactly when all its lines are.
                boolean shopSelect = true;
                for (ShopCartBean.CartlistBean b : data) {
                    if (b.getShopId() == bean.getShopId() && !b.getIsSelect()) {
                        shopSelect = false;
                    }
                }
                for (ShopCartBean.CartlistBean b : data) {
                    if (b.getShopId() == bean.getShopId()) {
                        b.setShopSelect(shopSelect);
                    }
                }
                notifyDataSetChanged();
            }
        });
        holder.shopSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from the clicked line's shop flag, and both flags are set
                // for every line of that shop, so all its lines end selected or all unselected.
                boolean select = !bean.getIsShopSelect();
                for (ShopCartBean.CartlistBean b : data) {
                    if (b.getShopId() == bean.getShopId()) {
                        b.setSelect(select);
                        b.setShopSelect(select);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // The count never goes below 1; removing a line is done with the edit mode's delete.
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getCount() > 1) {
                    // The position is taken at click time rather than captured at bind, so it
                    // follows the row if the list has shifted since.
                    changeCount(holder.getAdapterPosition(), bean, bean.getCount() - 1);
                }
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit here; the count rises as far as the server accepts.
                changeCount(holder.getAdapterPosition(), bean, bean.getCount() + 1);
            }
        });

        // Each bind tells the screen whether every line is selected, so it redraws the
        // select-all mark and the total.
        if (mOnResfreshListener != null) {
            // Scans the whole list on every bind; one unselected line anywhere makes it false.
            boolean isSelect = true;
            for (ShopCartBean.CartlistBean b : data) {
                if (!b.getIsSelect()) {
                    isSelect = false;
                }
            }
            mOnResfreshListener.onResfresh(isSelect);
        }
    }

    /**
     * Asks the server to set the line's count; the line shows the new count only once the server
     * has accepted it.
     */
    private void changeCount(final int position, final ShopCartBean.CartlistBean bean, final int count) {
        // The server is addressed by the line's shopping trolley cargo id, while the edit listener
        // later gets bean.getId().
        HttpServiceClient.getInstance().changeCount(bean.getShoppingtrolleyCargoId(), count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {
                            // The count shown only changes after the server answers "0"; on any
                            // other code the old count stays and the message is shown.
                            bean.setCount(count);
                            if (mOnEditClickListener != null) {
                                mOnEditClickListener.onEditClick(position, bean.getId(), count);
                            }
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged, so the line keeps its old count.
                        Log.e("--", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes the lines with this cargo id out of the list and tells the delete listener;
     * ShopCartActivity calls it for each line it deletes, after its own confirm dialog. The first
     * line of each shop is marked again, so a shop keeps its header when its first line goes.
     */
    public void removeLines(View v, int id) {
        // Walking from the end keeps the unvisited indices valid while entries are removed; for
        // ids [5, 7, 5] and id 5, index 2 is removed and reported first, then index 0.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getId() == id) {
                data.remove(i);
                if (mOnDeleteClickListener != null) {
                    // The index passed is the line's position just before it was taken out.
                    mOnDeleteClickListener.onDeleteClick(v, i, id);
                }
            }
        }
        // Called after all removals, when the list no longer has the deleted lines.
        ShopCartActivity.isSelectFirst(data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnDeleteClickListener {
        /**
         * Called once for each removed line, with its former position and its id.
         */
        void onDeleteClick(View view, int position, int cartid);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener mOnDeleteClickListener) {
        this.mOnDeleteClickListener = mOnDeleteClickListener;
    }

    public interface OnEditClickListener {
        /**
         * Called after the server has accepted a new count, with the position at click time, the
         * line's id and the new count.
         */
        void onEditClick(int position, int cartid, int count);
    }

    public void setOnEditClickListener(OnEditClickListener mOnEditClickListener) {
        this.mOnEditClickListener = mOnEditClickListener;
    }

    public interface OnResfreshListener {
        /**
         * Called on every bind with true only when each line in the list is selected.
         */
        void onResfresh(boolean isSelect);
    }

    public void setResfreshListener(OnResfreshListener mOnResfreshListener) {
        this.mOnResfreshListener = mOnResfreshListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_shopcart_header)
        LinearLayout llShopHeader;
        @BindView(R.id.iv_shopcart_shop_select)
        ImageView shopSelect;
        @BindView(R.id.tv_shopcart_shop_name)
        TextView shopName;
        @BindView(R.id.iv_shopcart_select)
        ImageView select;
        @BindView(R.id.iv_shopcart_pic)
        ImageView pic;
        @BindView(R.id.tv_shopcart_name)
        TextView name;
        @BindView(R.id.tv_shopcart_desc)
        TextView desc;
        @BindView(R.id.tv_shopcart_price)
        TextView price;
        @BindView(R.id.tv_shopcart_minus)
        TextView minus;
        @BindView(R.id.tv_shopcart_count)
        TextView count;
        @BindView(R.id.tv_shopcart_add)
        TextView add;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
