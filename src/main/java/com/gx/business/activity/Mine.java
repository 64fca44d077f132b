/*
 * Shows the account screen. At startup, a stored username decides between a login prompt and the
 * user panel. When logged in, it fills the order badge counts from stored preferences, shows the
 * avatar and nickname from a passed UserInfoDTO or fetches them, and fetches the membership level
 * in a separate request. Both fetches post one "data" parameter built by RequestServer.getParams
 * from a message code plus the token and id stored under "userInfo". Each reply is parsed as a
 * MessageDTO whose msgData carries the payload. A broadcast with action "updateUserInfo" and a
 * true "update" extra triggers a fresh profile fetch, and the back key opens MainActivity.
 */
package com.gx.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.Define;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.LevelSourceDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.UserInfoDTO;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.RoundImageView;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

public class Mine extends BaseActivity {
    @BindView(id = R.id.mine_lay_login)
    private View lay_login; // 未登录时界面
    @BindView(click = true ,id = R.id.mine_but_login)
    private Button but_login; //登陆按钮
    @BindView(id = R.id.mine_scrollview)
    private PullToRefreshScrollView scrollview;
    @BindView(click = true, id = R.id.lay_allorder)
    private View allorder; //我的订单
    @BindView(click = true, id = R.id.lay_setup)
    private View setup; //设置
    @BindView(id = R.id.mine_lay_user)
    private View lay_user; //用户
    @BindView(click = true, id = R.id.lay_user)
    private View user; //用户信息布局
    @BindView(id = R.id.daifukuan_num)
    private TextView daifukuan; // 待付款
    @BindView(id = R.id.daifahuo_num)
    private TextView daifahuo; // 待发货
    @BindView(id = R.id.daishouhuo_num)
    private TextView daishouhuo; // 待收货
    @BindView(id = R.id.daipingjia_num)
    private TextView daipingjia; // 待评价
    @BindView(id = R.id.tuihuo_num)
    private TextView tuihuo; // 退货/售后
    @BindView(id = R.id.img_userhead_mine)
    private RoundImageView head; //用户头像
    @BindView(id = R.id.tv_username_mine)
    private TextView username; //用户名称
    @BindView(id = R.id.tv_vip)
    private TextView vip; //vip

    /**
     * Profile shown in the header. It comes from the launching intent's "userinfo" extra or from
     * an updateUserInfo reply, and it is forwarded to UserInfo when the user panel is tapped; it
     * stays null until one of those supplies it.
     */
    private UserInfoDTO userinfo;

