/*
 * Abstract callbacks for one share, each told which YtPlatform it ran on: a call before sharing,
 * then success with a result, error with a message, or cancel.
 */
package cn.pelrito.ytcore;

import android.content.Context;

import cn.pelrito.point.ChannelId;
import cn.pelrito.ytcore.data.YtPlatform;
import cn.pelrito.ytcore.util.YtLog;

/**
 * 分享回调监听器
 *
 */
public abstract class YtShareListener {

	public abstract void onPreShare(YtPlatform platform);

	public abstract void onSuccess(YtPlatform platform, String result);

	public abstract void onError(YtPlatform platform, String error);

	public abstract void onCancel(YtPlatform platform);

	/**
	 * 分享积分：没有积分服务器，只记录下来
	 * 
	 * @param isShareContent
	 *            分享的是内容（不是应用）
	 */
	public static void sharePoint(Context context, ChannelId channelId,
			boolean isShareContent) {
		// No point is awarded anywhere; the channel and content flag are only written to the
		// warning log under the tag sharePoint.
		YtLog.w("sharePoint", channelId + " " + isShareContent);
	}
}
