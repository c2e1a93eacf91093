/*
 * Stand-in for the sharing SDK's share panel cn.sharesdk.onekeyshare.OnekeyShare, which no
 * registry serves. Called members only. show() hands the composed share (title, text and link) to
 * Android's own share intent (ACTION_SEND) and the user picks the app there. The settings that
 * only the SDK's own platforms use (sign-in, title link, image, comment, site) are accepted and
 * left out.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

public class OnekeyShare {

	/** The share target the customize callback is told of: Android's share intent. */
	private static final String PLATFORM_NAME = "AndroidShare";

	private String title;

	private String text;

	private String url;

	private ShareContentCustomizeCallback customizeCallback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		ShareParams params = new ShareParams();
		params.setTitle(title);
		params.setText(text);
		if (customizeCallback != null) {
			// Called once, before the user picks an app, with the fixed name. ShareSDK's panel
			// calls it for the platform the user chose, just before sharing there.
			customizeCallback.onShare(new Platform(PLATFORM_NAME), params);
		}

		String shareText = url == null ? params.getText() : params.getText() + " " + url;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		context.startActivity(Intent.createChooser(intent, params.getTitle()));
	}
}
