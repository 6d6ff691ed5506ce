/*
 * Hosts the app's six bottom tabs in an ActivityGroup and swaps each tab's child activity into one
 * content frame when a footer item is tapped. On creation it binds views, shows the home tab, asks
 * for phone-state and coarse-location permission before taking a single location fix, and asks the
 * server whether a newer version exists. The location fix stores coordinates in TApplication
 * statics and starts an asynchronous reverse geocode. Its callback stores the city and address and
 * tells the home and local tabs to refresh. An update downloads an APK on a background thread and
 * reports progress through a main-thread Handler. The installer opens only when the file's package
 * name and signatures match the installed app.
 */
package com.calrezo.app;

import android.Manifest;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.githang.statusbar.StatusBarCompat;
import com.calrezo.app.model.UpdateResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.AppUtils;
import com.calrezo.app.utils.HelpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements the geocode listener itself, so results of queries sent through geocoderSearch arrive
 * in onRegeocodeSearched on this activity.
 */
public class HomeMainActivity extends ActivityGroup implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Each id is the key under which the LocalActivityManager tracks one tab's child activity in
     * addView.
     */
    private static final String HOME_A_ID = "home";
    private static final String HOME_B_ID = "local";
    private static final String HOME_C_ID = "message";
    private static final String HOME_D_ID = "shopcart";
    private static final String HOME_E_ID = "coll";
    private static final String HOME_F_ID = "mine";


    /**
     * Each footer item has an icon, a label and a clickable container. The show methods repaint
     * the icons and labels, and the containers are the click targets routed through onClick.
     */
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.tv_home)
    TextView mTvHome;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.iv_local)
    ImageView mIvLocal;
    @BindView(R.id.tv_local)
    TextView mTvLocal;
    @BindView(R.id.ll_local)
    LinearLayout mLlLocal;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.iv_shopcart)
    ImageView mIvShopcart;
    @BindView(R.id.tv_shopcart)
    TextView mTvShopcart;
    @BindView(R.id.ll_shopcart)
    LinearLayout mLlShopcart;
    @BindView(R.id.iv_coll)
    ImageView mIvColl;
    @BindView(R.id.tv_coll)
    TextView mTvColl;
    @BindView(R.id.ll_coll)
    LinearLayout mLlColl;
    @BindView(R.id.iv_mine)
    ImageView mIvMine;
    @BindView(R.id.tv_mine)
    TextView mTvMine;
    @BindView(R.id.ll_mine)
    LinearLayout mLlMine;
    /**
     * Holds the decor view of whichever child activity is current. addView empties it before
     * adding the next one.
     */
    @BindView(R.id.content)
    FrameLayout mContent;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always gets the toast.
     */
    private long mExitTime;
    /**
     * Set in onCreate so other classes can reach this activity. It holds the most recently created
     * instance.
     */
    public static HomeMainActivity getInstance;
    /**
     * Holds the observer that starts location, so onDestroy can stop it from being delivered to a
     * finished activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    //声明mlocationClient对象
    private AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    private AMapLocationListener mLocationListener = null;
    private GeocodeSearch geocoderSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        Window window = getWindow();
        // Translucent status must be cleared and system-bar drawing enabled, or the status bar
        // colour set below does not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加 Flag 把状态栏设置为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.state_color));
        getInstance = this;
        // Binding must come before showHome, which touches the bound icons, labels and mContent.
        ButterKnife.bind(this);
        showHome();
        // getLocal delivers its work through a main-thread post, which runs after onCreate
        // returns. By the time location starts, geocoderSearch has been built on the next line.
        cheakPermission();
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        checkUpdate();
    }

    /**
     * The version prompt opened by judgeCode. Its two buttons both cancel it.
     */
    private Dialog dlg;
    /**
     * Progress dialog shown during a download. down() and Handler message 2 close it.
     */
    Dialog updating = null;

    /**
     * Fetches version info on the io scheduler and handles it on the main thread. The response is
     * used only when code is "0" and datas is present. When isupdate is "1", the download starts
     * at once with no prompt. Otherwise the server version, parsed as a double, is compared with
     * the app's version code: a server value of "12" against code 11 gives 12.0 > 11, so the
     * prompt opens, while "11" against 11 does nothing.
     */
    private void checkUpdate() {
        HttpServiceClient.getInstance().getVersion()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<UpdateResult>() {


                    @Override
                    public void onNext(final UpdateResult updateResult) {
                        if ("0".equals(updateResult.getCode())) {
                            if (updateResult.getDatas() != null) {
                                if ("1".equals(updateResult.getDatas().getIsupdate())) {
                                    // downFile builds its output path from packageName, so it must
                                    // be set before the download thread starts.
                                    packageName = "app-release.apk";
                                    updating = new Dialog(HomeMainActivity.this);
                                    updating.setCancelable(false);
                                    updating.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    updating.show();
                                    updating.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    Window window = updating.getWindow();
                                    window.setContentView(R.layout.updating_alert);
                                    progressBar = window.findViewById(R.id.ProgressBar);
                                    // The Handler's progress messages write their percentage into
                                    // tipTextView, so it must be found before downFile starts
                                    // sending them.
                                    tipTextView = window.findViewById(R.id.tipTextView);
                                    downFile(updateResult.getDatas().getUrl());
                                }else {
                                    if (Double.valueOf(updateResult.getDatas().getVersion()) > AppUtils.getAppVersionCode(HomeMainActivity.this)) {
                                        // judgeCode reads version into its message text, so
                                        // version is assigned first.
                                        version = updateResult.getDatas().getVersion();
                                        try {
                                            judgeCode(updateResult.getDatas().getUrl());
                                            // Assigned after the prompt opens but before any tap
                                            // can start downFile, which reads it.
                                            packageName = "app-release.apk";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                    }

                    // A failed version request opens no dialog, and the app carries on as normal.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a non-cancelable prompt with the new version number. "Later" only closes it. "Now"
     * closes it, opens the same progress dialog that a forced update uses, and starts the download
     * from upgradeurl.
     */
    protected void judgeCode(final String upgradeurl) {
        dlg = new Dialog(this);
        dlg.setCancelable(false);
        // The title must be removed before content is set, which is why this call comes before
        // show and setContentView.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要在setContentView()之前
        dlg.show();
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dlg.getWindow();
        window.setContentView(R.layout.tag_update);
        Button nowUpdate = window.findViewById(R.id.alert_confirm);
        Button waitUpdate = window.findViewById(R.id.diss);
        TextView desc = window.findViewById(R.id.textView2);
        desc.setText(Html.fromHtml("发现有可用新版本  <font color=#FF7578>" + version + "，</font>请尽快确认升级至最新版本， 以便体验更多更新的服务内容"));
        waitUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        nowUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                updating = new Dialog(HomeMainActivity.this);
                updating.setCancelable(false);
                updating.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要在setContentView()之前
                updating.show();
                updating.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = updating.getWindow();
                window.setContentView(R.layout.updating_alert);
                progressBar = window.findViewById(R.id.ProgressBar);
                tipTextView = window.findViewById(R.id.tipTextView);
                downFile(upgradeurl);

            }
        });
    }

    /**
     * Downloads on a new thread with a blocking GET and writes the body in chunks to the app's
     * external files directory under packageName. It shares length and count with the Handler for
     * progress. When the stream ends, down() runs on this same download thread. Either caught
     * exception is passed to the Handler as message 2.
     */
    protected void downFile(final String upgradeurl) {
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(upgradeurl);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // getContentLength is -1 when the server sends no length. The check below then
                    // suppresses all progress messages.
                    length = (int) entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {

                        // updateing rebuilds this same path to find the file, so both must use
                        // getExternalFilesDir(null) and packageName.
                        File file = new File(getExternalFilesDir(null), packageName);

                        fileOutputStream = new FileOutputStream(file);

                        byte[] buf = new byte[1024];
                        int ch = -1;
                        // Reset per download, so a second download's percentage starts from zero
                        // rather than from the last total.
                        count = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            // One progress message per chunk read, up to 1024 bytes each, so the
                            // text updates many times for a large file. Only a known length
                            // gives a percentage.
                            if (length > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                        }

                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    down();

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    // obtainMessage carries the exception as obj, and case 2 of the Handler casts
                    // it back to read its message on the main thread.
                    mHandler.obtainMessage(2, e).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(2, e).sendToTarget();
                }
            }
        }.start();
    }


    /**
     * Acts only if a progress dialog was opened. It closes the dialog and then passes the file to
     * the signature check and installer.
     */
    protected void down() {
        if (updating != null) {
            updating.cancel();
            updateing();
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there even though
     * messages come from the download thread. Case 1 turns bytes read into a whole percentage.
     * With count 512000 and length 1024000, 51200000 / 1024000 gives "50%". Integer division
     * truncates, so count 1023 of 2048 shows 49%, not 50%.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // count is a long, so count * 100 is computed in long arithmetic and does not
                    // overflow for files larger than about 21 MB, where int arithmetic would.
                    long result = count * 100 / length;
                    tipTextView.setText(result + "%");
                    break;
                case 2:
                    // A failed download closes the progress dialog and shows why.
                    updating.cancel();
                    Toast.makeText(HomeMainActivity.this, ((Exception) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };
    TextView tipTextView;
    private String version;
    private String packageName;
    /**
     * Written by the download thread and read by the Handler on the main thread.
     */
    int length;
    long count;
    private ProgressBar progressBar;

    /**
     * Opens the system installer for the downloaded APK, but only after isSignedLikeThisApp
     * accepts it. A rejected file is deleted and nothing is shown.
     */
    private void updateing() {

        File apk = new File(getExternalFilesDir(null), packageName);
        if (!isSignedLikeThisApp(apk)) {
            apk.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is added so the installer screen starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        startActivity(intent);

    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and has exactly the same set of signatures as the installed app. Sets ignore
     * order, so installed {A} against archive {A, B} fails, while {A, B} against {B, A} passes. A
     * missing installed package also gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing HashSets means both sides must contain the same distinct signatures. Array
            // order and duplicates do not matter.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On API 23 and above, if READ_PHONE_STATE is not granted, it requests that permission and
     * coarse location together under request code 1, and location starts from
     * onRequestPermissionsResult. Only phone state is checked here: when it is already granted,
     * location starts without a separate check of coarse location. Below API 23, location starts
     * directly.
     */
    private void cheakPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phoneStatePermission = ActivityCompat.checkSelfPermission(HomeMainActivity.this, Manifest.permission.READ_PHONE_STATE);
            if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(HomeMainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);//自定义的code
            } else {
                getLocal();

            }
        } else {
            getLocal();
        }
    }

    /**
     * The observable only completes. Subscribing on io and observing on main turns it into a
     * deferred main-thread call whose onComplete sets up a one-shot location client. Each call
     * builds a new client and listener.
     */
    private void getLocal() {
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onComplete();
            }
        });
        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer s) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                //初始化定位回调
                mLocationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // Only a fix with error code 0 is used. Because the client asks for a
                        // single fix, a failed attempt is not retried here.
                        if (amapLocation != null) {
                            if (amapLocation.getErrorCode() == 0) {
                                Log.e("LocalActivity", amapLocation.getErrorCode() + "-----");
//可在其中解析amapLocation获取相应内容。
                                double lat = amapLocation.getLatitude();
                                double _long = amapLocation.getLongitude();
                                // Longitude goes into JD and JDT, and latitude into WD and WDT.
                                // Each pair holds the same value after a fix.
                                TApplication.JD = _long;
                                TApplication.WD = lat;
                                TApplication.JDT = _long;
                                TApplication.WDT = lat;
                                Log.e("LocalActivity", lat + "...." + _long);
                                LatLonPoint latLonPoint = new LatLonPoint(lat, _long);
                                // The query asks for the address within a radius of 200 around the
                                // point, using the AMap coordinate type. The answer arrives later
                                // in onRegeocodeSearched.
                                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                                geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
                            }
                        }
                    }
                };
                //初始化定位
                mLocationClient = new AMapLocationClient(getApplicationContext());
