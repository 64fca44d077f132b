/*
 * Shows goods matching the keyword passed in the "search" extra. initWidget shows a progress
 * dialog, fills the search box and requests the first page of results. The reply either shows the
 * no-data text or fills a two-column grid. Item clicks then open GoodsDetail, and a style toggle
 * switches between two-column and one-column layouts. The sort tabs only change colours,
 * underlines and price arrow icons and send no request. Focusing the search box opens Search
 * again.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.Define;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.adapter.ListGoodsAdapter;
import com.gx.business.protocol.dto.MerCoreDTO;
import com.gx.business.protocol.dto.MerListResultDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.PageDTO;
import com.gx.business.protocol.dto.RequestListDTO;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class SearchResultForGoods extends BaseActivity {
    @BindView(id = R.id.nodata_listgoods)
    private TextView nodata;
    @BindView(id = R.id.edit_search_result)
    private EditText search;
    @BindView(click = true, id = R.id.return_result)
    private View returns;
    @BindView(click = true, id = R.id.sort_default)
    private RelativeLayout sort_default;
    @BindView(click = true, id = R.id.sort_sales)
    private RelativeLayout sort_sales;
    @BindView(click = true, id = R.id.sort_price)
    private RelativeLayout sort_price;
    @BindView(click = true, id = R.id.sort_store)
    private RelativeLayout sort_store;
    @BindView(click = true, id = R.id.choose)
    private View choose;
    @BindView(id = R.id.tv_default)
    private TextView tv_default;
    @BindView(id = R.id.tv_sales)
    private TextView tv_sales;
    @BindView(id = R.id.tv_price)
    private TextView tv_price;
    @BindView(id = R.id.tv_store)
    private TextView tv_store;
    @BindView(id = R.id.img_price_up)
    private ImageView price_up;
    @BindView(id = R.id.img_price_down)
    private ImageView price_down;

    @BindView(id = R.id.line_default)
    private View line_default;
    @BindView(id = R.id.line_sales)
    private View line_sales;
    @BindView(id = R.id.line_price)
    private View line_price;
    @BindView(id = R.id.line_store)
    private View line_store;
    @BindView(id = R.id.img_showstyle)
    private ImageView img_showstyle;
    @BindView(click = true, id = R.id.showstyle)
    private View showstyle;

    /**
     * Flipped on each price-tab click. When true, the next click highlights the up arrow.
     */
    boolean priceUp = true;
    /**
     * Layout mode passed to ListGoodsAdapter: 1 is shown with two columns, 2 with one column.
     */
    int type = 1;
    private ListGoodsAdapter adapter;
    @BindView(id = R.id.list_goods)
    private PullToRefreshGridView gridview;

    @BindView(id = R.id.lay_listgoods_option)
    private View listgoods;

    private CustomProgressDialog dialog;

    @Override
    public void setRootView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_result_for_goods);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The dialog is shown before the request, and each callback path below dismisses it.
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        String str = getIntent().getStringExtra("search");
        search.setText(str);
        initGirdView(str);

        // Gaining focus opens Search on top of this screen without finishing this one.
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showActivity(SearchResultForGoods.this, Search.class);
                }
            }
        });

    }

    /**
     * 按关键字查询商品并显示搜索结果，没有结果时显示无数据提示
     */
    public void initGirdView(String str) {
        super.initData();
        // Final so that the item-click and style listeners can read it. It holds only the items
        // from this single reply.
        final List<MerCoreDTO> listData = new ArrayList<MerCoreDTO>();
        PageDTO page = new PageDTO();
        page.setCurrPage(1);
        // Requests only page 1, with Define.commenPageSize items; no later page is requested here.
        page.setPageSize(Define.commenPageSize);
        RequestListDTO mer = new RequestListDTO();
        // Uses the same fixed type value "0" as the store list request.
        mer.setFmerType("0");// 写死，表示查询普通商品
        mer.setPageDTO(page);
        mer.setKeyword(str);
        KJHttp http = new KJHttp();
        KJStringParams params = new KJStringParams();
        System.out.println("参数==" + RequestServer.getParams(SendMsgCode.request_goodslist, mer, null, 0));
        params.put("data", RequestServer.getParams(SendMsgCode.request_goodslist, mer, null, 0));
        http.urlPost("https://server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
            @Override
            public void onSuccess(String str) {
                // An empty reply, or one that is not a JSON object, is shown the same way as no
                // results.
                if (StringUtils.isEmpty(str) || !JSON.isValidObject(str)) {
                    dialog.dismiss();
                    nodata.setVisibility(View.VISIBLE);
                    listgoods.setVisibility(View.GONE);
                    gridview.setVisibility(View.GONE);
                } else {
                    MessageDTO message = JSON.parseObject(str, MessageDTO.class);
                    // A non-success error code yields an empty MerListResultDTO, so msgData is not
                    // parsed and the flow falls into the no-data branch.
                    MerListResultDTO result = !ErrorCode.common_success.equals(message.getErrorCode()) ? new MerListResultDTO()
                            : JSON.parseObject(message.getMsgData().toString(), MerListResultDTO.class);

                    // A null or empty list shows the no-data text and hides the option bar and the
                    // grid.
                    if (result.getMers() == null || result.getMers().size() <= 0) {
                        nodata.setVisibility(View.VISIBLE);
                        listgoods.setVisibility(View.GONE);
                        gridview.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < result.getMers().size(); i++) {
                            listData.add(result.getMers().get(i));
                        }
                        adapter = new ListGoodsAdapter(SearchResultForGoods.this, listData, type);
                        // Starts with two columns, matching the initial type of 1.
                        gridview.getRefreshableView().setNumColumns(2);
                        gridview.setAdapter(adapter);
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(SearchResultForGoods.this, GoodsDetail.class);
                                // Appending "" turns the fid into a string for the extra.
                                intent.putExtra("goodsId", listData.get(position).getFid() + "");
                                startActivity(intent);
                            }
                        });
                        // This listener is attached only when results exist, and widgetClick has
                        // no case for this view.
                        showstyle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Example: type 1 becomes 2, giving one column and the show_list
                                // icon; the next click returns to 1 with two columns and
                                // show_gird.
                                type = (type == 1 ? 2 : 1);
                                // The old adapter is removed first, and a new adapter is built
                                // with the new type before the column count changes.
                                gridview.setAdapter(null);
                                adapter = new ListGoodsAdapter(SearchResultForGoods.this, listData, type);
                                if (type == 1) {
                                    img_showstyle.setImageResource(R.drawable.show_gird);
                                    gridview.getRefreshableView().setNumColumns(2);
                                    gridview.setAdapter(adapter);
                                } else if (type == 2) {
                                    img_showstyle.setImageResource(R.drawable.show_list);
                                    gridview.getRefreshableView().setNumColumns(1);
                                    gridview.setAdapter(adapter);
                                }
                            }
                        });
                    }
                    // Reached only on the parsed path; the invalid-reply branch dismisses the
                    // dialog itself.
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.dismiss();
                nodata.setVisibility(View.VISIBLE);
                listgoods.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Each sort case resets all tabs and then highlights the chosen one; none of them queries
        // the server again.
        switch (v.getId()) {
        case R.id.sort_default:
            initSortOptionsColor();
            tv_default.setTextColor(Color.parseColor("#E9583D"));
            line_default.setVisibility(View.VISIBLE);
            break;
        case R.id.sort_sales:
            initSortOptionsColor();
            tv_sales.setTextColor(Color.parseColor("#E9583D"));
            line_sales.setVisibility(View.VISIBLE);
            break;
        case R.id.sort_price:
            initSortOptionsColor();
            tv_price.setTextColor(Color.parseColor("#E9583D"));
            line_price.setVisibility(View.VISIBLE);
            // Example: on the first price click priceUp is true, so the up arrow is highlighted
            // and priceUp becomes false; the second click highlights the down arrow.
            if (priceUp) {
                price_up.setImageResource(R.drawable.price_up_click);
                price_down.setImageResource(R.drawable.price_down);
                priceUp = false;
            } else {
                price_up.setImageResource(R.drawable.price_up);
                price_down.setImageResource(R.drawable.price_down_click);
                priceUp = true;
            }
            break;
        case R.id.sort_store:
            initSortOptionsColor();
            price_up.setBackgroundResource(R.drawable.price_up);
            price_down.setBackgroundResource(R.drawable.price_down);
            tv_store.setTextColor(Color.parseColor("#E9583D"));
            line_store.setVisibility(View.VISIBLE);
            break;
        case R.id.return_result:
            finish();
            break;
        }
    }

    /**
     * 排序时前的恢复操作
     */
    public void initSortOptionsColor() {
        // Resets the text colours, underlines and arrow images of all four tabs but leaves priceUp
        // unchanged. The price direction therefore keeps alternating even after other tabs are
        // clicked.
        tv_default.setTextColor(Color.parseColor("#000000"));
        line_default.setVisibility(View.INVISIBLE);
        tv_sales.setTextColor(Color.parseColor("#000000"));
        line_sales.setVisibility(View.INVISIBLE);
        tv_price.setTextColor(Color.parseColor("#000000"));
        line_price.setVisibility(View.INVISIBLE);
        tv_store.setTextColor(Color.parseColor("#000000"));
        line_store.setVisibility(View.INVISIBLE);
        price_up.setImageResource(R.drawable.price_up);
        price_down.setImageResource(R.drawable.price_down);
    }
}
