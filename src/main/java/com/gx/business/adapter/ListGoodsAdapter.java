/*
 * Binds goods summaries to rows of image, title, price and monthly sales. Type 1 picks the grid
 * layout and any other value picks the list layout, and both layouts must hold the same four view
 * ids because one holder class serves both. Rows are recycled and find their views through the
 * holder in the view tag.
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
import com.gx.business.protocol.dto.MerCoreDTO;

import java.util.List;

/**
 * 商品列表,type 1:网格 2:列表
 */
public class ListGoodsAdapter extends BaseAdapter {

	public class ViewHolder {
		public ImageView goodsImg;
		public TextView goodsTitle;
		public TextView goodsPrice;
		public TextView goodsSales;
	}

	private List<MerCoreDTO> listGoods;
	private LayoutInflater inflater;
	/**
	 * Fixed at construction, so all rows share one layout and a recycled view always matches.
	 */
	private int type;

	public ListGoodsAdapter(Context context, List<MerCoreDTO> listGoods, int type) {
		this.listGoods = listGoods;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listGoods.size();
	}

	public Object getItem(int position) {
		return listGoods.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(type == 1 ? R.layout.list_goods_grid_item
					: R.layout.list_goods_list_item, null);
			holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_item_img);
			holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_item_title);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.goodsSales = (TextView) convertView.findViewById(R.id.goods_item_sales);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MerCoreDTO mer = listGoods.get(position);
		// The first path in the image list is the thumbnail; a null or empty list passes null so a
		// recycled row loses its old picture.
		if (mer.getImgsPaths() != null && mer.getImgsPaths().size() > 0) {
			BitmapUtil.initImageView(RequestServer.FILE_REQUEST
					+ mer.getImgsPaths().get(0).replaceAll("\\\\", "/"), holder.goodsImg);
		} else {
			BitmapUtil.initImageView(null, holder.goodsImg);
		}
		holder.goodsTitle.setText(mer.getFtitle());
		holder.goodsPrice.setText("￥" + mer.getFprice());
		// Example: 12 sales produce 月销12笔.
		holder.goodsSales.setText("月销" + mer.getFsales() + "笔");
		return convertView;
	}
}
