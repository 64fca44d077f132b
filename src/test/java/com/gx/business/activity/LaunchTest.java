/*
 * Drives the app's start-up under Robolectric: the splash activity is built from a launch intent,
 * the main looper is advanced or idled, and the intent the splash starts next is checked. Three
 * starts are covered: a fresh one that reaches the main screen's four tab contents and radio
 * labels, a logged-in one that first stores and forwards the user's order counts, and one whose
 * stored user id the server refuses, which still reaches the main screen.
 */
package com.gx.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.time.Duration;

import com.gx.business.protocol.dto.UserInfoDTO;

import org.junit.Test;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher shows the splash, then the main screen with its four tabs. */
public class LaunchTest extends ShopTest {
	@Test
	public void launcherGoesOnToTheFourTabs() throws Exception {
		// The launcher is resolved from the package manager rather than named, so the manifest's
		// launch entry is tested; asSubclass fails the test if that entry is not Welcome or a
		// subclass of it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Welcome welcome = (Welcome) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Welcome.class), launch).setup().get();
		// Moves the paused main looper's clock three seconds ahead, so that tasks the splash
		// posted with a delay of up to three seconds run before the next start is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		String[] tags = { "homepage", "category", "car", "mine" };
		Class<?>[] screens = { HomePage.class, Category.class, Car.class, Mine.class };
		// The tag at each index must map to the screen class at the same index, read from the
		// content intent of that tag's TabHost spec.
		for (int i = 0; i < 4; i++)
			assertEquals(screens[i].getName(), shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tags[i]))
					.getContentAsIntent().getComponent().getClassName());
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.radiogroup);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++)
			labels.append(i > 0 ? " | " : "").append(((RadioButton) tabs.getChildAt(i)).getText());
		System.out.println("Main screen tabs: " + labels);
		assertEquals("首页 | 分类 | 购物车 | 我的", labels.toString());
	}

	@Test
	public void loggedInLaunchFetchesUserAndOrderCountsFirst() throws Exception {
		login(PHONE, PASSWORD);
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// the seeded user has one order waiting for delivery (1/0) and one to assess (2/2)
		waitFor(() -> PreferenceHelper.readInt(welcome, "orderNum", "dfh", -1) == 1
				&& PreferenceHelper.readInt(welcome, "orderNum", "dpj", -1) == 1
				&& PreferenceHelper.readInt(welcome, "orderNum", "dfk", -1) == 0);
		// The next start is read only after all three stored counts match, so it cannot race the
		// background fetch; the -1 defaults make an unwritten key fail the wait instead of passing
		// as 0.
		Intent next = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// one start, carrying the user and all five counts
		Bundle extras = next.getExtras();
		assertEquals("小明", ((UserInfoDTO) extras.getSerializable("userinfo")).getFnickName());
		assertEquals(1, extras.getInt("dfh", -1));
		assertEquals(1, extras.getInt("dpj", -1));
		assertEquals(0, extras.getInt("dfk", -1));
		// Sleeping in real time gives background work time to post back, and idling then runs
		// those posts, so the null check proves that no second start followed the first.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void launchGoesOnWhenTheServerRefusesTheUser() {
		// a user the server does not know (any more) answers an error code
		PreferenceHelper.write(RuntimeEnvironment.getApplication(), "userInfo", "username", PHONE);
		// 999999 is an id that matches no seeded user.
		PreferenceHelper.write(RuntimeEnvironment.getApplication(), "userInfo", "id", 999999);
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		Intent next = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.hasExtra("userinfo"));
		// A count extra still arrives, set to 0, even though the user fetch failed.
		assertEquals(0, next.getIntExtra("th", -1));
	}
}
