/*
 * Shows the cached user profile (avatar, nickname, sex, phone) and lets the user change the avatar
 * and the sex. Values come from HelpUtils' "userinfo" store; setUserInfo draws them and runs again
 * after a successful server update. Sex is picked from a bottom menu and sent with updateUserInfo.
 * An avatar comes from the gallery or the camera, after a storage permission check on Android M
 * and later. onActivityResult previews it, UploadTask uploads it and caches the returned address,
 * then the whole profile is resent through updateUserInfo.
 */
package com.calrezo.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrezo.app.model.LoginResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.UpYunException;
import com.calrezo.app.utils.UpYunUtils;
import com.calrezo.app.utils.Uploader;
import com.calrezo.app.view.BottomMenuFragment;
import com.calrezo.app.view.CircleImageView;
import com.calrezo.app.view.MenuItem;
import com.calrezo.app.view.MenuItemOnClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InfomationActivity extends AppCompatActivity {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int TAKE_CAMERA = 0;    //拍照
    private static final int TAKE_PHOTO = 1;       //选择
    /**
     * Upload policy expiry in epoch seconds; being static, it is computed once when the class
     * loads, so it lies 50000 seconds after that moment and not after each upload.
     */
    private static final long EXPIRATION = (System.currentTimeMillis()/1000) + 50000;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.btn_name)
    RelativeLayout mBtnName;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.btn_sex)
    RelativeLayout mBtnSex;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.btn_phone)
    RelativeLayout mBtnPhone;
    /**
     * Target file handed to the camera; onActivityResult reads it back for TAKE_CAMERA, so it must
     * be set before the camera result arrives.
     */
    private File mCurrentPhotoFile;
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static InfomationActivity getInstens =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation);
        getInstens = this;
        // Binding must come before setUserInfo, which writes into the bound views.
        ButterKnife.bind(this);
        setUserInfo();
    }
    /**
     * Reads each value fresh from the store, so calling it again after a store write redraws the
     * screen with the new values.
     */
    public void setUserInfo(){
        //头像
        String icon = HelpUtils.getValue("userinfo", "icon", InfomationActivity.this);
        // A missing or empty icon leaves the current image as it is.
        if (icon != null && !"".equals(icon)){
            ImageLoader.getInstance().displayImage(icon,mImgIcon);
        }
        //昵称
        mName.setText(HelpUtils.getValue("userinfo", "name", InfomationActivity.this));
        //性别
        if ("0".equals(HelpUtils.getValue("userinfo", "sex", InfomationActivity.this))){
            // Stored code "0" shows 男, "1" shows 女, and any other or missing value clears the
            // label; the store is read again for each test.
            mSex.setText("男");
        }else if ("1".equals(HelpUtils.getValue("userinfo", "sex", InfomationActivity.this))){
            mSex.setText("女");
        }else{
            mSex.setText("");
        }
        //电话
        mPhone.setText(HelpUtils.getValue("userinfo", "phone", InfomationActivity.this));
    }

    @OnClick({R.id.rl_back, R.id.img_icon, R.id.btn_name, R.id.btn_sex, R.id.btn_phone})
    public void onClick(View view) {
        // Dispatches on view id; the phone row is bound but does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_icon:
                // An avatar tap checks permission first, which opens the photo menu either
                // directly or later from onRequestPermissionsResult.
                cheakPermission();
                break;
            case R.id.btn_name:
                // Opens the nickname editor without finishing this screen.
                HelpUtils.skipActivityNoFinsh(InfomationActivity.this,UpdateNickActivity.class);
                break;
            case R.id.btn_sex:
                selectSex();
                break;
            case R.id.btn_phone:
                break;
        }
    }



    private void cheakPermission() {

        // Runtime permissions exist only from Android M on; older versions go straight to the
        // menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ActivityCompat.checkSelfPermission(InfomationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Only the read permission is checked, though both read and write are requested;
            // request code 1 is matched in onRequestPermissionsResult.
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InfomationActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                selectPhoto();
            }
        } else {
            selectPhoto();

        }
    }

    /**
     * 选择性别
     */
    private void selectSex() {

        // Each item's listener is built with this fragment and its own item.
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        final MenuItem menuItem1 = new MenuItem();

        menuItem1.setText("男");
        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);

        final MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("女");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                String sex = "0";//0男 1女
                // Name, phone and icon are resent from the cache, so only sex changes. The request
                // is asynchronous, so the local write below happens before any reply. The cache
                // changes even if the server rejects the update; onNext redraws from it only on
                // code "0".
                updateUserInfo(HelpUtils.getValue("userinfo", "phone", InfomationActivity.this),
                        HelpUtils.getValue("userinfo", "name", InfomationActivity.this),
                        HelpUtils.getValue("userinfo", "icon", InfomationActivity.this),sex);
                HelpUtils.setValue("userinfo","sex",sex,InfomationActivity.this);

            }
        });

        // Same flow as the male item, with code "1".
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                String sex = "1";
                updateUserInfo(HelpUtils.getValue("userinfo", "phone", InfomationActivity.this),
                        HelpUtils.getValue("userinfo", "name", InfomationActivity.this),
                        HelpUtils.getValue("userinfo", "icon", InfomationActivity.this),sex);
                HelpUtils.setValue("userinfo","sex",sex,InfomationActivity.this);
            }
        });
        // The list order is the display order, so male comes first.
        menuItemList.add(menuItem1);
        menuItemList.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * 选择拍照或者相册
     */
    private void selectPhoto() {
        // The first item opens the gallery and the second the camera; the menu is shown on the
        // platform fragment manager.
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        final MenuItem menuItem1 = new MenuItem();

        menuItem1.setText("相册");
        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);

        final MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("拍照");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                takePhoto();
            }
        });

        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                takeCamera();
            }
        });
        menuItemList.add(menuItem1);
        menuItemList.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }


    /**
     * 调用系统相册
     */
    private void takePhoto() {
        // ACTION_PICK on external images returns a content URI in the result data, which is
        // handled under TAKE_PHOTO.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, TAKE_PHOTO);
    }

    /**
     * 调用系统相机
     */
    private void takeCamera() {
        // Photos go to a devstore_image folder on external storage, which is created on first use.
        String photoDir = Environment.getExternalStorageDirectory().getPath() + "/devstore_image";
        try {
            File photo_dir = new File(photoDir);
            if (!photo_dir.exists()) {
                photo_dir.mkdirs();
            }
            // A millisecond timestamp name keeps successive photos apart.
            String fileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(photo_dir, fileName);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera writes the image to this file; the result intent is not read for
            // TAKE_CAMERA.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, TAKE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // The preview uses the content URI directly, while the upload needs a file
                    // path resolved from it; a null path makes the task report failure.
                    Uri uri = data == null ? null : data.getData();
                    if (uri != null){
                            ImageLoader.getInstance().displayImage(uri.toString(),mImgIcon);
                            new  UploadTask().execute(getPhotoPath(InfomationActivity.this,uri));

                    }
                    break;
                case TAKE_CAMERA:
                    // A null file means no capture target was set, so the user is asked to try
                    // again.
                    if (mCurrentPhotoFile != null) {
                        ImageLoader.getInstance().displayImage("file://"+mCurrentPhotoFile.getAbsolutePath().toString(),mImgIcon);
                        Log.d("InfomationActivity",mCurrentPhotoFile.getAbsolutePath());
                        new  UploadTask().execute(mCurrentPhotoFile.getAbsolutePath());
                    }else{
                        Toast.makeText(this,"照相失败，请重试！",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the DATA column of the first row for the given content URI, or null when the
     * provider answers no row.
     */
    private String getPhotoPath(Context context, Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        String picturePath = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
        }
        // Closed on every path past the null check.
        cursor.close();
        return picturePath;
    }

    private void updateUserInfo(String phone, String name, String icon, String sex){
            // The request runs on the IO scheduler and the callbacks on the main thread, because
            // onNext touches views. Code "0" means success: redraw, and refresh MineActivity if
            // one exists. onError shows the failure; the cached values stay on screen.
            HttpServiceClient.getInstance().update(phone,name,icon,sex)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<LoginResult>() {
                        @Override
                        public void onNext(LoginResult loginResult) {
                            if ("0".equals(loginResult.getCode())) {
                               setUserInfo();
                               if (MineActivity.getInstens != null){
                                   MineActivity.getInstens.afterLogin();
                               }
                            } else {
                                Toast.makeText(InfomationActivity.this, loginResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(InfomationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1, sent by cheakPermission, is handled here, and only the first grant result
        // (read storage) is tested.
        switch (requestCode) {
            case 1:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhoto();

                } else {

                    Toast.makeText(InfomationActivity.this, "Photo Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Uploads a local image file. It returns host plus stored path, or null when there is no
     * file path or the upload throws.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected String doInBackground(String... params) {
            // A missing path is a failed upload (null), as in onPostExecute.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }

            String content = null;
            String filePath = params[0];
            // Logs the file size in megabytes; for example, 2097152 bytes gives 2.0.
            Log.i("test", "文件大小：" + (new File(filePath).length() / 1024.0f / 1024.0f) + "M");
            //图片路径处理
            String SAVE_KEY = File.separator + "android" + File.separator
                    + System.currentTimeMillis() + HelpUtils.getValue("userinfo","phone",InfomationActivity.this) + ".jpg";

            // SAVE_KEY above is /android/ plus the millisecond time, the cached phone and .jpg, so
            // each upload gets a new stored name.
            String policy = null;
            // makePolicy receives the save key, the expiry and the bucket; if it throws, policy
            // stays null and is still signed below.
            try {
                //生成policy
                policy = UpYunUtils.makePolicy(SAVE_KEY, EXPIRATION, "YOUR_BUCKET");
            } catch (UpYunException e1) {
                e1.printStackTrace();
            }

            //加签
            String signature = UpYunUtils.signature(policy+ "&" + "YOUR_FORM_API_KEY");
            //执行上传
            long start = System.currentTimeMillis();
            // The signature covers the policy joined to the form key with "&"; start is used for
            // the elapsed time logged after the upload.
            Log.i("test", "开始上传：" + start);
            // On success the result is the host prefix followed by the path the uploader returns;
            // an UpYunException leaves content null, which onPostExecute treats as failure.
            try {
                content = "images.example" + Uploader.upload(policy, signature, "YOUR_BUCKET", filePath);
            } catch (UpYunException e) {

            }
            Log.i("test", "上传完成：" + (System.currentTimeMillis() - start) + "ms");
            return content;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread after the upload.
            if (s != null) {
                Log.i("test", "上传成功,访问地址为：" + s);
                HelpUtils.setValue("userinfo","icon","http://"+s,InfomationActivity.this);
                updateUserInfo(HelpUtils.getValue("userinfo", "phone", InfomationActivity.this),
                        HelpUtils.getValue("userinfo", "name", InfomationActivity.this),
                        HelpUtils.getValue("userinfo", "icon", InfomationActivity.this),
                        HelpUtils.getValue("userinfo","sex",InfomationActivity.this));

            } else {
                Log.i("test", "上传图片失败" );
                Toast.makeText(InfomationActivity.this,"上传图片失败",Toast.LENGTH_SHORT).show();

            }
        }
    }
}
