/*
 * Requests playback information for one video from a UPS client and turns the answer into a
 * success or failure call on a RequestCallback. The constructor builds the client with retry
 * timeouts read from config. getVideoUrl then sets the domain, token, language, retry count and an
 * anti-theft-chain request on that same client before each request, and passes this service to a
 * UpsPlayListener. handleResult checks the answer in a fixed order and reports the first failure
 * it finds, or success. caseId is shared state: getVideoUrl writes it and the stat report in
 * handleResult reads it.
 */
package com.youku.playerservice.data.request.service;

import android.content.Context;
import android.text.TextUtils;

import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainRequest;
import com.youku.common.util.ConfigManager;
import com.youku.common.util.Logger;
import com.youku.playerservice.PlayRequest;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.playerservice.data.request.RequestCallback;
import com.youku.playerservice.data.request.RequestUrlBuilder;
import com.youku.playerservice.error.LoadError;
import com.youku.playerservice.statistics.LoadingCallback;
import com.youku.playerservice.statistics.tracker.StatsTracker;
import com.youku.playerservice.util.BackgroundTask;
import com.youku.playerservice.util.DeviceUtil;
import com.youku.playerservice.util.StatsConstants;
import com.youku.playerservice.util.TraceLog;
import com.youku.upsplayer.UpsClient;
import com.youku.upsplayer.data.UpsResult;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;
import com.youku.upsplayer.module.PlayError;
import com.youku.upsplayer.module.PlaybackAuthInfo;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.request.UpsListener;
import com.youku.upsplayer.request.UpsRequestInfo;
import com.youku.upsplayer.util.UpsLogUtil;

import java.util.HashMap;
import java.util.Map;

public class UpsService {

    Context context;
    private UpsClient upsClient;
    private LoadingCallback loadingCallback;
    private PlayRequest playerSettings;
    boolean upsEnabled = true;
    private String caseId;
    boolean checked = false;

    public UpsService(Context context,
            PlayRequest settings,
            LoadingCallback loadingCallback,
            RequestUrlBuilder urlBuilder) {

        this.context = context;
        // getRetryTimeouts may give null, for example when an entry such as " 30000" fails
        // Integer.valueOf; the config object receives that null unchanged, while "5000,30000"
        // gives {5000, 30000}.
        this.upsClient = new UpsClient(this.context, new UpsClientConfig(this.context, getRetryTimeouts(), urlBuilder));
        // No anti-theft-chain request is set until getVideoUrl installs one for each call.
        upsClient.setAntiTheftChainRequest(null);
        this.loadingCallback = loadingCallback;
        this.playerSettings = settings;

    }

    // Parses the comma-separated retry timeouts; returns null if any entry is missing or not a number.
    private int[] getRetryTimeouts() {
        String timeoutStr = ConfigManager.getInstance().getString("player_network_ups", "ups_retry",
                        "5000,30000");

        if (!TextUtils.isEmpty(timeoutStr)) {
            Logger.d("UpsService", "getTimeOut " + timeoutStr);
            String[] sts = timeoutStr.split(",");
            if (sts.length > 0) {
                int[] timeouts = new int[sts.length];
                try {
                    for (int i = 0; i < sts.length; i++) {
                        if (sts[i] == null) {
                            return null;
                        }
                        timeouts[i] = Integer.valueOf(sts[i]);
                    }
                    return timeouts;
                } catch (Exception e) {
                    Logger.e("UpsService", e.toString());
                }
            }
        }
        return null;
    }

