/*
 * Shows a shopping cart as one list that mixes store header rows with goods rows, each carrying a
 * check box. Selection is held in two maps: goods by cart item id and stores by store id. The
 * goods map is the source of truth, and initChecked rebuilds both maps from the current list on
 * every notifyDataSetChanged. That rebuild drops ids that are gone, treats new goods as unchecked
 * and marks a store checked only when all its goods are. A click writes to the goods map,
 * refreshes the list and asks Car to update its select-all state.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.business.activity.Car;
import com.gx.business.activity.R;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.bean.CarItem;
import com.gx.business.bean.ListCarGoodsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表:店铺和商品
 */
public class ListCarAdapter extends BaseAdapter {

	/**
	 * Store rows fill only check and name; the goods fields stay null for them.
	 */
	public class ViewHolder {
		public CheckBox check;
		public TextView name;
		public ImageView goodsImg;
		public TextView goodsAttr;
		public TextView goodsPrice;
		public TextView goodsOldPrice;
		public TextView goodsNum;
	}

	/**
	 * Static, so building a new adapter replaces the list that every other reader of this field
	 * sees.
	 */
	public static List<CarItem> listdata;
	private LayoutInflater inflater;
	// 购物车条目id -> 是否选中
	private Map<Integer, Boolean> goodsCheced = new HashMap<Integer, Boolean>();
	// 店铺id -> 是否选中
	private Map<Integer, Boolean> storeCheced = new HashMap<Integer, Boolean>();

	public ListCarAdapter(Context context, List<CarItem> listdata) {
		ListCarAdapter.listdata = listdata;
		this.inflater = LayoutInflater.from(context);
		// Fills the maps before the first getView, which unboxes values from them.
		initChecked();
	}

	public int getCount() {
		return listdata.size();
	}

	public Object getItem(int position) {
		return listdata.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The list view requires each type to lie in 0 to getViewTypeCount() - 1, so CarItem's
		// SECTION and ITEM values must be 0 and 1. This also guarantees that a recycled view
		// always has the layout matching its row type, which the holder code relies on.
		return listdata.get(position).type;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final CarItem item = listdata.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			if (item.type == CarItem.SECTION) {
				convertView = inflater.inflate(R.layout.list_car_section, null);
				holder.check = (CheckBox) convertView.findViewById(R.id.car_section_check);
				holder.name = (TextView) convertView.findViewById(R.id.car_section_storename);
			} else {
				convertView = inflater.inflate(R.layout.list_car_item, null);
				holder.check = (CheckBox) convertView.findViewById(R.id.car_item_check);
				holder.name = (TextView) convertView.findViewById(R.id.car_item_name);
				holder.goodsImg = (ImageView) convertView.findViewById(R.id.car_item_img);
				holder.goodsAttr = (TextView) convertView.findViewById(R.id.car_item_attr);
				holder.goodsPrice = (TextView) convertView.findViewById(R.id.car_item_price);
				holder.goodsOldPrice = (TextView) convertView.findViewById(R.id.car_item_oldprice);
				holder.goodsNum = (TextView) convertView.findViewById(R.id.car_item_num);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (item.type == CarItem.SECTION) {
			holder.name.setText(item.store.storeName);
			// initChecked puts every store row's id into the map, so this unboxing finds a value.
			holder.check.setChecked(storeCheced.get(item.store.storeId));
		} else {
			ListCarGoodsBean goods = item.goods;
			if (goods.goodsImg != null) {
				// The regex matches a single backslash, so a stored path such as upload\a\b.jpg
				// becomes upload/a/b.jpg under the file server prefix.
				BitmapUtil.initImageView(RequestServer.FILE_REQUEST
						+ goods.goodsImg.replaceAll("\\\\", "/"), holder.goodsImg);
			} else {
				BitmapUtil.initImageView(null, holder.goodsImg);
			}
			holder.name.setText(goods.goodsName);
			holder.goodsAttr.setText(goods.goodsAttr);
			holder.goodsPrice.setText("￥" + goods.goodsPrice);
			// The old price shows only when present; an empty string clears text left over from a
			// recycled row.
			holder.goodsOldPrice.setText(StringUtils.isEmpty(goods.goodsOldPrice) ? "" : "￥" + goods.goodsOldPrice);
			holder.goodsNum.setText("x" + goods.goodsNum);
			holder.check.setChecked(goodsCheced.get(item.id));
		}
		// 选店铺即选其所有商品,选商品后刷新店铺和全选
		holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				// For a store row, every goods row with that storeId takes the new state; for a
				// goods row, only rows with the same cart id do. Example: checking store 7 with
				// goods 11 and 12 sets both to true, and the refresh then marks store 7 checked.
				for (CarItem c : listdata) {
					if (c.type == CarItem.ITEM
							&& (item.type == CarItem.SECTION ? c.goods.storeId == item.store.storeId
									: c.id == item.id)) {
						goodsCheced.put(c.id, checked);
					}
				}
				notifyDataSetChanged();
				// Static call that lets the cart screen update its select-all box after each
				// change.
				Car.setSelecteAll();
			}
		});
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Every refresh, including one triggered from outside after the list changes, rebuilds the
		// maps before rows are redrawn.
		initChecked();
		super.notifyDataSetChanged();
	}

	// 新商品默认不选中,店铺的商品全选中时店铺选中
	private void initChecked() {
		// Fresh maps, so ids of removed items don't carry over.
		Map<Integer, Boolean> goods = new HashMap<Integer, Boolean>();
		Map<Integer, Boolean> stores = new HashMap<Integer, Boolean>();
		for (CarItem c : listdata) {
			if (c.type == CarItem.SECTION) {
				// A store starts as checked and flips to false for any unchecked goods. This
				// requires each store row to come before its goods, because a later put would
				// overwrite the false.
				stores.put(c.store.storeId, true);
			} else {
				// Ids missing from the old map, meaning new goods, count as unchecked.
				boolean checked = Boolean.TRUE.equals(goodsCheced.get(c.id));
				goods.put(c.id, checked);
				if (!checked) {
					stores.put(c.goods.storeId, false);
				}
			}
		}
		goodsCheced = goods;
		storeCheced = stores;
	}

	public void selectAll(boolean checked) {
		for (Map.Entry<Integer, Boolean> entry : goodsCheced.entrySet()) {
			// Only goods are changed; the refresh that follows works out the store states.
			entry.setValue(checked);
		}
		notifyDataSetChanged();
	}

	public Map<Integer, Boolean> getGoodsCheced() {
		// The map object is replaced on every refresh, so callers should fetch it again afterwards
		// rather than keep the old reference.
		return goodsCheced;
	}

	public Map<Integer, Boolean> getStoreCheced() {
		return storeCheced;
	}
}
