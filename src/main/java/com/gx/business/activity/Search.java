/*
 * Lets the user type a keyword, pick goods or stores with two radio buttons, and open the matching
 * result screen. Each text change sends the keyword to the server as a hint request for the
 * selected kind. When the reply still matches the current text and selection, a new history
 * fragment built from the returned hints replaces the content area. Clicking a radio button brings
 * back the plain history fragment for that kind. hintShown records whether the box holds text, so
 * the first Back clears the box and only a later Back closes the screen.
 */
package com.gx.business.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListGoodsHintAdapter;
import com.gx.business.adapter.ListStoreHintAdapter;
import com.gx.business.fragment.GoodsHistory;
import com.gx.business.fragment.StoreHistory;
import com.gx.business.protocol.dto.MessageDTO;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.KJFragmentActivity;
import org.kymjs.aframe.ui.fragment.BaseFragment;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 搜索模块，包括商品搜索和商铺搜索，点击了搜索需要判断搜索商品还是商铺
 */
public class Search extends KJFragmentActivity {

    /**
     * Whether this button is checked decides the goods path in the text watcher, in the goods
     * reply callback and on the search click.
     */
    @BindView(id = R.id.radiobut_left, click = true)
    public RadioButton radio_left;// 选择了搜索商品

    @BindView(id = R.id.radiobut_right, click = true)
    private RadioButton radio_right;// 搜索商铺

    @BindView(id = R.id.lay_seatch, click = true)
    private View but_search;// 搜索按钮，点击跳转搜索结果界面

    @BindView(id = R.id.return_search, click = true)
    private View returns;

    @BindView(id = R.id.eidt_search)
    private EditText edit_search;

    /**
     * These two fragments are created once and reused on every radio click, while each hint reply
     * builds a new fragment.
     */
    private BaseFragment goodshistory = new GoodsHistory();// 初始显示的历史记录

    private BaseFragment storeshistory = new StoreHistory();

    ListGoodsHintAdapter adapter_goods;
    ListStoreHintAdapter adapter_store;

    private ActionBar actionBar;

    /**
     * The text watcher sets this to true when the box is non-empty and false when it is empty, but
     * only while one of the radios is checked. onKeyDown reads it to choose between clearing the
     * box and finishing.
     */
    private boolean hintShown = false;// 表示当前显示的列表

