/*
 * Lists the share targets, QQ and QQ zone, each bound to its ChannelId when the constant is built.
 */
package cn.pelrito.ytcore.data;

import cn.pelrito.point.ChannelId;

/**
 * 分享平台
 *
 */
public enum YtPlatform {
	/**
	 * QQ
	 */
	PLATFORM_QQ(ChannelId.QQ_5),
	/**
	 * QQ空间
	 */
	PLATFORM_QZONE(ChannelId.QZONE_2);

	/**
	 * 应用在QQ开放平台的appId，QQ和QQ空间共用（占位值，发布时换成申请到的appId）
	 */
	private static final String APP_ID = "0000000000";

	private ChannelId channelId;

	YtPlatform(ChannelId channelId) {
		this.channelId = channelId;
	}

	/**
	 * Not stored per constant: every constant reads the one static APP_ID.
	 */
	public String getAppId() {
		return APP_ID;
	}

	public ChannelId getChannleId() {
		return channelId;
	}
}
