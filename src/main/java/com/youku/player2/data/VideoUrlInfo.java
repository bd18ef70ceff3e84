/*
 * Wraps a VideoInfo2 and, on construction, copies its Dvd audio languages and chapter points into
 * local lists, sorting points by their ctype. Other methods read straight through to the wrapped
 * data: show metadata, whether the current stream has a usable format, and the stream URL that
 * best matches a requested quality in the current language. Missing video info or show data yields
 * null, false or an empty string instead of throwing.
 */
package com.youku.player2.data;

import android.text.TextUtils;

import com.youku.base.log.Logger;
import com.youku.playerservice.data.AudioConfig;
import com.youku.playerservice.data.QualityLevel;
import com.youku.playerservice.data.StreamInfo;
import com.youku.playerservice.data.StreamQuality;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.upsplayer.module.AudioLang;
import com.youku.upsplayer.module.Dvd;
import com.youku.upsplayer.module.Point;
import com.youku.upsplayer.module.Stream;
import com.youku.upsplayer.module.VideoInfo;

import java.util.ArrayList;

@Deprecated
public class VideoUrlInfo {

    /**
     * These four lists are filled only once, by the data-taking constructor, and are empty when
     * the wrapped data has no video info or Dvd.
     */
    private ArrayList<AudioLang> audioLangs = new ArrayList<>();
    private ArrayList<Point> otherPoints = new ArrayList<>();
    private ArrayList<Point> standardPoints = new ArrayList<>();
    private ArrayList<Point> cutPoints = new ArrayList<>();

    private final VideoInfo2 data;
    private int quality;
    private String language = "";

    @Deprecated
    public VideoUrlInfo() {
        // No parsing happens here, so every point and language list stays empty.
        data = new VideoInfo2();
    }

    public VideoUrlInfo(VideoInfo2 data) {
        this.data = data;
        if (this.data.getVideoInfo() != null) {
            parseVideoInfo(getData().getVideoInfo());
        }
    }

    public VideoInfo2 getData() {
        return this.data;
    }

    synchronized private void parseVideoInfo(final VideoInfo videoInfo) {
        parseDvd(videoInfo.getDvd());
    }

    private void parseDvd(final Dvd dvd) {
        if (null == dvd) {
            return;
        }

        final AudioLang[] audiolang = dvd.audiolang;
        if (null != audiolang) {
            for (int i = 0; i < audiolang.length; ++i) {
                audioLangs.add(audiolang[i]);
            }
        }

        final Point[] point = dvd.point;
        if (null != point) {
            for (int i = 0; i < point.length; ++i) {
                final Point item = new Point();
                item.start = point[i].start;
                item.ctype = point[i].ctype;
                item.title = point[i].title;
                item.desc = point[i].desc;
                // An empty al is not copied, leaving the new Point's own default.
                if (!TextUtils.isEmpty(point[i].al)) {
                    item.al = point[i].al;
                }
                item.cut_vid = point[i].cut_vid;
                // Points with an empty ctype are dropped. "standard" and "contentad" go to
                // standardPoints, "cut" to cutPoints, and any other type to otherPoints.
                if (!TextUtils.isEmpty(item.ctype)) {
                    if (item.ctype.equals("standard")
                            || item.ctype.equals("contentad")) {

                        this.standardPoints.add(item);
                    } else if (item.ctype.equals("cut")) {
                        this.cutPoints.add(item);
                    } else {
                        this.otherPoints.add(item);
                    }
                }
            }
        }

    }

    public String getRegisterNum() {

        if (data.getVideoInfo() == null
                || data.getVideoInfo().getShow() == null) {
            return null;
        }
        return data.getVideoInfo().getShow().youku_register_num;
    }

    public String getLicenseNum() {

        if (data.getVideoInfo() == null
                || data.getVideoInfo().getShow() == null) {
            return null;
        }
        return data.getVideoInfo().getShow().license_num;
    }

    public boolean hasPlayableFormat() {
        StreamInfo temp = data.getCurrentStreamInfo();
        if (temp == null) {
            return false;
        }
        final String format = data.getCurrentStreamInfo().getFormat();
        // A current stream whose format is null or the literal "none" counts as unplayable.
        if (format == null || format.equals("none"))
            return false;

        return true;
    }

    public boolean isExclusive() {
        if (data.getVideoInfo() == null
                || data.getVideoInfo().getShow() == null) {
            return false;
        }
        return data.getVideoInfo().getShow().exclusive;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns the m3u8 URL of a stream in the current language code, compared case-insensitively.
     * An exact quality match wins at once. Otherwise the stream whose QualityLevel rank is closest
     * to the requested rank wins, if that gap is below MAX_QUALITY_DIFF. Example: requested rank
     * 3, streams of rank 1 then 4 give gaps 2 then 1, so the rank-4 URL is returned. Ties keep the
     * earlier stream because the comparison is strict.
     */
    public String getUrlForQuality(int quality) {
        final VideoInfo info = data.getVideoInfo();
        if (info == null || data.getVideoInfo().getStream() == null ||
                data.getVideoInfo().getStream().length == 0) {
            return "";
        }

        int diff = VideoInfo2.MAX_QUALITY_DIFF;
        String url = "";
        Stream infoStream[] = data.getVideoInfo().getStream();
        String currentLang = data.getCurrentLanguageCode();
        Logger.d("YoukuVideoInfo", "quality:" + quality);
        Logger.d("YoukuVideoInfo", "getCurrentLanguageCode:" + data.getCurrentLanguageCode());
        for (Stream stream : infoStream) {
            StreamQuality q = AudioConfig.getStreamQuality(stream.stream_type);
            // Stream types that AudioConfig cannot map to a StreamQuality are skipped entirely.
            if (q == null) {
                continue;
            }

            if (!stream.audio_lang.equalsIgnoreCase(currentLang)) {
                continue;
            }

            if (q.quality == quality) {
                url = stream.m3u8_url;
                break;
            } else if (true) {
                int tmpDiff =
                        Math.abs(QualityLevel.forQuality(q.quality).rank - QualityLevel.forQuality(quality).rank);
                if (tmpDiff < diff) {
                    url = stream.m3u8_url;
                    diff = tmpDiff;
                }
            }
        }
        // Stays "" when no stream matched the language or came close enough.
        return url;
    }

    public int getQuality() {
        return quality;
    }
}
