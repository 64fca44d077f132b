/*
 * Shows the goods of one store, fetched as a single first page from the server, in a
 * pull-to-refresh grid that can be switched to a one-column list. setRootView reads the store from
 * the launching intent. initWidget then sends the request when a store is present. When the
 * response holds at least one item, the success callback fills listData and builds the adapter.
 * Only then does it attach the item-click handler that opens GoodsDetail and the handler that
 * toggles between two columns and one column.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.Define;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListGoodsAdapter;
import com.gx.business.protocol.dto.MerCoreDTO;
import com.gx.business.protocol.dto.MerListResultDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.PageDTO;
import com.gx.business.protocol.dto.StoreCoreDTO;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class ListGoodsForStore extends BaseActivity{
	private static final String URL = "https://shop-server.example:8019/deplay/app/kernel.json";
	@BindView(id = R.id.listgoodsforstore)
	private PullToRefreshGridView listgoods;
	@BindView(click=true,id=R.id.return_storeallgoods)
	private View returns;
	@BindView(id=R.id.title_storeallgoods)
	private TextView title;
	@BindView(click=true,id=R.id.showstyle_goodsbystore)
	private View showstyle;
	@BindView(id=R.id.img_showstyle_goodsbystore)
	private ImageView img_showstyle;
	/**
	 * Serialized store passed under "store"; when it is null no request is sent and the grid stays
	 * empty.
	 */
	private StoreCoreDTO store;
	private CustomProgressDialog dialog;
	private ListGoodsAdapter adapter;
	/**
	 * Shared by the adapter and the item-click handler, so a clicked position maps to the same
	 * item the adapter shows; items are only ever appended, never cleared.
	 */
	final List<MerCoreDTO> listData = new ArrayList<MerCoreDTO>();
	/**
	 * Read each time an adapter is built; only the show-style handler changes it, so the first
	 * adapter is always built with 1.
	 */
	int type = 1;//listView显示的方式的标记，1是GridView,2是listview
	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_goods_for_store);
		// The dialog has to exist before initListGoods calls show().
		dialog = CustomProgressDialog.createDialog(this);
		store = (StoreCoreDTO)this.getIntent().getExtras().getSerializable("store");
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		if(store != null){
			initListGoods(store.getFid());
		}
	}
	/**
	 * Requests only page 1 with Define.commenPageSize items; nothing here asks for later pages.
	 */
	public void initListGoods(int storeId){
		dialog.show();
		PageDTO page = new PageDTO();
		page.setPageSize(Define.commenPageSize);
		page.setCurrPage(1);
		MerCoreDTO mer = new MerCoreDTO();
		mer.setFstoreId(storeId);
		mer.setFmerType("0");//代表商品
		mer.setPageDTO(page);
		KJHttp http = new KJHttp();
	    KJStringParams params = new KJStringParams();
	    // An empty string and 0 go in the two slots where selectUserInfo in Login passes the token
	    // and the user id.
	    params.put("data", RequestServer.getParams(SendMsgCode.request_goodslistbystoreId, mer, "", 0));
	    System.out.println("参数=="+RequestServer.getParams(SendMsgCode.request_goodslistbystoreId, mer, "", 0));
	    http.urlPost(URL, params, new StringCallBack() {
			@Override
			 public void onSuccess(String str) {
				// Dismissed first, so the dialog closes even when the body is empty or holds no
				// goods.
				dialog.dismiss();
				if(!StringUtils.isEmpty(str)){
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if(message.getMsgData() != null){
						// msgData is turned back into a JSON string with toString and parsed a
						// second time as the list result.
						MerListResultDTO result = JSON.parseObject(message.getMsgData().toString(), MerListResultDTO.class);
						System.out.println("多少商品=========="+(result.getMers() == null ? 0 : result.getMers().size()));
						// With a missing or empty list nothing is bound: no adapter, no item click
						// and no show-style handler.
						if(result.getMers()!=null && result.getMers().size()>0){
							for (int i = 0; i < result.getMers().size(); i++) {
								listData.add(result.getMers().get(i));
							}
							adapter = new ListGoodsAdapter(ListGoodsForStore.this, listData,type);
							listgoods.getRefreshableView().setNumColumns(2);
							listgoods.setAdapter(adapter);
							listgoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(ListGoodsForStore.this,GoodsDetail.class);
									// The id goes out as a String built by concatenation, e.g. fid
									// 42 becomes "42".
									intent.putExtra("goodsId", ""+listData.get(position).getFid());
									startActivity(intent);
								}
							});
							//对展示形式改变时要监听
							showstyle.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Flips 1 to 2 and 2 to 1; any other value would become 1.
									type = (type == 1)?2:1;//展示模式界面的切换
									// The adapter takes the type only in its constructor, so a new
									// one is built after detaching the old one.
									listgoods.setAdapter(null);
									adapter=new ListGoodsAdapter(ListGoodsForStore.this, listData, type);
									if(type == 1){
										img_showstyle.setImageResource(R.drawable.show_gird);
										listgoods.getRefreshableView().setNumColumns(2);
										listgoods.setAdapter(adapter);
									}else if(type == 2){
										img_showstyle.setImageResource(R.drawable.show_list);
										listgoods.getRefreshableView().setNumColumns(1);
										listgoods.setAdapter(adapter);
									}
								}
							});
						}
					}
				}
			 }
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On failure listData is untouched and only a no-internet toast is shown.
				dialog.dismiss();
				CustomerToast.makeText(ListGoodsForStore.this, getResources().getString(R.string.no_internet));
			}
	    });
	}
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_storeallgoods:
			finish();
			break;
		default:
			break;
		}
	}
}