    @Override
    public void setRootView() {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initWidget() {
        super.initWidget();
        actionBar = getActionBar();
        // The content area starts on the goods history fragment.
        changeFragment(goodshistory);
        edit_search.addTextChangedListener(new TextWatcher() {
            // Fires on every edit, including setText("") from onKeyDown. That edit sends a request
            // with an empty keyword and resets hintShown to false. Each keystroke sends its own
            // request, so replies can arrive out of order; the callbacks discard stale ones.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The two checks are separate ifs, so only the checked radio's hint request is
                // sent.
                if (radio_left.isChecked()) {
                    initListGoodsHint(s.toString());
                    if (s.toString().length() > 0) {
                        hintShown = true;
                    } else {
                        hintShown = false;
                    }
                }
                if (radio_right.isChecked()) {
                    initListStoresHint(s.toString());
                    if (s.toString().length() > 0) {
                        hintShown = true;
                    } else {
                        hintShown = false;
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * listview请求商品关键字，当用户没有搜索的时候
     */
    public void initListGoodsHint(final String keyword) {

        KJHttp http = new KJHttp();
        KJStringParams params = new KJStringParams();
        // The keyword is packed with the goods-hint message code into the single "data" form field
        // of the POST.
        params.put("data", RequestServer.getParams(SendMsgCode.request_goodshint, keyword, null, 0));
        http.urlPost("https://server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
            @Override
            public void onSuccess(String str) {
                // Drops the reply when it is empty, when the box text has changed since the
                // request was sent, or when store mode is selected. Example: the user types "ab"
                // then "abc"; the late reply for "ab" no longer equals "abc" and is ignored.
                if (StringUtils.isEmpty(str) || !keyword.equals(edit_search.getText().toString()) || !radio_left.isChecked()) {
                } else {
                    MessageDTO message = JSON.parseObject(str, MessageDTO.class);
                    if (message.getErrorCode().equals(ErrorCode.common_success)) {// 成功
                        // msgData is read as a JSON array, and each element is copied into key as
                        // a string.
                        JSONArray array = JSON.parseArray(message.getMsgData().toString());
                        String[] key = new String[array.size()];
                        for (int k = 0; k < array.size(); k++) {
                            key[k] = array.getString(k);
                        }

                        adapter_goods = new ListGoodsHintAdapter(Search.this, key);
                        // The success and failure branches pass the two visibility values in
                        // opposite order, together with the keys.
                        BaseFragment fragment = new GoodsHistory(adapter_goods, View.GONE, View.VISIBLE, key);
                        changeFragment(fragment);
                    } else {
                        // On an error code, adapter_goods is the adapter from the last successful
                        // reply, or null if none has succeeded yet. The keys are a single empty
                        // string.
                        BaseFragment fragment = new GoodsHistory(adapter_goods, View.VISIBLE, View.GONE, new String[] { "" });
                        changeFragment(fragment);
                    }
                }
            }
        });

    }

    /**
     * listview请求商铺关键字
     */
    public void initListStoresHint(final String keyword) {

        KJHttp http = new KJHttp();
        KJStringParams params = new KJStringParams();
        params.put("data", RequestServer.getParams(SendMsgCode.request_storehint, keyword, null, 0));
        http.urlPost("https://server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
            @Override
            public void onSuccess(String str) {
                // Same stale-reply filter as the goods path, but it requires the store radio to be
                // checked.
                if (StringUtils.isEmpty(str) || !keyword.equals(edit_search.getText().toString()) || !radio_right.isChecked()) {

                } else {
                    MessageDTO message = JSON.parseObject(str, MessageDTO.class);
                    if (message.getErrorCode().equals(ErrorCode.common_success)) {// 成功
                        JSONArray array = JSON.parseArray(message.getMsgData().toString());
                        String[] key = new String[array.size()];
                        for (int k = 0; k < array.size(); k++) {
                            key[k] = array.getString(k);
                        }
                        adapter_store = new ListStoreHintAdapter(Search.this, key);
                        BaseFragment fragment = new StoreHistory(adapter_store, View.GONE, View.VISIBLE, key);
                        changeFragment(fragment);
                    } else {// 失败也显示历史记录
                        // Reuses adapter_store from the last successful store reply, which is null
                        // before any success.
                        BaseFragment fragment = new StoreHistory(adapter_store, View.VISIBLE, View.GONE, new String[] { "" });
                        changeFragment(fragment);
                    }
                }
            }
        });
    }

    private List<String> getStoreData() {
        List<String> list = new ArrayList<String>();
        list.add("测试商铺1");
        list.add("测试商铺2");
        list.add("测试商铺3");
        list.add("测试商铺4");
        return list;
    }

    /**
     * Receives clicks for the views bound with click = true.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
        case R.id.return_search:
            finish();
            break;
        case R.id.lay_seatch:
            String str = edit_search.getText().toString();
            // An empty keyword shows a toast and returns before any result screen opens.
            if (StringUtils.isEmpty(str)) {
                CustomerToast.makeText(Search.this, "请输入关键字");
                return;
            }
            // Any state other than goods checked opens store results. Both result activities read
            // the keyword from the "search" extra.
            if (radio_left.isChecked()) {
                Intent intent_goods = new Intent(Search.this, SearchResultForGoods.class);
                intent_goods.putExtra("search", str);
                startActivity(intent_goods);
            } else {
                Intent intent_stroe = new Intent(Search.this, SearchResultForStore.class);
                intent_stroe.putExtra("search", str);
                startActivity(intent_stroe);
            }
            break;
        case R.id.radiobut_left:
            // Switching mode restores the shared history fragment. Hints for the typed text are
            // not fetched again until the next edit.
            changeFragment(goodshistory);
            break;
        case R.id.radiobut_right:
            changeFragment(storeshistory);
            break;
        }
    }

    @Override
    public void changeFragment(BaseFragment targetFragment) {
        // Every fragment swap in this screen targets the R.id.content container.
        changeFragment(R.id.content, targetFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the box has text, Back only clears it. The watcher then sets hintShown to false, so
        // the next Back finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hintShown == true) {
                edit_search.setText("");
            } else {
                finish();
            }
        }
        return false;
    }

}
