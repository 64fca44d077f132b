/*
 * Drives the store screens against the stub shop server. The first test searches stores, opens the
 * second result's detail and checks its title and goods count. From that detail it opens the
 * category screen and the all-goods list, checks their rows, and checks the intent for a tapped
 * goods item. The second test opens a detail from a bare store id, so its text comes from the
 * server's answer, and checks that an unknown id shows the error toast.
 */
package com.gx.business.activity;

import static com.gx.business.activity.CatalogTest.filled;
import static com.gx.business.activity.CatalogTest.list;
import static com.gx.business.activity.CatalogTest.results;
import static com.gx.business.activity.CatalogTest.rowText;
import static com.gx.business.activity.CatalogTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;

import com.gx.business.protocol.dto.StoreCoreDTO;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The store detail, its goods categories and its goods. */
public class StoreTest extends ShopTest {

	@Test
	public void storeDetailLeadsToItsCategoriesAndGoods() {
		SearchResultForStore result = results(SearchResultForStore.class, "潮流");
		// The store list fills only after the background search answers, so the test keeps idling
		// the main looper until then.
		waitFor(() -> filled(result, R.id.list_store));
		tap(list(result, R.id.list_store), 1);
		// Robolectric does not launch a started activity itself, so the detail is built from the
		// intent the result screen started, with its extras.
		StoreDetail store = Robolectric.buildActivity(StoreDetail.class, nextStarted(result)).setup().get();
		assertEquals("潮流服饰旗舰店", text(store, R.id.storedetail_title));
		// The stub server counts every goods item whose store id matches, whatever its status.
		assertEquals("2", text(store, R.id.tv_store_goodsnum));

		click(store, R.id.goodsdetail_category);
		Intent next = nextStarted(store);
		// The category screen gets the whole store as a serializable extra, and its fid is the
		// store tapped in the results.
		assertEquals(Integer.valueOf(1), ((StoreCoreDTO) next.getSerializableExtra("store")).getFid());
		StoreCategory category = Robolectric.buildActivity(StoreCategory.class, next).setup().get();
		waitFor(() -> filled(category, R.id.liststorecategory));
		AdapterView<?> classes = list(category, R.id.liststorecategory);
		// The stub answers the distinct classify names of the store's goods, giving two rows here.
		assertEquals(2, classes.getAdapter().getCount());
		assertEquals("T恤", rowText(classes, 0, 0));
		assertEquals("衬衫", rowText(classes, 1, 0));

		// The category intent was already taken off the queue, so the next started intent is the
		// goods list's.
		click(store, R.id.btn_storedetail_selectall);
		ListGoodsForStore goods = Robolectric.buildActivity(ListGoodsForStore.class, nextStarted(store)).setup().get();
		waitFor(() -> filled(goods, R.id.listgoodsforstore));
		AdapterView<?> grid = list(goods, R.id.listgoodsforstore);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("商务长袖衬衫", rowText(grid, 1, R.id.goods_item_title));
		tap(grid, 1);
		next = nextStarted(goods);
		assertEquals(GoodsDetail.class.getName(), next.getComponent().getClassName());
		// The goods id travels as a string extra, not an int.
		assertEquals("2", next.getStringExtra("goodsId"));
	}

	@Test
	public void storeDetailByIdAsksTheServer() {
		// a store's goods count includes its off-sale goods
		StoreDetail store = Robolectric.buildActivity(StoreDetail.class,
				new Intent().putExtra("storeId", 2)).setup().get();
		// With only a store id, the title appears only once the server answers, so the test waits
		// on the text.
		waitFor(() -> "数码生活馆".equals(text(store, R.id.storedetail_title)));
		assertEquals("2", text(store, R.id.tv_store_goodsnum));
		click(store, R.id.btn_storedetail_selectall);
		assertEquals(Integer.valueOf(2), ((StoreCoreDTO) nextStarted(store).getSerializableExtra("store")).getFid());

		// No store 99 is seeded, so the stub's lookup throws. The kernel then answers error code
		// 100, which the screen shows as this toast.
		Robolectric.buildActivity(StoreDetail.class, new Intent().putExtra("storeId", 99)).setup();
		waitForToast("系统异常,商铺信息查询失败");
	}
}
