/*
 * Shows a full-width dialog at the screen bottom with WeChat, Moments, QQ and Weibo buttons, and
 * shares a title, subtitle, link and image through ShareSDK. The public constructor or
 * updateContents fills the content, replacing a blank title, subtitle or image with a default, and
 * showdialog displays the buttons. A click runs one trigger method, which records the target in
 * share_id, builds platform-specific ShareParams, starts the share and closes the dialog. Share
 * results are posted to a Handler. For a logged-in user, points are awarded through updateScore
 * and its overridable hooks: at the start of a WeChat or QQ share, or after a successful Moments
 * or Weibo share.
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belderix.android.R;
import com.belderix.android.app.ShareSdkConfig;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

public class ShareDialog implements View.OnClickListener {
	protected  Context mContext;
	private  Dialog dialog;
	private  AutoLinearLayout weChat,moment,qq,weibo;
	private  ImageView closebutton;
	protected TextView sharetext;
	// 1 微信、2 朋友圈、3QQ、4微博
	private int share_id = 0;
	/**
	 * Task id passed to UpdateScoreModel; subclasses can reassign it. A blank value makes
	 * updateScore skip the model and run otherDeal2 instead.
	 */
	protected String taskIdForScore = "2044";
	private final String defaultTitle = "孕小二";
	private final String defaultViceTitle = "孕小二：专注母婴健康";
	private final String defaultImageUrl = "http://www.sharesite.example/share/logo.png";

	/**
	 * urlData gets no default, unlike the other three, so it keeps whatever the caller passes,
	 * including null or empty.
	 */
	private String urlData, shareTitle, shareImageUrl, viceTitle;
	/**
	 * Created on the first score update and reused for later ones.
	 */
	private UpdateScoreModel model;

	/**
	 * Builds the dialog views and configures ShareSDK; only the public constructor calls it, and
	 * that constructor then sets the content.
	 */
	private ShareDialog(Context pContext) {
		mContext = pContext;
		initShareDIalog();
		initShareSDK();
	}
	/**
	 * 用户完成响应的商城等其他任务时的积分操作
	 */
	private void updateScore() {
		// Hook order: otherDeal runs after a model update, otherDeal2 runs when the task id is
		// blank, and otherDeal3 runs last in both cases.
		if (!StringUtil.isNullorEmpty(taskIdForScore)) {
			if (model == null) {
				model = new UpdateScoreModel(mContext);
				model.updateScore(taskIdForScore);

			} else {
				model.updateScore(taskIdForScore);
			}
			otherDeal();
		} else {
			otherDeal2();
		}
		otherDeal3();
	}


	/**
	 * Title, viceTitle and shareImageUrl each fall back to their default when null or empty; for
	 * example, a null title becomes defaultTitle. updateContents repeats the same rules, so both
	 * must change together.
	 */
	public ShareDialog(Context pContext, String title, String viceTitle, String  urlData, String shareImageUrl) {
		this(pContext);

		if (StringUtil.isNullorEmpty(title)){
			this.shareTitle = defaultTitle;
		}else{
			this.shareTitle = title;
		}

		if (StringUtil.isNullorEmpty(viceTitle)){
			this.viceTitle = defaultViceTitle;
		}else{
			this.viceTitle = viceTitle;
		}

		if (StringUtil.isNullorEmpty(shareImageUrl)){
			this.shareImageUrl = defaultImageUrl;
		}else{
			this.shareImageUrl = shareImageUrl;
		}

		this.urlData = urlData;
	}

	private void initShareDIalog() {
		// The bottom style and animation, together with the MATCH_PARENT width set below, make the
		// dialog a full-width sheet at the screen bottom.
		dialog = new Dialog(mContext, R.style.bottom_dialog_style);
		dialog.setCancelable(true);
		// 点击其他地方让弹框消失
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dialog_animation); // 添加动画
		View view = View.inflate(mContext, R.layout.bottom_dialogforshare,
				null);
		weChat = (AutoLinearLayout) view.findViewById(R.id.wechat_LL);
		moment = (AutoLinearLayout) view.findViewById(R.id.moment_LL);
		qq = (AutoLinearLayout) view.findViewById(R.id.QQ_LL);
		weibo = (AutoLinearLayout) view.findViewById(R.id.weibo_LL);
		closebutton = (ImageView) view.findViewById(R.id.share_close);
		sharetext = (TextView) view.findViewById(R.id.sharetext);
		sharetext.setText("分享文章给好友");
		weChat.setOnClickListener(this);
		moment.setOnClickListener(this);
		qq.setOnClickListener(this);
		weibo.setOnClickListener(this);
		closebutton.setOnClickListener(this);
		// The content view is set before the window layout below, which sizes the window to full
		// width and content height.
		dialog.setContentView(view);
		// 设置横向全屏
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private void initShareSDK() {
		// Runs for every new dialog instance, so platform setup and cache clearing repeat each
		// time one is built.
		ShareSdkConfig.setupPlatforms();
		// 清除所有缓存授权页面的标识
		ShareSDK.deleteCache();
	}

	@Override
	public void onClick(View v) {
		// When UiUtils.isFastClick reports a fast click, the tap is ignored, so one burst of taps
		// starts at most one share.
		if (UiUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.wechat_LL:
			triggerWeChat();
			break;
		case R.id.moment_LL:
			triggerMoment();
			break;
		case R.id.QQ_LL:
			triggerQQ();
			break;
		case R.id.weibo_LL:
			triggerSina();
			break;
		case R.id.share_close:
			dismissdialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 触发微博分享
	 */
	public void triggerSina() {
		share_id = 4;
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		// Stored authorization for the platform is removed before each share.
		sina.removeAccount(true);
		sp.setImageUrl(shareImageUrl);
		// The text is the title, a comma and newline, then the subtitle and link with no
		// separator: title A, subtitle B and link U give "A,\nBU".
		sp.setText(shareTitle + ",\n" + viceTitle + urlData);
		sina.setPlatformActionListener(new ShareResultListener());
		sina.share(sp);
		// Closes the dialog right after the share is requested, without waiting for the result.
		dismissdialog();
	}

	/**
	 * 触发朋友圈分享
	 */
	public void triggerMoment() {
		// share_id is set before the install check, so it changes even when no share starts.
		// Points for Moments come only from the handler, on success.
		share_id = 2;
		Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
		// 判断手机是否安装了微信客户端
		if (!moments.isClientValid()) {
			ToastUtils.showCenter(mContext, "请安装官方正式版的微信客户端", Toast.LENGTH_SHORT);
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		moments.removeAccount(true);
		// Shared as a webpage card with link, image and title; the subtitle is not sent.
		sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
		sp.setUrl(urlData);
		sp.setImageUrl(shareImageUrl);
		sp.setTitle(shareTitle);
		moments.setPlatformActionListener(new ShareResultListener());
		moments.share(sp);
		dismissdialog();
	}

	/**
	 * 触发QQ分享
	 */
	public void triggerQQ() {
		// QQ presence is tested by asking for its launch intent. share_id is set only after this
		// check passes.
		PackageManager manager = mContext.getPackageManager();
		// 获取QQ应用的启动Intent
		Intent qqIntent = manager
				.getLaunchIntentForPackage("com.tencent.mobileqq");
		if (qqIntent == null) {
			Toast.makeText(mContext, "请安装官方正式版的QQ客户端", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		share_id = 3;
		Platform moments = ShareSDK.getPlatform(QQ.NAME);
		moments.removeAccount(true);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);
		sp.setText(viceTitle);
		sp.setTitleUrl(urlData);
		sp.setImageUrl(shareImageUrl);
		moments.setPlatformActionListener(new ShareResultListener());
		moments.share(sp);
		dismissdialog();
		// Points are requested as soon as the share starts, not after its result; the handler's
		// case 3 does nothing, so a QQ share awards points only here.
		if (GlobalVariableUtil.hasLogin) {
			updateScore();
		}
	}

	/**
	 * 触发微信分享
	 */
	public void triggerWeChat() {
		share_id = 1;
		Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
		// Authorization is removed before the install check, the reverse of the order in
		// triggerMoment.
		weChat.removeAccount(true);
		// 判断手机是否安装了微信客户端
		if (!weChat.isClientValid()) {
			ToastUtils.showCenter(mContext, "请安装官方正式版的微信客户端", Toast.LENGTH_SHORT);
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
		sp.setText(viceTitle);
		sp.setUrl(urlData);
		sp.setImageUrl(shareImageUrl);
		// Both an image URL and the launcher icon bitmap are supplied as the image.
		sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
		sp.setTitle(shareTitle);
		weChat.setPlatformActionListener(new ShareResultListener());
		weChat.share(sp);
		dismissdialog();
		// As with QQ, points are requested when the share starts; the handler's case 1 adds
		// nothing.
		if (GlobalVariableUtil.hasLogin) {
			updateScore();
		}
	}

	/**
	 * Uses the same defaults as the public constructor. The views are not touched, because the
	 * content is read only when a trigger runs.
	 */
	public void updateContents(String title, String viceTitle,String urlData,String shareImageUrl) {
		if (StringUtil.isNullorEmpty(title)){
			this.shareTitle = defaultTitle;
		}else{
			this.shareTitle = title;
		}
		if (StringUtil.isNullorEmpty(viceTitle)){
			this.viceTitle = defaultViceTitle;
		}else{
			this.viceTitle = viceTitle;
		}
		if (StringUtil.isNullorEmpty(shareImageUrl)){
			this.shareImageUrl = defaultImageUrl;
		}else{
			this.shareImageUrl = shareImageUrl;
		}
		this.urlData = urlData;
	}

	/**
	 * Turns every ShareSDK callback into a message code, whatever platform or action it reports,
	 * so the handler below deals with the result instead of the callback's thread.
	 */
	class ShareResultListener implements PlatformActionListener {

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> hashMap) {
			Message message = Message.obtain();
			message.what = CODE_SUCCESS;
			handler.sendMessage(message);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			Message message = Message.obtain();
			message.what = CODE_ERR;
			handler.sendMessage(message);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			Message message = Message.obtain();
			message.what = CODE_CANCEL;
			handler.sendMessage(message);
		}
	}

	/**
	 * 分享结果回调(1001:分享成功,1002:分享失败)
	 */
	private static final int CODE_SUCCESS = 1001;
	private static final int CODE_ERR = 1002;
	/**
	 * 分享取消
	 */
	private static final int CODE_CANCEL = 1003;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the ShareDialog. Only a success with share_id 2 or 4 and a logged-in user reaches
	 * updateScore; errors and cancels are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CODE_SUCCESS://分享成功
				switch (share_id) {
				case 1:
					break;
				case 2:
					if (GlobalVariableUtil.hasLogin) {
						updateScore();
					}
					break;
				case 3:
					break;
				case 4:
					if (GlobalVariableUtil.hasLogin) {
						updateScore();
					}
					break;
				}
				break;
			case CODE_ERR://分享失败
				break;
			case CODE_CANCEL://分享取消
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 分享弹出框的显示
	 */
	public void showdialog() {
		// Returns early when the dialog is already showing, so repeated calls do nothing more.
		if (dialog == null)
			return;
		if (dialog.isShowing()) {
			return;
		}
		dialog.show();
	}
	/**
	 * 分享弹出框的消失
	 */
	public void dismissdialog() {
		// Returns early when the dialog is not showing; every trigger calls this after starting a
		// share.
		if (dialog == null)
			return;
		if (!dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
	}

	/**
	 * Empty hooks for subclasses: otherDeal2 runs when taskIdForScore is blank, otherDeal runs
	 * after a score update, and otherDeal3 runs after either.
	 */
	protected void otherDeal2() {


	}

	protected void otherDeal() {

	
	}
	
	protected void otherDeal3(){
		
		
	}
	
}
