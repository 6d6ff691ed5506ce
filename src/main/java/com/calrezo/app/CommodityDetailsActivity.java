/*
 * Shows the image-and-text rows of one goods item as a vertical list inside the host
 * CommodityHomeActivity. onCreate binds the views and attaches an ImageTextAdapter to detailList.
 * It then calls the static getDetails for the cargold that the host's getInstence holds.
 * getDetails refills that same list object and notifies the adapter.
 * CommodityHomeActivity.getInstence must be non-null before this activity is created, because
 * cargoId and onBackPressed read through it.
 */
package com.calrezo.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrezo.app.model.ImageAndTextResult;
import com.calrezo.app.service.HttpServiceClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情: the "details" tab of CommodityHomeActivity, for the host's cargold.
 */
public class CommodityDetailsActivity extends AppCompatActivity {

    RecyclerView mDetailListview;

    /**
     * The one list object shared with the adapter; getDetails clears and refills it in place and
     * never replaces it, so the adapter's reference keeps pointing at the live data.
     */
    private List<ImageAndTextResult.DatasBean> detailList = new ArrayList<>();
    private ImageTextAdapter imageTextAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks views up in the
        // inflated content.
        setContentView(layout());
        ButterKnife.bind(this);
        mDetailListview.setLayoutManager(new LinearLayoutManager(this));
        imageTextAdapter = new ImageTextAdapter(this, detailList);
        mDetailListview.setAdapter(imageTextAdapter);
        // The request starts only after the adapter is attached, so the notifyDataSetChanged in
        // the callback reaches a RecyclerView that already shows this list.
        getDetails(this, cargoId(), detailList, imageTextAdapter);
    }

    int layout() {
        return R.layout.activity_commodity_details;
    }

    String cargoId() {
        return CommodityHomeActivity.getInstence.cargold;
    }

    /**
     * Back shows the goods tab again instead of closing the host.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish this activity; the
        // host switches to the "commodit" view instead.
        CommodityHomeActivity.getInstence.addView("commodit", CommodityCommoditysActivity.class);
    }

    /**
     * Loads the image-and-text rows of a goods item into list; the goods pages use it for their
     * own details block too.
     */
    public static void getDetails(final Context c, String cargoId, final List<ImageAndTextResult.DatasBean> list, final ImageTextAdapter adapter) {
        // Work runs on the io scheduler and results arrive on the main thread, so the list change
        // and the adapter notification both happen on the UI thread. A code of "0" replaces the
        // rows, and null datas leaves the list empty. Any other code only toasts the server
        // message and keeps the old rows.
        HttpServiceClient.getInstance().getCargoDetailsByCargoId(cargoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ImageAndTextResult>() {
                    @Override
                    public void onNext(ImageAndTextResult result) {
                        if ("0".equals(result.getCode())) {
                            list.clear();
                            if (result.getDatas() != null) {
                                list.addAll(result.getDatas());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(c, result.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Reads the caller's list by reference, so whoever changes that list must call
     * notifyDataSetChanged, as getDetails does.
     */
    public static class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.MyViewHolder> {
        Context c;
        List<ImageAndTextResult.DatasBean> list;

        public ImageTextAdapter(Context c, List<ImageAndTextResult.DatasBean> list) {
            this.c = c;
            this.list = list;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.tv_content)
            TextView content;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(c).inflate(R.layout.item_image_text, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            // Each row looks its data up by position in the shared list; the image loads
            // asynchronously into the recycled ImageView.
            ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), myHolder.img);
            myHolder.content.setText(list.get(position).getContent());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
