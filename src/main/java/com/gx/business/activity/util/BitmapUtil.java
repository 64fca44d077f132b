/*
 * Static image helpers. One shows remote images through the shared image loader with memory and
 * disk caching. Another scales a bitmap. Two more turn a content Uri into a file path or a decoded
 * bitmap. Each method stands alone and keeps no state.
 */
package com.gx.business.activity.util;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片工具类
 */
public class BitmapUtil {
	/**
	 * 加载网络图片;uri为空时取消该控件未完成的加载并清空图片
	 */
	public static void initImageView(String uri, ImageView iv) {
		// A new options object is built on every call; caching both in memory and on disk lets
		// recycled list rows show the same picture again without downloading it.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(uri, iv, options);
	}

	/**
	 * 缩放图片
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		// The true flag turns on bitmap filtering, which smooths the result when scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 由Uri获取图片文件路径
	 */
	public static String getRealPathFromURI(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor, as a file Uri gives because it has no provider, falls back to the Uri's
		// own path.
		if (cursor == null) {
			return uri.getPath();
		}
		int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// The Uri path is also used when the DATA column is absent or the cursor has no rows; the
		// cursor is closed on both paths.
		String path = index != -1 && cursor.moveToFirst() ? cursor.getString(index) : uri.getPath();
		cursor.close();
		return path;
	}

	/**
	 * 由Uri解码图片
	 */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			// Null is returned when the stream can't be opened; decodeStream also returns null for
			// data that is not an image, so callers must check for null.
			return null;
		}
	}
}
