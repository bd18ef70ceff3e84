/*
 * Holds a score-history reply: an int status, a message and detail rows, each with a name, an int
 * score and separate date and time strings.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class GetScoreDetailBean {
    private int status;
    private String message;
    private List<DetailBean> detail;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<DetailBean> getDetail() { return detail; }

    public static class DetailBean {
        private String name;
        private int score;
        /**
         * date and time stay as two strings, so combining them for sorting is left to callers.
         */
        private String date;
        private String time;

        public String getName() { return name; }
        public int getScore() { return score; }
        public String getDate() { return date; }
        public String getTime() { return time; }
    }
}
