/*
 * Builds a share panel that appears as a popup at the bottom of the activity. The panel holds a
 * hidden screen-capture button at the top and one button for each platform passed to addListener.
 * Each platform button reads the shareData field at click time, so whatever setShareData or the
 * last screen capture stored is what gets sent. The popup sits in a static field, so dismiss and
 * release close whichever panel was shown most recently.
 */
package cn.pelrito.youtui_template;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.pelrito.ytcore.YtShareListener;
import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;
import cn.pelrito.ytcore.qq.QQOpenShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享面板：每个加了监听的平台一个按钮，可选截屏分享
 *
 */
public class YtTemplate {

	private static PopupWindow popupWindow;

	private Activity activity;
	private ShareData shareData;
	/**
	 * Read only by show, so a new height takes effect on the next show; WRAP_CONTENT sizes the
	 * popup to fit its buttons.
	 */
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	private LinearLayout panel;
	private Button screencap;

	public YtTemplate(Activity activity, int templateStyle, boolean needRequest) {
		this.activity = activity;
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		screencap = new Button(activity);
		screencap.setText("截屏分享");
		screencap.setVisibility(View.GONE);
		screencap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the data that every platform button sends with the capture result, then
				// hides this button, so another capture needs setScreencapVisible(true) first.
				shareData = capture();
				v.setVisibility(View.GONE);
			}
		});
		// Added before any platform button, so it stays at the top of the column.
		panel.addView(screencap);
	}

	public static void init(Activity activity) {
	}

	public static void release(Activity activity) {
		dismiss();
	}

	public static void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}

	public void setPopwindowHeight(int height) {
		this.height = height;
	}

	public void setScreencapVisible(boolean visible) {
		screencap.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 给平台加上监听，面板上多一个该平台的按钮
	 */
	public void addListener(final YtPlatform platform,
			final YtShareListener listener) {
		// Any platform other than PLATFORM_QQ is treated as Qzone; the flag serves both as the
		// button label and as the name handed to QQOpenShare.
		final String flag = platform == YtPlatform.PLATFORM_QQ ? "QQ" : "Qzone";
		Button button = new Button(activity);
		button.setText(flag);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener hears onPreShare before a fresh QQOpenShare is built, and that
				// object takes shareData as it stands at this click.
				listener.onPreShare(platform);
				QQOpenShare share = new QQOpenShare(activity, flag, listener,
						shareData);
				if (platform == YtPlatform.PLATFORM_QQ) {
					share.shareToQQ();
				} else {
					share.shareToQzone();
				}
			}
		});
		panel.addView(button);
	}

	public void show() {
		// Each call builds a new full-width, focusable popup with the stored height and anchors it
		// at the bottom of the activity's decor view.
		popupWindow = new PopupWindow(panel,
				ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 截取当前界面，存成图片，得到图片分享的数据；存图失败时沿用原分享数据
	 */
	private ShareData capture() {
		// Only the activity window is drawn, so the popup panel, which has its own window, is left
		// out of the image; a decor view with zero width or height makes createBitmap throw.
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The file name is fixed in the cache directory, so each capture overwrites the previous
		// one.
		File file = new File(activity.getCacheDir(), "yt_screencap.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If writing fails, the earlier share data stays in use.
			return shareData;
		}
		ShareData data = new ShareData();
		data.setShareType(1);
		data.setImagePath(file.getPath());
		// The title and link are copied from the current shareData, so setShareData must have been
		// called before a capture.
		data.setTitle(shareData.getTitle());
		data.setTarget_url(shareData.getTarget_url());
		return data;
	}
}