    public void getVideoUrl(UpsRequestInfo upsRequestInfo,
                            Map<String, String> adparams,
                            UpsListener mUpsListener,
                            VideoInfo2 sdkvideoinfo,
                            RequestCallback playrequest, String preloadType) {

    	Logger.d("UpsService", "getVideoUrl");

        // Returning here sends no callback at all, so the caller gets neither success nor failure
        // for this request.
        if (sdkvideoinfo == null) {
            Logger.e("UpsService", "empty sdkvideoinfo");
            return;
        }
        // Kept on the instance rather than passed along, so a second request started before the
        // first result's stat task runs will overwrite the case id that task reports.
        this.caseId = upsRequestInfo.caseId;
        
        final AntiTheftChainRequest antiTheftChainRequest = new AntiTheftChainRequest();
        antiTheftChainRequest.setCkey(upsRequestInfo.ckey);
        antiTheftChainRequest.setType(0);
        antiTheftChainRequest.setContext(context);
        antiTheftChainRequest.setVid(upsRequestInfo.vid);
        antiTheftChainRequest.setClientType(AntiTheftChainClientType.Internal);
        antiTheftChainRequest.setTitle(upsRequestInfo.title);
        antiTheftChainRequest.setLanguage(upsRequestInfo.language);
        // The anti-theft request keeps the drmType as the caller gave it; only upsRequestInfo
        // carries the value resolved on the next line, so these two steps must stay in this order.
        antiTheftChainRequest.setDrmType(upsRequestInfo.drmType);

        upsRequestInfo.drmType = DeviceUtil.resolveDrmType(upsRequestInfo.drmType);

        // The domain is read again on every request, so a config change takes effect on the next
        // call without rebuilding the client.
        upsClient.setDomain(getUpsDomain());
        upsClient.setToken(playerSettings.getToken());
        upsClient.setLanguage(playerSettings.getLanguage());

        int retryCount = playerSettings.getRetryCount();
        
        if(upsRequestInfo.playMode == 2) {
            // play mode 2 always uses a fixed retry count
        	retryCount = 2;
        }
        
        upsClient.setRetryCount(retryCount);
        // Replaces the request left by the previous call, so each call carries its own ckey, vid
        // and title.
        upsClient.setAntiTheftChainRequest(antiTheftChainRequest);

        TraceLog.trace("ups getVideoUrl");
        upsClient.requestVideo(upsRequestInfo, adparams, mUpsListener, new UpsPlayListener(this, sdkvideoinfo, playrequest, preloadType));

    }

    final void handleResult(final VideoInfo2 sdkvideoinfo,
                            final VideoInfo info,
                            final UpsResult result,
                            final RequestCallback playrequest, String preloadType) {

    	// Stored before any check so that failure callbacks and the preload log below both see the
    	// auth info; a null result clears it.
    	sdkvideoinfo.playbackAuthInfo = result != null ? result.authInfo : null;
         // Only these two preload types produce the anti-theft log event; any other value,
         // including null, skips it.
         if("history_preload".equals(preloadType)||"lianbo_preload".equals(preloadType)){
            this.logAntiTheftChain(sdkvideoinfo, "upsGetVideoInfo", preloadType);
        }

        Logger.d("UpsService", "checkResult");

        // Loading end is signalled once on every path, before the outcome is known.
        if (loadingCallback != null) {
            loadingCallback.onLoadingEnd();
        }

        // A missing result becomes error type 101 with no UPS result attached.
        if (result == null) {
            LoadError error = new LoadError(sdkvideoinfo);
            error.setErrorType(101);
            postResult(playrequest, error);
            return;
        }

        // A failed call uses result.errorType as both the error type and the error code.
        if (!result.success) {
            LoadError error = new LoadError(sdkvideoinfo);
            error.setErrorType(result.errorType);
            error.setErrorCode(result.errorType);
            error.setNote(result.note);
            error.setUpsResult(result);
            postResult(playrequest, error);
            return;
        }

        // The raw response is stored whenever info exists, even if a server error is reported just
        // below.
        if (info != null) {
            sdkvideoinfo.setUpsResponse(result.rawResponse);
        }

        // A ckey error in the auth info is only logged; processing goes on to the remaining
        // checks.
        if (result.authInfo != null && result.authInfo.hasError) {
            UpsLogUtil.logEvent(AntiTheftChainClientType.Internal, AntiTheftChainUtLogType.CKEYERROR, result.authInfo);

        }

        // Any server error except code -2004 fails the request here; an error with code -2004
        // falls through to the stream check and can still succeed.
        if (info != null && info.getError() != null && info.getError().code != -2004) {

            PlayError err = info.getError();
            sdkvideoinfo.setErrorNote(err.note);
            LoadError error = new LoadError(sdkvideoinfo);
            error.setErrorType(result.errorType);
            error.setErrorCode(err.code);
            error.setMessage(err.note);
            error.setUpsResult(result);
            sdkvideoinfo.recordError(context, info);
            Logger.d("UpsService", "server err: " + err.code);
            Logger.d("UpsService", "note " + err.note);
            postResult(playrequest, error);
            return;
        }

        // Without info or a stream there is no play address, so this becomes error code 28001 with
        // a fixed note.
        if (info == null || info.getStream() ==null) {
            LoadError error = new LoadError(sdkvideoinfo);
            error.setErrorType(result.errorType);
            error.setErrorCode(28001);
            error.setNote("UPS返回信息节点异常导致解析不到播放地址");
            error.setUpsResult(result);
            postResult(playrequest, error);
            return;
        }

        // Success is handed to addPostTask, while the stat report and every failure go through
        // execute.
        new BackgroundTask().addPostTask(new Runnable() {
            @Override
            public void run() {
                playrequest.onSuccess(sdkvideoinfo, info);
            }
        });

        new BackgroundTask().execute(new Runnable() {
            @Override
            public void run() {
                playrequest.onStat(caseId, result);
            }
        });

    }

