/*
 * Shows the user's shopping cart as a list of store header rows and goods rows, and turns the
 * checked goods into an order. initWidget loads the cart once; pull-to-refresh and an "updateCar"
 * broadcast whose "update" extra is true both reload it through updateData. Each cart entry from
 * the server adds a store section and then a goods item, and duplicates are dropped before
 * display. The adapter and the price views are static, so the static methods setSelecteAll and
 * accountCar can update the select-all box and the totals. Checkout sends the checked goods to
 * GoodsOrder, but only when all of them come from one store.
 */
package com.gx.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListCarAdapter;
import com.gx.business.bean.CarItem;
import com.gx.business.bean.ListCarGoodsBean;
import com.gx.business.bean.ListCarStoreBean;
import com.gx.business.protocol.dto.MerCartDTO;
import com.gx.business.protocol.dto.MerSourceDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

public class Car extends BaseActivity {
	@BindView(id = R.id.car_js, click = true)
	private Button js;
	@BindView(id = R.id.listcar)
	private PullToRefreshListView listcar;
	/**
	 * Static so the static setSelecteAll can tick or untick it without an instance.
	 */
	@BindView(id = R.id.selectall)
	public static CheckBox selecteall;
	@BindView(id = R.id.tv_car_oldprice)
	static TextView alloldprice;
	@BindView(id = R.id.tv_car_allprice_value)
	static TextView allprice;
	@BindView(id = R.id.tv_car_allprice)
	static TextView tv_allprice;
	private CustomProgressDialog dialog;// 数据加载框
	/**
	 * Holds rows in server order, with a SECTION for the store before each ITEM for the goods;
	 * after loading, the adapter is built over this same list object.
	 */
	private List<CarItem> listCarItem = new ArrayList<CarItem>();// 显示适配器的数据
	/**
	 * Static so setSelecteAll and accountCar can read its checked maps; both assume a load has
	 * already created it.
	 */
	private static ListCarAdapter adapter;

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car);
		setBackListener(false);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
		tv_allprice.getPaint().setFakeBoldText(true);
		allprice.getPaint().setFakeBoldText(true);
		dialog = CustomProgressDialog.createDialog(this);
		// 初始化有数据的购物车
		initListView();
		// Each pull reloads the whole cart, not a page of it.
		listcar.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				updateData();
			}
		});

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.car_js:
			// Counts the checked goods first; with an adapter still null the button does nothing.
			int flag = 0;
			if (adapter != null) {
				Iterator<Map.Entry<Integer, Boolean>> iter = adapter.getGoodsCheced().entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Integer, Boolean> entry = iter.next();
					Boolean val = entry.getValue();
					if (val) {
						flag++;
					}
				}
				if (flag > 0) {
					// 结算
					Map<Integer, Boolean> mapSelect = new HashMap<Integer, Boolean>();
					List<ListCarGoodsBean> listGoods = new ArrayList<ListCarGoodsBean>();
					Iterator<Map.Entry<Integer, Boolean>> iter1 = adapter.getGoodsCheced().entrySet().iterator();
					while (iter1.hasNext()) {
						Map.Entry<Integer, Boolean> entry = iter1.next();
						Boolean val = entry.getValue();
						if (val) {
							// Goods are matched by comparing the checked key with each item's id,
							// which is the cart entry id.
							for (CarItem caritem : listCarItem) {
								if (caritem != null && caritem.goods != null
										&& caritem.id == entry.getKey()) {
									// 添加的数据
									listGoods.add(caritem.goods);
									mapSelect.put(caritem.goods.storeId, true);
								}
							}
						}
					}
					// Orders that span more than one store are refused with a toast.
					if (mapSelect.size() > 1) {
						CustomerToast.makeText(Car.this,"暂不支持多家店铺同时下单,请重新选择");
					} else {
						// Store id and name come from the first collected goods; the single-store
						// check above makes that row stand for all of them.
						MerCartDTO car = new MerCartDTO();
						car.setFstoreId(listGoods.get(0).storeId);
						car.setStoreName(listGoods.get(0).storeName);
						Intent intent = new Intent(Car.this, GoodsOrder.class);
						intent.putExtra("listGoods", (Serializable)listGoods);
						Bundle bundle = new Bundle();
						bundle.putSerializable("car", car);
						intent.putExtras(bundle);
						// Tells GoodsOrder that the goods come from the cart.
						intent.putExtra("from", GoodsOrder.FROMCAR);
						startActivity(intent);
					}
				} else {
					CustomerToast.makeText(Car.this,"请选择要结算的商品");
				}

			}
			break;

		default:
			break;
		}
	}

	public void initListView() {
		// 首先显示数据加载框 初始化数据
		dialog.show();
		int uid = PreferenceHelper.readInt(this, "userInfo", "id");
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		System.out.println("购物车参数" + RequestServer.getParams(SendMsgCode.request_carlist, uid, null, 0));
		// Cart list request; unlike the order list, it sends only the user id with a null second
		// argument and 0.
		params.put("data", RequestServer.getParams(SendMsgCode.request_carlist, uid, null, 0));
		kjh.urlPost("https://api.shop.example:8019/app/kernel.json", params, new StringCallBack() {
			@Override
			public void onSuccess(String str) {
				System.out.println("购物车结果" + str);
				dialog.dismiss();// 关闭数据加载框
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						// 加载图片
						InputStream in = getResources().openRawResource(
								R.drawable.img_goods);
						BitmapFactory.decodeStream(in);
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						List<MerCartDTO> listCar = JSON.parseArray(message.getMsgData().toString(),MerCartDTO.class);
						Map<Integer, Integer> map = new HashMap<Integer, Integer>();
						for (int i = 0; i < listCar.size(); i++) {
							MerCartDTO car = listCar.get(i);
							MerSourceDTO source=car.getMerSourceDTO();
							ListCarStoreBean stores = new ListCarStoreBean();
							stores.storeId = car.getFstoreId();
							stores.storeName = car.getStoreName();
							// A section's id is its store id, while a goods item's id is the cart
							// entry id; checkout and accountCar match checked keys against item
							// ids.
							CarItem section = new CarItem(CarItem.SECTION,stores, null,stores.storeId);
							// 添加店铺数据
							listCarItem.add(section);
							ListCarGoodsBean goods = new ListCarGoodsBean();
							goods.goodsId=car.getFmerId();
							goods.goodsName = car.getMerName();
							goods.goodsNum = ""+car.getFmerAmout();
							goods.storeId=car.getFstoreId();
							goods.storeName = car.getStoreName();
							if(source!=null){
								goods.sourceId=source.getFid();
								goods.goodsAttr=source.getStylesName();
								goods.goodsImg=source.getImgPath();
								goods.stock=source.getFstock();
								// With a non-empty activity price, that becomes the charged price
								// and the normal price is kept as the old price; otherwise the old
								// price is empty and the normal price is charged. If the source is
								// null, the price fields are not set here.
								if(!StringUtils.isEmpty(source.getFavPrice())){
									//有活动价
									goods.goodsOldPrice=source.getFprice();
									goods.goodsPrice=source.getFavPrice();
								}else{
									//没有活动价
									goods.goodsOldPrice="";
									goods.goodsPrice=source.getFprice();
								}
							}
							// 添加商品数据
							CarItem item = new CarItem(CarItem.ITEM,null, goods,car.getFid());
							listCarItem.add(item);
						}
						// 去除重复的店铺
						listCarItem = removeDuplicate(listCarItem);
						adapter = new ListCarAdapter(Car.this, listCarItem);
						listcar.setAdapter(adapter);
						// 给checkbox添加监听事件
						selecteall
								.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {
										// Reacts only to a user tap, so setChecked calls from
										// setSelecteAll don't trigger selectAll again and
										// overwrite the individual choices.
										if (buttonView.isPressed()) {
											adapter.selectAll(selecteall
													.isChecked());
											accountCar();
										}
									}
								});
					} else {
						CustomerToast.makeText(Car.this,"网络请求失败");
					}
				} else {
					CustomerToast.makeText(Car.this,"网络请求失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(Car.this,"网络不通,请检查网络~");

			}
		});
	}

	// 刷新全选状态
	public static void setSelecteAll() {
		int flag = 0;
		Iterator<Map.Entry<Integer, Boolean>> iter = adapter.getStoreCheced()
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			Boolean val = entry.getValue();
			if (val) {
				flag++;
			}
		}
		if (flag == adapter.getStoreCheced().size()) {
			selecteall.setChecked(true);
		} else {
			selecteall.setChecked(false);
		}
		// 计算购物车的总价
		accountCar();
	}

	// 计算购物车的总价
	public static void accountCar() {
		// 购物车选中的总价
		float price = 0, oldprice = 0;
		Iterator<Map.Entry<Integer, Boolean>> iter1 = adapter.getGoodsCheced()
				.entrySet().iterator();
		while (iter1.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter1.next();
			Boolean val = entry.getValue();
			if (val) {
				for (int i = 0; i < ListCarAdapter.listdata.size(); i++) {
					CarItem item = ListCarAdapter.listdata.get(i);
					if (item.type == CarItem.ITEM) {
						if (item.id == entry.getKey()) {
							// 这个商品是選中的商品
							float goodsprice = Float.parseFloat(item.goods.goodsPrice
									.trim()) * Integer.parseInt(item.goods.goodsNum.trim());
							price += goodsprice;
							if(!StringUtils.isEmpty(item.goods.goodsOldPrice)){
								float goodsoldprice=Float.parseFloat(item.goods.goodsOldPrice
										.trim()) * Integer.parseInt(item.goods.goodsNum.trim());
								oldprice+=goodsoldprice;
							}else{
								oldprice+=goodsprice;
							}
						} 
					}
				}
			}
		}
		allprice.setText("￥" + price + "元");
		// The saving line shows only when some checked item has a higher old price; in the example
		// it reads 3.0.
		if(oldprice>price){
			alloldprice.setVisibility(View.VISIBLE);
			alloldprice.setText("为您节省" + (oldprice - price) + "元");
		}else{
			alloldprice.setVisibility(View.GONE);
		}
		
	}

	// 下拉刷新
	public void updateData() {
		int uid = PreferenceHelper.readInt(Car.this, "userInfo", "id");
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_carlist, uid, null, 0));
		kjh.urlPost("https://api.shop.example:8019/app/kernel.json", params, new StringCallBack() {
			@Override
			public void onSuccess(String str) {
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message=JSON.parseObject(str, MessageDTO.class);
					if(message.getErrorCode().equals(ErrorCode.common_success)){
						List<CarItem> listData = new ArrayList<CarItem>();
						List<MerCartDTO> listCar = JSON.parseArray(message.getMsgData().toString(),MerCartDTO.class);
						for (int i = 0; i < listCar.size(); i++) {
							MerCartDTO car=listCar.get(i);
							MerSourceDTO source=car.getMerSourceDTO();
							ListCarStoreBean stores = new ListCarStoreBean();
							stores.storeId = car.getFstoreId();
							stores.storeName = car.getStoreName();
							CarItem section = new CarItem(CarItem.SECTION,stores, null,
									stores.storeId);
							// 添加店铺数据
							listData.add(section);
							ListCarGoodsBean goods = new ListCarGoodsBean();
							goods.goodsId=car.getFmerId();
							goods.goodsName = car.getMerName();
							if(source!=null)
								goods.goodsAttr=source.getStylesName();
							goods.goodsNum = ""+car.getFmerAmout();
							goods.storeId=car.getFstoreId();
							goods.storeName = car.getStoreName();
							if(source!=null){
								goods.goodsImg=source.getImgPath();
								goods.sourceId=source.getFid();
								goods.stock=source.getFstock();
								if(!StringUtils.isEmpty(source.getFavPrice())){
									//有活动价
									goods.goodsOldPrice=source.getFprice();
									goods.goodsPrice=source.getFavPrice();
								}else{
									//没有活动价
									goods.goodsOldPrice="";
									goods.goodsPrice=source.getFprice();
								}
							}
							// 添加商品数据
							CarItem item = new CarItem(CarItem.ITEM,null, goods,car.getFid());
							listData.add(item);
						}
						// The same duplicate filter as the first load, so refreshed rows match the
						// first display.
						listData = removeDuplicate(listData);
						// Mutating in place keeps the adapter, built over listCarItem, in step;
						// notifyDataSetChanged is then enough.
						listCarItem.clear();
						listCarItem.addAll(listData);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							// Covers a failed first load: the first successful refresh creates the
							// adapter here.
							adapter = new ListCarAdapter(Car.this, listCarItem);
							listcar.setAdapter(adapter);
						}
					}else{
						CustomerToast.makeText(Car.this,"刷新失败");
					}
				}else{
					CustomerToast.makeText(Car.this,"刷新失败");
				}
			    // Runs on every success-path outcome so the refresh header always closes.
			    listcar.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				listcar.onRefreshComplete();
				// Shows the failure message passed by the HTTP callback itself.
				CustomerToast.makeText(Car.this,strMsg);
			}
		});
	}

	// 去除重复的对象
	private List<CarItem> removeDuplicate(List<CarItem> list) {
		// Keeps the first occurrence of each element, in order, as judged by HashSet, so what
		// counts as a duplicate depends on CarItem's equals and hashCode.
		Set<CarItem> set = new HashSet<CarItem>();
		List<CarItem> newList = new ArrayList<CarItem>();
		Iterator<CarItem> iter = list.iterator();
		while (iter.hasNext()) {
			CarItem element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		return newList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver field is set by its initializer before onCreate, and it is unregistered in
		// onDestroy, so it listens for the whole life of the screen.
		registerReceiver(dynamicReceiver, new IntentFilter("updateCar"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(dynamicReceiver);
		super.onDestroy();
	}

	// 广播接受者
	private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast only triggers a reload when its boolean "update" extra is true; it
			// defaults to false.
			if (intent.getAction().equals("updateCar")) {
				// 更新购物车的数据
				if (intent.getBooleanExtra("update", false))
					updateData();
			}
		}
	};

}
