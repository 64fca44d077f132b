/*
 * Fetches the reviews of one product that match rating grade 1 and lists them grouped by thread.
 * onCreateView inflates the layout and finds the list. onActivityCreated builds the progress
 * dialog, takes the product id from the activity's intent and calls initListView. initListView
 * sends one paged request, and its callback parses the reply, groups the comments with
 * getSmallDTOByResult and sets a ListAssessAdapter. No empty-data view is used; a reply with no
 * comments leaves the list without an adapter.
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
import com.gx.business.adapter.ListAssessAdapter;
import com.gx.business.protocol.dto.CommentListDTO;
import com.gx.business.protocol.dto.CommentSmallDTO;
import com.gx.business.protocol.dto.InDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.PageDTO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

/**差评
 */ public class AssessBad extends Fragment {
	 //当前页
	 private int currPage=1;
	//每页条数
	 public static final int pageSize=15;
	 //商品的id
	 private int goodsId;
	 
	 private View view;
	 private PullToRefreshListView listAssess;
	 private CustomProgressDialog dialog;
	 @Override
	 public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		  view=inflater.inflate(R.layout.fragment_assess_bad, container, false);
		  listAssess=(PullToRefreshListView) view.findViewById(R.id.listbadassess);
		 return view;
	 }
	 @Override
	 public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
		 // The dialog is created here so that initListView can show it as its first step.
		 dialog=CustomProgressDialog.createDialog(getActivity());
		 listAssess.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		 // A missing "id" extra gives 0, which is passed on as the product id.
		 goodsId = getActivity().getIntent().getIntExtra("id", 0);
		 initListView();
	 }
	 
	 
	 
	 /**
	  * The query asks for the page in currPage, which starts at 1, with pageSize rows (15).
	  */
	 public void initListView() {
		dialog.show();
		PageDTO page=new PageDTO();
		page.setCurrPage(currPage);
		page.setPageSize(pageSize);
		InDTO in=new InDTO();
		in.setPagedto(page);
		in.setFmer_id(goodsId);
		// Apart from this filter value, the request is the same as the unfiltered review query.
		in.setFrating_grade(1);// 差评
		KJHttp http=new KJHttp();
		KJStringParams params=new KJStringParams();
		System.out.println("参数==="+RequestServer.getParams(SendMsgCode.request_assess, in,null,0));
		params.put("data",RequestServer.getParams(SendMsgCode.request_assess, in,null,0));
		// The callback runs once the POST completes; until then the dialog stays open.
		http.urlPost("https://www.shop-server.example:8019/app.deploy/app/kernel.json", params, new StringCallBack(){
			@Override
			public void onSuccess(String str) {
				// Returning here when the fragment is detached keeps the callback from touching
				// getActivity() or getResources() without an activity.
				if (getActivity() == null) return;
				// 关闭加载框
				dialog.dismiss();
				// An empty body only shows the no-internet toast.
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message=JSON.parseObject(str, MessageDTO.class);
					System.out.println("结果===="+message.toString());
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						// A null msgData becomes an empty CommentListDTO, and the null-or-empty
						// check below then simply skips setting an adapter.
						CommentListDTO commentList=message.getMsgData()==null?new CommentListDTO():JSON.parseObject(message.getMsgData().toString(), CommentListDTO.class);
						List<CommentSmallDTO> listassess =commentList.getSmallList();
						if (listassess!=null&&listassess.size()>0) {
							ListAssessAdapter adapter=new ListAssessAdapter(getActivity(),getSmallDTOByResult(listassess));
							listAssess.setAdapter(adapter);
						}
						
					}else {
						// Any error code other than common_success shows this generic failure
						// toast.
						CustomerToast.makeText(getActivity(), "评价查询失败,请稍后再试");
					}
				}else {
					CustomerToast.makeText(getActivity(), getResources().getString(R.string.no_internet));
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (getActivity() == null) return;
				dialog.dismiss();
				// A transport failure closes the dialog and shows the same no-internet toast as an
				// empty body.
				CustomerToast.makeText(getActivity(), getResources().getString(R.string.no_internet));
			}
		});
	}
	//处理数据,把一级评论以及下面的所有子主题放到一个List里面
	 public List<List<CommentSmallDTO>> getSmallDTOByResult(List<CommentSmallDTO> listData){
		 // 从listData中取出商品的一级主题以及它下面的所有子主题放到一个集合里面
		 Map<Integer, List<CommentSmallDTO>> mapList=new LinkedHashMap<Integer, List<CommentSmallDTO>>();
		 List<CommentSmallDTO> list=new ArrayList<CommentSmallDTO>();
		 // Groups comments by first_id in first-seen order, as the LinkedHashMap keeps it. For
		 // example, first_ids 2, 5, 5 for comments a, b, c give [[a], [b, c]]. An empty input
		 // returns an empty list.
		 for (CommentSmallDTO small: listData) {
			if (mapList.containsKey(small.getFirst_id())) {
				List<CommentSmallDTO> syn=mapList.get(small.getFirst_id());
				syn.add(small);
			}else {
				 List<CommentSmallDTO> syns=new ArrayList<CommentSmallDTO>();
				 syns.add(small);
				 mapList.put(small.getFirst_id(), syns);
			 }
		}
		 List<List<CommentSmallDTO>> lists=new ArrayList<List<CommentSmallDTO>>();
		 for (Iterator<Map.Entry<Integer, List<CommentSmallDTO>>> iterator = mapList.entrySet().iterator(); iterator.hasNext();) {
			 Map.Entry<Integer, List<CommentSmallDTO>> entry = iterator.next();
			lists.add(entry.getValue());
		 }
		 
		 return lists;
	 }
	
}
