/*
 * Plain mutable holder for what one share carries: a type code, whether the app itself is shared,
 * title, text and description, a target link, an image given by URL or local path, and a music
 * URL.
 */
package cn.pelrito.ytcore.data;

/**
 * 分享的数据
 *
 */
public class ShareData {

	/**
	 * 0 图文链接，1 图片，2 图文链接，3 音乐
	 */
	private int shareType;
	/**
	 * 分享的是应用
	 */
	private boolean appShare;
	private String description;
	private String title;
	private String text;
	private String target_url;
	/**
	 * An image may come from a remote URL or a local file path; both fields are kept side by side
	 * and nothing here picks one over the other.
	 */
	private String imageUrl;
	private String imagePath;
	private String musicUrl;

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public boolean isAppShare() {
		return appShare;
	}

	public void setAppShare(boolean appShare) {
		this.appShare = appShare;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTarget_url() {
		return target_url;
	}

	public void setTarget_url(String target_url) {
		this.target_url = target_url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getMusicUrl() {
		return musicUrl;
	}
}
