/*
 * Shows the signed-in user's favourited shops in a list whose rows can be deleted, loading them
 * from HttpServiceClient on an IO thread and handling results on the main thread. onCreate binds
 * the view, builds the adapter around the activity's own list, then loads; onResume loads again
 * from index 0 once the adapter exists. The activity and adapter hold the same list object, so the
 * load callback's clear and append and the delete callback's removal are what the adapter draws.
 * Tapping a row opens ShopDetailsActivity, and deleting goes through a confirmation CommomDialog
 * and a server call.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.adapter.MyViewHolder;
import com.calrezo.app.model.CollectionShopResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.CommomDialog;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.view.ItemRemoveRecyclerView;
import com.calrezo.app.view.OnItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionShopActivity extends AppCompatActivity {
    /**
     * Set to the newest instance in onCreate; nothing here resets it.
     */
    public static CollectionShopActivity getInstence = null;
    /**
     * Null until initView runs, so onResume uses it to tell whether onCreate has built the list.
     */
    ColletionAdapter colletionAdapter=null;
    @BindView(R.id.listview)
    ItemRemoveRecyclerView mListview;
    /**
     * Offset sent with each load; it is only ever 0 here, so each successful load replaces the
     * list.
     */
    private int startIndex = 0;
    /**
     * Page size of every load, the first and the reload in onResume, so all favourites show.
     */
    private int length = 100;
    /**
     * The same instance is given to the adapter, so it is the adapter's data too.
     */
    private List<CollectionShopResult.DatasBean> list = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, where the adapter is already set, so the first start issues a
        // second load; later returns refresh the list.
        if(colletionAdapter!=null){
            // Reset to the first page so the callback clears the list before refilling it.
            startIndex = 0;
            length = 100;
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_shop);
        // Binding must come before initView, which uses mListview.
        ButterKnife.bind(this);
        getInstence = this;
        // initView must run before initData because the load callback calls notifyDataSetChanged
        // on the adapter.
        initView();
        initData();

    }

    private void initView() {
        colletionAdapter=new ColletionAdapter(this, list);
        mListview.setLayoutManager(new LinearLayoutManager(this));
        mListview.setAdapter(colletionAdapter);
        mListview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CollectionShopActivity.this, ShopDetailsActivity.class);
                // Concatenating with an empty string makes the extra a String whatever type the id
                // has, e.g. 42 becomes "42", under the key "shopid".
                intent.putExtra("shopid", "" + (list.get(position).getId()));
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(final int position) {
                // The dialog reports confirm as a boolean; only true calls del, which dismisses
                // the dialog after the server agrees.
                new CommomDialog(CollectionShopActivity.this.getParent(), R.style.dialog, "确定要删除收藏吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            del(position, dialog);

                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Sends the user id and the shop's id; on code "0" the row at that position is removed and the
     * dialog closed, while another code or an error leaves the row and the open dialog in place.
     */
    private void del(final int position, final Dialog dialog) {
        HttpServiceClient.getInstance().deleteFavoriteShop(HelpUtils.getValue("userinfo", "userid", this), list.get(position).getId()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if ("0".equals(result.getCode())) {
                    colletionAdapter.removeItem(position);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("--", "" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 店铺收藏
     */
    private void initData() {
        // The user id comes from the "userinfo" store via HelpUtils; the request runs on
        // Schedulers.io() and the callbacks on the main thread, so the list is only changed on the
        // UI thread.
        HttpServiceClient.getInstance().getAllFavoriteShops(HelpUtils.getValue("userinfo", "userid", this), startIndex, length).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<CollectionShopResult>() {
            @Override
            public void onNext(CollectionShopResult result) {
                // Only code "0" is success; any other code shows the server's message and keeps
                // the list.
                if ("0".equals(result.getCode())) {

                    // With startIndex 0 the old rows are dropped first, so a reload of 2 shops
                    // shows exactly 2 rows.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    // A null datas shows a fixed toast and leaves the list as just cleared; a
                    // non-null empty list adds nothing and shows no toast.
                    if (result.getDatas() != null && !"".equals(result.getDatas())) {
                        for (int i = 0; i < result.getDatas().size(); i++) {
                            list.add(result.getDatas().get(i));
                        }
                    } else {
                        Toast.makeText(CollectionShopActivity.this, "已无更多数据加载...", Toast.LENGTH_SHORT).show();
                    }
                    // Called in both branches so a list emptied by the clear is redrawn too.
                    colletionAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(CollectionShopActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the list and views stay unchanged.
                Log.e("--", "" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Renders each favourite shop with its icon, name and city-plus-address line, and shows or
     * hides a check view on every row from one shared flag.
     */
    public static class ColletionAdapter extends RecyclerView.Adapter {
        Context c;
        private LayoutInflater mInflater;
        /**
         * The initial empty list is replaced by the constructor argument.
         */
        List<CollectionShopResult.DatasBean> list = new ArrayList<>();
        boolean show = false;

        public ColletionAdapter(Context c, List<CollectionShopResult.DatasBean> list) {
            super();
            this.c = c;
            this.list = list;
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 实例化viewHolder
            return new MyViewHolder(mInflater.inflate(R.layout.item_collection, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // Set on every bind in both cases because holders are recycled; without the else a
            // reused row could keep a visible check.
            if (show) {
                viewHolder.check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.check.setVisibility(View.GONE);

            }
            // The icon is fetched and set asynchronously by Universal Image Loader.
            ImageLoader.getInstance().displayImage(list.get(position).getIcon(), viewHolder.icon);
            viewHolder.name.setText(list.get(position).getName());
            // City and address are joined by one space, e.g. city "Lyon" and address "2 Rue X"
            // give "Lyon 2 Rue X".
            viewHolder.address.setText(list.get(position).getCity()+" "+list.get(position).getAddress());
            viewHolder.itemView.setTag(position);

        }

        /**
         * Sets the flag and rebinds every row so all checks appear at once; unShow does the
         * reverse.
         */
        public void show() {
            show = true;
            notifyDataSetChanged();
        }

        public void unShow() {
            show = false;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Removing here also shrinks the activity's list, since both hold the same object; the
         * full refresh rebinds later rows so their position tags match again.
         */
        public void removeItem(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
