/*
 * Registers credentials and sharing options with ShareSDK for five platforms: QQ, Wechat, Wechat
 * Moments, QZone and Sina Weibo. Each platform gets its own map, with every value stored as a
 * String, including flags and numbers. The maps are filled first, then passed to
 * ShareSDK.setPlatformDevInfo under the matching platform's NAME constant.
 */
package com.belderix.android.app;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSdkConfig {
	public static void setupPlatforms()//填上appkey与注册信息
	{
		HashMap<String, Object> devInfo2 = new HashMap<String, Object>();
		HashMap<String, Object> devInfo4 = new HashMap<String, Object>();
		HashMap<String, Object> devInfo5 = new HashMap<String, Object>();
		HashMap<String, Object> devInfo3 = new HashMap<String, Object>();
		HashMap<String, Object> devInfo8 = new HashMap<String, Object>();

		// Id and SortId hold the same number within each map; the Weibo map sets neither key.
		devInfo2.put("Id", "7");
		devInfo2.put("SortId", "7");
		devInfo2.put("AppId", "YOUR_QQ_APP_ID");
		devInfo2.put("AppKey", "YOUR_QQ_APP_KEY");
		devInfo2.put("ShareByAppClient", "true");
		devInfo2.put("Enable", "true");

		devInfo4.put("Id", "4");
		devInfo4.put("SortId", "4");
		devInfo4.put("AppId", "YOUR_WECHAT_APP_ID");
		devInfo4.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
		// Flags are the strings "true" or "false", not Boolean objects, so they match the other
		// String values in these maps.
		devInfo4.put("BypassApproval", "false");
		devInfo4.put("Enable", "true");

		devInfo5.put("Id", "5");
		devInfo5.put("SortId", "5");
		// Wechat Moments uses the same AppId and AppSecret values as Wechat.
		devInfo5.put("AppId", "YOUR_WECHAT_APP_ID");
		devInfo5.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
		devInfo5.put("BypassApproval", "false");
		devInfo5.put("Enable", "true");

		devInfo3.put("Id", "3");
		devInfo3.put("SortId", "3");
		// QZone uses the same AppId and AppKey values as QQ.
		devInfo3.put("AppId", "YOUR_QQ_APP_ID");
		devInfo3.put("AppKey", "YOUR_QQ_APP_KEY");
		devInfo3.put("ShareByAppClient", "true");
		devInfo3.put("Enable", "true");

		devInfo8.put("AppKey", "YOUR_WEIBO_APP_KEY");
		devInfo8.put("AppSecret", "YOUR_WEIBO_APP_SECRET");
		devInfo8.put("RedirectUrl", "http://sns.whalecloud.com/sina2/callback");
		devInfo8.put("ShareByAppClient", "true");
		devInfo8.put("Enable", "true");

		// The map numbers do not follow registration order: devInfo2 goes to QQ, devInfo3 to
		// QZone, and devInfo8 to Sina Weibo.
		ShareSDK.setPlatformDevInfo(QQ.NAME, devInfo2);
		ShareSDK.setPlatformDevInfo(Wechat.NAME, devInfo4);
		ShareSDK.setPlatformDevInfo(WechatMoments.NAME, devInfo5);
		ShareSDK.setPlatformDevInfo(QZone.NAME, devInfo3);
		ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, devInfo8);
	}
}
