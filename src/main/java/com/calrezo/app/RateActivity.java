/*
 * Lets the user rate each cargo item of an order and submit the ratings. onCreate reads the items
 * and order id from the intent extras and shows one OrderRateAdapter row per item. Each row edits
 * that item's anonymity flag, quality, note and image list in place. Adding images goes through
 * upLoadimg, which opens the picker with the row index as request code; onActivityResult then
 * starts one UploadTask per picked file, and each finished upload appends a URL to that row's
 * list. send posts every item separately, drops it from the list once the server accepts it, and
 * closes the screen when none remain.
 */
package com.calrezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calrezo.app.model.OrderByStateResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.UpYunException;
import com.calrezo.app.utils.UpYunUtils;
import com.calrezo.app.utils.Uploader;
import com.calrezo.app.view.FullyGridLayoutManager;
import com.calrezo.app.view.SquareImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 写评价页面
 */
public class RateActivity extends AppCompatActivity {

    @BindView(R.id.rl_back) RelativeLayout mRlBack;

    @BindView(R.id.send)     Button mSend;

    /**
     * Static handle set in onCreate; row click listeners reach upLoadimg through it, and it is the
     * Toast context when the image limit is hit.
     */
    public static RateActivity getInstence = null;
    /** The host that serves the bucket's uploaded pictures at the paths the upload answers. */
    public static String ImgHost = "cdn.example";

    @BindView(R.id.rate_listview) RecyclerView mRateListview;

    /**
     * Uris from the most recent picker result; each one becomes its own upload.
     */
    List<Uri> mSelected = new ArrayList<>();

    /**
     * Policy expiry in epoch seconds, computed once when the class is initialized: the current
     * time in seconds plus 50000, about 13.9 hours. Later uploads in the same process reuse this
     * same value.
     */
    private static final long EXPIRATION = System.currentTimeMillis() / 1000 + 50000;
    /**
     * Image adapter of whichever row was bound last; every onBindViewHolder replaces it with a new
     * one.
     */
    RateImgAdapter rateImgAdapter = null;

    OrderRateAdapter orderRateAdapter = null;

    /**
     * The items being rated; onCreate replaces it with the list from the extras, the adapters read
     * and change it, and send removes items as they are accepted.
     */
    ArrayList<OrderByStateResult.DatasBean.CargoListBean> cargoList = new ArrayList<>();
    /**
     * Row index the image picker was opened for. onActivityResult sets it from the request code,
     * and each UploadTask takes that row's image list when it is created.
     */
    int tempPosition = -1;
    /**
     * Scratch buffer for one item's joined image URLs during send.
     */
    String imgUrls = "";

