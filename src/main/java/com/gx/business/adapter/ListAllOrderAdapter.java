/*
 * Binds each order of a list into a row showing store name, total price, a status label and action
 * buttons, with a nested list of the order's goods filled by ListAllOrderGoodsAdapter. getView
 * picks the label and visible buttons from the order's biz status and status codes, and each
 * matched branch first resets the buttons through hideAll. Cancel and delete run only after a
 * confirmation dialog, then post to the same server endpoint with the token read at construction.
 * A successful cancel refetches the first page through updateData, while a successful delete
 * removes the row locally. Both paths end in notifyDataSetChanged so the list redraws.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.OrderDetail;
import com.gx.business.activity.R;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerAlterView;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.AddOrderInfoDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.OrListResultDTO;
import com.gx.business.protocol.dto.PageDTO;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

public class ListAllOrderAdapter extends BaseAdapter {

	/**
	 * Caches the row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		public TextView storeName;
		public TextView orderStatus;
		public ListView listGoods;
		public TextView allPrice;
		public Button fk;
		public Button txfh;
		public Button ckwl;
		public Button qrsh;
		public Button pj;
		public Button zp;
		public Button scdd;
		public Button qxdj;
		public Button sqsh;
	}

	/**
	 * Held by reference, not copied: updateData and deleteOrder change this same list, so whoever
	 * passed it in sees those changes too.
	 */
	private List<AddOrderInfoDTO> listOrder;
	private Context context;
	private LayoutInflater inflater;
	private CustomProgressDialog dialog;
	/**
	 * Sent as the uid by deleteOrder and updateData; cancelOrder passes 0 in that position
	 * instead.
	 */
	private Integer uid;
	private String token;

	public ListAllOrderAdapter(Context contex, List<AddOrderInfoDTO> listOrder) {
		context = contex;
		this.listOrder = listOrder;
		// Credentials are read once here, so later requests keep using these values even if the
		// stored userInfo changes afterwards.
		this.uid = PreferenceHelper.readInt(contex, "userInfo", "id");
		this.token = PreferenceHelper.readString(contex, "userInfo", "token");
		// One dialog shared by cancelOrder and deleteOrder; each shows it before posting and
		// dismisses it in both callbacks.
		this.dialog = CustomProgressDialog.createDialog(contex);
		this.inflater = LayoutInflater.from(contex);
	}

	public int getCount() {
		return listOrder.size();
	}

	public Object getItem(int position) {
		return listOrder.get(position);
	}

	/**
	 * Position doubles as the id, so ids shift whenever deleteOrder removes an earlier row.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflate and cache views only for a fresh row; a recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_allorder_item, null);
			viewHolder.storeName = (TextView) convertView
					.findViewById(R.id.tv_allorder_storename);
			viewHolder.orderStatus = (TextView) convertView
					.findViewById(R.id.tv_allorder_status);
			viewHolder.listGoods = (ListView) convertView
					.findViewById(R.id.allorder_listgoods);
			viewHolder.allPrice = (TextView) convertView
					.findViewById(R.id.allorder_goodallprice);
			// 待付款按钮
			viewHolder.fk = (Button) convertView
					.findViewById(R.id.allorder_btn_fk);
			// 提醒发货按钮
			viewHolder.txfh = (Button) convertView
					.findViewById(R.id.allorder_btn_txfh);
			// 查看物流
			viewHolder.ckwl = (Button) convertView
					.findViewById(R.id.allorder_btn_ckwl);
			// 确认收货
			viewHolder.qrsh = (Button) convertView
					.findViewById(R.id.allorder_btn_qrsh);
			// 评价
			viewHolder.pj = (Button) convertView
					.findViewById(R.id.allorder_btn_pj);
			viewHolder.zp = (Button) convertView
					.findViewById(R.id.allorder_btn_zp);
			// 删除订单
			viewHolder.scdd = (Button) convertView
					.findViewById(R.id.allorder_btn_scdd);
			// 取消订单
			viewHolder.qxdj = (Button) convertView
					.findViewById(R.id.allorder_btn_qxdd);
			// 申请售后
			viewHolder.sqsh = (Button) convertView
					.findViewById(R.id.allorder_btn_sqsh);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.orderStatus.getPaint().setFakeBoldText(true);
		viewHolder.allPrice.getPaint().setFakeBoldText(true);
		// Captured as final so each listener below acts on the order bound at this position; the
		// listeners are replaced on every bind, so a recycled row never acts on its previous
		// order.
		final AddOrderInfoDTO order = listOrder.get(position);
		viewHolder.storeName.setText(order.getFstoreName());
		viewHolder.storeName.getPaint().setFakeBoldText(true);
		// The total is shown as stored, prefixed with the ￥ sign and without any number
		// formatting.
		viewHolder.allPrice.setText("￥" + order.getForPrice());
		// 如果是待付款传值
		if ("0".equals(order.getFbizStatus())) {
			if ("0".equals(order.getFstatus())) {
				// Each branch starts with hideAll because a recycled row may still show another
				// order's buttons; a biz status and status pair that no branch matches skips this
				// reset and keeps the previous order's label and buttons.
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("待付款");
				viewHolder.fk.setVisibility(View.VISIBLE);
				viewHolder.qxdj.setVisibility(View.VISIBLE);
			} else {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("交易关闭");
				viewHolder.scdd.setVisibility(View.VISIBLE);
			}

		}
		// 如果是待发货传值
		if ("1".equals(order.getFbizStatus())) {
			if ("0".equals(order.getFstatus())) {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("待发货");
				viewHolder.txfh.setVisibility(View.VISIBLE);
				viewHolder.sqsh.setVisibility(View.VISIBLE);
			} else {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("交易关闭");
				viewHolder.sqsh.setVisibility(View.VISIBLE);
			}
		}
		// 如果是待收货传值
		if ("2".equals(order.getFbizStatus())) {
			// Status "0" and "1" share one case: for example biz status "2" with status "1" hides
			// everything, then shows ckwl, qrsh and sqsh.
			if ("0".equals(order.getFstatus()) || "1".equals(order.getFstatus())) {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("待收货");
				viewHolder.ckwl.setVisibility(View.VISIBLE);
				viewHolder.qrsh.setVisibility(View.VISIBLE);
				viewHolder.sqsh.setVisibility(View.VISIBLE);
			}
			// Status "2" and "3" get the same label and differ only in whether pj or zp shows
			// beside sqsh.
			if ("2".equals(order.getFstatus())) {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("交易成功");
				viewHolder.pj.setVisibility(View.VISIBLE);
				viewHolder.sqsh.setVisibility(View.VISIBLE);
			}
			if ("3".equals(order.getFstatus())) {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("交易成功");
				viewHolder.zp.setVisibility(View.VISIBLE);
				viewHolder.sqsh.setVisibility(View.VISIBLE);
			}

		}
		// 如果是退货传值
		if ("3".equals(order.getFbizStatus())) {
			// Every sub-case for biz status "3" only changes the label, so after hideAll no action
			// button is visible.
			if ("0".equals(order.getFstatus())) {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("退货申请中");
			}
			if ("1".equals(order.getFstatus())) {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("待退货");
			}
			if ("2".equals(order.getFstatus())) {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("退货中");
			}
			if ("3".equals(order.getFstatus())) {
				hideAll(viewHolder);
				viewHolder.orderStatus.setText("退货成功");
			}
		}

		// 图片显示列表
		final ListAllOrderGoodsAdapter adapter = new ListAllOrderGoodsAdapter(
				context, order.getMerinfos());
		// A new goods adapter is built on every bind, so the nested list always reflects this
		// order's merinfos.
		viewHolder.listGoods.setAdapter(adapter);
		// Must follow setAdapter, because the height is measured from the adapter just set.
		setListViewHeightBasedOnChildren(viewHolder.listGoods);
		/** 整个订单条目点击事件 **/
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens OrderDetail with the whole order passed as the Serializable extra "order";
				// the goods list, pj and sqsh handlers below start the same screen the same way.
				Intent intent = new Intent(context, OrderDetail.class);
				Bundle bundel = new Bundle();
				bundel.putSerializable("order", order);
				intent.putExtras(bundel);
				context.startActivity(intent);
			}
		});
		/** 图片列表item点击事件 **/
		viewHolder.listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, OrderDetail.class);
				Bundle bundel = new Bundle();
				bundel.putSerializable("order", order);
				intent.putExtras(bundel);
				context.startActivity(intent);
			}
		});
		viewHolder.qxdj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cancel request is sent only when the user confirms; the dialog's cancel path
				// does nothing.
				CustomerAlterView.showSelectDialog(context, "您确定要取消此订单吗 ",
						new CustomerAlterView.DialogClickListener() {

							@Override
							public void confirm() {
								cancelOrder(order.getFid(), order.getForCode());
							}

							@Override
							public void cancel() {
								
							}
						});
			}
		});
		viewHolder.qrsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});
		viewHolder.scdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomerAlterView.showSelectDialog(context, "您确定要删除此订单吗 ",
						new CustomerAlterView.DialogClickListener() {

							@Override
							public void confirm() {
								deleteOrder(order.getFid());
								
							}

							@Override
							public void cancel() {
								
							}
						});
			}
		});
		viewHolder.pj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetail.class);
				Bundle bundel = new Bundle();
				bundel.putSerializable("order", order);
				intent.putExtras(bundel);
				context.startActivity(intent);
			}
		});
		viewHolder.sqsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetail.class);
				Bundle bundel = new Bundle();
				bundel.putSerializable("order", order);
				intent.putExtras(bundel);
				context.startActivity(intent);
			}
		});
		return convertView;

	}

	/**
	 * Uses GONE rather than INVISIBLE, so hidden buttons take no space and the visible ones close
	 * up.
	 */
	public void hideAll(ViewHolder viewHolder) {
		viewHolder.fk.setVisibility(View.GONE);
		viewHolder.txfh.setVisibility(View.GONE);
		viewHolder.ckwl.setVisibility(View.GONE);
		viewHolder.qrsh.setVisibility(View.GONE);
		viewHolder.pj.setVisibility(View.GONE);
		viewHolder.zp.setVisibility(View.GONE);
		viewHolder.scdd.setVisibility(View.GONE);
		viewHolder.qxdj.setVisibility(View.GONE);
		viewHolder.sqsh.setVisibility(View.GONE);
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(int orderId,String code) {
		dialog.show();
		// The request body carries only the order's id and code; RequestServer.getParams wraps it
		// with the token and 0 in the uid position.
		AddOrderInfoDTO order=new AddOrderInfoDTO();
		order.setFid(orderId);
		order.setForCode(code);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data",
				RequestServer.getParams(SendMsgCode.cancel_order, order, token,
						0));
		http.urlPost("https://www.shop.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
			public void onSuccess(final String str) {
				dialog.dismiss();
				if (!StringUtils.isEmpty(str)) {
					System.out.println("结果=="+str);
					MessageDTO message = JSON.parseObject(str,
							MessageDTO.class);
					// Success needs a non-empty body whose errorCode equals common_success; an
					// empty body is reported as a failed cancel as well.
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						CustomerToast.makeText(context, "订单取消成功");
						// Reloads from the server rather than editing the list, so the rows match
						// the server's state after the cancel.
						updateData();
					} else {
						CustomerToast.makeText(context, "订单取消失败");
					}
				} else {
					CustomerToast.makeText(context, "订单取消失败");
				}

			}

			// A network failure also closes the dialog, then shows the no_internet string
			// resource.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(context,
						context.getResources().getString(R.string.no_internet));
			}
		});
	}

	/**
	 * 删除订单
	 * @param orderId
	 */
	public void deleteOrder(int orderId) {
		dialog.show();
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data",
				RequestServer.getParams(SendMsgCode.delete_order, orderId, token,
						uid));
		http.urlPost("https://www.shop.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
			public void onSuccess(final String str) {
				dialog.dismiss();
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str,
							MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						CustomerToast.makeText(context, "订单删除成功");
						// Removes only the first order with this id and stops; the list is then
						// redrawn without a server reload.
						for (int i = 0; i < listOrder.size(); i++) {
							if (listOrder.get(i).getFid() == orderId) {
								listOrder.remove(i);
								break;
							}
						}
						notifyDataSetChanged();	
					} else {
						CustomerToast.makeText(context, "系统异常,订单删除失败");
					}
				} else {
					CustomerToast.makeText(context, "系统异常,订单删除失败");
				}

			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(context,
						context.getResources().getString(R.string.no_internet));
			}
		});		
	}
	/**
	 * 刷新全部订单列表信息
	 */
	public void updateData() {
		// Always asks for the first page of 15 orders, so any rows beyond those 15 are dropped
		// when the list is replaced below.
		PageDTO page=new PageDTO();
		page.setPageSize(15);
		page.setCurrPage(1);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data",
				RequestServer.getParams(SendMsgCode.request_orderlist, page, token, uid));
		http.urlPost("https://www.shop.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
			public void onSuccess(final String str) {
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str,
							MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						// msgData is turned back into a JSON string and parsed a second time as
						// OrListResultDTO.
						OrListResultDTO result = JSON.parseObject(message.getMsgData().toString(), OrListResultDTO.class);
						List<AddOrderInfoDTO> orderList = result.getOrderList();
						// Clears and refills the same list instead of assigning a new one, so the
						// adapter and the list's owner keep sharing one instance.
						listOrder.clear();
						listOrder.addAll(orderList);
						notifyDataSetChanged();
					} else {
						CustomerToast.makeText(context, "订单获取失败");
					}
				} else {
					CustomerToast.makeText(context, "订单获取失败");
				}

			}
			// No progress dialog is involved here, so only the toast is shown.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				CustomerToast.makeText(context,
						context.getResources().getString(R.string.no_internet));
			}
		});
	}

	// 设置listview高度适配item
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, so the current height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as convertView makes the goods adapter inflate a fresh row just for
			// measuring.
			View listItem = listAdapter.getView(i, null, listView);
			// Both specs of 0 equal MeasureSpec.UNSPECIFIED, so each row reports its natural
			// height whatever the list's width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// For example, three goods rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px,
		// so every row is laid out at once inside the order row.
		listView.setLayoutParams(params);
	}
}