    @Override
    public void setRootView() {
        setContentView(R.layout.mine);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A stored non-empty username is the only logged-in test here; null or "" shows the login
        // layout and skips every network call.
        String username = PreferenceHelper.readString(this, "userInfo", "username", null);
        if (StringUtils.isEmpty(username)) {
            lay_login.setVisibility(View.VISIBLE);
            lay_user.setVisibility(View.GONE);

        }else {
            lay_user.setVisibility(View.VISIBLE);
            lay_login.setVisibility(View.GONE);

            initJifen();// 获取用户积分值
            // Extras may be absent when the screen is started without them; the empty Bundle then
            // yields a null userinfo, which makes initUserInfo fetch the profile from the server.
            Bundle bundle = this.getIntent().getExtras() != null ? this.getIntent().getExtras() : new Bundle();
            if (bundle != null) {
                userinfo = (UserInfoDTO) bundle.getSerializable("userinfo");

                // Counts per order state are read from the "orderNum" preferences and default to 0
                // when never stored.
                int dfk = PreferenceHelper.readInt(this, "orderNum", "dfk", 0);
                int dfh = PreferenceHelper.readInt(this, "orderNum", "dfh", 0);
                int dsh = PreferenceHelper.readInt(this, "orderNum", "dsh", 0);
                int dpj = PreferenceHelper.readInt(this, "orderNum", "dpj", 0);
                int th = PreferenceHelper.readInt(this, "orderNum", "th", 0);

                initUserInfo();

                // Each badge gets its text and becomes visible only for a count above zero; for 0
                // it keeps its layout visibility. For example, dfk = 3 shows "3" on the
                // pending-payment badge.
                if (dfk > 0) {
                    daifukuan.setText(dfk + "");
                    daifukuan.setVisibility(View.VISIBLE);
                }
                if (dfh > 0) {
                    daifahuo.setText(dfh + "");
                    daifahuo.setVisibility(View.VISIBLE);
                }
                if (dsh > 0) {
                    daishouhuo.setText(dsh + "");
                    daishouhuo.setVisibility(View.VISIBLE);
                }
                if (dpj > 0) {
                    daipingjia.setText(dpj + "");
                    daipingjia.setVisibility(View.VISIBLE);
                }
                if (th > 0) {
                    tuihuo.setText(th + "");
                    tuihuo.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Uses the profile already held when there is one; otherwise it falls back to an asynchronous
     * fetch that fills the same views when the reply arrives.
     */
    public void initUserInfo() {
        if (userinfo != null) {
            if (!StringUtils.isEmpty(userinfo.getFicon())){
                // The stored icon path may contain backslashes, and each one becomes a forward
                // slash before the path is appended to the image host, so img\a.png is requested
                // as img/a.png.
                String path = "https://www.shop-server.example:85/"+userinfo.getFicon().replaceAll("\\\\", "/");
                initImageView(path,head);
            }
            username.setText(userinfo.getFnickName());
         } else {
            updateUserInfo();
        }
    }

    /**
     * 获取用户会员等级
     */
    public void initJifen() {
        // Id and token come from the "userInfo" preferences; they are sent with request_userjifen
        // and no body object.
        final int id = PreferenceHelper.readInt(this, "userInfo", "id");
        final String token = PreferenceHelper.readString(this,"userInfo","token");
        KJHttp http = new KJHttp();
        KJStringParams params = new KJStringParams();
        params.put("data", RequestServer.getParams(SendMsgCode.request_userjifen, null, token, id));
        http.urlPost("https://www.shop-server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
            @Override
            public void onSuccess(String str) {
                System.out.println("结果===" + str);
                // Only a non-empty reply whose error code equals common_success and whose msgData
                // is present updates the label; any other reply leaves it unchanged without a
                // message.
                if (!StringUtils.isEmpty(str)) {
                    MessageDTO message = com.alibaba.fastjson.JSON.parseObject(str,
                            MessageDTO.class);
                    if (message.getErrorCode().equals(ErrorCode.common_success)) {
                        if (message.getMsgData() != null) {
                            LevelSourceDTO level = JSON.parseObject(message.
                                    getMsgData().toString(), LevelSourceDTO.class);
                            // The level number is appended after "vip", so a level of 2 reads as
                            // vip2 after the label prefix.
                            vip.setText("会员等级：vip" + level.getFlevelNum());
                        }
                    }

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure goes only to the base callback, so the level label keeps its layout
                // text and nothing is shown to the user.
                super.onFailure(t, errorNo, strMsg);

            }
        });

    }
    /**
     * 加载图片
     * @param uri
     * @param iv
     */
    public void initImageView(String uri,ImageView iv) {

        // The avatar is cached in memory and on disk so repeat visits reuse it; the ImageLoader
        // singleton must already be initialised with a configuration before displayImage is
        // called.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 是否緩存都內存中
                .cacheOnDisk(true) // 是否緩存到sd卡上
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(uri,iv,options);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.lay_user:
                // Opens the profile details only for a logged-in user and hands over the current
                // userinfo, which may still be null if no fetch has completed.
                if (!StringUtils.isEmpty(PreferenceHelper.readString(this, "userInfo", "username"))) {
                    Intent intents = new Intent(this, UserInfo.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", userinfo);
                    intents.putExtras(bundle);
                    startActivity(intents);
                }
                break;
            case R.id.mine_but_login:
                Intent intent = new Intent(this, Login.class);
                intent.putExtra("flag", Define.FROMMINE_TO_LOGIN);
                this.startActivity(intent);
                break;
            case R.id.lay_allorder: //全部订单
                // Without a stored username, the order list is replaced by the login screen.
                if (!StringUtils.isEmpty(PreferenceHelper.readString(this, "userInfo", "username"))) {
                    showActivity(this, AllOrder.class);
                } else {
                    showActivity(this, Login.class);
                }
                break;
            case R.id.lay_setup: //设置
                showActivity(this, SetUp.class);
                break;
            default:
                break;
        }

    }


    /**
     * Fetches the profile with request_userinfo. On success it overwrites userinfo and redraws the
     * avatar and nickname the same way initUserInfo does; unlike initJifen, a failure shows a
     * network toast.
     */
    public void updateUserInfo() {
        int id = PreferenceHelper.readInt(this, "userInfo", "id");
        String token = PreferenceHelper.readString(this,"userInfo","token");
        KJHttp http = new KJHttp();
        KJStringParams params = new KJStringParams();
        params.put("data", RequestServer.getParams(SendMsgCode.request_userinfo, null, token, id));
        http.urlPost("https://www.shop-server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {

            @Override
            public void onSuccess(String str) {
                if (!StringUtils.isEmpty(str)) {
                    MessageDTO message = com.alibaba.fastjson.JSON.parseObject(str,
                            MessageDTO.class);
                    if (message.getErrorCode().equals(ErrorCode.common_success)) {
                        if (message.getMsgData() != null) {
                            userinfo = JSON.parseObject(message.getMsgData().toString(),
                                    UserInfoDTO.class);
                            if(userinfo != null) {
                                if (!StringUtils.isEmpty(userinfo.getFicon())) {
                                    String path = "https://www.shop-server.example:85/" + userinfo.getFicon().replaceAll("\\\\", "/");
                                    initImageView(path,head);
                                }
                                username.setText(userinfo.getFnickName());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                CustomerToast.makeText(Mine.this,"网络不通~");
            }
        });
    }

    /**
     * 动态注册receiver
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start so that an "updateUserInfo" broadcast refreshes the profile
        // shown here.
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("updateUserInfo");
        registerReceiver(dynamicReceiver, filter_dynamic);
    }
    // 广播接受者 监听用户信息更新
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared with the one this receiver is registered for. The "update"
            // extra defaults to false, so a broadcast without it changes nothing.
            if (intent.getAction().equals("updateUserInfo")) {
                boolean isUpdated = intent.getBooleanExtra("update", false);
                if (isUpdated) {
                    updateUserInfo();
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException. Only
        // that case, recognised by its message text, is swallowed, and any other one is rethrown.
        try {
            unregisterReceiver(dynamicReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
            } else {
                throw e;
            }
        }
    }
    //监听返回键，返回首页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back event, with repeat count 0, is handled: it opens MainActivity and
        // consumes the key, so the default back handling does not run. Held-key repeats and all
        // other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            showActivity(Mine.this,MainActivity.class);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