    /**
     * Order id from the extras, sent with every item's rating.
     */
    String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // Set before any row exists, since row click listeners call back through this static
        // field.
        getInstence = this;
        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // The extras must hold a list under cargoListBeans; without it cargoList is null and the
        // loop below throws.
        cargoList = bundle.getParcelableArrayList("cargoListBeans");
        orderId = bundle.getString("orderId");
        initView();
        // Every item starts at quality 5, overriding what the extras carried; rows are bound later
        // at layout, so they show five stars as well.
        for (int i = 0; i < cargoList.size(); i++) {
            cargoList.get(i).setQua("5");
        }

    }

    /**
     * Vertical list with one rating row per cargo item.
     */
    private void initView(){
        mRateListview.setLayoutManager(new LinearLayoutManager(this));
        orderRateAdapter = new OrderRateAdapter(RateActivity.this,cargoList);
        mRateListview.setAdapter(orderRateAdapter);
    }

    @OnClick({R.id.rl_back, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.send:
                send();

                break;
            default:
                break;
        }
    }

    /**
     * 提交评价
     */
    private void send(){
        // One request per item; the requests are issued back to back without waiting for earlier
        // answers.
        for (int i = 0; i < cargoList.size(); i++) {
            // The item object is captured so the answer removes that exact object; answers can
            // arrive in any order, and earlier removals would shift any index.
            final OrderByStateResult.DatasBean.CargoListBean item = cargoList.get(i);
            // Joins the item's image URLs with a comma after each one: ["a","b"] gives "a,b,", and
            // no images gives an empty string.
            for (int j = 0; j < cargoList.get(i).getImgs().size(); j++) {
                imgUrls += cargoList.get(i).getImgs().get(j)+",";
            }
            // Arguments in order: order id, user id from the userinfo preferences, cargo id, a
            // blank, the joined URLs, quality, two blanks, anonymity flag and note. The request
            // runs on the io scheduler and its result is handled on the main thread.
            HttpServiceClient.getInstance().createCargoMsg(orderId,HelpUtils.getValue("userinfo", "userid", RateActivity.this)
                    ,cargoList.get(i).getId(),""
                    ,imgUrls
                    ,cargoList.get(i).getQua(),""
                    ,""
                    ,cargoList.get(i).getIsanonymous()
                    ,cargoList.get(i).getNote())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Result>() {
                        @Override
                        public void onNext(Result value) {
                            // Code "0" means this item is rated: it leaves the list, so sending again
                            // sends only the others. Once all are rated, the order list (if it was
                            // opened) reloads from its first page and this screen closes. Any other
                            // code, and any error, shows its message.
                            if ("0".equals(value.getCode())){
                                cargoList.remove(item);
                                orderRateAdapter.notifyDataSetChanged();
                                if (cargoList.isEmpty()) {
                                    Toast.makeText(RateActivity.this,"评价成功",Toast.LENGTH_SHORT).show();
                                    if (OrderAllActivity.getInstence != null) {
                                        OrderAllActivity.getInstence.startIndex = 0;
                                        OrderAllActivity.getInstence.initData();
                                    }
                                    finish();
                                }
                            } else {
                                Toast.makeText(RateActivity.this, value.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The item stays in the list, so pressing send again retries it.
                            Toast.makeText(RateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // imgUrls is a field, so it must be emptied here or the next item would carry this
            // item's URLs too; the request above already received its own string.
            imgUrls = "";
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The request code is the row index that upLoadimg passed to the picker; it is set
            // before the tasks are created because each task reads its row's image list when
            // constructed.
            tempPosition = requestCode;
            mSelected = Matisse.obtainResult(data);
                for (int i = 0; i < mSelected.size(); i++) {

                    // The file path is resolved here on the main thread, and each picked image
                    // gets its own task.
                    new UploadTask().execute(getPhotoPath(RateActivity.this, mSelected.get(i)));
                }
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * result row.
     */
    private String getPhotoPath(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(proj[0]);
        String picturePath = cursor.getString(column_index); // 图片在的路径
        cursor.close();
        return picturePath;
    }

    /**
     * Each item allows up to five images, and the picker offers only the remaining slots. For
     * example, 2 attached gives maxSelectable 3. The row index position becomes the request code.
     */
    private void upLoadimg(int position) {
        // An item holds at most five images, so the picker opens only while slots remain.
        if (5-cargoList.get(position).getImgs().size()>0) {
            Matisse.from(RateActivity.this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .maxSelectable(5-cargoList.get(position).getImgs().size())
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .theme(R.style.Matisse_Dracula)
                    .forResult(position);
        }else{
            // Shown when the item already holds five images.
            Toast.makeText(getInstence,"最多可以选择五张图片",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One row per cargo item. Rows bind from cargoList, not the list passed to the
     * constructor, and user edits are written straight back to it.
     */
    public class OrderRateAdapter extends RecyclerView.Adapter<OrderRateAdapter.MyViewHolder> {

        /**
         * Context used to inflate the rows.
         */
        Context c;

        public OrderRateAdapter(Context c, ArrayList<OrderByStateResult.DatasBean.CargoListBean> cargoList) {
            this.c = c;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with parent but not attached, as RecyclerView requires; the holder also
            // goes into the view's tag.
            View view = LayoutInflater.from(c).inflate(R.layout.item_write_rate, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setTag(vh);
            return vh;

        }

        String check = "";
        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            // Listeners are detached before the views are filled, so that setChecked, setRating
            // and setText below do not fire a listener left from this holder's previous position
            // and write into another item.
            myHolder.mIsanonymous.setOnCheckedChangeListener(null);
            myHolder.mRbQuality.setOnRatingBarChangeListener(null);
            myHolder.mTvRate.removeTextChangedListener(myHolder.watcher);

            // Loads the item's cover picture into the row icon.
            ImageLoader.getInstance().displayImage(cargoList.get(position).getCover_url(),myHolder.mIcon);


            //绑定数据
            if (cargoList.get(position).getIsanonymous() != null){
                if ("0".equals(cargoList.get(position).getIsanonymous())){
                    myHolder.mIsanonymous.setChecked(false);
                    cargoList.get(position).setIsanonymous("0");
                }else{
                    myHolder.mIsanonymous.setChecked(true);
                    cargoList.get(position).setIsanonymous("1");
                }
            }else{
                myHolder.mIsanonymous.setChecked(true);
                cargoList.get(position).setIsanonymous("1");
            }

            // A null or empty note shows an empty box and is stored as "", so send never passes
            // null for it.
            if (cargoList.get(position).getNote() != null && !"".equals(cargoList.get(position).getNote())){
                myHolder.mTvRate.setText(cargoList.get(position).getNote());
                cargoList.get(position).setNote(cargoList.get(position).getNote());
            }else{
                myHolder.mTvRate.setText("");
                cargoList.get(position).setNote("");
            }

            // Quality is parsed as a float, so "4.0" shows four stars; a null or empty value shows
            // and stores 5, and non-numeric text throws NumberFormatException.
            if (cargoList.get(position).getQua() != null &&!"".equals(cargoList.get(position).getQua())){
                myHolder.mRbQuality.setRating(Float.valueOf(cargoList.get(position).getQua()));
                cargoList.get(position).setQua(cargoList.get(position).getQua());
            }else{
                myHolder.mRbQuality.setRating(5);
                cargoList.get(position).setQua("5");
            }


            // Each bind builds a new four-column grid and a new image adapter over this item's
            // image list.
            myHolder.mImgList.setLayoutManager(new FullyGridLayoutManager(c, 4));
            rateImgAdapter = new RateImgAdapter(c,cargoList.get(position).getImgs(),position);
            myHolder.mImgList.setAdapter(rateImgAdapter);

            // The listener keeps this bind's position and forwards it to upLoadimg, where it
            // becomes the picker request code.
            myHolder.mUploadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInstence.upLoadimg(position);
                }
            });

            // The watcher is kept in the holder so the next bind of this holder can remove it
            // before calling setText.
            myHolder.mTvRate.addTextChangedListener(myHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every text change writes the whole current note back to the item.
                    cargoList.get(position).setNote(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The label shows the image count out of five; for example three images read 3/5.
            myHolder.mUploadImg.setText("上传图片 "+cargoList.get(position).getImgs().size()+"/5");


            // check is one field shared by all rows and only keeps the last value written; the
            // item receives "1" when checked and "0" when not.
            myHolder.mIsanonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        check = "1";
                        cargoList.get(position).setIsanonymous(check);
                    }else{
                        check = "0";
                        cargoList.get(position).setIsanonymous(check);
                    }
                }
            });
            // The rating is stored as text, so 3.5 stars becomes "3.5", which send passes as
            // quality.
            myHolder.mRbQuality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                   cargoList.get(position).setQua(String.valueOf(rating));
                }
            });
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // Counts cargoList, so items removed by send disappear at the next notify.
            return cargoList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * ButterKnife.bind in the constructor fills the annotated fields from the row view.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.isanonymous) CheckBox mIsanonymous;
            @BindView(R.id.rb_quality) RatingBar mRbQuality;
            @BindView(R.id.upload_img) Button mUploadImg;
            @BindView(R.id.img_list) RecyclerView mImgList;
            @BindView(R.id.tv_rate) EditText mTvRate;
            @BindView(R.id.icon) ImageView mIcon;
            /**
             * The text watcher from the latest bind, kept so it can be removed on rebind.
             */
            TextWatcher watcher;

            public MyViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);


            }
        }
    }




    /**
     * Shows one item's images in a grid cell each, with delete and full-view actions; all changes
     * are made on the list passed in, which for a rating row is what getImgs returned for that
     * item.
     */
    public class RateImgAdapter extends RecyclerView.Adapter<RateImgAdapter.MyViewHolder> {

        Context c;

        private List<String> imgUrl = new ArrayList<>();
        int mPosition = -1;


        /**
         * Keeps the given list and the row index it belongs to.
         */
        public RateImgAdapter(Context c, List<String> imgUrl, int position) {
            this.c = c;
            this.imgUrl = imgUrl;
            mPosition = position;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each cell is a square picture with a delete button on it.
            View view = LayoutInflater.from(c).inflate(R.layout.item_rating_img, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setTag(vh);
            return vh;

        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {

            // Loads the bitmap into the holder's view; tied to that view, a load that a rebind
            // repeats while the first is under way still fills it. A failure only closes the
            // loading indicator.
            ImageLoader.getInstance().displayImage(imgUrl.get(position), myHolder.iv, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    HelpUtils.closeLoading();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The loaded bitmap goes into the cell's square view.
                    myHolder.iv.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            myHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind; the row adapter is refreshed too
                    // so the upload label's count matches.
                    imgUrl.remove(position);
                    orderRateAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });
            myHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the full-size viewer with this image's URL under the key img.
                    Intent i = new Intent(c,SeeImageActivity.class);
                    i.putExtra("img",imgUrl.get(position));
                    Log.e("RateImgAdapter",imgUrl.get(position));
                    c.startActivity(i);

                }
            });

            myHolder.itemView.setTag(position);

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cells.
            return imgUrl == null ? 0 : imgUrl.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv) SquareImageView iv;
            @BindView(R.id.del) ImageView del;

            public MyViewHolder(View itemView) {
                super(itemView);

                // Fills iv and del from the cell view.
                ButterKnife.bind(this, itemView);


            }
        }

    }

    /**
     * Uploads one local image file to UpYun, then on the main thread adds the resulting URL to the
     * row that was at tempPosition when the task was created.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        int i = 0;
        /**
         * Read when the task is constructed, so tempPosition must already name a valid row; at -1
         * this throws.
         */
        List<String> imgs = cargoList.get(tempPosition).getImgs();

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {

            String url = null;
            // An empty path skips the upload and returns an empty string, not null.
            if (TextUtils.isEmpty(params[0])) {
                url = "";
            } else {
                File file = new File(params[0]);
                // Size in megabytes for the log: 3145728 bytes gives 3.0.
                float size = file.length() / (float) 1024 / 1024;
                Log.i("test", "文件大小：" + size + "M");
                // Save key is /android/ followed by the current millis, the stored phone and .jpg;
                // the millis keep keys apart across uploads by one user.
                String SAVE_KEY = File.separator + "android" + File.separator
                        + System.currentTimeMillis() + HelpUtils.getValue("userinfo", "phone", RateActivity.this) +".jpg";
                String policy = null;
                try {
                    // On UpYunException the stack trace is printed and policy stays null.
                    policy = UpYunUtils.makePolicy(SAVE_KEY, EXPIRATION, "your-upyun-bucket");
                } catch (UpYunException e) {
                    e.printStackTrace();
                }
                // The signature is computed over the policy joined by "&" to the form API key.
                String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FORM_API_KEY");
                long startTime = System.currentTimeMillis();

                try {
                    // The uploaded path is appended to ImgHost; a failed upload leaves url null,
                    // which onPostExecute reports.
                    url = ImgHost + Uploader.upload(policy, signature, "your-upyun-bucket", params[0]);
                } catch (UpYunException e) {
                }
                Log.i("test", "上传完成：" + (System.currentTimeMillis() - startTime) + "ms");

            }
            return url;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null means the upload failed. Otherwise the scheme is prepended and the URL is added
            // to the row the picker was opened for when this task was created.
            if (null != s) {
                Log.e("UploadTask","tempPosition:"+tempPosition);

                imgs.add("http://" + s);
            } else {
                Log.i("test","上传图片失败");
                Toast.makeText(RateActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }

            // Refreshes the rows so the new image and the count in the upload label show.
            orderRateAdapter.notifyDataSetChanged();
        }

        }
}
