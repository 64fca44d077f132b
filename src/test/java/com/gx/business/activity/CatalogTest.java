/*
 * Walks the browsing screens under Robolectric: home tab into search, keyword hints, goods and
 * store results, the category tab, goods detail with its images, parameters and comment tabs, and
 * the error and empty cases. Each screen is built from the Intent the previous one started, or
 * from the Intent a main-screen tab spec carries, so extras match what the app passes. Lists load
 * asynchronously, so the tests wait until filled holds, then read rows by calling the adapter's
 * getView directly. Row taps go through performItemClick, so the screen's own item listener
 * decides what starts next.
 */
package com.gx.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gx.business.fragment.AssessAll;
import com.gx.business.fragment.AssessAllRight;
import com.gx.business.fragment.AssessBad;
import com.gx.business.fragment.AssessGood;
import com.gx.business.fragment.GoodsPicture;
import com.gx.business.protocol.dto.CommentDTO;
import com.gx.business.protocol.dto.StoreCoreDTO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Home tab into search, hints, goods and store results, category tab, goods detail. */
public class CatalogTest extends ShopTest {

	/** The list or grid inside a view of the screen (pull-to-refresh views give their inner one). */
	static AdapterView<?> list(Activity activity, int id) {
		// A view that is neither a pull-to-refresh wrapper nor an AdapterView fails the cast.
		View v = activity.findViewById(id);
		return v instanceof PullToRefreshBase ? (AdapterView<?>) ((PullToRefreshBase<?>) v).getRefreshableView()
				: (AdapterView<?>) v;
	}

	static boolean filled(Activity activity, int id) {
		View v = activity.findViewById(id);
		// False while the view is missing, for example before a fragment attaches, while no
		// adapter is set, or while the adapter is empty; it serves as a waitFor condition.
		return v != null && list(activity, id).getAdapter() != null && list(activity, id).getAdapter().getCount() > 0;
	}

	/** The row view the list shows at the position. */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String rowText(AdapterView<?> list, int position, int id) {
		View row = row(list, position);
		// An id of 0 means the row itself is the TextView, as in the search hint rows.
		return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
	}

	/** Taps the row at the position, as the user does. */
	static void tap(AdapterView<?> list, int position) {
		// The position doubles as the item id.
		list.performItemClick(row(list, position), position, position);
	}

	static Intent tab(String tag) {
		// Each call builds a new main screen just to read the Intent of the tab with this tag.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** The results screen for the keyword, as Search opens it. */
	static <T extends Activity> T results(Class<T> screen, String keyword) {
		// The keyword goes in the "search" extra, which the search screen is shown to send below.
		return Robolectric.buildActivity(screen,
				new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("search", keyword)).setup().get();
	}

	/** The detail of the first goods found for the keyword, opened from the goods results. */
	static GoodsDetail goods(String keyword, String title) {
		// Opens the first result, then waits until the detail shows the expected title before
		// returning.
		SearchResultForGoods result = results(SearchResultForGoods.class, keyword);
		waitFor(() -> filled(result, R.id.list_goods));
		tap(list(result, R.id.list_goods), 0);
		GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class, nextStarted(result)).setup().get();
		waitFor(() -> title.equals(text(detail, R.id.tv_goodstitle_detail)));
		return detail;
	}

	static int background(View view) {
		// Answers the drawable resource the background was created from, so indicator states
		// compare as resource ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The comment groups a tab of the goods' comments shows: first comment, then its follow-ups. */
	static String comments(GoodsAssess assess, int id) {
		AdapterView<?> list = list(assess, id);
		StringBuilder s = new StringBuilder();
		// Starting at 1 skips the header. Each row gives its content, then " / " and each
		// follow-up, then " | ", as in the expected strings further down.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			s.append(((TextView) row.findViewById(R.id.assess_content)).getText());
			ViewGroup more = (ViewGroup) row.findViewById(R.id.assess_more);
			for (int k = 0; k < more.getChildCount(); k++)
				s.append(" / ").append(((TextView) more.getChildAt(k)).getText());
			s.append(" | ");
		}
		return s.toString();
	}

