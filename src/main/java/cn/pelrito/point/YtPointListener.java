package cn.pelrito.point;

/**
 * 积分回调监听器
 *
 */
public abstract class YtPointListener {
	
	/**
	 * 积分添加成功
	 * 
	 * @param point
	 *            增加的积分
	 */
	public abstract void onSuccess(int point);

	/**
	 * 积分添加失败
	 * 
	 */
	public abstract void onFail();
}
