/*
 * Assembles and sends a UPS play-info request for one VideoInfo2. The constructor takes the cookie
 * from the play request's extras and the session id from the request. setParams and
 * setSubtitleEnabled must be called before requestPlayInfo to take effect. requestPlayInfo returns
 * direct-URL videos straight away. For any other video it notifies statistics of the start and
 * builds the request fields with createPlayVideoInfo and the timeout and cookie settings with
 * buildUpsConfig. It then passes everything with the callback to UpsService.getVideoUrl.
 */
package com.youku.playerservice.data.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.youku.core.util.ConfigManager;
import com.youku.core.util.Logger;
import com.youku.playerservice.PlayRequest;
import com.youku.playerservice.data.AudioConfig;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.playerservice.data.request.service.UpsService;
import com.youku.playerservice.statistics.LoadingCallback;
import com.youku.playerservice.util.DeviceUtil;
import com.youku.playerservice.util.EncryptUtil;
import com.youku.uplayer.LogTag;
import com.youku.upsplayer.request.UpsListener;
import com.youku.upsplayer.request.UpsRequestInfo;

import java.util.HashMap;
import java.util.Map;

public class PlayRequestBuilder {

    private PlayRequest playRequest;
    private Context context;
    /**
     * A single value used as both the retry timeout and the request timeout in buildUpsConfig.
     */
    private int timeout = 50000;
    private boolean subtitleEnabled = false;
    private Map<String , String> params;
    private LoadingCallback statistics;
    private String cookie;
    private String sessionId;
    
    
    public PlayRequestBuilder(Context context, PlayRequest playRequest, LoadingCallback statistics) {
        this.context = context;
        // The extras value is cast to String, so a non-String cookie throws here.
        this.cookie = (String) playRequest.getExtras().get("cookie");
        this.sessionId = playRequest.getSessionId();
        this.statistics = statistics;
        this.playRequest = playRequest;
    }

    public void setParams(Map<String , String> params) {
        this.params = params;
    }

    public void setSubtitleEnabled(boolean enabled) {
        subtitleEnabled = enabled;
    }

    public void requestPlayInfo(VideoInfo2 video, String loadtype, PlayInfoCallback callback) {
        Logger.debug(LogTag.TAG_PLAYER, "获取正片信息 getVideoUrl");
        // Stream type 2 plays a URL directly, so the callback gets the video at once with no
        // network call and no statistics start.
        if (video.getStreamType() == 2) {
            callback.onLoaded(video);
            return;
        }
        
        if(statistics != null) {
            statistics.onStart();
        }
        UpsRequestInfo info = createPlayVideoInfo(video, loadtype);
        UpsService obj = new UpsService(context, playRequest, statistics, video.getRequestId());
        UpsListener config = buildUpsConfig();

        // With no params set, a default map asking for no ads and bf is stored in the field, so a
        // later call on this builder reuses it.
        if (params == null) {
            params = new HashMap<String, String>(2);
            params.put("needad", "0");
            params.put("needbf", "1");
        }

        obj.getVideoUrl(info, params, config, video, callback, loadtype);
    }
    
    private UpsListener buildUpsConfig(){
    	UpsListener config = new UpsListener();
        int retryTimeout = this.timeout;
        config.retryTimeout = retryTimeout;
        config.cookie = cookie;
        config.sessionId = sessionId;
        config.timeout = retryTimeout;
        return config;
    }

