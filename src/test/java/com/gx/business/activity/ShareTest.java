/*
 * Tests sharing a goods item to QQ and the app to Qzone, and checks that the lead and
 * return-detail screens start. The share helper clicks a screen's share button and takes the
 * application's latest popup as the share panel. It checks the panel's button labels in order,
 * taps the button for the chosen platform, and then waits for the success toast and for the panel
 * to close.
 */
package com.gx.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sharing goods or the app to QQ / QQ zone; the lead and return-detail screens. */
public class ShareTest extends ShopTest {

	/** Opens the share panel with the share button and taps the platform on it. */
	static void share(Activity activity, int button, String platform) {
		click(activity, button);
		// The panel is found as the application's latest popup, so it must be the one the click
		// just opened.
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		ViewGroup buttons = (ViewGroup) panel.getContentView();
		StringBuilder labels = new StringBuilder();
		Button chosen = null;
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button b = (Button) buttons.getChildAt(i);
			labels.append(b.getText()).append(' ');
			if (b.getText().toString().equals(platform))
				chosen = b;
		}
		// The labels are checked before the click, so a panel with other buttons fails here rather
		// than on a null chosen.
		assertEquals("截屏分享 QQ Qzone ", labels.toString());
		chosen.performClick();
		// This idles the main looper until the toast shows this text, and fails after ten seconds.
		waitForToast("分享成功");
		assertFalse(panel.isShowing());
	}

	@Test
	public void shareGoodsToQQ() {
		share(CatalogTest.goods("T恤", "纯棉短袖T恤"), R.id.share_goodsdetail, "QQ");
	}

	@Test
	public void shareAppToQQZone() {
		share(Robolectric.buildActivity(SetUp.class).setup().get(), R.id.lay_shareapp, "Qzone");
	}

	@Test
	public void leadAndReturnDetailScreensOpen() {
		for (Class<? extends Activity> screen : java.util.List.of(Lead.class, ReturnGoodsDetail.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			assertFalse(activity.isFinishing());
			// One child under the content frame shows that the screen set its layout.
			assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		}
	}
}
