/*
 * Stand-in for the sharing SDK's cn.sharesdk.onekeyshare.ShareContentCustomizeCallback, which no
 * registry serves: adjusts the shared content for a target before it is sent.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, ShareParams paramsToShare);
}
