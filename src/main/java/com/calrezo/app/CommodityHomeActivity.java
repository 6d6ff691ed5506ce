/*
 * Hosts child activities inside its own layout as an ActivityGroup. onCreate reads the cargold and
 * from extras, stores the instance in the static getInstence, binds mContents and starts
 * CommodityCommoditysActivity in that frame. addView swaps the frame's content by starting a class
 * through the LocalActivityManager under a string id and inserting the window's decor view.
 * onDestroy clears CommodityCommoditysActivity's static seletctMap, so that map outlives single
 * child screens and is reset when the host goes away.
 */
package com.calrezo.app;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

public class CommodityHomeActivity extends ActivityGroup {
    @BindView(R.id.contents)
    FrameLayout mContents;
    /**
     * String ids under which the LocalActivityManager tracks child activities; the shown code
     * passes only ONE_ID.
     */
    private static final String THREE_ID = "comment";
    private static final String TEO_ID = "details";
    private static final String ONE_ID = "commodit";


    /**
     * Set to the current instance in onCreate, giving static access to the host created most
     * recently.
     */
    public  static CommodityHomeActivity getInstence=null;
    /**
     * Both are replaced in onCreate by Intent extras; getStringExtra returns null when an extra is
     * absent, replacing the empty default.
     */
    public   String cargold="";
    public   String from="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_home);

        Intent intent=getIntent();
        cargold=intent.getStringExtra("cargold");
        from=intent.getStringExtra("from");

        Log.e("CommodityHomeActivity",cargold);

        getInstence=this;

        // Must follow setContentView, because binding searches the decor view, and must precede
        // showCommodity, which uses mContents.
        ButterKnife.bind(this);

          StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white));

        showCommodity();
    }

    /**
     * @Method: showCommodity()
     * @开启第一个Activity
     */
    private void showCommodity(){
           addView(ONE_ID,CommodityCommoditysActivity.class);
      }
    /**
     * @param id 加载活动的id
     * @param clazz 要加载的Activity
     * @开启新的activity
     * @Method: addView()
     */
    public void addView(String id, Class<?> clazz){
        Intent intent=new Intent(this,clazz);
        // Clearing first keeps a single child window in the frame; without it, each call would
        // stack another decor view on top.
        mContents.removeAllViews();//移除所有view
        // startActivity runs the child's lifecycle and returns its Window; the group does not
        // place the decor view anywhere, so the next lines attach it to the frame.
        Window w= getLocalActivityManager().startActivity(id, intent);
        View view = w.getDecorView();
        mContents.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy of ActivityGroup also destroys the child activities started through the
        // local activity manager, so the map is cleared after those children are gone.
        CommodityCommoditysActivity.seletctMap.clear();
    }
}
