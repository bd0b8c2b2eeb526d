// Stand-in for the share SDK: show() shares nothing; it builds the Weibo parameters (through the
// customize callback) and keeps them, and itself in lastShown, for tests to read.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class OnekeyShare {
	public static OnekeyShare lastShown;
	public Platform.ShareParams lastParams;
	private String url, title, titleUrl, text, imagePath, imageUrl, comment, site, siteUrl;
	private ShareContentCustomizeCallback callback;

	public void setUrl(String url) { this.url = url; }
	public void setTitle(String title) { this.title = title; }
	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
	public void setText(String text) { this.text = text; }
	public void setImagePath(String imagePath) { this.imagePath = imagePath; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public void setComment(String comment) { this.comment = comment; }
	public void setSite(String site) { this.site = site; }
	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) { this.callback = callback; }

	public String getUrl() { return url; }
	public String getTitle() { return title; }
	public String getTitleUrl() { return titleUrl; }
	public String getText() { return text; }
	public String getImagePath() { return imagePath; }
	public String getImageUrl() { return imageUrl; }
	public String getComment() { return comment; }
	public String getSite() { return site; }
	public String getSiteUrl() { return siteUrl; }

	public void show(Context context) {
		Platform.ShareParams p = new Platform.ShareParams();
		p.setText(text);
		p.title = title;
		p.url = url;
		p.imagePath = imagePath;
		p.imageUrl = imageUrl;
		p.comment = comment;
		p.site = site;
		if (callback != null)
			callback.onShare(new SinaWeibo(), p);
		lastParams = p;
		lastShown = this;
		// The real OnekeyShare opens its platform chooser at this point, but this one only shows a
		// short toast.
		Toast.makeText(context, "分享", Toast.LENGTH_SHORT).show();
	}
}
