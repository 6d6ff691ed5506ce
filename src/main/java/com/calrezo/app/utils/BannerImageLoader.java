package com.calrezo.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Shows each banner picture (its URL) through Universal Image Loader.
 */
public class BannerImageLoader extends ImageLoader {
    /**
     * The banner group, as asked of getBanners: 1 on the home tab, 2 on the local tab. Both show
     * their pictures the same way.
     */
    private int type;

    public BannerImageLoader(int type) {
        this.type = type;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView);
    }
}
