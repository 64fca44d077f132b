/*
 * Requests the first page of comments for one item and parses the reply into a comment list. The
 * item id comes from the host activity's intent as a string extra, which is trimmed and parsed
 * into an int. onActivityCreated prepares the dialog and list and then calls initListView, which
 * posts the request. The progress dialog is shown before the post and dismissed in either callback
 * while the fragment is attached. An error code or an empty reply shows a toast.
 */
package com.gx.business.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.R;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.CommentListDTO;
import com.gx.business.protocol.dto.CommentSmallDTO;
import com.gx.business.protocol.dto.InDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.PageDTO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class GoodsAssess  extends Fragment {
	private PullToRefreshListView listAssess;
	private CustomProgressDialog dialog;
	/**
	 * Sent as the page size of the request, together with currPage.
	 */
	public static final int pageSize = 15;
	/**
	 * Starts at 1 and is not changed in this class.
	 */
	private int currPage = 1;
	/**
	 * Stays 0 unless the intent carries a non-blank "id" string.
	 */
	private int goodsId;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.goods_assess, container, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dialog = CustomProgressDialog.createDialog(getActivity());
		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		listAssess = (PullToRefreshListView) getView().findViewById(R.id.listasses);
		listAssess.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		/** 获取宝贝Id */
		String idExtra = getActivity().getIntent().getStringExtra("id");
		// A null or blank extra keeps goodsId at 0; " 12 " is trimmed to "12" and parsed to 12.
		// Any other non-numeric text makes Integer.parseInt throw NumberFormatException.
		if (idExtra != null && !StringUtils.isEmpty(idExtra.trim())) {
			goodsId = Integer.parseInt(idExtra.trim());
		}
		initListView();
	}
	public void initListView(){
		dialog.show();
		PageDTO page = new PageDTO();
		page.setCurrPage(currPage);
		page.setPageSize(pageSize);
		InDTO in = new InDTO();
		in.setPagedto(page);
		// Unlike AssessGood, no rating grade is set, so the query is not limited to one grade.
		in.setFmer_id(goodsId);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		System.out.println("参数===" + RequestServer.getParams(SendMsgCode.request_assess, in, null,0));
		// The request goes as the single form field "data", built by RequestServer.getParams.
		params.put("data", RequestServer.getParams(SendMsgCode.request_assess, in, null,0));
		http.urlPost("https://server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
			@Override
			public void onSuccess(String str) {
				// When the fragment has been detached, getActivity() is null and the toasts and
				// getResources() below could not run.
				if (getActivity() == null) return;
				dialog.dismiss();
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					System.out.println("结果====" + message.toString());
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						// A null msgData is replaced by an empty CommentListDTO, so getSmallList
						// is still called without a parse step.
						CommentListDTO commentList = message.getMsgData() == null ? new CommentListDTO() : JSON.parseObject(message.getMsgData().toString(), CommentListDTO.class);
						List<CommentSmallDTO> listassess = commentList.getSmallList();
						if (listassess != null && listassess.size() > 0) {
						}
					} else {
						// An error code other than common_success means the query failed, and a
						// retry message is shown.
						CustomerToast.makeText(getActivity(), "评价查询失败,请稍后再试");
					}
				} else {
					// An empty reply is reported with the same no-internet message as a transport
					// failure.
					CustomerToast.makeText(getActivity(), getResources().getString(R.string.no_internet));
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// super.onFailure runs before the detach check, then the dialog is closed and a
				// toast shown.
				if (getActivity() == null) return;
				dialog.dismiss(); 
				CustomerToast.makeText(getActivity(), getResources().getString(R.string.no_internet));
			}
		});
	}

}
