/*
 * Binds store search results to rows showing an icon, the store name and its goods count. Rows are
 * recycled and find their views again through a ViewHolder kept in the view tag. The icon is
 * loaded from the file server and cleared when a store has none, so a recycled row never shows
 * another store's icon.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.business.activity.R;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.protocol.dto.StoreCoreDTO;

import java.util.List;

/**
 * 店铺搜索结果:图标、名称、宝贝数量
 */
public class ListStoreAdapter extends BaseAdapter {

	public class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView count;
	}

	private List<StoreCoreDTO> listStore;
	private LayoutInflater inflater;

	public ListStoreAdapter(Context context, List<StoreCoreDTO> listStore) {
		this.listStore = listStore;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listStore.size();
	}

	public Object getItem(int position) {
		return listStore.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated only when no row is available for reuse.
			convertView = inflater.inflate(R.layout.list_store_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.store_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.store_item_name);
			holder.count = (TextView) convertView.findViewById(R.id.store_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StoreCoreDTO store = listStore.get(position);
		// Backslashes in the icon path become slashes before the path is appended to the file
		// server prefix; a null path passes null to the loader to clear the image.
		if (store.getIconpath() != null) {
			BitmapUtil.initImageView(RequestServer.FILE_REQUEST
					+ store.getIconpath().replaceAll("\\\\", "/"), holder.icon);
		} else {
			BitmapUtil.initImageView(null, holder.icon);
		}
		holder.name.setText(store.getFstoreName());
		// Example: a count of 5 shows 宝贝数量:5.
		holder.count.setText("宝贝数量:" + store.getMerCount());
		return convertView;
	}
}
