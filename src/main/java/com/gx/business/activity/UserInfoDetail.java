/*
 * A profile edit screen: initWidget loads the nickname, sex and phone from the server through
 * requestUserInfo, and submit validates the edits and sends them with updateUser. Both requests
 * take the user id and token from the "userInfo" preferences. After a successful update it
 * broadcasts "updateUserInfo" and reloads the fields so they show what the server stored.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.UserInfoDTO;
import com.gx.business.service.CommonService;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;

/**
 * 
 * 用户信息详情页面
 *
 *
 */
public class UserInfoDetail extends BaseActivity {
	@BindView(id = R.id.edit_nickname_userinfodetail, click = true)
	private EditText name;
	@BindView(id = R.id.edit_tel, click = true)
	private EditText tel;
	@BindView(click = true, id = R.id.return_userinfodetail)
	private View returns;
	@BindView(click = true, id = R.id.commit_userinfodetail)
	private View commit;
	@BindView(id = R.id.sex_man, click = true)
	private RadioButton sex_man;
	@BindView(id = R.id.sex_woman, click = true)
	private RadioButton sex_woman;
	private CustomProgressDialog dialog;

	@Override
	public void setRootView() {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userinfo_detail);
		Intent myIntent = new Intent(UserInfoDetail.this,
				CommonService.class);
		this.startService(myIntent);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		dialog = CustomProgressDialog.createDialog(UserInfoDetail.this);
		requestUserInfo();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// 提交
		case R.id.commit_userinfodetail:
			// The trimmed nickname must be non-empty. Sex is "M" only when the man button is
			// checked, and "F" otherwise, including when neither is checked.
			if (!StringUtils.isEmpty(name.getText().toString().trim())) {
				String sex;
				if(sex_man.isChecked()){
					sex="M";
				}else{
				    sex="F";
				}
				  // An empty phone number is accepted and sent empty. A non-empty one must pass
				  // isTelPhone, otherwise a toast is shown and break skips the request.
				  if(StringUtils.isEmpty(tel.getText().toString())){
					  updateUser(name.getText().toString().trim(),sex,tel.getText().toString().trim());
				  }else{
					  if(!StringUtils.isTelPhone(tel.getText().toString())){
						  CustomerToast.makeText(UserInfoDetail.this,"请填写正确的电话号码");
						  break;
					  }
					  updateUser(name.getText().toString().trim(),sex,tel.getText().toString().trim());
				  }
			}else{
				CustomerToast.makeText(UserInfoDetail.this,"昵称不能为空");
			}
			break;
		// 返回
		case R.id.return_userinfodetail:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取用户信息
	 */
	public void requestUserInfo() {
		// The fetch sends no DTO and passes the stored id as the last argument, whereas updateUser
		// passes 0 there and puts the id inside the DTO.
		int id = PreferenceHelper.readInt(this, "userInfo", "id");
		String token = PreferenceHelper.readString(this, "userInfo", "token");
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data",
				RequestServer.getParams(SendMsgCode.request_userinfo,
						null, token, id));
		http.urlPost("https://app-server.example:8019/gx.deplay/app/kernel.json", params,
                new StringCallBack() {
                    @Override
                    public void onSuccess(String str) {
						// An empty reply or a non-success error code leaves the fields as they
						// are, with no message. No progress dialog is used for this request.
						if (! StringUtils.isEmpty(str)) {
							// 正常返回信息
							MessageDTO message = JSON.parseObject(str, MessageDTO.class);
							// 检验成功
							if (message.getErrorCode().equals(ErrorCode.common_success)) {
								// 解析用户信息
								final UserInfoDTO user = JSON.parseObject(message.getMsgData().toString(),UserInfoDTO.class);
								if (user != null) {
									name.setText(user.getFnickName());
									// Only "F" selects the woman button; any other value, null
									// included, selects man.
									if("F".equals(user.getFsex())){
										sex_woman.setChecked(true);
									}else{
										sex_man.setChecked(true);
									}
									tel.setText(user.getFtel());
								}
							}
						}}});
                }

	/**
	 * 修改用户资料
	 */
	public void updateUser(String nickname,String sex,String tel) {
		// Dismissed in both onSuccess and onFailure, so the dialog never outlives the request.
		dialog.show();
		int uid = PreferenceHelper.readInt(this, "userInfo", "id");
		String token = PreferenceHelper.readString(this, "userInfo", "token");
		final UserInfoDTO user = new UserInfoDTO();
		user.setFnickName(nickname);
		// The id comes from preferences, not from anything on screen.
		user.setFid(uid);
		user.setFsex(sex);
		user.setFtel(tel);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data",RequestServer.getParams(SendMsgCode.update_userinfo, user,token, 0));
		http.urlPost("https://app-server.example:8019/gx.deplay/app/kernel.json", params,
                new StringCallBack() {
                    @Override
                    public void onSuccess(String str) {
						dialog.dismiss();
						if (! StringUtils.isEmpty(str)) {
							// 正常返回信息
							MessageDTO message = JSON.parseObject(str, MessageDTO.class);
							// 检验成功
							if (message.getErrorCode().equals(ErrorCode.common_success)) {
								CustomerToast.makeText(UserInfoDetail.this, "用户资料修改成功");
								Intent intent =new Intent();
								intent.setAction("updateUserInfo");
								intent.putExtra("update", true);
								sendBroadcast(intent);
								// Reloads from the server so the fields show the stored values
								// after the update.
								requestUserInfo();
							} else {
								CustomerToast.makeText(UserInfoDetail.this, "用户资料修改失败");
							}
						}else{
							CustomerToast.makeText(UserInfoDetail.this, "用户资料修改失败");
						}
                    }



					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
						CustomerToast.makeText(UserInfoDetail.this, "用户资料修改失败");
					}
				});
                }
}
