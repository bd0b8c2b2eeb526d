// Stand-in for the share SDK: a share target and the parameters handed to it.
package cn.sharesdk.framework;

public abstract class Platform {
	public abstract String getName();

	public static class ShareParams {
		public String title, url, imagePath, imageUrl, comment, site;
		private String text;

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}
}
