/*
 * Shows product reviews in four swipeable pages (all, good, middle, bad) with clickable tab titles
 * and a sliding underline. Tapping a title moves the pager to the matching page. Scroll callbacks
 * slide the underline, and page-selection callbacks recolor the titles. The underline width is one
 * quarter of the screen width, computed in onCreate before initView uses it.
 */
package com.gx.business.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.business.fragment.AssessAll;
import com.gx.business.fragment.AssessAllRight;
import com.gx.business.fragment.AssessBad;
import com.gx.business.fragment.AssessGood;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @title：商品评价 GoodsAssess
 * @des：商品评价
 */
public class GoodsAssess extends FragmentActivity implements android.view.View.OnClickListener {

	private ViewPager pager;
	private List<Fragment> listFragment = new ArrayList<Fragment>();
	/**
	 * Static, so every instance shares the last computed value; it must be set before initView
	 * crops the underline bitmap.
	 */
	private static int tabWidth;
	private DisplayMetrics dm = new DisplayMetrics();
	private ImageView tabLine;
	private TextView tabAll, tabGood, tabAllRight, tabBad;
	private View returns;

	/*
	 * 初始化页面
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_assess1);

		// The display metrics must be filled in before tabWidth is derived from widthPixels.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		listFragment.add(new AssessAll());
		listFragment.add(new AssessGood());
		listFragment.add(new AssessAllRight());
		listFragment.add(new AssessBad());
		// On a 1080-pixel-wide screen each tab is 270 pixels.
		tabWidth = dm.widthPixels / 4;
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		returns = this.findViewById(R.id.return_assess);
		returns.setOnClickListener(this);
		tabAll = (TextView) this.findViewById(R.id.assess_all);
		tabAll.setOnClickListener(this);
		tabGood = (TextView) this.findViewById(R.id.assess_good);
		tabGood.setOnClickListener(this);
		tabAllRight = (TextView) this.findViewById(R.id.assess_allright);
		tabAllRight.setOnClickListener(this);
		tabBad = (TextView) this.findViewById(R.id.assess_bad);
		tabBad.setOnClickListener(this);

		tabLine = (ImageView) findViewById(R.id.assess_cursor);
		pager = (ViewPager) this.findViewById(R.id.viewpager_assess);

		// With four pages, a limit of 3 keeps every fragment alive while any one is shown.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new PageListener());

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_line);
		// Crops the top-left tabWidth by 8 pixels of the drawable; createBitmap throws
		// IllegalArgumentException if the drawable is smaller than that.
		Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, tabWidth, 8);
		tabLine.setImageBitmap(bm);
	}

	@Override
	public void onClick(View v) {
		// Title ids map to page indexes 0 to 3 in the same order the fragments were added.
		switch (v.getId()) {
		case R.id.return_assess:
			finish();
			break;
		case R.id.assess_all:
			pager.setCurrentItem(0);
			break;
		case R.id.assess_good:
			pager.setCurrentItem(1);
			break;
		case R.id.assess_allright:
			pager.setCurrentItem(2);
			break;
		case R.id.assess_bad:
			pager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	/*
	 * 
	 * 适配器FragmentPagerAdapter
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// The same pre-built fragment instances are returned, indexed in the order they were
			// added.
			return listFragment.get(pos);
		}

		@Override
		public int getCount() {
			return listFragment.size();
		}

	}

	public class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int index) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The underline starts at position times tabWidth and is then shifted by the fraction
			// scrolled toward the next page.
			Matrix matrix = new Matrix();
			switch (position) {
			case 0:
				matrix.setTranslate(0, 0);
				break;
			case 1:
				matrix.setTranslate(tabWidth, 0);
				break;
			case 2:
				matrix.setTranslate(tabWidth * 2, 0);
				break;
			case 3:
				matrix.setTranslate(tabWidth * 3, 0);
				break;
			default:
				break;
			}
			// With tabWidth 270, position 1 and offset 0.5, the line sits at 270 + 135 = 405
			// pixels.
			matrix.postTranslate(positionOffset * tabWidth, 0);
			tabLine.setImageMatrix(matrix);
		}

		@Override
		public void onPageSelected(int position) {
			// Reset all four titles to black, then give only the selected page's title the base
			// color.
			tabAll.setTextColor(GoodsAssess.this.getResources().getColor(R.color.black));
			tabGood.setTextColor(GoodsAssess.this.getResources().getColor(R.color.black));
			tabAllRight.setTextColor(GoodsAssess.this.getResources().getColor(R.color.black));
			tabBad.setTextColor(GoodsAssess.this.getResources().getColor(R.color.black));
			switch (position) {
			case 0:
				tabAll.setTextColor(GoodsAssess.this.getResources().getColor(R.color.base));
				break;
			case 1:
				tabGood.setTextColor(GoodsAssess.this.getResources().getColor(R.color.base));
				break;
			case 2:
				tabAllRight.setTextColor(GoodsAssess.this.getResources().getColor(R.color.base));
				break;
			case 3:
				tabBad.setTextColor(GoodsAssess.this.getResources().getColor(R.color.base));
				break;
			default:
				break;

			}
		}

	}
}
