/*
 * Pager adapter over prebuilt views: page i shows listViews.get(i), loaded with the image at the
 * same index of imgPaths, and is added to the container when created and removed when destroyed.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;

import java.util.List;

/**
 * 商品详情的图片轮播,第i页显示第i张图片
 */
public class ListGoodsImgViewPagerAdapter extends PagerAdapter {

	private List<View> listViews;
	private List<String> imgPaths;

	public ListGoodsImgViewPagerAdapter(Context context, List<View> listViews, List<String> imgPaths) {
		this.listViews = listViews;
		this.imgPaths = imgPaths;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listViews.get(position);
		// Each view must be an ImageView and imgPaths needs an entry per view; backslashes become
		// slashes before the path joins the file server prefix, e.g. img\a.jpg gives img/a.jpg.
		BitmapUtil.initImageView(RequestServer.FILE_REQUEST
				+ imgPaths.get(position).replaceAll("\\\\", "/"), (ImageView) view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
