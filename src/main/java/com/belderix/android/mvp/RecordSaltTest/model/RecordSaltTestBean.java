package com.belderix.android.mvp.RecordSaltTest.model;

import java.util.ArrayList;
import java.util.List;

// Reply of get_test_list.php, filled by Gson: status "0" on success, message, and one page of test records.
public class RecordSaltTestBean {
    private String status;
    private String message;
    private List<DetailEntity> detail = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    // One test record; score is the numeric result as text, description the verdict shown on the row.
    public static class DetailEntity {
        private String score;
        private String description;
        private String date;
        private String time;
        private String week;

        public String getScore() {
            return score;
        }

        public String getDescription() {
            return description;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getWeek() {
            return week;
        }
    }
}
