/*
 * Stand-in for the sharing SDK's cn.sharesdk.framework.ShareSDK, which no registry serves.
 * Called members only; the stand-in shares through Android's own share intent (see OnekeyShare),
 * so there is nothing to initialise.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing here, unlike ShareSDK's own initSDK, which sets the SDK up before any share.
	 */
	public static void initSDK(Context context) {
	}
}
