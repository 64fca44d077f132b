/*
 * Form for adding a delivery address, or editing one passed in under "address". Save checks that
 * all five fields are filled, the phone passes the mobile check and the postal code passes its
 * check. It then posts an add or an update request, chosen by whether an address was given, with
 * the saved user token. On a success code the returned address replaces the field. If the caller
 * set "flag" to 1, that address goes back as the activity result; otherwise an "updateUI"
 * broadcast is sent. The screen closes either way. Other code can fill the city text through
 * setCityValues.
 */
package com.gx.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CityPopupWindow;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.AdresInfoDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.service.CommonService;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;

public class UpdateAddress extends BaseActivity {
	@BindView(id = R.id.edit_address_name, click = false)
	private EditText name;// 收件人名称
	@BindView(id = R.id.edit_address_phone, click = false)
	private EditText phone;// 电话
	@BindView(click = true, id = R.id.tv_address_city)
	private TextView city;// 城市选择
	@BindView(id = R.id.edit_address_detail, click = false)
	private EditText detail;// 地址详情
	@BindView(id = R.id.edit_address_code, click = false)
	private EditText code;// 邮政编码
	@BindView(click = true, id = R.id.lay_adddress_add)
	private View add;

	private CustomProgressDialog dialog;

	private PreferenceHelper sp;

	/**
	 * Set to -1 when the extra is absent. Only the value 1 selects the return-result path after
	 * saving.
	 */
	private int flag;

	/**
	 * Null means add mode. After a successful save it holds the server's copy of the address.
	 */
	private AdresInfoDTO address;
	
