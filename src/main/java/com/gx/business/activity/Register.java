/*
 * Registers a new user by phone number and password, then signs them in. Taps pass local checks
 * before three posts to the same endpoint run in a chain: a phone check, then registration, then
 * login, each started only from the previous step's success branch. The progress dialog shown on
 * the tap stays up through the chain and is dismissed by whichever branch ends it. A successful
 * login stores the phone, token and user id under "userInfo", opens MainActivity and closes this
 * screen.
 */
package com.gx.business.activity;

import android.content.Intent;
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
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.UserInfoDTO;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.SystemTool;

/**
 * 注册
 */
public class Register extends BaseActivity {

	@BindView(id = R.id.phoneNum)
	private EditText phoneNumber;
	@BindView(id = R.id.register_password)
	private EditText passsword;
	/**
	 * With click set, taps on this button and on the return view both reach widgetClick.
	 */
	@BindView(id = R.id.but_register_resiter, click = true)
	private Button register;
	@BindView(id = R.id.return_register, click = true)
	private View returns;

	/**
	 * Shared by all three request callbacks; any step that ends the chain must dismiss it.
	 */
	CustomProgressDialog dialog;

	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		dialog = CustomProgressDialog.createDialog(this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_register:
			finish();
			break;
		case R.id.but_register_resiter:
			String phone = phoneNumber.getText().toString();
			String word = passsword.getText().toString();
			// The empty checks run first, and when both fields are empty only the phone message is
			// shown.
			if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(word)) {
				if (StringUtils.isEmpty(phone)) {
					CustomerToast.makeText(Register.this, "请输入手机号");
				} else if (StringUtils.isEmpty(word)) {
					CustomerToast.makeText(Register.this, "请输入密码");
				}
			} else {
				// The length check runs before the phone format check, so "12345" (5 characters)
				// is rejected here even if the phone is also malformed.
				if (word.length() < 6) {
					CustomerToast.makeText(Register.this, "请输入6位以上密码");
				} else {
					if (!StringUtils.isMobilePhoneNumber(phone)) {
						CustomerToast.makeText(Register.this, "请输入正确的手机号");
					} else {
						// Not dismissed here; the request chain dismisses it when it finishes.
						dialog.show();
						validationPhone(phone, word);
					}
				}
			}
			break;
		}
	}

	/**
	 * 验证手机号是否注册
	 * 
	 * @param phone
	 * @param password
	 */
	public void validationPhone(final String phone, final String password) {
		UserInfoDTO user = new UserInfoDTO();
		user.setFphone(phone);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// No token is sent, since the user is not logged in yet.
		params.put("data", RequestServer.getParams(SendMsgCode.user_phone_validate, user, null, 0));
		http.urlPost("https://www.shop-server.example:8019/app/kernel.json", params, new StringCallBack() {

			@Override
			public void onSuccess(String result) {
				if (StringUtils.isEmpty(result)) {
					dialog.dismiss();
					CustomerToast.makeText(Register.this, "网络请求失败");
				} else {
					MessageDTO messageInfo = JSON.parseObject(result, MessageDTO.class);
					String errorCode = messageInfo.getErrorCode();
					// On this branch the dialog stays up while the chain moves on to register.
					if (errorCode.equals(ErrorCode.common_success)) {// 未注册
						register(phone, password);
					} else if (errorCode.equals(ErrorCode.common_failure)) {// 已注册
						dialog.dismiss();
						CustomerToast.makeText(Register.this, "该手机号已注册");
					} else {
						dialog.dismiss();
						CustomerToast.makeText(Register.this, "注册失败");
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				// Shows the message the HTTP library passes to onFailure.
				CustomerToast.makeText(Register.this, strMsg);
			}

		});
	}

	/**
	 * 注册
	 * 
	 * @param phone
	 * @param password
	 */
	public void register(final String phone, final String password) {
		UserInfoDTO user = new UserInfoDTO();
		user.setFphone(phone);
		user.setFpassword(password);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// The password is sent together with the phone; again no token is sent.
		params.put("data", RequestServer.getParams(SendMsgCode.user__register, user, null, 0));
		http.urlPost("https://www.shop-server.example:8019/app/kernel.json", params, new StringCallBack() {

			@Override
			public void onSuccess(String result) {
				if (!StringUtils.isEmpty(result)) {
					MessageDTO messageInfo = JSON.parseObject(result, MessageDTO.class);
					if (messageInfo.getErrorCode().equals(ErrorCode.common_success)) {// 注册成功
						// The same credentials go straight to login, keeping the dialog up.
						login(phone, password);
					} else {
						dialog.dismiss();
						CustomerToast.makeText(Register.this, "注册失败");
					}
				} else {
					dialog.dismiss();
					CustomerToast.makeText(Register.this, "网络请求失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(Register.this, strMsg);
			}

		});
	}

	/**
	 * 登录
	 * 
	 * @param phone
	 * @param password
	 */
	public void login(final String phone, final String password) {
		UserInfoDTO user = new UserInfoDTO();
		user.setFphone(phone);
		user.setFpassword(password);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// Login sends the device IMEI in the argument slot where the other requests pass a token
		// or null.
		params.put("data", RequestServer.getParams(SendMsgCode.user__login, user, SystemTool.getPhoneIMEI(Register.this), 0));
		http.urlPost("https://www.shop-server.example:8019/app/kernel.json", params, new StringCallBack() {

			@Override
			public void onSuccess(String result) {
				if (!StringUtils.isEmpty(result)) {
					MessageDTO messageInfo = JSON.parseObject(result, MessageDTO.class);
					if (messageInfo.getErrorCode().equals(ErrorCode.common_success)) {// 登录成功
						CustomerToast.makeText(Register.this, "登录成功");
						PreferenceHelper.write(Register.this, "userInfo", "username", phone);
						// The token and id saved here are what later requests, such as the address
						// lookup, read from "userInfo".
						PreferenceHelper.write(Register.this, "userInfo", "token", messageInfo.getToken());
						// The user id comes from msgData, turned back into a JSON string and
						// parsed again as a user object.
						PreferenceHelper.write(Register.this, "userInfo", "id", JSON.parseObject(messageInfo.getMsgData().toString(), UserInfoDTO.class).getFid());
						Intent intent = new Intent(Register.this, MainActivity.class);
						// The flag extra tells MainActivity that it was opened from the login
						// path.
						intent.putExtra("flag", Define.FROMMINE_TO_LOGIN);
						startActivity(intent);
						dialog.dismiss();
						// Finishing after starting MainActivity takes this screen off the back
						// stack.
						finish();
					} else {// 登录失败
						dialog.dismiss();
						CustomerToast.makeText(Register.this, "登录失败");
					}
				} else {
					dialog.dismiss();
					CustomerToast.makeText(Register.this, "网络请求失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(Register.this, strMsg);
			}

		});
	}
}
