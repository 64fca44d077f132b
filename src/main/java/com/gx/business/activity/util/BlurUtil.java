/*
 * Box-blurs a mutable ARGB_8888 copy of the bitmap, leaving the input untouched: a horizontal mean
 * pass fills a scratch array, then a vertical pass writes back into the pixel array.
 */
package com.gx.business.activity.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊(盒式模糊)
 */
public class BlurUtil {
	/**
	 * 返回模糊后的图片副本
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blur(pix, tmp, w, h, radius, true);
		blur(tmp, pix, w, h, radius, false);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static void blur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int i = -radius; i <= radius; i++) {
					int xx = horizontal ? x + i : x;
					int yy = horizontal ? y : y + i;
					if (xx < 0 || xx >= w || yy < 0 || yy >= h) {
						continue;
					}
					int p = in[yy * w + xx];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				// Each channel, alpha too, is the mean of the n pixels inside the image, so edges
				// use fewer: radius 2 at x=0 averages three, reds 30, 60, 90 giving 60; a negative
				// radius leaves n at 0 and the division throws.
				out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}
}
