/*
 * Records video quality switches and seeks during playback, and reports each one as a dimensions
 * map plus a measures map through StatisticsSender and StatisticsUtil.sendTrack. A quality switch
 * runs startChange, then commit, which sends one "changeType" 0 record and then resets the switch
 * state. A seek runs beginChange, then endChange, and its record ("changeType" 2) is sent only by
 * the next onPosition call. Both record kinds share vpmIndex, the session's vvId and switchCount,
 * and switchCount counts second-boundary crossings since the last reset.
 */
package com.youku.playerservice.statistics.track;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.playerservice.statistics.SessionInfo;
import com.youku.playerservice.statistics.StatisticsUtil;
import com.youku.playerservice.statistics.report.StatisticsSender;
import com.youku.upsplayer.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class OneChangeTrack {
  /**
   * Running sum of seek durations in ms and count of endChange calls; reset never clears them.
   */
  public double totalElapsed;
  public double playCount;
  private int fromIndex;
  private int oldIndex = -1;
  private int newIndex = -1;
  private int vpmIndex;
  private long baseTime;
  private long startTime;
  private long elapsedTime;
  /**
   * Last playback second seen by onPosition; -1 until the first call, which makes beginChange
   * record no seek.
   */
  private double lastPosition = -1;
  private double pendingPosition = -1;
  private VideoInfo2 videoData;
  private boolean started;

  private double avgBitrate;
  private double videoFrameRate;//当前码率下的帧率
  private double avgVideoBitrate;//当前码率下的视频码率
  private double switchCount;
  private double timeConsume;//切换耗时，单位：ms

  private String params;
  private SessionInfo sessionInfo;

  public OneChangeTrack(SessionInfo sessionInfo) {
    this.sessionInfo = sessionInfo;

  }
  public void setParams(String params) {
    this.params = params;
  }

  public OneChangeTrack setVideoFrameRate(double videoFrameRate) {
    this.videoFrameRate = videoFrameRate;
    return this;
  }

  public OneChangeTrack setAvgVideoBitrate(double avgVideoBitrate) {
    this.avgVideoBitrate = avgVideoBitrate;
    return this;
  }

  public OneChangeTrack setVpmIndex(int vpmIndex) {
    this.vpmIndex = vpmIndex;
    return this;
  }

  public OneChangeTrack setAvgBitrate(double avgBitrate) {
    this.avgBitrate = avgBitrate;
    return this;
  }

  //切换流畅度
  public void startChange(int fromIndex, int oldIndex, int newIndex) {
    this.oldIndex = oldIndex;
    this.newIndex = newIndex;
    this.fromIndex = fromIndex;
    baseTime = System.nanoTime() / 1000000L;
  }
  //开始拖动进度
  public void beginChange() {
    // Snapshots the current second as the seek origin; if onPosition has not run yet this is -1
    // and the seek is neither timed nor reported.
    pendingPosition = lastPosition;
    elapsedTime = 0;
    started = false;
    startTime = System.currentTimeMillis();
  }
  //拖动进度结束
  public void endChange(VideoInfo2 videoData) {
    double targetValue = lastPosition;
    started = true;
    this.videoData = videoData;
    // Only a seek with a known origin adds to totalElapsed, but playCount grows either way.
    if (pendingPosition != -1) {
      elapsedTime = (System.currentTimeMillis() - startTime);
      totalElapsed += (double) elapsedTime;
    }
    playCount += 1.0;
  }

  public void commit(VideoInfo2 videoData, boolean isSuccess, boolean isLiveStreaming) {
    commitChange(videoData, isSuccess, isLiveStreaming);
    // reset runs even when commitChange returned early on a null video, so a failed commit still
    // discards the switch state.
    reset();
  }

  /**
   * Clears only quality-switch state; seek fields, lastPosition, params and the public totals
   * survive, so PlayTime counts seconds since the last commit.
   */
  private void reset() {
    videoFrameRate = 0.0d;
    avgVideoBitrate = 0.0d;
    switchCount = 0.0d;
    timeConsume = 0.0d;
    oldIndex = -1;
    newIndex = -1;
    vpmIndex = 0;
    baseTime = 0;
    avgBitrate = 0.0d;
  }
  public void onPosition(int position, int duration) {
    // Milliseconds to whole seconds, e.g. 65432 gives 65.
    int index = position / 1000;
    // The first position after endChange closes the seek: from 12 to 95 with 800 ms elapsed sends
    // "12.0" and "95.0" as the before and after states.
    if (started && pendingPosition != -1) {
      commitSeek(videoData, pendingPosition, index, elapsedTime);
      started = false;
      pendingPosition = -1;
      elapsedTime = 0;
    }
    // Each new second bumps switchCount; 30 changes later PlayTime reports 30000.0.
    if (lastPosition != index) {
      lastPosition = index;
      switchCount++;
    }
  }

  /**
   * Null or non-numeric text yields 0.0 instead of an exception, so one bad value cannot drop the
   * whole record.
   */
  private double parseOrZero(String value) {
    try{
      return Double.valueOf(value);
    }catch(Exception e){
      return 0.0d;
    }
  }

  private void commitSeek(VideoInfo2 oldInfo, double from, double to, double elapsed) {
    VideoInfo2 sdkVideoInfo = oldInfo;
    if (null == sdkVideoInfo) {
      Logger.d("NewOneChangeTrack", "commit oneChange --> sdkvideoInfo is null.");
      return;
    }

    if (null == sdkVideoInfo.getPlayVideoInfo()) {
      Logger.d("NewOneChangeTrack", "commit oneChange --> playvideoinfo is null.");
      return;
    }

    long endTime = System.nanoTime();
    // Updates the shared timeConsume field, but the seek record reports the elapsed argument
    // instead.
    timeConsume = (endTime / 1000000L) - baseTime;

    Map<String, String> dimensions = new HashMap<String, String>();
    dimensions.put("changeType", "2");
    putCommonFields(dimensions, sdkVideoInfo, ""+from, ""+to, false);

    Map<String, Double> measures = new HashMap<String, Double>();

    try{
      // Parses params like "a=1&b=x" into a=1.0 and b=0.0; pieces without exactly one "=" are
      // skipped, and a null params string throws, is caught, and leaves only the time fields.
      String[] strPar = params.split("&");
      int nLen = 0;
      if(strPar != null){
        nLen = strPar.length;
      }
      for (int i=0; i< nLen; i++) {
        String[] param = strPar[i].split("=");
        if(param != null && param.length == 2){
          measures.put(param[0], parseOrZero(param[1]));
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }

    // Added after the params so these keys override any same-named keys the params supplied.
    putTimeFields(measures, sdkVideoInfo, elapsed);

    StatisticsSender.send(dimensions, measures);
    StatisticsUtil.sendTrack("NewOneChangeTrack", "seek埋点", dimensions, measures);
  }

  private void commitChange(VideoInfo2 sdkVideoInfo, boolean bIsSuccess, boolean bLive) {
    if (null == sdkVideoInfo) {
      Logger.d("", "commit oneChange --> sdkvideoInfo is null.");
      return;
    }

    if (null == sdkVideoInfo.getPlayVideoInfo()) {
      Logger.d("", "commit oneChange --> playvideoinfo is null.");
      return;
    }

    long endTime = System.nanoTime();
    // Elapsed ms since startChange; baseTime is 0 after reset or if startChange was never called.
    timeConsume = (endTime / 1000000L) - baseTime;

    Map<String, String> dimensions = new HashMap<String, String>();
    // Both states use the current format code, so only the stored index differs between before and
    // after.
    String from = StatisticsUtil.formatState(oldIndex, sdkVideoInfo.getFormatCode());
    String to = StatisticsUtil.formatState(newIndex, sdkVideoInfo.getFormatCode());
    dimensions.put("changeType", "0");
    dimensions.put("isSuccess", bIsSuccess ? "1" : "0");
    putCommonFields(dimensions, sdkVideoInfo, from, to, bLive);

    Map<String, Double> measures = new HashMap<String, Double>();
    measures.put("videoFrameRate", videoFrameRate);
    measures.put("avgVideoBitrate", avgVideoBitrate);
    putTimeFields(measures, sdkVideoInfo, timeConsume);

    StatisticsSender.send(dimensions, measures);
    StatisticsUtil.sendTrack("NewOneChangeTrack", "切换清晰度监控埋点", dimensions, measures);
  }

  private void putCommonFields(Map<String, String> dimensions, VideoInfo2 sdkVideoInfo , String from, String to, boolean bLive) {
    dimensions.put("codeVersion", "1.0");
    dimensions.put("vvId", sessionInfo.getVvId());
    // Media type comes from the caller's live flag; seeks always report VOD.
    dimensions.put("mediaType", "" + (bLive ? MotuMediaType.LIVE.getValue() : MotuMediaType.VOD.getValue()));
    dimensions.put("videoCode", sdkVideoInfo.getPlayVideoInfo().getExtras().getString("videoCodec"));
    dimensions.put("videoFormat", StatisticsUtil.formatState(sdkVideoInfo.getFormatType(), sdkVideoInfo.getFormatCode()));
    dimensions.put("playWay", sdkVideoInfo.isLocal() ? "local" : sdkVideoInfo.getPlayWayName());
    dimensions.put("decodingType", StatisticsUtil.getDecodingType(sdkVideoInfo));
    dimensions.put("vid", sdkVideoInfo.getVid());
    dimensions.put("psid", sdkVideoInfo.getPsid());
    dimensions.put("VPMIndex", "" + vpmIndex);

    dimensions.put("changeStateBefore", from);
    dimensions.put("changeStateAfter", to);
  }

  /**
   * The timeConsume parameter shadows the field, letting seeks pass their own elapsed time.
   */
  private void putTimeFields(Map<String, Double> measures, VideoInfo2 sdkVideoInfo, double timeConsume) {
    measures.put("timeConsume", timeConsume);
    measures.put("videoPlayDuration", (double) sdkVideoInfo.getPlayDuration());
    measures.put("PlayTime", switchCount * 1000.0);
    measures.put("currentPosition", (double) sdkVideoInfo.getCurrentPosition());
  }

}
