/*
 * Splash screen that picks its path from saved login data. When the stored username is empty it
 * waits three seconds and moves to MainActivity. Otherwise it fires one user-info request and five
 * order-count requests, each posting its outcome to resulthandler. That handler gathers the
 * results into a shared Bundle and the orderNum preferences and counts replies. Once all six have
 * answered, success or not, it opens MainActivity with the Bundle after another three-second delay
 * and finishes this activity.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.OrderStatusDTO;
import com.gx.business.protocol.dto.UserInfoDTO;

import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 应用欢迎界面，展示3秒后进入应用首页
 */
public class Welcome extends BaseActivity {
	/** 展示时间 */
	private static final int LOAD_DISPLAY_TIME = 3000;

	/**
	 * Sets up the window and chooses the path: a non-empty saved username starts the six requests
	 * in sequence, but their replies may arrive in any order since each is handled only through
	 * resulthandler.
	 */
	@Override
	public void setRootView() {
		// Gives this window a 32-bit pixel format with dithering enabled.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set after requestWindowFeature because Android requires window features to
		// be requested before content is added.
		setContentView(R.layout.welcome);
		setBackListener(false);
		// The username only serves as a login flag and is never sent; the saved id is what goes to
		// the user-info request.
		String username=PreferenceHelper.readString(Welcome.this, "userInfo", "username");
		if(!StringUtils.isEmpty(username)){
			initUserInfo(PreferenceHelper.readInt(Welcome.this, "userInfo", "id"));
			initOrderDFKCount();
			initOrderDFHCount();
			initOrderDSHCount();
			initOrderDPJCount();
			initOrderTHCount();
		}else{
			// Without a login nothing is requested, so the fixed 3000 ms delay is the only wait
			// before switching to MainActivity, and resulthandler is never used on this path.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					skipActivity(Welcome.this, MainActivity.class);
				}
			}, LOAD_DISPLAY_TIME);
		}
	}
	/**
	 * 初始化用户信息
	 * @param id
	 */
	public void initUserInfo(int id){
		// Unlike the order-count calls, the id goes in as the envelope uid and the payload is
		// null.
		String token=PreferenceHelper.readString(Welcome.this, "userInfo", "token");
		KJHttp http=new KJHttp();
		KJStringParams params=new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_userinfo,null,token,id));
		http.urlPost(RequestServer.URL,params, new StringCallBack() {
			

			@Override
			public void onSuccess(String str) {
				// An empty body, any code other than common_success, or a null parsed profile all
				// fall through to the what=0 message below, so each outcome here ends in one reply
				// for the counter.
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if (message.getErrorCode().equals(
							ErrorCode.common_success)) {
						// msgData is rendered with toString and parsed again as UserInfoDTO; the
						// profile travels to the handler as what=1.
						UserInfoDTO userinfo = JSON.parseObject(message
								.getMsgData().toString(), UserInfoDTO.class);
						if (userinfo != null) {
							resulthandler.sendMessage(resulthandler.obtainMessage(1,userinfo));
							return;
						}

					} 
				} 
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A network failure still sends what=0, so resulthandler's count of six replies is
				// reached even when this request fails.
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}
			
		});
	}
	/**
	 * 获取待付款订单数量
	 */
	public void initOrderDFKCount(){
		System.out.println("走了吗====");
		// Order counts are requested by sending an OrderStatusDTO with the saved user id and a
		// pair of status codes, with uid 0 in the envelope; here fbizStatus 0 with fstatus 0 asks
		// for pending-payment orders, answered as what=2.
		String token=PreferenceHelper.readString(Welcome.this, "userInfo", "token");
		OrderStatusDTO status=new OrderStatusDTO();
		status.setUserid(PreferenceHelper.readInt(Welcome.this, "userInfo", "id"));
		status.setFbizStatus("0");//0待付款状态 1待发货状态
		status.setFstatus("0");//0 未发货
		KJHttp http=new KJHttp();
		KJStringParams params=new KJStringParams();
		// The logged envelope is built with a null token, while the request sent below carries the
		// saved token.
		System.out.println("参数===" +RequestServer.getParams(SendMsgCode.request_orderstatusnum,status,null,0));
		params.put("data", RequestServer.getParams(SendMsgCode.request_orderstatusnum,status,token,0));
		http.urlPost(RequestServer.URL, params, new StringCallBack() {
			public void onSuccess(String str) {
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					// Only common_success yields a count; every other case sends what=0, which the
					// handler counts but stores nothing for, leaving dfk absent from the Bundle.
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						OrderStatusDTO status = JSON.parseObject(message.getMsgData().toString(), OrderStatusDTO.class);
						resulthandler.sendMessage(resulthandler.obtainMessage(2, status.getCount()));
						return;
					}
				}
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}
		});
	}
	/**
	 * 获取待发货订单数量
	 */
	public void initOrderDFHCount(){
		// Same exchange as initOrderDFKCount with fbizStatus 1 and fstatus 0, answered as what=3
		// and stored as dfh.
		String token=PreferenceHelper.readString(Welcome.this, "userInfo", "token");
		OrderStatusDTO status=new OrderStatusDTO();
		status.setUserid(PreferenceHelper.readInt(Welcome.this, "userInfo", "id"));
		status.setFbizStatus("1");//0待付款状态 1待发货状态 2待收货状态
		status.setFstatus("0");//0 未发货 1已发货 2:已完成  3:退货
		KJHttp http=new KJHttp();
		KJStringParams params=new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_orderstatusnum,status,token,0));
		http.urlPost(RequestServer.URL, params, new StringCallBack() {
			public void onSuccess(String str) {
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						OrderStatusDTO status = JSON.parseObject(message.getMsgData().toString(), OrderStatusDTO.class);
						resulthandler.sendMessage(resulthandler.obtainMessage(3, status.getCount()));
						return;
					}
				}
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}
		});
	}
	/**
	 * 获取待收货订单数量
	 */
	public void initOrderDSHCount(){
		// fbizStatus 2 with fstatus 1, answered as what=4 and stored as dsh.
		String token=PreferenceHelper.readString(Welcome.this, "userInfo", "token");
		OrderStatusDTO status=new OrderStatusDTO();
		status.setUserid(PreferenceHelper.readInt(Welcome.this, "userInfo", "id"));
		status.setFbizStatus("2");//0待付款状态 1待发货状态 2待收货状态
		status.setFstatus("1");//0 未发货 1已发货 2:已完成  3:退货
		KJHttp http=new KJHttp();
		KJStringParams params=new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_orderstatusnum,status,token,0));
		http.urlPost(RequestServer.URL, params, new StringCallBack() {
			public void onSuccess(String str) {
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						OrderStatusDTO status = JSON.parseObject(message.getMsgData().toString(), OrderStatusDTO.class);
						resulthandler.sendMessage(resulthandler.obtainMessage(4, status.getCount()));
						return;
					}
				}
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}
		});
	}
	/**
	 * 获取待评价订单数量
	 */
	public void initOrderDPJCount(){
		// Shares fbizStatus 2 with the DSH and TH queries; only fstatus 2 sets it apart, answered
		// as what=5 and stored as dpj.
		String token=PreferenceHelper.readString(Welcome.this, "userInfo", "token");
		OrderStatusDTO status=new OrderStatusDTO();
		status.setUserid(PreferenceHelper.readInt(Welcome.this, "userInfo", "id"));
		status.setFbizStatus("2");//0待付款状态 1待发货状态 2待收货状态
		status.setFstatus("2");//0 未发货 1已发货 2:已完成  3:退货
		KJHttp http=new KJHttp();
		KJStringParams params=new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_orderstatusnum,status,token,0));
		http.urlPost(RequestServer.URL, params, new StringCallBack() {
			public void onSuccess(String str) {
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						OrderStatusDTO status = JSON.parseObject(message.getMsgData().toString(), OrderStatusDTO.class);
						resulthandler.sendMessage(resulthandler.obtainMessage(5, status.getCount()));
						return;
					}
				}
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}
		});
	}
	/**
	 * 获取退货订单的数量
	 */
	public void initOrderTHCount(){
		// fbizStatus 2 with fstatus 3, answered as what=6 and stored as th.
		String token=PreferenceHelper.readString(Welcome.this, "userInfo", "token");
		OrderStatusDTO status=new OrderStatusDTO();
		status.setUserid(PreferenceHelper.readInt(Welcome.this, "userInfo", "id"));
		status.setFbizStatus("2");//0待付款状态 1待发货状态 2待收货状态
		status.setFstatus("3");//0 未发货 1已发货 2:已完成  3:退货
		KJHttp http=new KJHttp();
		KJStringParams params=new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_orderstatusnum,status,token,0));
		http.urlPost(RequestServer.URL, params, new StringCallBack() {
			public void onSuccess(String str) {
				if (!StringUtils.isEmpty(str)) {
					MessageDTO message = JSON.parseObject(str, MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						OrderStatusDTO status = JSON.parseObject(message.getMsgData().toString(), OrderStatusDTO.class);
						resulthandler.sendMessage(resulthandler.obtainMessage(6, status.getCount()));
						return;
					}
				}
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				resulthandler.sendMessage(resulthandler.obtainMessage(0));
			}
		});
	}
	/**
	 * Collects the six replies. bundle and answers belong to this single handler instance, and its
	 * messages are handled one at a time on the thread that created the activity, so the counter
	 * needs no locking.
	 */
	private Handler resulthandler=new Handler(){
		private Bundle bundle=new Bundle();
		private int answers;
		public void handleMessage(Message msg) {
			// Codes 1 to 6 store a result; code 0, sent on any failure, skips the switch and only
			// reaches the counting below.
			switch (msg.what) {
			case 1:
				UserInfoDTO user=(UserInfoDTO)msg.obj;
				bundle.putSerializable("userinfo", user);
				break;
			case 2://DFK
				int dfk=(Integer)msg.obj;
				bundle.putInt("dfk", dfk);
				// Each count is also saved under the orderNum preferences with the same key it has
				// in the Bundle.
				PreferenceHelper.write(Welcome.this, "orderNum", "dfk", dfk);
				break;
			case 3://DFH
				int dfh=(Integer)msg.obj;
				bundle.putInt("dfh", dfh);
				PreferenceHelper.write(Welcome.this, "orderNum", "dfh", dfh);
				break;
			case 4://DSH
				int dsh=(Integer)msg.obj;
				bundle.putInt("dsh", dsh);
				PreferenceHelper.write(Welcome.this, "orderNum", "dsh", dsh);
				break;
			case 5://DPJ
				int dpj=(Integer)msg.obj;
				bundle.putInt("dpj", dpj);
				PreferenceHelper.write(Welcome.this, "orderNum", "dpj", dpj);
				break;
			case 6://TH
				int th=(Integer)msg.obj;
				bundle.putInt("th", th);
				PreferenceHelper.write(Welcome.this, "orderNum", "th", th);
				break;
			default:
				break;
			}
			// answers counts every message, including what=0, so the jump happens after the sixth
			// reply whatever its outcome. For example, if the profile and one count fail, answers
			// still reaches 6, and MainActivity gets a Bundle with four counts and no userinfo.
			if(++answers<6) return;//用户信息和五个订单数量都已答复
			final Intent intent=new Intent(Welcome.this,MainActivity.class);
			intent.putExtras(bundle);
			// A one-shot Timer waits LOAD_DISPLAY_TIME again after the last reply, so the splash
			// lasts the request time plus 3000 ms.
			final Timer timer=new Timer();
			TimerTask task = new TimerTask() {  
			    @Override  
			    public void run() { 
			    	// Cancelling inside the task ends the Timer's thread once this single run
			    	// finishes.
			    	timer.cancel();
			    	startActivity(intent);
			    	Welcome.this.finish();
			    }
			};
			timer.schedule(task, LOAD_DISPLAY_TIME);//3秒后跳转
		};
	};

}
