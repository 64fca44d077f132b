/*
 * Runs once at application start and initialises the shared image loader with default settings;
 * every BitmapUtil.initImageView call depends on this having happened.
 */
package com.gx.business.activity;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口:初始化图片加载器
 */
public class ShopApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
