/*
 * Turns a video's stream data into the playlist string the player opens: either an M3U8-style text
 * listing each segment, or a plain URL. buildPlaylist chooses the source by stream type. buildM3u8
 * writes a header with the target duration, then an EXTINF line and a URL line for each segment,
 * then an end tag, and logs the result before returning it.
 */
package com.youku.playerservice;

import android.text.TextUtils;

import com.youku.core.util.Logger;
import com.youku.playerservice.data.StreamSegment;
import com.youku.playerservice.data.VideoInfo2;

import java.util.List;

public class HlsPlaylistProvider implements PlaylistProvider {

    @Override
    public String buildPlaylist(VideoInfo2 videoInfo) {
        // Type 1 reads segments and duration from the stream info, type 3 reads them from the
        // video info itself, and type 2 returns the URL unchanged; any other type falls through to
        // null.
        switch (videoInfo.getStreamType()) {
            case 1:
                return buildM3u8(
                        videoInfo,
                        videoInfo.getStreamInfo().getSegments(),
                        videoInfo.getStreamInfo().getDuration()
                );
            case 2:      //直接使用URL
                return videoInfo.getUrl();
            case 3:
                return buildM3u8(
                        videoInfo,
                        videoInfo.getSegments(),
                        videoInfo.getDuration()
                );
        }
        return null;
    }

    public static String buildM3u8(VideoInfo2 videoInfo, List<StreamSegment> segments, long duration) {
        StringBuffer sb = new StringBuffer();
        sb.append("#PLSEXTM3U\n");
        sb.append("#EXT-X-TARGETDURATION:");
        sb.append(duration);
        sb.append("\n#EXT-X-VERSION:2\n");
        sb.append("#EXT-X-DISCONTINUITY\n");

        // A null segment list is treated as empty, giving a playlist with only the header and the
        // end tag.
        for (int i = 0;segments != null && i < segments.size(); i++) {
            StreamSegment seg = segments.get(i);
            sb.append("#EXTINF:");
            sb.append(seg.getDuration());
            String fileUrl;

            // For RTMPE, the segment's RTMPE URL is used and a demand-type marker plus the segment
            // file size are appended to it.
            if (videoInfo.isRtmpe()) {
                fileUrl = seg.getRtmpeUrl() + "&yk_demand_type=rtmpe&fileSize=" + seg.getFileSize();
            } else {
                fileUrl = seg.getUrl();
            }

            // Only the first entry's EXTINF line carries a start position and the definition. A
            // start time above 1000 wins. Otherwise the seek time is used, but only when seeking
            // and head skip are both enabled and the seek time is positive. Example: start time
            // 500, seek time 90, both flags on gives "#EXTINF:<dur> START_TIME 90 HD
            // <definition>".
            if (i == 0) {
                if (videoInfo.getStartTime() > 1000) {   //为0则不会被发送
                    sb.append(" START_TIME ");
                    sb.append((videoInfo.getStartTime()));
                } else if (videoInfo.isSeekEnabled() && videoInfo.isHeadSkip() && videoInfo.getSeekTime() > 0) {
                    sb.append(" START_TIME ");
                    sb.append(videoInfo.getSeekTime());
                }
                sb.append(" HD ");
                sb.append(videoInfo.getDefinition());
            }

            sb.append("\n");
            sb.append(fileUrl);

            // The segment's key is looked up among the video's extra params, and a non-empty value
            // is appended to the URL line after a semicolon.
            String key = videoInfo.getExtraParam(seg.getKey());
            if (!TextUtils.isEmpty(key)) {
                sb.append(";");
                sb.append(key);
            }
            sb.append("\n");
        }
        sb.append("#EXT-X-ENDLIST\n");
        Logger.debug("DefaultDataSourceProcessor", "构建m3u8列表stream type:" + videoInfo.getDefinition()
                 + " vid:" + videoInfo.getVid());
        Logger.debug("DefaultDataSourceProcessor", sb.toString());
        return sb.toString();
    }
}
