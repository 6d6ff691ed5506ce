package com.calrezo.app.service;

import android.app.Application;

import com.calrezo.app.model.ShopCartBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * The application: sets up Universal Image Loader, and holds the state the screens share for the
 * life of the process.
 */
public class TApplication extends Application {
    /**
     * Longitude (JD) and latitude (WD) that the app uses: the startup location fix, or a place
     * chosen in InputtipsActivity; JDT and WDT keep the device's own fix.
     */
    public static double JD;
    public static double WD;
    public static double JDT;
    public static double WDT;
    /**
     * From reverse geocoding of the fix: the city, and the formatted address (Local, LocalT);
     * a place chosen in InputtipsActivity replaces Local.
     * Local is read before any fix arrives, so it starts empty, not null.
     */
    public static String Address;
    public static String Local = "";
    public static String LocalT;
    /**
     * The in-memory cart of the shop page, handed on to the order confirmation.
     */
    public static ArrayList<ShopCartBean.CartlistBean> mGoPayList = new ArrayList<>();
    public static int PAYSUCCESS;
    /**
     * 1 when EditAddressActivity adds a new address, otherwise it edits the chosen one.
     */
    public static int EDIT_ADDRESS_FORM;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
