/*
 * Turns a video's streams into a sorted list of RankItem entries holding name, type and rank. Only
 * streams sharing the current stream's code and not of type 9 are considered, and types 0 and 4
 * depend on player HD2 or HD3 support. An HD3-enabled video on a supporting player gains a type 99
 * entry. Unlike the name-only list, items are not deduplicated and trial videos get no extra
 * entry.
 */
package com.youku.playerservice.util;

import android.text.TextUtils;

import com.youku.playerservice.data.RankItem;
import com.youku.playerservice.data.StreamInfo;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.uplayer.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackListUtil {

  private static Map<Integer, String> qualityNames = new HashMap<Integer, String>();

  public static List<RankItem> getTrackList(VideoInfo2 vValue) {
    List<RankItem> _qualityNames = new ArrayList<RankItem>();
    // A null video or one without streams yields an empty list.
    if (vValue == null || ListUtil.isEmpty(vValue.getStreamInfos()))
      return _qualityNames;
    List<StreamInfo> streamInfoList = vValue.getStreamInfos();
    List<RankItem> qualityItems = new ArrayList<RankItem>();
    for(StreamInfo streamInfo : streamInfoList){
      if(streamInfo.getCode().equals(vValue.getCurrentStream().getCode())){
        String qualityLevel = null;
        int type = Integer.MIN_VALUE;
        if(streamInfo.getType() != 9){
          qualityLevel = TrackListUtil.getQualityName(streamInfo.getType());
          type = streamInfo.getType();
          // Ranks: type 5 is 0, type 2 is 1, type 1 is 2, type 0 is 3, type 4 is 4, and type 99
          // below is 5; unlisted types are skipped.
          switch (type){
            case 0:
              if(MediaPlayerProxy.isHD2Supported()){
                qualityItems.add(new RankItem(qualityLevel, type, 3));
              }
              break;
            case 1:
              qualityItems.add(new RankItem(qualityLevel, type, 2));
              break;
            case 2:
              qualityItems.add(new RankItem(qualityLevel, type, 1));
              break;
            case 4:
              if(MediaPlayerProxy.isHD3Supported()){
                qualityItems.add(new RankItem(qualityLevel, type, 4));
              }
              break;
            case 5:
              qualityItems.add(new RankItem(qualityLevel, type, 0));
              break;
          }
        }
      }

    }

    if(vValue.isHd3Enabled() && MediaPlayerProxy.isHD3Supported()){
      String qualityLevel = TrackListUtil.getQualityName(99);
      qualityItems.add(new RankItem(qualityLevel, 99, 5));
    }

    if(!ListUtil.isEmpty(qualityItems))
      Collections.sort(qualityItems);
    _qualityNames.addAll(qualityItems);

    return _qualityNames;
  }

  /**
   * Never returns null; an absent name becomes an empty string.
   */
  public static String getQualityName(int type) {
    String name = QualityNames.getQualityName(type);
    return TextUtils.isEmpty(name) ? "" : name;
  }
}
