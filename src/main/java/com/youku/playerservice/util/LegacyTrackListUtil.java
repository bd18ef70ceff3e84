/*
 * Builds the ordered list of quality display names a player can offer for one video. It keeps only
 * streams whose code matches the current stream's code, skips type 9, and maps each known type to
 * a sort rank, dropping types 0 and 4 when the player lacks HD2 or HD3 support. Extra entries come
 * from the HD3 flag (name for type 99) and from trial non-live videos (type 4 name). The items are
 * sorted by QualityItem's own ordering, and repeated names are dropped.
 */
package com.youku.playerservice.util;

import android.text.TextUtils;

import com.youku.playerservice.data.StreamInfo;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.uplayer.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class LegacyTrackListUtil {

  public static List<String> getQualityNames(VideoInfo2 vValue) {
    List<String> _qualityNames = new ArrayList<String>();
    // A null video or one without streams yields an empty list, not null.
    if (vValue == null || ListUtil.isEmpty(vValue.getStreamInfos()))
      return _qualityNames;
    List<StreamInfo> streamInfoList = vValue.getStreamInfos();
    List<QualityItem> qualityItems = new ArrayList<QualityItem>();
    for(StreamInfo streamInfo : streamInfoList){
      if(streamInfo.getCode().equals(vValue.getCurrentStream().getCode())){
        String qualityLevel = null;
        int type = Integer.MIN_VALUE;
        if(streamInfo.getType() != 9){
          qualityLevel = LegacyTrackListUtil.getQualityName(streamInfo.getType());
          type = streamInfo.getType();
          // Ranks: type 4 is 1, type 0 is 2, type 1 is 3, type 2 is 4, type 5 is 5; other types
          // are ignored.
          switch (type){
            case 0:
              if(MediaPlayerProxy.isHD2Supported()){
                qualityItems.add(new QualityItem(qualityLevel,2));
              }
              break;
            case 1:
              qualityItems.add(new QualityItem(qualityLevel,3));
              break;
            case 2:
              qualityItems.add(new QualityItem(qualityLevel,4));
              break;
            case 4:
              if(MediaPlayerProxy.isHD3Supported()){
                qualityItems.add(new QualityItem(qualityLevel,1));
              }
              break;
            case 5:
              qualityItems.add(new QualityItem(qualityLevel,5));
              break;
          }
        }
      }

    }

    if(vValue.isHd3Enabled() && MediaPlayerProxy.isHD3Supported()){
      String qualityLevel = LegacyTrackListUtil.getQualityName(99);
      qualityItems.add(new QualityItem(qualityLevel, 0));
    }

    // This adds the type 4 name even when no type 4 stream matched, so trial videos still list it.
    if(vValue.isTrial() && (!vValue.isLive()) && MediaPlayerProxy.isHD3Supported()){
      String qualityLevel = LegacyTrackListUtil.getQualityName(4);
      qualityItems.add(new QualityItem(qualityLevel, 1));
    }

    if(!ListUtil.isEmpty(qualityItems))
      Collections.sort(qualityItems);
    for(QualityItem ri : qualityItems){
      // Keeps the first occurrence of a name, so a matching type 4 stream plus the trial entry
      // show the name once.
      if(!_qualityNames.contains(ri.name))
        _qualityNames.add(ri.name);
    }

    return _qualityNames;
  }

  /**
   * Maps a missing name to an empty string so callers never see null.
   */
  public static String getQualityName(int type) {
    String name = QualityNames.getQualityName(type);
    return TextUtils.isEmpty(name) ? "" : name;
  }
}