    /**
     * All failure paths in handleResult end here, so onFailure is always reached through execute.
     */
    private void postResult(final RequestCallback playrequest, final LoadError error) {

        new BackgroundTask().execute(new Runnable() {
            @Override
            public void run() {
                playrequest.onFailure(error);
            }
        });
    }

    /**
     * A non-empty config value wins; a missing or empty one falls back to the play request's
     * default domain.
     */
    protected String getUpsDomain() {
        String domain = ConfigManager.getInstance().getString("player_network_ups", "ups_domain", null);
        if (TextUtils.isEmpty(domain)) {
            domain = playerSettings.getDefaultDomain();
        }

        return domain;
    }

    /**
     * Does nothing when sdkvideoinfo is null; otherwise it sends one tracker event and one
     * VODSTART anti-theft log, both using the auth info stored earlier.
     */
    private void logAntiTheftChain(VideoInfo2 sdkvideoinfo, String eventName, String preloadType) {
        Logger.d("UpsService", "antiTheftChainLog--->arg1:" + eventName + ",preloadType:"
                + preloadType);
        if (sdkvideoinfo != null) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("preloadType", preloadType);
            fillLogParams(args, sdkvideoinfo.playbackAuthInfo, sdkvideoinfo.getSessionId());
            StatsTracker.getInstance().trackEvent(null, "", eventName, StatsConstants.UPS_EVENT, 0L, args);
            UpsLogUtil.logEvent(AntiTheftChainClientType.Internal, AntiTheftChainUtLogType.VODSTART, sdkvideoinfo.playbackAuthInfo);
        }
    }

    /**
     * When the auth info is null nothing is added, so the event carries only preloadType. Each
     * field is joined to "", so a null value is sent as the text "null". The vid entry takes
     * whatever third argument is passed, and logAntiTheftChain passes the session id.
     */
    private static void fillLogParams(Map<String, String> args, PlaybackAuthInfo mPlaybackAuthInfo, String vid) {
        if (mPlaybackAuthInfo != null) {
            args.put("utdid", "" + mPlaybackAuthInfo.utdid);
            args.put("psid", "" + mPlaybackAuthInfo.psid);
            args.put("ups_client_netip", "" + mPlaybackAuthInfo.netIp);
            args.put("ckey", "" + mPlaybackAuthInfo.ckey);
            args.put("vid", "" + vid);
            args.put("title", "" + mPlaybackAuthInfo.title);
            args.put("log_type", "3");
            args.put("ccode", "" + mPlaybackAuthInfo.ccode);
            args.put("uid", "" + mPlaybackAuthInfo.uid);
            args.put("vip", "" + mPlaybackAuthInfo.vip);
            // error_msg is added only when the auth info is flagged as an error and has a message.
            if (mPlaybackAuthInfo.hasError && mPlaybackAuthInfo.errorMsg != null) {
                args.put("error_msg", mPlaybackAuthInfo.errorMsg);
            }
            if (mPlaybackAuthInfo.clientId != null) {
                args.put("client_id", "" + mPlaybackAuthInfo.clientId);
            } else {
                args.put("client_id", "null");
            }
        }
    }

}