	@Test
	public void homeTabLeadsIntoSearch() {
		HomePage home = Robolectric.buildActivity(HomePage.class, tab("homepage")).setup().get();
		click(home, R.id.lay_homesearch);
		assertEquals(Search.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void searchHintsOpenResultsAndRefuseEmptyKeyword() {
		HomePage home = Robolectric.buildActivity(HomePage.class, tab("homepage")).setup().get();
		click(home, R.id.lay_homesearch);
		Search search = Robolectric.buildActivity(Search.class, nextStarted(home)).setup().get();
		EditText edit = (EditText) search.findViewById(R.id.eidt_search);

		// The keyword matches two goods, and the history layout is hidden while hints show.
		edit.setText("袖");
		waitFor(() -> filled(search, R.id.list_goods_hint));
		AdapterView<?> hints = list(search, R.id.list_goods_hint);
		assertEquals(2, hints.getAdapter().getCount());
		assertEquals("纯棉短袖T恤", rowText(hints, 0, 0));
		assertEquals(View.GONE, search.findViewById(R.id.lay_search_history).getVisibility());
		tap(hints, 1);
		Intent next = nextStarted(search);
		assertEquals(SearchResultForGoods.class.getName(), next.getComponent().getClassName());
		assertEquals("商务长袖衬衫", next.getStringExtra("search"));
		// The search button sends the typed keyword, not a hint.
		click(search, R.id.lay_seatch);
		assertEquals("袖", nextStarted(search).getStringExtra("search"));

		// The right-hand radio button switches the hints and results to stores.
		click(search, R.id.radiobut_right);
		edit.setText("店");
		waitFor(() -> filled(search, R.id.list_store_hint));
		hints = list(search, R.id.list_store_hint);
		assertEquals(2, hints.getAdapter().getCount());
		assertEquals("家居好物店", rowText(hints, 1, 0));
		tap(hints, 0);
		next = nextStarted(search);
		assertEquals(SearchResultForStore.class.getName(), next.getComponent().getClassName());
		assertEquals("潮流服饰旗舰店", next.getStringExtra("search"));
		click(search, R.id.lay_seatch);
		next = nextStarted(search);
		assertEquals(SearchResultForStore.class.getName(), next.getComponent().getClassName());
		assertEquals("店", next.getStringExtra("search"));

		// back first clears the keyword, then an empty keyword is refused, then back leaves
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back clears the keyword and the screen stays open; the store hints then list 3
		// rows for the empty keyword.
		search.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("", edit.getText().toString());
		assertFalse(search.isFinishing());
		waitFor(() -> list(search, R.id.list_store_hint).getAdapter().getCount() == 3);
		// The empty keyword is refused with a toast and nothing is started.
		click(search, R.id.lay_seatch);
		waitForToast("请输入关键字");
		assertNull(shadowOf(search).getNextStartedActivity());
		// With the keyword already empty, back finishes the screen.
		search.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(search.isFinishing());
	}

	@Test
	public void goodsResultsToggleGridAndListAndOpenGoods() {
		SearchResultForGoods result = results(SearchResultForGoods.class, "袖");
		waitFor(() -> filled(result, R.id.list_goods));
		// The results start as a two-column grid.
		GridView grid = (GridView) list(result, R.id.list_goods);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(2, grid.getNumColumns());
		assertEquals("商务长袖衬衫", rowText(grid, 1, R.id.goods_item_title));
		assertEquals("￥159", rowText(grid, 1, R.id.goods_item_price));
		assertEquals("月销45笔", rowText(grid, 1, R.id.goods_item_sales));

		ImageView style = (ImageView) result.findViewById(R.id.img_showstyle);
		// Idling the main looper applies the posted change, so one tap shows one column with the
		// list icon and the next tap restores two columns.
		click(result, R.id.showstyle);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getNumColumns());
		assertEquals(R.drawable.show_list, shadowOf(style.getDrawable()).getCreatedFromResId());
		assertEquals("纯棉短袖T恤", rowText(grid, 0, R.id.goods_item_title));
		click(result, R.id.showstyle);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getNumColumns());
		assertEquals(R.drawable.show_gird, shadowOf(style.getDrawable()).getCreatedFromResId());

		tap(grid, 1);
		Intent next = nextStarted(result);
		assertEquals(GoodsDetail.class.getName(), next.getComponent().getClassName());
		// The goods id travels as a string, here "2".
		assertEquals("2", next.getStringExtra("goodsId"));
	}