//初始化AMapLocationClientOption对象
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//只定位一次
                mLocationOption.setOnceLocation(true);
                mLocationClient.setLocationOption(mLocationOption);
//设置定位回调监听
                mLocationClient.setLocationListener(mLocationListener);
//启动定位
                mLocationClient.startLocation();

            }
        };
        // Adding to compositeDisposable lets onDestroy drop the pending main-thread delivery, so
        // location does not start for a destroyed activity.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Each show method first swaps the child view in with addView, then repaints all six footer
     * items. The chosen item gets its active drawable and #fa6206, and the rest get idle drawables
     * and #929292. This one leaves mTvHome's visibility unchanged.
     */
    public void showMessage() {
        addView(HOME_C_ID, MessageActivity.class);
        mIvHome.setBackgroundResource(R.drawable.footer_icon1);
        mIvLocal.setBackgroundResource(R.drawable.local_nol);
        mIvMessage.setBackgroundResource(R.drawable.footer_icon2_active);
        mIvShopcart.setBackgroundResource(R.drawable.footer_icon4);
        mIvColl.setBackgroundResource(R.drawable.footer_icon3);
        mIvMine.setBackgroundResource(R.drawable.footer_icon5);
        mTvHome.setTextColor(Color.parseColor("#929292"));
        mTvLocal.setTextColor(Color.parseColor("#929292"));
        mTvMessage.setTextColor(Color.parseColor("#fa6206"));
        mTvShopcart.setTextColor(Color.parseColor("#929292"));
        mTvColl.setTextColor(Color.parseColor("#929292"));
        mTvMine.setTextColor(Color.parseColor("#929292"));
    }

    public void showLocal() {
        addView(HOME_B_ID, LocalActivity.class);
        mIvHome.setBackgroundResource(R.drawable.footer_icon1);
        mIvLocal.setBackgroundResource(R.drawable.local_sel);
        mIvMessage.setBackgroundResource(R.drawable.footer_icon2);
        mIvShopcart.setBackgroundResource(R.drawable.footer_icon4);
        mIvColl.setBackgroundResource(R.drawable.footer_icon3);
        mIvMine.setBackgroundResource(R.drawable.footer_icon5);
        // showHome hides the home label, so tabs that should show it set it visible again.
        mTvHome.setVisibility(View.VISIBLE);
        mTvHome.setTextColor(Color.parseColor("#929292"));
        mTvLocal.setTextColor(Color.parseColor("#fa6206"));
        mTvMessage.setTextColor(Color.parseColor("#929292"));
        mTvShopcart.setTextColor(Color.parseColor("#929292"));
        mTvColl.setTextColor(Color.parseColor("#929292"));
        mTvMine.setTextColor(Color.parseColor("#929292"));
    }

    public void showHome() {
        addView(HOME_A_ID, HomeActivity.class);
        // The home tab marks itself with a different icon and hides its label instead of
        // recolouring it. Only showLocal and showMine set the label visible again.
        mIvHome.setBackgroundResource(R.drawable.a_sel);
        mIvLocal.setBackgroundResource(R.drawable.local_nol);
        mIvMessage.setBackgroundResource(R.drawable.footer_icon2);
        mIvShopcart.setBackgroundResource(R.drawable.footer_icon4);
        mIvColl.setBackgroundResource(R.drawable.footer_icon3);
        mIvMine.setBackgroundResource(R.drawable.footer_icon5);
        mTvHome.setVisibility(View.GONE);
        mTvLocal.setTextColor(Color.parseColor("#929292"));
        mTvMessage.setTextColor(Color.parseColor("#929292"));
        mTvShopcart.setTextColor(Color.parseColor("#929292"));
        mTvColl.setTextColor(Color.parseColor("#929292"));
        mTvMine.setTextColor(Color.parseColor("#929292"));
    }

    public void showShopCart() {
        addView(HOME_D_ID, ShopCartActivity.class);
        mIvHome.setBackgroundResource(R.drawable.footer_icon1);
        mIvLocal.setBackgroundResource(R.drawable.local_nol);
        mIvMessage.setBackgroundResource(R.drawable.footer_icon2);
        mIvShopcart.setBackgroundResource(R.drawable.footer_icon4_active);
        mIvColl.setBackgroundResource(R.drawable.footer_icon3);
        mIvMine.setBackgroundResource(R.drawable.footer_icon5);
        mTvHome.setTextColor(Color.parseColor("#929292"));
        mTvLocal.setTextColor(Color.parseColor("#929292"));
        mTvMessage.setTextColor(Color.parseColor("#929292"));
        mTvShopcart.setTextColor(Color.parseColor("#fa6206"));
        mTvColl.setTextColor(Color.parseColor("#929292"));
        mTvMine.setTextColor(Color.parseColor("#929292"));
    }

    public void showCollection() {
        addView(HOME_E_ID, CollectionActivity.class);
        mIvHome.setBackgroundResource(R.drawable.footer_icon1);
        mIvLocal.setBackgroundResource(R.drawable.local_nol);
        mIvMessage.setBackgroundResource(R.drawable.footer_icon2);
        mIvShopcart.setBackgroundResource(R.drawable.footer_icon4);
        mIvColl.setBackgroundResource(R.drawable.footer_icon3_active);
        mIvMine.setBackgroundResource(R.drawable.footer_icon5);
        mTvHome.setTextColor(Color.parseColor("#929292"));
        mTvLocal.setTextColor(Color.parseColor("#929292"));
        mTvMessage.setTextColor(Color.parseColor("#929292"));
        mTvShopcart.setTextColor(Color.parseColor("#929292"));
        mTvColl.setTextColor(Color.parseColor("#fa6206"));
        mTvMine.setTextColor(Color.parseColor("#929292"));
    }

    /**
     * Like showLocal, this restores the home label's visibility alongside the colour changes.
     */
    public void showMine() {
        addView(HOME_F_ID, MineActivity.class);
        mIvHome.setBackgroundResource(R.drawable.footer_icon1);
        mIvLocal.setBackgroundResource(R.drawable.local_nol);
        mIvMessage.setBackgroundResource(R.drawable.footer_icon2);
        mIvShopcart.setBackgroundResource(R.drawable.footer_icon4);
        mIvColl.setBackgroundResource(R.drawable.footer_icon3);
        mIvMine.setBackgroundResource(R.drawable.footer_icon5_active);
        mTvHome.setVisibility(View.VISIBLE);
        mTvHome.setTextColor(Color.parseColor("#929292"));
        mTvLocal.setTextColor(Color.parseColor("#929292"));
        mTvMessage.setTextColor(Color.parseColor("#929292"));
        mTvShopcart.setTextColor(Color.parseColor("#929292"));
        mTvColl.setTextColor(Color.parseColor("#929292"));
        mTvMine.setTextColor(Color.parseColor("#fa6206"));
    }


    /**
     * Home, local and message tabs open directly. The shopcart and collection tabs need the
     * "islogin" value under "userinfo" to equal "1", and the mine tab needs HelpUtils.isLogin.
     * When the check fails, HelpUtils.skipActivityNoFinsh is called with LoginActivity and the
     * current tab stays shown.
     */
    @OnClick({R.id.ll_home, R.id.ll_local, R.id.ll_message, R.id.ll_shopcart, R.id.ll_coll, R.id.ll_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home://首页
                showHome();
                break;
            case R.id.ll_local:
                showLocal();
                break;
            case R.id.ll_message://消息
                showMessage();
                break;
            case R.id.ll_shopcart://购物车
                if ("1".equals(HelpUtils.getValue("userinfo", "islogin", this))) {
                    showShopCart();
                } else {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                }
                break;
            case R.id.ll_coll://收藏
                if ("1".equals(HelpUtils.getValue("userinfo", "islogin", this))) {
                    showCollection();
                } else {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                }
                break;
            case R.id.ll_mine://我的
                if (HelpUtils.isLogin(this)) {
                    showMine();
                } else {
                    HelpUtils.skipActivityNoFinsh(this, LoginActivity.class);
                }

                break;
        }
    }

    /**
     * The frame holds one child view at a time. removeAllViews must come first, or the new tab's
     * view would be added beside the old one. The view added is the decor view of the activity
     * that the LocalActivityManager starts under the given id.
     */
    public void addView(final String id, final Class<?> cls) {
        final Intent intent = new Intent(this, cls);
        mContent.removeAllViews();
        mContent.addView(getLocalActivityManager().startActivity(id, intent).getDecorView());
    }

    /**
     * Takes over only the first back key-down, with repeat count 0, so holding back does not fire
     * exit repeatedly and back never reaches the child tabs. All other keys go to the default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            exit();
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    /**
     * 退出
     */
    public void exit() {
        // Two presses within 2000 ms quit. With mExitTime at 0, a press at 10000 shows the toast
        // and records 10000. A press at 11500 differs by 1500, so it finishes and ends the
        // process. A press at 12500 instead differs by 2500 and shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Only reverse-geocode queries are sent, so this callback has nothing to handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Acts only on a success code with a formatted address present. It stores the city in Address
     * and the full address in Local and LocalT, then asks the home tab to refresh. LocalActivity's
     * refresh runs only when that tab has an instance.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                TApplication.Address = result.getRegeocodeAddress().getCity();
                TApplication.Local = result.getRegeocodeAddress().getFormatAddress();
                TApplication.LocalT = result.getRegeocodeAddress().getFormatAddress();
                HomeActivity.getInstence.showLocal();
                if (LocalActivity.getInstence != null) {
                    LocalActivity.getInstence.showLocal();
                }
            }
        }
    }

    /**
     * Request code 1 matches cheakPermission. grantResults[0] is READ_PHONE_STATE, the first
     * permission in the request, so location starts on that grant alone whatever happens to coarse
     * location. A denial shows a toast, and no location is taken.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//已获取权限
                    getLocal();
                } else {
                    Toast.makeText(HomeMainActivity.this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);

        }
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    /**
     * Logs out of the messaging client and clears pending subscriptions before the activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        JMessageClient.logout();
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
