package cn.pelrito.point;

/**
 * 分享的渠道Id
 * 
 * 
 */
public enum ChannelId {
	/**
	 * 新浪微博
	 */
	SINAWEIBO_0,
	/**
	 * 腾讯微博
	 */
	TENCENTWEIBO_1,
	/**
	 * QQ空间
	 */
	QZONE_2,
	/**
	 * 微信
	 */
	WECHAT_3,
	/**
	 * 人人网
	 */
	RENREN_4,
	/**
	 * QQ
	 */
	QQ_5,
	/**
	 * 二维码分享
	 */
	QRCODE_6,
	/**
	 * 短信
	 */
	SHORTMESSAGE_7,
	/**
	 * 邮箱
	 */
	EMAIL_8,
	/**
	 * 复制链接
	 */
	COPYLINK_9,
	/**
	 * 朋友圈
	 */
	WECHATMOMENTS_10, 
	/**
	 * 易信
	 */
	YIXIN_11,
	/**
	 * 易信朋友圈
	 */
	YIXINFRIENDS_12,
	/**
	 * 开心网
	 */
	KAIXIN_13,
	
	/**
	 * 更多
	 */
	MORE_100;
}