	@BindView(click = true, id = R.id.return_updateaddress)
	private View returns;
	@Override
	public void setRootView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_address);
		Intent myIntent = new Intent(this, CommonService.class);
		startService(myIntent);
	}

	private CityPopupWindow poup_city;

	@Override
	protected void initWidget() {
		super.initWidget();
		flag = getIntent().getIntExtra("flag", -1);
		dialog = CustomProgressDialog.createDialog(this);
		poup_city = new CityPopupWindow(this);
		sp = new PreferenceHelper();
		Bundle bundle = getIntent().getExtras();// 地址数据
		if (bundle != null) {
			address = (AdresInfoDTO) getIntent().getExtras().getSerializable("address");
		}
		if (address != null) {
			name.setText(address.getFuserName());
			phone.setText(address.getFphone());
			city.setText("" + address.getFcity());
			detail.setText(address.getFaddress());
			// Prefixing "" turns the numeric postal code into text instead of a resource id.
			// Because the code is stored as a number, "012345" would come back as "12345".
			code.setText("" + address.getPostalCode());
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_updateaddress:
			finish();
			break;
		case R.id.lay_adddress_add:// 保存
			// All five fields must be non-empty, including the city text view, which is filled by
			// selection rather than typing.
			if (StringUtils.isEmpty(name.getText().toString())
					|| StringUtils.isEmpty(phone.getText().toString())
					|| StringUtils.isEmpty(city.getText().toString())
					|| StringUtils.isEmpty(detail.getText().toString())
					|| StringUtils.isEmpty(code.getText().toString())) {
				CustomerToast.makeText(UpdateAddress.this, "请完善信息");
				// Each break here leaves the switch without saving, so no request or dialog
				// starts.
				break;
			} else {
				if (!StringUtils.isMobilePhoneNumber(phone.getText().toString())) {
					CustomerToast.makeText(UpdateAddress.this, "请填写正确的手机号码");
					break;
				}
				if (!StringUtils.isPostalCode(code.getText().toString())) {
					CustomerToast.makeText(UpdateAddress.this, "请填写正确的邮政编码");
					break;
				} else {
					// Shown here and dismissed in every callback branch of saveOrUpdateAddress.
					dialog.show();
					// Passes the field itself, so in edit mode the same object is changed in place
					// before it is sent.
					saveOrUpdateAddress(address);
				}
			}
			break;
		case R.id.tv_address_city:
			// 城市选择所需要的地址信息
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before the city popup is shown at the bottom of the layout.
			imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
			poup_city.showAtLocation(findViewById(R.id.lay_updateaddress), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 功能介绍:地址保存或者 修改 个人信息所用
	 * */
	public void saveOrUpdateAddress(AdresInfoDTO add) {
		int msgcode;
		// The mode follows the field, not the parameter. widgetClick passes the field, so the two
		// always agree.
		if (address == null) {
			msgcode = SendMsgCode.add_address;
		} else {
			msgcode = SendMsgCode.update_address;
		}
		if (add != null) {
			// Edit mode keeps id, status, province, city and town from the existing address. Name,
			// phone, detail and postal code come from the form, and the user id comes from
			// preferences.
			add.setFid(address.getFid());
			add.setFuserName(name.getText().toString());
			add.setFphone(phone.getText().toString());
			add.setFaddress(detail.getText().toString());
			// Read from the "userInfo" preferences under key "id".
			add.setFuid(sp.readInt(this, "userInfo", "id"));
			add.setFstatus(address.getFstatus());
			add.setFprovince(address.getFprovince());
			add.setFcity(address.getFcity());
			add.setFtown(address.getFtown());
			// trim removes surrounding spaces before the text is parsed to an int.
			add.setPostalCode(Integer.parseInt(code.getText().toString().trim()));
		} else {
			// A new address gets status "0" and no id; province, city and town are left unset.
			add = new AdresInfoDTO();
			add.setFuid(sp.readInt(this, "userInfo", "id"));
			add.setFuserName(name.getText().toString());
			add.setFaddress(detail.getText().toString());
			add.setFphone(phone.getText().toString());
			add.setFstatus("0");
			add.setPostalCode(Integer.parseInt(code.getText().toString().trim()));
		}
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data",
				RequestServer.getParams(msgcode, add, sp.readString(this, "userInfo", "token"), 0));
		// Copied into a final local so the anonymous callback can tell which mode sent the
		// request.
		final int updateCode = msgcode;
		http.urlPost("https://shop.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {

			@Override
			public void onSuccess(String response) {
				if (!StringUtils.isEmpty(response)) {
					System.out.println("结果==" + response);
					MessageDTO message = JSON.parseObject(response, MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						// Replaces the field with the server's version, which is what a flag-1
						// caller receives.
						address = JSON.parseObject(message.getMsgData().toString(),
								AdresInfoDTO.class);
						dialog.dismiss();
						if (updateCode == SendMsgCode.update_address) {
							CustomerToast.makeText(UpdateAddress.this, "修改成功");
						} else {
							CustomerToast.makeText(UpdateAddress.this, "添加 成功");
						}
						if (flag == 1) {
							Bundle bundle = new Bundle();
							System.out.println("测试address===" + String.valueOf(address));
							bundle.putSerializable("address", address);// 地址数据对象
							// Result code 0 is the value of Activity.RESULT_CANCELED. The caller
							// gets the saved address in the extras under "address".
							setResult(0, new Intent().putExtras(bundle));
						} else {
							Intent intent = new Intent();
							// Tells receivers registered for the "updateUI" action, with extra
							// "update" set to true, that the address changed.
							intent.setAction("updateUI");
							intent.putExtra("update", true);
							sendBroadcast(intent);
						}

						finish();

					} else {
						dialog.dismiss();
						CustomerToast.makeText(UpdateAddress.this, "网络请求失败1");
					}
				} else {
					dialog.dismiss();
					CustomerToast.makeText(UpdateAddress.this, "网络请求失败2");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				// A transport failure shows only the numeric error code.
				CustomerToast.makeText(UpdateAddress.this, "" + errorNo);
			}
		});
	}

	/**
	 * Writes the chosen city into the form. On save it is only checked for being non-empty.
	 */
	public void setCityValues(String str) {
		city.setText(str);
	}
}
