/*
 * Fills one row per goods entry of an order with its image, title, style name, price and quantity,
 * for the nested list inside ListAllOrderAdapter rows. getView inflates a new view on every call
 * and ignores convertView, which also gives the outer adapter's height measurement a fresh row
 * each time.
 */
package com.gx.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.business.activity.R;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.protocol.dto.AddMerSourceDTO;

import java.util.List;

public class ListAllOrderGoodsAdapter extends BaseAdapter {
	
	/**
	 * Used only as a local holder inside getView; it is never stored as a view tag.
	 */
	public class ViewHolder {
		public ImageView goodsImg;
		public TextView goodsName;
		public TextView goodsAttr;
		public TextView goodsPrice;
		public TextView goodsNum;
	}

	private List<AddMerSourceDTO> listGoods;
	private Context context;
	private LayoutInflater inflater;

	public ListAllOrderGoodsAdapter(Context contex,
			List<AddMerSourceDTO> listGoods) {
		context = contex;
		this.listGoods = listGoods;
		this.inflater = LayoutInflater.from(contex);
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

	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		// No recycling: a new row is inflated each time, so nothing from an earlier item carries
		// over.
		ViewHolder viewHolder = new ViewHolder();
		convertView = inflater
				.inflate(R.layout.listallorder_goodslist_item, null);
		viewHolder.goodsImg = (ImageView) convertView
				.findViewById(R.id.allorder_item_imggoods);
		viewHolder.goodsName = (TextView) convertView
				.findViewById(R.id.allorder_goodsname);
		viewHolder.goodsAttr = (TextView) convertView
				.findViewById(R.id.allorder_goodsattr);
		viewHolder.goodsPrice = (TextView) convertView
				.findViewById(R.id.allorder_goodsprice);
		viewHolder.goodsNum = (TextView) convertView
				.findViewById(R.id.allorder_goodsnum);
		AddMerSourceDTO source = listGoods.get(position);
		// Without an image path no load starts and the freshly inflated view keeps its default
		// image.
		if(source.getMerSource().getImgPath()!=null){
			// Backslashes in the stored path become forward slashes before the image host is
			// prefixed, for example img\goods\1.jpg becomes img/goods/1.jpg.
			String path = "https://www.shop.example:85/"
					+ source.getMerSource().getImgPath()
							.replaceAll("\\\\", "/");
			BitmapUtil.initImageView(path, viewHolder.goodsImg);
		}
		viewHolder.goodsName.setText(source.getFtitle());
		viewHolder.goodsAttr.setText(source.getMerSource().getStylesName());
		viewHolder.goodsPrice.setText("价格：￥" + source.getMerSource().getFprice());
		viewHolder.goodsNum.setText("数量:" + source.getFnum());
		return convertView;
	}

}
