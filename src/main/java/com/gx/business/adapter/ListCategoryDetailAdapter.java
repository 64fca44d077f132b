/*
 * Binds a list of subcategories to grid cells that show an image and a name. Cells are recycled by
 * the grid and find their views again through a ViewHolder kept in the view tag, so findViewById
 * runs only when a cell is first inflated. Each row's position also serves as its id.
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
import com.gx.business.protocol.dto.MerCategoryDTO;

import java.util.List;

/**
 * 子类别网格:名称和图片
 */
public class ListCategoryDetailAdapter extends BaseAdapter {

	public class ViewHolder {
		public ImageView img;
		public TextView name;
	}

	private List<MerCategoryDTO> listCategory;
	private LayoutInflater inflater;

	public ListCategoryDetailAdapter(Context context, List<MerCategoryDTO> listCategory) {
		this.listCategory = listCategory;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listCategory.size();
	}

	public Object getItem(int position) {
		return listCategory.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A cell is inflated only when the grid has none to recycle; otherwise the holder is read
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_category_detail_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.categorydetail_img);
			holder.name = (TextView) convertView.findViewById(R.id.categorydetail_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MerCategoryDTO category = listCategory.get(position);
		// Backslashes in the stored path become slashes and the path is appended to the file
		// server prefix. A null path passes null to the loader, so a recycled cell doesn't keep
		// showing the previous category's picture while this one has no image.
		if (category.getImgPath() != null) {
			BitmapUtil.initImageView(RequestServer.FILE_REQUEST
					+ category.getImgPath().replaceAll("\\\\", "/"), holder.img);
		} else {
			BitmapUtil.initImageView(null, holder.img);
		}
		holder.name.setText(category.getFname());
		return convertView;
	}
}
