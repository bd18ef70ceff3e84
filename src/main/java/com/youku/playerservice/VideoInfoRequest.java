/*
 * Loads playback info for one play request and forwards success or failure to a LoadCallback
 * unless the request was cancelled. requestVideoInfo builds a VideoInfo2 from the load params and
 * sets UPS version 2 and compression when the switch allows. It hands the VideoInfo2 to
 * PlayRequestBuilder with a NormalLoadCallback that routes results back to onVideoInfoLoaded or
 * onVideoInfoError. When the params require it, it also schedules a task 2 seconds later. cancel
 * only sets a flag, so the request keeps running and its later result is dropped.
 */
package com.youku.playerservice;

import android.content.Context;
import android.os.Handler;

import com.youku.core.util.Logger;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.playerservice.data.request.PlayRequestBuilder;
import com.youku.playerservice.error.LoadError;
import com.youku.playerservice.statistics.LoadingCallback;
import com.youku.playerservice.util.UpsSwitch;

import java.util.Map;

public class VideoInfoRequest implements VideoInfoLoader {

    private boolean canceled;
    boolean isReady = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread that has one.
     */
    private Handler handler = new Handler();
    private boolean isPaused = false;
    private Context context;
    private PlayRequest playRequest;
    private LoadingCallback statistics;
    LoadParams params;
    
    public VideoInfoRequest(Context context, PlayRequest request, LoadingCallback statistics) {
        this.context = context;
        this.statistics = statistics;
        this.playRequest = request;
    }
    
    protected boolean isCanceled() {
        return canceled;
    }

    @Override
    public void requestVideoInfo(LoadParams params, final LoadCallback callback) {
    	this.params = params;
        PlayRequestBuilder builder = new PlayRequestBuilder(context, playRequest, statistics);
        builder.setSubtitleEnabled(isPaused);
        
        VideoInfo2 videoInfo = new VideoInfo2(params);
        // UPS v2 and its compression setting are applied only with a non-null context and the
        // switch on; otherwise the VideoInfo2 keeps whatever its constructor set.
        if (this.context != null && UpsSwitch.isUpsV2(this.context)) {
            Logger.debug("UpsVideoInfoRequest", "use ups v2");
            videoInfo.setUpsVersion(2);
            //开启ups2.0，设置为压缩
            videoInfo.setCompress(UpsSwitch.checkCompress(context));
        }
        videoInfo.setCacheEnabled(false);   // 设置缓存开关

        isReady = false;

        Map<String, String> playParams = params.extraParams;
        // When params are skipped, the builder keeps null params and falls back to its own
        // two-entry default map.
        if (!params.skipParams) {
            builder.setParams(playParams);
        }

        builder.requestPlayInfo(videoInfo, "normal_load", new NormalLoadCallback(this,params,callback));
        if (params.needsTimeout()) {
            // The delayed task is posted after the request is started and runs on the handler's
            // thread; cancel does not remove it.
            handler.postDelayed(new UpsVideoInfoRequest$2(this, params, callback), 2000L);
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }
    
    public void onVideoInfoLoaded(VideoInfo2 info, LoadParams params, LoadCallback callback) {
        if (!isCanceled()) {
            // 走普通回调
            callback.onLoaded(info);
        }
    }
    
    public void onVideoInfoError(LoadError error, LoadParams param, LoadCallback callback) {
        Logger.error("UpsVideoInfoRequest","OnlineVideoRequest 播放信息获取失败");
        if (isCanceled()) {
            Logger.debug("UpsVideoInfoRequest","playRequest isCanceled, return ");
            return;
        }
        callback.onError(error);
    }
}
