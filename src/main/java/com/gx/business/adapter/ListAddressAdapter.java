/*
 * Backs a list of delivery addresses, rendering each row and wiring its set-default, edit and
 * delete controls to server calls. Set-default and delete each post one request to the server, and
 * on success both call updateData, which refetches the whole address list and refills the same
 * list object in place before notifying the view. A shared progress dialog is shown when
 * set-default or delete starts and is dismissed from the request callbacks.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.GoodsOrder;
import com.gx.business.activity.R;
import com.gx.business.activity.UpdateAddress;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerAlterView;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.AdresInfoDTO;
import com.gx.business.protocol.dto.MessageDTO;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.utils.PreferenceHelper;

public class ListAddressAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	private PreferenceHelper sp = new PreferenceHelper();
	private CustomProgressDialog dialog;
	/**
	 * The caller's list reference is kept as is, so the clear and addAll in updateData change the
	 * caller's list too.
	 */
	private List<AdresInfoDTO> listAddress;
	/**
	 * Address id of the row to mark as selected; getView compares it against each row's getFid.
	 */
	private int selecteId;
	/**
	 * The progress dialog is created once here and reused by every request this adapter makes.
	 */
	public ListAddressAdapter(Context context,List<AdresInfoDTO> listAddress,int selecteId) {
		this.context = context;
		this.selecteId = selecteId;
		this.listAddress = listAddress;
		inflater = LayoutInflater.from(context);
		dialog = CustomProgressDialog.createDialog(context);
	}
	@Override
	public int getCount() {
		return listAddress.size();
	}

	@Override
	public Object getItem(int position) {
		return listAddress.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids move when updateData replaces the list
		// contents.
		return position;
	}
	/**
	 * Caches the row's child views on the row through setTag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {

        public TextView name;
        public TextView phone;
        public TextView address;
        public RadioButton setDefault;
        public RadioButton update;
        public RadioButton delete;
    }
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder attached; otherwise the holder stored by setTag is reused.
		if(convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_address_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_listaddress_name);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_listaddress_phone);
			holder.address=(TextView) convertView.findViewById(R.id.tv_listaddress_address);
			holder.setDefault = (RadioButton) convertView.findViewById(R.id.radio_listaddress_default);
			holder.update = (RadioButton) convertView.findViewById(R.id.radio_listaddress_update);
			holder.delete = (RadioButton) convertView.findViewById(R.id.radio_listaddress_delete);
			 convertView.setTag(holder);
		}else {
			 holder = (ViewHolder) convertView.getTag();
		}
		
			holder.name.setText(listAddress.get(position).getFuserName());
			holder.phone.setText(listAddress.get(position).getFphone());
			holder.address.setText(listAddress.get(position).getFaddress());
			 // Listeners are set again on every call, because a recycled row may still hold
			 // callbacks that capture an earlier position.
			 holder.setDefault.setOnClickListener(new View.OnClickListener () {
				public void onClick(View v) {
					setDefaultAddress(position);
				}
              });
			 // Status "1" marks the default address, the value setDefaultAddress sends. Both
			 // branches set the background and the checked state, so a recycled row never keeps
			 // the previous row's look.
			 if(listAddress.get(position).getFstatus().equals("1")) {
				 convertView.setBackgroundResource(R.drawable.listaddress_item_selector);
				 holder.setDefault.setChecked(true);
			 }else {
				 convertView.setBackgroundResource(0);
				 holder.setDefault.setChecked(false);
			 }
			 holder.update.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(context,UpdateAddress.class);
					Bundle bundle = new Bundle();
					// The row's address object is passed whole in the extras as a Serializable
					// under the key "address".
					bundle.putSerializable("address", listAddress.get(position));
					intent.putExtras(bundle);
					
					context.startActivity(intent);
				}
			});
			 holder.delete.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Deletion runs only from confirm; cancel does nothing, so the row stays.
					CustomerAlterView.showSelectDialog(context,
							"您确定要删除该地址吗",
							new CustomerAlterView.DialogClickListener() {
								
								@Override
								public void confirm() {
									
									deleteAddress(listAddress.get(position));
								}
								
								@Override
								public void cancel() {
								}
							});
				}
			});
			 // This check comes after the status branch, so the selected background overrides the
			 // default-address background. With selecteId 7, the row whose fid is 7 gets
			 // listaddress_item_selected whatever its status.
			 if(listAddress.get(position).getFid()==selecteId) {
				 convertView.setBackgroundResource(R.drawable.listaddress_item_selected);
			 }
		return convertView;
	}
	public void setDefaultAddress(int position) {
		dialog.show();
		String token = PreferenceHelper.readString(context, "userInfo", "token");
		// Serializing to JSON and parsing back gives a separate object, so setting the status to
		// "1" does not touch the row shown in the list until updateData refreshes it.
		AdresInfoDTO addressDto = JSON.parseObject(JSON.toJSONString(listAddress.get(position)), AdresInfoDTO.class);
		addressDto.setFstatus("1");
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// The trailing 0 is passed in the same slot where updateData passes the stored user id.
		params.put("data", RequestServer.getParams(SendMsgCode.set_default_address, addressDto,token,0));
		http.urlPost("https://shop-server.example:8019/app/kernel.json", params,new StringCallBack() {
		              public void onSuccess(String s) {
		            	  dialog.dismiss();
		            	  // An empty response is ignored with no toast; the dialog has already
		            	  // been dismissed above.
		            	  if(!StringUtils.isEmpty(s)) {
		        			   MessageDTO msg = JSON.parseObject(s,MessageDTO.class);
		        			   if(msg.getErrorCode().equals(ErrorCode.common_success)){
		        				   CustomerToast.makeText(context, "默认地址设置成功");
		        				   updateData();
		        			   }else {
		        				   CustomerToast.makeText(context, "默认地址设置失败");
		        			   }
		        		   }
		              }
		              @Override
		              public void onFailure(Throwable t, int errorNo, String strMsg) {
		            	  super.onFailure(t, errorNo, strMsg);
		            	  dialog.dismiss();
		            	  // On failure the toast shows only the numeric error code as text.
		            	  CustomerToast.makeText(context, errorNo+ "");
		              }
		        });
	}
	/**
	 * Refetches the user's full address list and replaces the adapter contents. It needs the token
	 * and id saved under the "userInfo" preferences.
	 */
	public void updateData() {
		List<AdresInfoDTO> addressList = new ArrayList<AdresInfoDTO>();
		KJHttp http = new KJHttp();
		
		KJStringParams params = new KJStringParams();
		String token = PreferenceHelper.readString(context, "userInfo", "token");
		int uid = PreferenceHelper.readInt(context, "userInfo", "id");
		params.put("data", RequestServer.getParams(SendMsgCode.request_addresslist, null,token,uid));
		http.urlPost("https://shop-server.example:8019/app/kernel.json", params,new StringCallBack() {
		              @Override
		              public void onSuccess(String s) {
		            	  if(!StringUtils.isEmpty(s))
				   {
					   MessageDTO msg = JSON.parseObject(s,MessageDTO.class);
					   if(msg.getErrorCode().equals(ErrorCode.common_success)){
						   // The dialog is dismissed only on a success code, so an empty body or
						   // an error code leaves it open if a caller had shown it.
						   dialog.dismiss();
						   List<AdresInfoDTO> listadd = JSON.parseArray(msg.getMsgData().toString(), AdresInfoDTO.class);
						   // Clearing and refilling in place keeps the list reference shared with
						   // the caller, and notifyDataSetChanged then redraws the rows.
						   listAddress.clear();
						   listAddress.addAll(listadd);
						   notifyDataSetChanged();
                           // When the refreshed list is empty, for example after the last address
                           // is deleted, GoodsOrder.clearAddress is called.
                           if( listAddress.size()==0) {
                        	    GoodsOrder.clearAddress();
                           }
					   }
				   }
		              }
		              @Override
		              public void onFailure(Throwable t, int errorNo, String strMsg) {
		            	  super.onFailure(t, errorNo, strMsg);
		            	  CustomerToast.makeText(context, context.getResources().getString(R.string.no_internet));
		              }
		        });
	}
	/**
	 * Sends the given address to the server for deletion and refreshes the list on success. Each
	 * outcome dismisses the dialog, including an empty response, which shows a network failure
	 * toast.
	 */
	public void deleteAddress(AdresInfoDTO addressDto) {
		dialog.show();
		String token = PreferenceHelper.readString(context, "userInfo", "token");
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// The whole address object is sent as the request payload, and the same 0 is passed as in
		// setDefaultAddress.
		params.put("data", RequestServer.getParams(SendMsgCode.delete_address, addressDto,token,0));
		http.urlPost("https://shop-server.example:8019/app/kernel.json", params,new StringCallBack() {
		              public void onSuccess(String s) {
		            	  if(!StringUtils.isEmpty(s)) {
		        			   MessageDTO msg = JSON.parseObject(s,MessageDTO.class);
		        			   if(msg.getErrorCode().equals(ErrorCode.common_success)){
		        				   dialog.dismiss();
		        				   CustomerToast.makeText(context, "地址删除成功");
		        				   // The dialog is dismissed before updateData runs, and
		        				   // updateData does not show it again while it refetches.
		        				   updateData();
		        			   }else{
		        				   dialog.dismiss();
		        				   CustomerToast.makeText(context, "地址删除失败");
		        			   }
		        		   }else {
		        			   dialog.dismiss();
		        			   CustomerToast.makeText(context, "网络请求失败");
		        		   }
		              }
		              @Override
		              public void onFailure(Throwable t, int errorNo, String strMsg) {
		            	  super.onFailure(t, errorNo, strMsg);
		            	  dialog.dismiss();
		            	  // A transport failure shows the app's no-internet string instead of the
		            	  // error code used by setDefaultAddress.
		            	  CustomerToast.makeText(context, context.getResources().getString(R.string.no_internet));
		              }
		        });
	}
}
