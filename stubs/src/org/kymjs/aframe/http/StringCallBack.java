// Stand-in for KJFrameForAndroid (org.kymjs.aframe): http.StringCallBack
package org.kymjs.aframe.http;

/**
 * 请求结果回调, 在主线程调用
 */
public abstract class StringCallBack {
	public abstract void onSuccess(String t);

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