	@Test
	public void goodsSearchWithoutHitsShowsNoData() {
		SearchResultForGoods result = results(SearchResultForGoods.class, "没有这种商品");
		// With no hits the no-data view shows while the list and the option bar are hidden.
		waitFor(() -> result.findViewById(R.id.nodata_listgoods).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, result.findViewById(R.id.list_goods).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.lay_listgoods_option).getVisibility());
		// a search the server fails on shows the same, and the loading dialog closes
		SearchResultForGoods failed = results(SearchResultForGoods.class, "停产");
		waitFor(() -> failed.findViewById(R.id.nodata_listgoods).getVisibility() == View.VISIBLE);
		// The loading dialog must be closed after the failed search.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void storeResultsOpenStoreDetail() {
		SearchResultForStore result = results(SearchResultForStore.class, "店");
		waitFor(() -> filled(result, R.id.list_store));
		ListView stores = (ListView) list(result, R.id.list_store);
		// the first row is the pull-to-refresh header
		assertEquals(3, stores.getAdapter().getCount());
		// Row 2 is the second store, and tapping row 1 opens the first store, with fid 1, as a
		// serialized extra.
		assertEquals("家居好物店", rowText(stores, 2, R.id.store_item_name));
		assertEquals("宝贝数量:1", rowText(stores, 2, R.id.store_item_count));
		tap(stores, 1);
		Intent next = nextStarted(result);
		assertEquals(StoreDetail.class.getName(), next.getComponent().getClassName());
		StoreCoreDTO store = (StoreCoreDTO) next.getSerializableExtra("store");
		assertEquals(Integer.valueOf(1), store.getFid());
		assertEquals("潮流服饰旗舰店", store.getFstoreName());
	}

	@Test
	public void categoryTabShowsTopCategoriesThenTheChosenOnesSubCategories() {
		Category category = Robolectric.buildActivity(Category.class, tab("category")).setup().get();
		// The sub-category list fills for the first top category: 3 top rows and 2 sub rows.
		waitFor(() -> filled(category, R.id.listcategorydetail));
		AdapterView<?> top = list(category, R.id.lsitcategory);
		AdapterView<?> sub = list(category, R.id.listcategorydetail);
		assertEquals(3, top.getAdapter().getCount());
		assertEquals("数码", rowText(top, 1, R.id.catetory_name));
		assertEquals(2, sub.getAdapter().getCount());
		assertEquals("T恤", rowText(sub, 0, R.id.categorydetail_name));

		// Clicking a freshly built row selects the second category; its sub-categories replace the
		// list, and fresh rows show the selection colour, with the others in black.
		row(top, 1).performClick();
		waitFor(() -> "手机".equals(rowText(list(category, R.id.listcategorydetail), 0, R.id.categorydetail_name)));
		assertEquals("耳机", rowText(list(category, R.id.listcategorydetail), 1, R.id.categorydetail_name));
		assertEquals(Color.parseColor("#E9583D"), ((TextView) row(top, 1).findViewById(R.id.catetory_name)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) row(top, 0).findViewById(R.id.catetory_name)).getCurrentTextColor());
	}

	@Test
	public void goodsDetailShowsInfoImagesParametersAndComments() {
		// The T-shirt shows its original price line because it has an original price of 99 next to
		// its price of 79.
		GoodsDetail detail = goods("T恤", "纯棉短袖T恤");
		assertEquals("￥79", text(detail, R.id.tv_goodspriceextent_detail));
		assertEquals("原价99", text(detail, R.id.tv_yuanjia));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_yuanjia).getVisibility());
		assertEquals("月销120笔", text(detail, R.id.tv_goodssales_detail));
		assertEquals("广东广州", text(detail, R.id.tv_goodsarea_detail));
		assertEquals("1", text(detail, R.id.tv_goodsid_detail));
		// Two images give two indicator dots, and the focused dot follows the current page.
		ViewPager images = (ViewPager) detail.findViewById(R.id.viewpager_goodsImg);
		ViewGroup indicator = (ViewGroup) detail.findViewById(R.id.indicator);
		assertEquals(2, images.getAdapter().getCount());
		assertEquals(2, indicator.getChildCount());
		assertEquals(R.drawable.indicator_focused, background(indicator.getChildAt(0)));
		images.setCurrentItem(1);
		assertEquals(R.drawable.indicator, background(indicator.getChildAt(0)));
		assertEquals(R.drawable.indicator_focused, background(indicator.getChildAt(1)));

		// The goods data entry opens the parameters with defaultIndex 1, and the picture entry
		// opens them with id 1, showing the picture tab checked and the GoodsPicture fragment.
		click(detail, R.id.lay_goods_data);
		assertEquals(1, nextStarted(detail).getIntExtra("defaultIndex", -1));
		click(detail, R.id.lay_goods_picture);
		Intent next = nextStarted(detail);
		assertEquals(1, next.getIntExtra("id", 0));
		GoodsParameter parameter = Robolectric.buildActivity(GoodsParameter.class, next).setup().get();
		assertTrue(((RadioButton) parameter.findViewById(R.id.radiobut_picture)).isChecked());
		assertTrue(parameter.getSupportFragmentManager().findFragmentById(R.id.content_goodsdetail) instanceof GoodsPicture);
		// The data tab fills lay_goodsdata with 4 rows; row 2 holds a label and a value.
		click(parameter, R.id.radiobut_data);
		waitFor(() -> parameter.findViewById(R.id.lay_goodsdata) != null
				&& ((ViewGroup) parameter.findViewById(R.id.lay_goodsdata)).getChildCount() == 4);
		ViewGroup data = (ViewGroup) parameter.findViewById(R.id.lay_goodsdata);
		ViewGroup param = (ViewGroup) data.getChildAt(2);
		assertEquals("产地", ((TextView) param.getChildAt(0)).getText().toString());
		assertEquals("广州", ((TextView) param.getChildAt(1)).getText().toString());

		click(detail, R.id.lay_goods_assess);
		GoodsAssess assess = Robolectric.buildActivity(GoodsAssess.class, nextStarted(detail)).setup().get();
		// The tabs attach lazily, so each is waited for before its comments are compared with the
		// matching entry of shown.
		int[] tabs = { R.id.listallassess, R.id.listgoodassess, R.id.listallrightassess };
		String[] shown = { "面料舒服，做工不错 / 追评:穿了一个月没变形，追评一下 | 颜色和图片有点偏差 | ",
				"面料舒服，做工不错 / 追评:穿了一个月没变形，追评一下 | ", "颜色和图片有点偏差 | " };
		for (int i = 0; i < tabs.length; i++) {
			// The tab id is copied to a local so the lambda can capture it.
			int id = tabs[i];
			waitFor(() -> assess.findViewById(id) != null && filled(assess, id));
			assertEquals(shown[i], comments(assess, id));
		}
		settle(); // no bad comments: the bad tab stays empty
		assertNull(list(assess, R.id.listbadassess).getAdapter());
		// Tapping the bad-comments label moves the pager to page 3 and colours the label with
		// R.color.base.
		click(assess, R.id.assess_bad);
		assertEquals(3, ((ViewPager) assess.findViewById(R.id.viewpager_assess)).getCurrentItem());
		assertEquals(assess.getResources().getColor(R.color.base),
				((TextView) assess.findViewById(R.id.assess_bad)).getCurrentTextColor());
	}

	@Test
	public void commentTabsShowTheirGradeAndAnswersAfterLeavingAreDropped() {
		for (int grade : new int[] { 1, 3, 5 }) { // goods 2 had no comments
			// Comments with grades 1, 3 and 5 are posted for goods 2 with code 3023, and only the
			// grade 1 comment is expected on the bad tab.
			CommentDTO c = new CommentDTO();
			c.setFmerId(2);
			c.setFratingDesc(grade);
			c.setFcontent("评价" + grade);
			call(3023, c, null, 1);
		}
		// GoodsAssess takes its goods id as an int extra, unlike the detail's string.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsAssess.class).putExtra("id", 2);
		ActivityController<GoodsAssess> controller = Robolectric.buildActivity(GoodsAssess.class, intent).setup();
		GoodsAssess assess = controller.get();
		waitFor(() -> filled(assess, R.id.listbadassess));
		assertEquals("评价1 | ", comments(assess, R.id.listbadassess));

		// the tabs load again, and the user leaves before the answers arrive
		settle();
		FragmentManager fm = assess.getSupportFragmentManager();
		// The pager's fragments are looked up by the standard FragmentPagerAdapter tag,
		// "android:switcher:<pager id>:<position>", and each is made to load again before destroy,
		// so the answers arrive after the screen is gone; the test has no assertion after this
		// point.
		String tag = "android:switcher:" + R.id.viewpager_assess + ":";
		((AssessAll) fm.findFragmentByTag(tag + 0)).initListView();
		((AssessGood) fm.findFragmentByTag(tag + 1)).initListView();
		((AssessAllRight) fm.findFragmentByTag(tag + 2)).initListView();
		((AssessBad) fm.findFragmentByTag(tag + 3)).initListView();
		controller.pause().stop().destroy();
		// the user leaves the parameters tab before its answer arrives
		GoodsParameter parameter = Robolectric.buildActivity(GoodsParameter.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsParameter.class).putExtra("id", 2)).setup().get();
		// Switching to data and back to picture, with pending transactions run each time, removes
		// the data fragment before its answer arrives; the final settle lets that answer land.
		click(parameter, R.id.radiobut_data);
		parameter.getSupportFragmentManager().executePendingTransactions();
		click(parameter, R.id.radiobut_picture);
		parameter.getSupportFragmentManager().executePendingTransactions();
		settle();
	}

	@Test
	public void offSaleGoodsShowsAsSuchAndLoggedOutButtonsAndErrors() {
		// The off-sale phone shows its price with no original-price line.
		GoodsDetail detail = goods("手机", "智能手机 128GB");
		assertEquals("￥1999", text(detail, R.id.tv_goodspriceextent_detail));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_yuanjia).getVisibility());
		// The cart icon starts the main screen with flag 3.
		click(detail, R.id.shopcar_goodsdetail);
		Intent next = nextStarted(detail);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("flag", 0));
		// Add-to-cart still opens the popup and lists the colour attribute, and nothing else is
		// started.
		click(detail, R.id.but_addcars);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("加入购物车", ((TextView) popup.getContentView().findViewById(R.id.poup_buy_title)).getText().toString());
		ViewGroup styles = (ViewGroup) popup.getContentView().findViewById(R.id.lay_goodsattr);
		waitFor(() -> styles.getChildCount() > 0);
		assertEquals("颜色", ((TextView) styles.getChildAt(0)).getText().toString());
		assertNull(shadowOf(detail).getNextStartedActivity());

		// no comments: the tabs stay empty, the middle one shows its no-data view
		click(detail, R.id.lay_goods_assess);
		// With no comments the middle tab shows its no-data view and hides its list, and the first
		// tab gets no adapter.
		GoodsAssess assess = Robolectric.buildActivity(GoodsAssess.class, nextStarted(detail)).setup().get();
		waitFor(() -> assess.findViewById(R.id.nodata_allrightassess) != null
				&& assess.findViewById(R.id.nodata_allrightassess).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, assess.findViewById(R.id.listallrightassess).getVisibility());
		assertNull(list(assess, R.id.listallassess).getAdapter());

		// An unknown goods id, "999", ends in the failed-detail toast.
		Robolectric.buildActivity(GoodsDetail.class,
				new Intent(detail, GoodsDetail.class).putExtra("goodsId", "999")).setup();
		waitForToast("获取商品详情失败");
	}
}
