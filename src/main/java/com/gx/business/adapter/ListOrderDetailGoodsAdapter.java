/*
 * List adapter for the goods of one order: each row shows a goods item's image, name, style, price
 * and quantity, plus an assess button and a return button shown only when the order's status codes
 * allow. Tapping either starts OrderAssess or ReturnGoods with that goods item and order values in
 * the intent extras.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.business.activity.OrderAssess;
import com.gx.business.activity.R;
import com.gx.business.activity.ReturnGoods;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.protocol.dto.AddMerSourceDTO;
import com.gx.business.protocol.dto.AddOrderInfoDTO;

/**
 * 订单详情的商品列表:交易成功可评价,已付款可申请退货
 */
public class ListOrderDetailGoodsAdapter extends BaseAdapter {

	/**
	 * Views found once per inflated row; pj is the assess button and th the return button, as the
	 * click handlers below show.
	 */
	public class ViewHolder {
		public ImageView goodsImg;
		public TextView goodsName;
		public TextView goodsAttr;
		public TextView goodsPrice;
		public TextView goodsNum;
		public Button pj;
		public Button th;
	}

	private AddOrderInfoDTO order;
	private Context context;
	private LayoutInflater inflater;

	public ListOrderDetailGoodsAdapter(Context context, AddOrderInfoDTO order) {
		this.context = context;
		this.order = order;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return order.getMerinfos().size();
	}

	public Object getItem(int position) {
		return order.getMerinfos().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_order_detail_goods_item, null);
			holder.goodsImg = (ImageView) convertView.findViewById(R.id.orderdetail_goods_img);
			holder.goodsName = (TextView) convertView.findViewById(R.id.orderdetail_goods_name);
			holder.goodsAttr = (TextView) convertView.findViewById(R.id.orderdetail_goods_attr);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.orderdetail_goods_price);
			holder.goodsNum = (TextView) convertView.findViewById(R.id.orderdetail_goods_num);
			holder.pj = (Button) convertView.findViewById(R.id.orderdetail_btn_pj);
			holder.th = (Button) convertView.findViewById(R.id.orderdetail_btn_th);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below capture this row's goods; they are set again on every
		// bind, replacing those of the row the view showed before.
		final AddMerSourceDTO goods = order.getMerinfos().get(position);
		// Image loading is skipped when the path is null; backslashes in the path become slashes
		// before it is joined to the file server prefix.
		if (goods.getMerSource().getImgPath() != null) {
			BitmapUtil.initImageView(RequestServer.FILE_REQUEST
					+ goods.getMerSource().getImgPath().replaceAll("\\\\", "/"), holder.goodsImg);
		}
		holder.goodsName.setText(goods.getFtitle());
		holder.goodsAttr.setText(goods.getMerSource().getStylesName());
		holder.goodsPrice.setText("价格：￥" + goods.getMerSource().getFprice());
		holder.goodsNum.setText("数量:" + goods.getFnum());
		// 交易成功且未评价
		boolean canAssess = "2".equals(order.getFbizStatus()) && "2".equals(order.getFstatus())
				&& !"2".equals(goods.getFcommentStatus());
		// 已付款且未退货
		boolean canReturn = ("1".equals(order.getFbizStatus()) || "2".equals(order.getFbizStatus()))
				&& !"2".equals(goods.getFbackStatus());
		// Codes are compared as strings with the literal first, so a null code just fails a test.
		// E.g. biz "2", status "2", comment "1", back "0" shows both buttons; biz "1" with back
		// "0" shows only return; biz "0" shows neither.
		holder.pj.setVisibility(canAssess ? View.VISIBLE : View.GONE);
		holder.th.setVisibility(canReturn ? View.VISIBLE : View.GONE);
		// context must be an Activity here, since startActivity gets no new-task flag.
		holder.pj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderAssess.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("goods", goods);
				bundle.putInt("flag", 0);
				bundle.putInt("storeId", order.getFstoreId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		holder.th.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The return screen gets the same goods object, but under the key "order", with
				// the order id under "orderId".
				Intent intent = new Intent(context, ReturnGoods.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", goods);
				bundle.putInt("orderId", order.getFid());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
