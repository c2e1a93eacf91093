/*
 * Customizes the invitation share per platform, reading the share text from RecommendActivity just
 * before each share.
 */
package com.cybelor.repairhelpertechnician.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareContentCustomizer implements ShareContentCustomizeCallback {
	final RecommendActivity activity;
	ShareContentCustomizer(RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
        // For the two text platforms, a download link is appended to the share text; the moments
        // platform receives the text as its title instead. Any other platform keeps its default
        // parameters unchanged.
        if("SinaWeibo".equals(platform.getName())) {
        	paramsToShare.setText(activity.shareText + "http://downloads.example/down/down.html");
        }else if("WechatMoments".equals(platform.getName())) {
        	paramsToShare.setTitle(activity.shareText);
        }else if("ShortMessage".equals(platform.getName())) {
			paramsToShare.setText(activity.shareText + "http://downloads.example/down/down.html");
		}
	}
}
