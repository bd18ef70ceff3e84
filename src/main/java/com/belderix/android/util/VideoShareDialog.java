/*
 * Share dialog for videos: after the inherited handling in otherDeal3, it asks the server for the
 * video's details and reports the result to an IVideoShare listener. A reply with status 0 passes
 * its share_count to sharesucceed. A null reply, a non-zero status or a request error calls
 * sharefaild instead. With no network it only shows a toast and reports nothing. shareClickable is
 * set false before the request and stops a second tap from sending another until a callback resets
 * it.
 */
package com.belderix.android.util;

import android.content.Context;

import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBeanForVideo;

import rx.functions.Action1;

/**
 * 视频分享dialog，分享后通过回调返回分享结果
 *
 */
public class VideoShareDialog extends ShareDialog {

    private IVideoShare shareListener;
    private String videoId;

    public VideoShareDialog(Context context, String shareTitle, String shareContent, String shareImageUrl, String shareUrl) {
        super(context, shareTitle, shareContent, shareImageUrl, shareUrl);
    }

    /**
     * Only this constructor sets videoId; with the other one, getVideoDetail receives a null
     * videoId.
     */
    public VideoShareDialog(Context context, String shareTitle, String shareContent, String shareImageUrl, String shareUrl, String videoId) {
        super(context, shareTitle, shareContent, shareImageUrl, shareUrl);
        this.videoId = videoId;
    }

    /**
     * Both setters return this for chaining and write the fields sharetext and taskIdForScore,
     * which come from ShareDialog.
     */
    public VideoShareDialog setDialogTitleTo(String contentTitle) {
        sharetext.setText(contentTitle);
        return this;
    }

    public VideoShareDialog setUpdateScoreTaskId(String taskid) {
        taskIdForScore = taskid;
        return this;
    }

    public void setShareListener(IVideoShare sharelistener) {
        this.shareListener = sharelistener;
    }

    private boolean shareClickable = true;

    @Override
    protected void otherDeal3() {
        super.otherDeal3();
        // shareClickable blocks repeat requests while one is in flight. shareSucceed and
        // shareFaild set it back to true, as does the no-network branch.
        if (!shareClickable) {
            return;
        }
        shareClickable = false;
        if (DeviceInfo.isNetworkConnected(mContext)) {
            String mobile = SharedPreferencesHelper.getEncryptedMobile();
            String password = SharedPreferencesHelper.getEncryptedPassword();
            // A missing stored password is replaced by the literal "any" before the request; the
            // mobile value is sent as stored.
            password = StringUtil.isNullorEmpty(password) ? "any" : password;
            ApiClient.getInstance().getVideoDetail(mobile, password, videoId).subscribe(new Action1<CommonBeanForVideo>() {
                @Override
                public void call(CommonBeanForVideo commonBeanForVideo) {
                    if (commonBeanForVideo != null && commonBeanForVideo.status == 0) {
                        shareSucceed(commonBeanForVideo.share_count);
                    } else {
                        shareFaild();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LogUtils.i("VideoShareDialog", throwable.toString());
                    //分享失败
                    shareFaild();
                }
            });
        } else {
            // This branch calls neither listener method.
            ToastUtils.showShort(mContext,"小二走神中，似乎您的网络不给力，与服务器已失联");
            shareClickable = true;
        }
    }

    private void shareSucceed(int shareCount) {
        // The listener is optional; shareClickable is reset whether or not one is set.
        if (shareListener != null){
            shareListener.sharesucceed(shareCount);
        }
        shareClickable = true;
    }

    private void shareFaild() {
        if (shareListener != null){
            shareListener.sharefaild();
        }
        shareClickable = true;
    }

    public interface IVideoShare{
        void sharesucceed(int shareCount);
        void sharefaild();
    }
}