    private UpsRequestInfo createPlayVideoInfo(VideoInfo2 video, String loadtype) {
    	
    	UpsRequestInfo requestInfo = new UpsRequestInfo();
        requestInfo.videoId = video.getVideoId();
        requestInfo.playlistId = video.getPlaylistId();
        // The audio code is sent only for encrypted videos, remapped from the video's code: for
        // example 5 becomes "1" and 0 becomes "4". An unlisted code sends an empty string, and
        // unencrypted videos leave the field unset.
        if (video.isEncrypted()) {
            switch (video.getAudioCode()) {
                case 5:
                    requestInfo.audioCode = "1";
                    break;
                case 2:
                    requestInfo.audioCode = "2";
                    break;
                case 1:
                    requestInfo.audioCode = "3";
                    break;
                case 0:
                    requestInfo.audioCode = "4";
                    break;
                case 4:
                    requestInfo.audioCode = "5";
                    break;
                default:
                    // 默认不传值
                    requestInfo.audioCode = "";
            }
        }
        
        if (!TextUtils.isEmpty(video.getShowId())) {
            requestInfo.showId = video.getShowId();
        }
        // A numeric vid is sent as vid; any other form is sent as encryptedVid with vid left
        // blank.
        if (DeviceUtil.isNumericVid(video.getVid())) {
            requestInfo.vid = video.getVid();
        } else {
            requestInfo.vid = "";
            requestInfo.encryptedVid = video.getVid();
        }
        if (!TextUtils.isEmpty(video.getCcode())) {
            requestInfo.ccode = video.getCcode();
        }
        if (!TextUtils.isEmpty(video.getPlayId())) {
            requestInfo.playId = video.getPlayId();
        }
        requestInfo.definitionCode = video.getDefinitionCode();
        requestInfo.deviceType = DeviceUtil.getDeviceType(context);
        // The key comes first from the request's encryptR, then from the video's key index, then
        // from a fixed fallback.
        if (!TextUtils.isEmpty(playRequest.getEncryptR())) {
            requestInfo.encryptRKey = playRequest.getEncryptR();
        } else if (!TextUtils.isEmpty(video.getKeyIndex())) {
            requestInfo.encryptRKey = video.getKeyIndex();
        } else {
            requestInfo.encryptRKey = "01010101";
        }
        // A track id of 0 means none, and the field stays unset.
        if (video.getTrackId() != 0) {
            requestInfo.trackId = String.valueOf(video.getTrackId());
        }
        requestInfo.utdid = UTDevice.getUtdid(context);
        // Seconds since the epoch, truncated: 123456789 ms becomes "123456".
        requestInfo.timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        requestInfo.playType = "1";
        requestInfo.needBf = "1";
        if (subtitleEnabled) {
            requestInfo.streamTypes = "standard,audio,subtitle";
        } else {
            requestInfo.streamTypes = "standard,audio";
        }
        boolean isNotRequest265 = video.isNotRequest265();
        Logger.debug(LogTag.TAG_PLAYER, "createPlayVideoInfo --> isNotRequest265 :" + isNotRequest265);
        // The video's own no-H.265 flag overrides the request's H.265 setting.
        if (isNotRequest265) {
            requestInfo.h265 = "0";
        } else if (playRequest.isH265Enabled()) {
            requestInfo.h265 = "1";
        } else {
            requestInfo.h265 = "0";
        }
        // Network type 1 maps to "1000", types 2 to 4 map to "4000", and any other value maps to
        // "9999".
        switch (DeviceUtil.getNetworkType(context)) {
            case 1:
                requestInfo.resolution = "1000";
                break;
            case 2:
            case 3:
            case 4:
                requestInfo.resolution = "4000";
                break;
            default:
                requestInfo.resolution = "9999";
                break;
        }
        
        requestInfo.retry = "0";
        // Any load type other than "normal_load", compared case-insensitively, is marked as a
        // retry.
        if (!"normal_load".equalsIgnoreCase(loadtype)) {
            requestInfo.retry = "1";
        }
        requestInfo.brand = Build.BRAND;
        
        requestInfo.language = playRequest.getLanguage();
        requestInfo.format = playRequest.getFormat();
        requestInfo.quality = playRequest.getQuality();
        requestInfo.yktk = (String) playRequest.getExtras().get("yktk");
        requestInfo.stoken = (String) playRequest.getExtras().get("stoken");
        requestInfo.ptoken = (String) playRequest.getExtras().get("ptoken");
        // Any exception while getting the key index or encrypting is swallowed. In that case
        // encryptRClient and keyIndex may stay unset, but the request is still returned and sent.
        try {
            Logger.debug(EncryptUtil.TAG,
                    "播放请求前从安全保镖接口获取加密R1，将encryptR_client和key_index参数传给ups服务端");
            String key_index = EncryptUtil.getKeyIndex(context);
            String staticSafeEncrypt = EncryptUtil.encryptWithNewKey(context, key_index, "");
            String encryptR_client = DeviceUtil.toHexString(staticSafeEncrypt);

            requestInfo.encryptRClient = encryptR_client;
            requestInfo.keyIndex = key_index;
            Logger.debug(EncryptUtil.TAG, "staticSafeEncrypt:" + staticSafeEncrypt);
            Logger.debug(EncryptUtil.TAG, "encryptR_client:" + encryptR_client);
            Logger.debug(EncryptUtil.TAG, "key_index:" + key_index);
        } catch (Exception e) {
        }

        requestInfo.defaultStream = String.valueOf(video.getDefaultStream());

        // The Dolby config is attached only when the remote config value is "1"; a missing value
        // defaults to "0", which leaves it off.
        String ups_dolby_switch = ConfigManager.getInstance().getString("network_retry_config","dolby_switch", "0");
        if("1".equals(ups_dolby_switch)){
        requestInfo.dolbyConfig = AudioConfig.getDolbyConfig();
        }
        return requestInfo;
    }
}
