/*
 * Fetches the parameter name and value pairs of one item and draws them as rows in a vertical
 * container. onActivityCreated finds the container, creates the progress dialog and calls
 * initWidget. initWidget reads the item id from the intent's int extra "id" and posts the request.
 * On success each MerParamsDTO becomes a horizontal row with a fixed-width name column and a
 * value, followed by a grey 1-pixel divider. A failed reply or transport error shows a toast.
 */
package com.gx.business.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.R;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.MerCoreDTO;
import com.gx.business.protocol.dto.MerParamsDTO;
import com.gx.business.protocol.dto.MessageDTO;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class GoodsData extends Fragment {
	/**
	 * Container that receives one row and one divider per parameter.
	 */
	private LinearLayout lay;
	private CustomProgressDialog dialog;
	/**
	 * Item id, 0 when the intent has no int extra "id"; sent as the fid of the MerCoreDTO.
	 */
	private int id;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.goods_data, container,false);
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null here because onCreateView returned the inflated layout.
		lay = (LinearLayout) getView().findViewById(R.id.lay_goodsdata);
		dialog = CustomProgressDialog.createDialog(getActivity());
		initWidget();
	}
	public void initWidget(){
		// Shown before the post and dismissed in onSuccess or onFailure while the fragment is
		// attached.
		dialog.show();
		id = getActivity().getIntent().getIntExtra("id", 0);
		MerCoreDTO core = new MerCoreDTO();
		core.setFid(id);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		System.out.println("参数==" + RequestServer.getParams(SendMsgCode.request_goodsparams, core,null,0));
		// The request travels as the single form field "data", built from the request code and the
		// MerCoreDTO.
		params.put("data", RequestServer.getParams(SendMsgCode.request_goodsparams, core,null,0));
		http.urlPost("https://server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() { 
			@Override
			public void onSuccess(String str) {
				// A detached fragment has no activity, and the views below are created with
				// getActivity() as their context.
				if (getActivity() == null) return;
				System.out.println("结果" + str);
				dialog.dismiss();
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str,MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						// msgData is read as a JSON array, one MerParamsDTO per parameter, in
						// server order.
						List<MerParamsDTO> listParams =JSON.parseArray(message.getMsgData().toString(),MerParamsDTO.class);
						// Rows are appended without clearing lay first, so each call to initWidget
						// adds another full set of rows.
						for (int i = 0; i < listParams.size(); i++) {
							MerParamsDTO params = listParams.get(i);
								LinearLayout linearLayout = new LinearLayout(getActivity());
						        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						                LinearLayout.LayoutParams.FILL_PARENT,100);
						       linearLayout.setLayoutParams(p);
						       linearLayout.setOrientation(LinearLayout.HORIZONTAL);
						       linearLayout.setGravity(Gravity.CENTER_VERTICAL);
						       TextView tv1 = new TextView(getActivity());
						       // A fixed 300-pixel name column with a 10-pixel left margin keeps
						       // the values lined up from row to row.
						       LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(300,LinearLayout.LayoutParams.WRAP_CONTENT);
						       p2.setMargins(10, 0, 0, 0);
						       tv1.setLayoutParams(p2);
						       tv1.setText(params.getFparamName().trim());
						       tv1.setGravity(Gravity.LEFT);
						       // setTextSize(float) uses scaled pixels, so 17 follows the user's
						       // font size setting.
						       tv1.setTextSize(17);
						       TextView tv2 = new TextView(getActivity());
						       LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						       tv2.setLayoutParams(p1);
						       tv2.setText(params.getFparamValue().trim());
						       tv2.setTextSize(17);
						       tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						       // A single line keeps a long value from growing past the fixed
						       // 100-pixel row height.
						       tv2.setSingleLine(true);
						       linearLayout.addView(tv1); 
						       linearLayout.addView(tv2);
						       View view = new View(getActivity());
						       // The divider is a plain View, full width and 1 pixel tall,
						       // coloured by its background.
						       LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1);
						       view.setLayoutParams(viewParams);
						       view.setBackgroundColor(Color.parseColor("#bcbcbc"));
						       // The row is added before its divider, so every row, including the
						       // last, has a line under it.
						       lay.addView(linearLayout);
						       lay.addView(view);
						}
					}else
						CustomerToast.makeText(getActivity(), "商品参数获取失败");
				} else {
					CustomerToast.makeText(getActivity(), "商品参数获取失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (getActivity() == null) return;
				dialog.dismiss();
				// Transport failures get their own network message, apart from the parameter-fetch
				// failure toast.
				CustomerToast.makeText(getActivity(), "网络不通,请检查网络~");
			}
		});
	}

}
