package com.calrezo.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrezo.app.R;

/**
 * A row of item_collection, the favourite goods and shops lists: a check box for multi-select,
 * the picture, the name and the address line.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.check)
    public CheckBox check;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.address)
    public TextView address;

    public MyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
