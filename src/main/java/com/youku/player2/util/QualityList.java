/*
 * Turns the stream infos of a VideoInfo2 into a sorted list of VideoQuality entries for the
 * current stream type. Each supported quality code gets a fixed third constructor value (0→2, 1→3,
 * 2→4, 4→1, 5→5), and sorting then follows VideoQuality's own ordering. Null data or no stream
 * infos give an empty list.
 */
package com.youku.player2.util;

import com.youku.player2.data.VideoQuality;
import com.youku.playerservice.data.StreamInfo;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.playerservice.util.ListUtils;
import com.youku.playerservice.util.QualityNames;
import com.youku.uplayer.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QualityList {

    public static List<VideoQuality> buildQualityList(final VideoInfo2 data) {

        List<VideoQuality> list = new ArrayList<VideoQuality>();
        if (data == null || ListUtils.isEmpty(data.getStreamInfos())) {
            return list;
        }

        for (StreamInfo info : data.getStreamInfos()) {

            // Only streams of the same type as the current stream are listed, so the current
            // stream info must be non-null whenever stream infos exist.
            if (info.getStreamType().equals(
                    data.getCurrentStreamInfo().getStreamType())) {

                // Quality 9 is never listed. Codes other than 0, 1, 2, 4 and 5 fall through the
                // switch and are also dropped.
                if (info.getQuality() == 9) {
                    continue;
                }

                String name = QualityNames.getQualityName(info.getQuality());

                switch (info.getQuality()) {
                    case 0: {
                        // Quality 0 appears only when the device supports HD2, and quality 4 only
                        // when it supports HD3. Example: streams of quality 0, 1 and 4 with
                        // neither support give one entry, (name, 1, 3).
                        if (MediaPlayerProxy.isHD2Supported()) {
                            list.add(new VideoQuality(name, info.getQuality(),
                                    2));
                        }
                        break;
                    }

                    case 1: {
                        list.add(new VideoQuality(name, info.getQuality(),
                                3));
                        break;

                    }
                    case 2: {
                        list.add(new VideoQuality(name, info.getQuality(),
                                4));
                        break;
                    }
                    case 4: {
                        if (MediaPlayerProxy.isHD3Supported()) {
                            list.add(new VideoQuality(name, info.getQuality(),
                                    1));
                        }
                        break;
                    }
                    case 5: {
                        list.add(new VideoQuality(name, info.getQuality(), 5));
                    }

                }
            }
        }
        if (!ListUtils.isEmpty(list)) {
            Collections.sort(list);
        }
        return list;
    }

}
