/*
 * Lists the goods of an order being placed, each with minus and plus buttons that change its
 * quantity. A change stays between 1 and the stock, redraws the rows and asks GoodsOrder to
 * recompute the total. The list is held in a static field that getDataFromAdapter returns, so the
 * order screen reads the quantities the user chose. Quantities are stored as strings on the goods
 * beans and edited in place.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.business.activity.GoodsOrder;
import com.gx.business.activity.R;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.bean.ListCarGoodsBean;

import java.util.List;

/**
 * 提交订单的商品列表,数量可在1和库存之间修改
 */
public class ListOrderGoodsAdapter extends BaseAdapter {

	public class ViewHolder {
		public ImageView goodsImg;
		public TextView goodsName;
		public TextView goodsAttr;
		public TextView goodsPrice;
		public TextView goodsNum;
		public Button jian;
		public Button jia;
	}

	/**
	 * Static, so it holds the list of the most recently built adapter.
	 */
	private static List<ListCarGoodsBean> listGoods;
	private LayoutInflater inflater;

	public ListOrderGoodsAdapter(Context context, List<ListCarGoodsBean> listGoods) {
		ListOrderGoodsAdapter.listGoods = listGoods;
		this.inflater = LayoutInflater.from(context);
	}

	public static List<ListCarGoodsBean> getDataFromAdapter() {
		return listGoods;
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
			convertView = inflater.inflate(R.layout.list_order_goods_item, null);
			holder.goodsImg = (ImageView) convertView.findViewById(R.id.ordergoods_img);
			holder.goodsName = (TextView) convertView.findViewById(R.id.ordergoods_name);
			holder.goodsAttr = (TextView) convertView.findViewById(R.id.ordergoods_attr);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.ordergoods_price);
			holder.goodsNum = (TextView) convertView.findViewById(R.id.ordergoods_num);
			holder.jian = (Button) convertView.findViewById(R.id.ordergoods_jian);
			holder.jia = (Button) convertView.findViewById(R.id.ordergoods_jia);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ListCarGoodsBean goods = listGoods.get(position);
		if (goods.goodsImg != null) {
			BitmapUtil.initImageView(RequestServer.FILE_REQUEST
					+ goods.goodsImg.replaceAll("\\\\", "/"), holder.goodsImg);
		} else {
			BitmapUtil.initImageView(null, holder.goodsImg);
		}
		holder.goodsName.setText(goods.goodsName);
		holder.goodsAttr.setText(goods.goodsAttr);
		holder.goodsPrice.setText("￥" + goods.goodsPrice);
		// goodsNum is already a String, so it is shown as it is.
		holder.goodsNum.setText(goods.goodsNum);
		// Both listeners are set again on every bind because rows are recycled, and each captures
		// this row's goods.
		holder.jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNum(goods, -1);
			}
		});
		holder.jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNum(goods, 1);
			}
		});
		return convertView;
	}

	// 修改数量并刷新总价
	private void changeNum(ListCarGoodsBean goods, int add) {
		// goodsNum must hold an integer, possibly with spaces around it, or parseInt throws.
		// Example: "3" with stock 3 plus 1 gives 4, which is above the stock, so nothing changes;
		// "1" minus 1 gives 0, which is also ignored.
		int num = Integer.parseInt(goods.goodsNum.trim()) + add;
		if (num >= 1 && num <= goods.stock) {
			// Written back as a string, which the next bind shows.
			goods.goodsNum = num + "";
			notifyDataSetChanged();
			// The whole list is passed so the total covers every row.
			GoodsOrder.updateAllPrice(listGoods);
		}
	}
}
