/*
 * Shows stores matching the keyword passed in the "search" extra. initWidget fills the search box
 * and calls initListStore, which shows the progress dialog and requests the first page of up to
 * pageSize stores. A successful reply binds a ListStoreAdapter, and tapping a row opens
 * StoreDetail with that store. Error codes and network failures show a toast instead. The two sort
 * tabs only change highlighting.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListStoreAdapter;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.PageDTO;
import com.gx.business.protocol.dto.RequestListDTO;
import com.gx.business.protocol.dto.StoreListResultDTO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 只是商铺
 */
public class SearchResultForStore extends BaseActivity {

    @BindView(click = true, id = R.id.return_result_store)
    private RelativeLayout returns;
    /**
     * The box is bound as clickable, and a click finishes this screen so the one below it shows
     * again.
     */
    @BindView(click = true, id = R.id.edit_search_result_store)
    private EditText search;

    @BindView(click = true, id = R.id.sort_fans)
    private RelativeLayout sort_fans;
    @BindView(click = true, id = R.id.sort_credit)
    private RelativeLayout sort_credit;

    @BindView(id = R.id.tv_fans)
    private TextView tv_fans;
    @BindView(id = R.id.tv_credit)
    private TextView tv_credit;

    @BindView(id = R.id.line_fans)
    private View line_fans;
    @BindView(id = R.id.line_credit)
    private View line_credit;

    @BindView(id = R.id.list_store)
    private PullToRefreshListView listview;

    private ListStoreAdapter adapter;

    /**
     * Fixed page size; only page 1 is ever requested.
     */
    private final int pageSize = 20;

    private CustomProgressDialog dialog;

    @Override
    public void setRootView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_result_for_store);
        // The dialog is created here so that it exists before initWidget calls initListStore.
        dialog = CustomProgressDialog.createDialog(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String str = getIntent().getStringExtra("search");
        search.setText(str);
        initListStore(str);
    }

    public void initListStore(String str) {
        dialog.show();
        RequestListDTO liststore = new RequestListDTO();
        liststore.setKeyword(str);
        liststore.setFmerType("0");
        PageDTO page = new PageDTO();
        page.setPageSize(pageSize);
        page.setCurrPage(1);
        liststore.setPageDTO(page);
        KJHttp http = new KJHttp();
        KJStringParams params = new KJStringParams();
        params.put("data", RequestServer.getParams(SendMsgCode.request_storelist, liststore, "", 0));
        System.out.println("参数" + RequestServer.getParams(SendMsgCode.request_storelist, liststore, "", 0));
        http.urlPost("https://server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
            @Override
            public void onSuccess(String str) {
                // The dialog is dismissed before the reply is examined, so every success path
                // closes it.
                dialog.dismiss();
                if (StringUtils.isEmpty(str)) {
                    CustomerToast.makeText(SearchResultForStore.this, "系统异常,商铺查询失败");
                } else {
                    System.out.println("查询结果" + str);
                    MessageDTO message = JSON.parseObject(str, MessageDTO.class);
                    if (message.getErrorCode().equals(ErrorCode.common_success)) {// 成功
                        final StoreListResultDTO listStore = JSON.parseObject(message.getMsgData().toString(), StoreListResultDTO.class);
                        // A null parse result leaves the list empty and shows no message.
                        if (listStore != null) {
                            adapter = new ListStoreAdapter(SearchResultForStore.this, listStore.getStores());
                            listview.setAdapter(adapter);
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(SearchResultForStore.this, StoreDetail.class);
                                    Bundle bundle = new Bundle();
                                    // Subtracts one from the clicked position to index the store
                                    // list, so row 0 is not treated as a store.
                                    bundle.putSerializable("store", listStore.getStores().get(position - 1));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        CustomerToast.makeText(SearchResultForStore.this, "系统异常,商铺查询失败");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.dismiss();
                // The failure message comes from the no_internet string resource.
                CustomerToast.makeText(SearchResultForStore.this, getResources().getString(R.string.no_internet));
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
        case R.id.return_result_store:
            // Return goes to MainActivity through skipActivity instead of going back to the
            // previous screen.
            skipActivity(this, MainActivity.class);
            break;
        case R.id.edit_search_result_store:
            finish();
            break;
        case R.id.sort_fans:
            initSortOptionsColor();
            tv_fans.setTextColor(Color.parseColor("#E9583D"));
            line_fans.setVisibility(View.VISIBLE);
            break;
        case R.id.sort_credit:
            initSortOptionsColor();
            tv_credit.setTextColor(Color.parseColor("#E9583D"));
            line_credit.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Resets both store tabs before widgetClick highlights the chosen one.
     */
    public void initSortOptionsColor() {
        tv_credit.setTextColor(Color.parseColor("#000000"));
        line_credit.setVisibility(View.INVISIBLE);
        tv_fans.setTextColor(Color.parseColor("#000000"));
        line_fans.setVisibility(View.INVISIBLE);
    }
}
