/*
 * Logs a user in by phone and password, stores the returned id, the phone and the token under the
 * "userInfo" preferences, then acts on the flag the launching intent carried. widgetClick checks
 * that both fields are filled in, then login posts the request. A success result writes the
 * preferences and switches on the flag. Coming from the mine screen, selectUserInfo reads the
 * stored id and token back to fetch the profile and opens MainActivity. Coming from checkout, the
 * original extras go on to GoodsOrder. Coming from add-to-cart, the cart item in the extras is
 * added and the screen closes.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.Define;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.AddCarPopupWindow;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.MerCartDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.UserInfoDTO;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.SystemTool;

public class Login extends BaseActivity {
	private static final String URL = "https://shop-server.example:8019/deplay/app/kernel.json";
	@BindView(click=true,id=R.id.but_login)
	private Button login;
	@BindView(click=true,id=R.id.but_register)
	private Button register;
	@BindView(click=true,id=R.id.return_login)
	private View returns;
	@BindView(id=R.id.username)
	private EditText username;
	@BindView(id=R.id.password)
	private EditText password;
	CustomProgressDialog dialog;
	/**
	 * The launching extras, kept so they can be forwarded to GoodsOrder or read for the "car"
	 * item.
	 */
	private Bundle bundle;
	/**
	 * 0 when the extra is absent; a flag matching no case leaves the user on this screen after a
	 * successful login, with the preferences already written.
	 */
	public int flag;
	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		bundle = this.getIntent().getExtras();
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		flag = getIntent().getIntExtra("flag", 0);
		dialog = CustomProgressDialog.createDialog(this);
	}
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Both fields are read on every click, though only the login case uses them.
		String phone = username.getText().toString();
		String password1 = password.getText().toString();
		switch (v.getId()) {
		case R.id.return_login:
			finish();
			break;
		case R.id.but_register:
			//手机注册
			Intent intent = new Intent(Login.this,Register.class);
			intent.putExtra("flag", 4);
			startActivity(intent);
			break;
		case R.id.but_login:
			//登录
			if(StringUtils.isEmpty(phone) || StringUtils.isEmpty(password1))
				CustomerToast.makeText(Login.this, "用户名或密码不能为空");
			else
				login(phone,password1,flag);
			break;
		default:
			break;
		}
	}
	public void login(final String phone,final String password1,final int flag){
		// Every callback path below dismisses this dialog, including the error and empty-body
		// branches.
		dialog.show();
		UserInfoDTO user = new UserInfoDTO();
		user.setFphone(phone);
		user.setFpassword(password1);
		KJHttp http = new KJHttp();
	    KJStringParams params = new KJStringParams();
	    // The device IMEI goes in the slot where selectUserInfo passes the token, and the user id
	    // is 0.
	    params.put("data", RequestServer.getParams(SendMsgCode.user__login, user, SystemTool.getPhoneIMEI(this),0));
	    http.urlPost(URL, params, new StringCallBack() {
			@Override
			 public void onSuccess(String str) {
				if(!StringUtils.isEmpty(str)){
					MessageDTO result = JSON.parseObject(str, MessageDTO.class);
					// Any error code other than common_success is reported as a wrong user name or
					// password.
					if(result.getErrorCode().equals(ErrorCode.common_success)){
						dialog.dismiss();
						UserInfoDTO user = JSON.parseObject(result.getMsgData().toString(), UserInfoDTO.class);
						// These writes come before the switch because selectUserInfo reads the id
						// and token back from the preferences.
						PreferenceHelper.write(Login.this, "userInfo", "id", user.getFid());//存储用户编号
						PreferenceHelper.write(Login.this, "userInfo", "username", phone);//存储用户登录名称
						PreferenceHelper.write(Login.this, "userInfo", "token", result.getToken());//存储用户登录token
						// This is the flag parameter captured at click time, which shadows the
						// field of the same name.
						switch (flag) {
						case Define.FROMMINE_TO_LOGIN://登录进来的
							selectUserInfo();
							break;
						case Define.FROMBUYGOODS_TO_LOGIN://从结算进来的
							Intent intent = new Intent(Login.this,GoodsOrder.class);
							// The extras are passed on unchanged, and finish keeps Back from
							// returning to the login screen.
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
							break;
						case Define.FROMADDCAR_TO_LOGIN:
							// Without extras nothing is added to the cart and this screen stays
							// open.
							if(bundle != null){
								MerCartDTO car = (MerCartDTO)bundle.getSerializable("car");
								AddCarPopupWindow.addCar(car);
								finish();
							}
							break;
						default:
							break;
						}
					}else{
						dialog.dismiss();
						CustomerToast.makeText(Login.this, "用户名或密码错误");
					}
				}else{
					dialog.dismiss();
					CustomerToast.makeText(Login.this, "网络请求失败");
				}
			 }
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				// The library's failure message is shown as is.
				CustomerToast.makeText(Login.this, strMsg);
			}
	    });
	}
	/**
	 * 登录成功后，查询用户信息，跳到我的
	 */
	public void selectUserInfo(){
		// Works only after login has written the id and token.
		int userId = PreferenceHelper.readInt(Login.this, "userInfo", "id");
		String token = PreferenceHelper.readString(Login.this, "userInfo", "token");
		KJHttp http = new KJHttp();
	    KJStringParams params = new KJStringParams();
	    // No body object is sent; the user is identified only by the token and the user id.
	    params.put("data", RequestServer.getParams(SendMsgCode.request_userinfo, null, token, userId));
	    http.urlPost(URL, params, new StringCallBack() {
			@Override
			 public void onSuccess(String str) {
				if(!StringUtils.isEmpty(str)){
					MessageDTO result = JSON.parseObject(str, MessageDTO.class);
					if(result.getErrorCode().equals(ErrorCode.common_success)){
						UserInfoDTO userinfo = JSON.parseObject(result.getMsgData().toString(), UserInfoDTO.class);
						Intent intent = new Intent(Login.this,MainActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("userinfo", userinfo);
						// This flag makes MainActivity select the mine tab, and the bundle carries
						// the fetched profile to it.
						intent.putExtra("flag", Define.FROMMINE_TO_LOGIN);
						intent.putExtras(bundle);
						// Unlike the checkout branch, this screen is not finished here.
						startActivity(intent);
					}else{
						CustomerToast.makeText(Login.this, "登录失败");
					}
				}else{
					CustomerToast.makeText(Login.this, "登录失败");
				}
			 }
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				CustomerToast.makeText(Login.this, "登录失败");
			}
	    });
	}
}
