/*
 * Holds one JSON response made of status, counters, profile values and four nested lists. Gson
 * binds snake_case keys to camelCase fields through @SerializedName, and fields without the
 * annotation bind under their own names by Gson's default naming. The nested types VolunteerNews,
 * StageBean, ToolBean and AdsBean carry the list items. Callers reach every value through plain
 * getters and setters that neither check nor copy anything. All types here implement Serializable,
 * and VolunteerNews is also Parcelable, so its items can go through Android Parcels.
 */
package com.belderix.android.netWork.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this bean only works if every object it references is serializable.
 * Strings and primitives are, each nested item class implements Serializable, and the List fields
 * must hold serializable list implementations, as the ArrayList Gson builds for a List field is.
 */
public class GetDynamicInfoBean implements Serializable{



    private int status;
    private String message;
    /**
     * A missing key leaves an int field at 0 and a String field at null. So for totalScore and the
     * counters below, 0 can mean either an absent key or a real zero.
     */
    @SerializedName("total_score")
    private int totalScore;
    @SerializedName("share_amount")
    private int shareAmount;
    /**
     * isCheckIn is an int, not a boolean, so callers compare it against numbers; this class
     * attaches no meaning to its values.
     */
    @SerializedName("is_check_in")
    private int isCheckIn;
    @SerializedName("new_message_amount")
    private int newMessageAmount;
    @SerializedName("user_state")
    private int userState;
    /**
     * pregnanciedWeeks, currentDay and currentWeek are stored as delivered; nothing here derives
     * one from another or checks ranges.
     */
    @SerializedName("pregnancied_weeks")
    private int pregnanciedWeeks;
    @SerializedName("current_day")
    private int currentDay;
    @SerializedName("current_week")
    private int currentWeek;
    /**
     * The URL fields are plain Strings with no validation, so null or empty values must be handled
     * wherever they are opened.
     */
    @SerializedName("new_score_mall_url")
    private String newScoreMallUrl;
    @SerializedName("new_mall_url")
    private String newMallUrl;
    @SerializedName("days_for_birth")
    private int daysForBirth;
    @SerializedName("pregnancy_check_days")
    private int pregnancyCheckDays;
    @SerializedName("birth_days")
    private int birthDays;
    @SerializedName("baby_nick_name")
    private String babyNickName;
    @SerializedName("baby_gender")
    private int babyGender;
    @SerializedName("age_month")
    private int ageMonth;
    @SerializedName("age_day")
    private int ageDay;
    @SerializedName("search_hint")
    private String searchHint;
    @SerializedName("baby_icon")
    private String babyIcon;
    @SerializedName("baby_birthday")
    private String babyBirthday;
    /**
     * stageAmount, toolsAmount and volunteerNewsAmount are separate numbers from the JSON. Nothing
     * ties them to the sizes of stageList, toolsList or volunteerNews, so code that uses a count
     * together with its list must not assume the two agree.
     */
    @SerializedName("stage_amount")
    private int stageAmount;
    @SerializedName("tools_amount")
    private int toolsAmount;
    @SerializedName("volunteer_news_amount")
    private int volunteerNewsAmount;
    @SerializedName("mouth_care_url")
    private String mouthCareUrl;
    /**
     * Held as a long; this class neither reads the clock nor converts units.
     */
    @SerializedName("current_timestamp")
    private long currentTimestamp;
    /**
     * weight is the only double; it binds from the key "weight" and stays 0.0 when that key is
     * absent.
     */
    private double weight;
    /**
     * These lists stay null when their key is missing, so callers must check for null before
     * iterating.
     */
    @SerializedName("tools_list")
    private List<ToolBean> toolsList;
    @SerializedName("stage_list")
    private List<StageBean> stageList;
    /**
     * Declared as ArrayList rather than List, so setVolunteerNews accepts only an ArrayList.
     * Because VolunteerNews is Parcelable, the list fits APIs that take an ArrayList of
     * Parcelables.
     */
    @SerializedName("volunteer_news_content")
    private ArrayList<VolunteerNews> volunteerNews;

    /**
     * The JSON key is "ads", while the field and its accessors getAd and setAd use the singular
     * name.
     */
    @SerializedName("ads")
    private List<AdsBean> ad;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(int shareAmount) {
        this.shareAmount = shareAmount;
    }

    public int getNewMessageAmount() {
        return newMessageAmount;
    }

    public void setNewMessageAmount(int newMessageAmount) {
        this.newMessageAmount = newMessageAmount;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public int getPregnanciedWeeks() {
        return pregnanciedWeeks;
    }

    public void setPregnanciedWeeks(int pregnanciedWeeks) {
        this.pregnanciedWeeks = pregnanciedWeeks;
    }

    public int getDaysForBirth() {
        return daysForBirth;
    }

    public void setDaysForBirth(int daysForBirth) {
        this.daysForBirth = daysForBirth;
    }

    public int getBirthDays() {
        return birthDays;
    }

    public void setBirthDays(int birthDays) {
        this.birthDays = birthDays;
    }

    public String getBabyNickName() {
        return babyNickName;
    }

    public void setBabyNickName(String babyNickName) {
        this.babyNickName = babyNickName;
    }

    public int getBabyGender() {
        return babyGender;
    }

    public void setBabyGender(int babyGender) {
        this.babyGender = babyGender;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public int getAgeMonth() {
        return ageMonth;
    }

    public void setAgeMonth(int ageMonth) {
        this.ageMonth = ageMonth;
    }

    public int getAgeDay() {
        return ageDay;
    }

    public void setAgeDay(int ageDay) {
        this.ageDay = ageDay;
    }

    public String getBabyIcon() {
        return babyIcon;
    }

    public void setBabyIcon(String babyIcon) {
        this.babyIcon = babyIcon;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public int getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public String getMouthCareUrl() {
        return mouthCareUrl;
    }

    public void setMouthCareUrl(String mouthCareUrl) {
        this.mouthCareUrl = mouthCareUrl;
    }

    public int getPregnancyCheckDays() {
        return pregnancyCheckDays;
    }

    public void setPregnancyCheckDays(int pregnancyCheckDays) {
        this.pregnancyCheckDays = pregnancyCheckDays;
    }

    public int getIsCheckIn() {
        return isCheckIn;
    }

    public void setIsCheckIn(int isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public int getToolsAmount() {
        return toolsAmount;
    }

    public void setToolsAmount(int toolsAmount) {
        this.toolsAmount = toolsAmount;
    }

    public int getStageAmount() {
        return stageAmount;
    }

    public void setStageAmount(int stageAmount) {
        this.stageAmount = stageAmount;
    }

    /**
     * The list getters return the stored list itself, so adding or removing items through the
     * returned reference changes this bean.
     */
    public List<ToolBean> getToolsList() {
        return toolsList;
    }

    public void setToolsList(List<ToolBean> toolsList) {
        this.toolsList = toolsList;
    }

    public List<StageBean> getStageList() {
        return stageList;
    }

    public void setStageList(List<StageBean> stageList) {
        this.stageList = stageList;
    }

    public int getVolunteerNewsAmount() {
        return volunteerNewsAmount;
    }

    public void setVolunteerNewsAmount(int volunteerNewsAmount) {
        this.volunteerNewsAmount = volunteerNewsAmount;
    }

    public ArrayList<VolunteerNews> getVolunteerNews() {
        return volunteerNews;
    }

    public void setVolunteerNews(ArrayList<VolunteerNews> volunteerNews) {
        this.volunteerNews = volunteerNews;
    }

    public String getNewScoreMallUrl() {
        return newScoreMallUrl;
    }

    public void setNewScoreMallUrl(String newScoreMallUrl) {
        this.newScoreMallUrl = newScoreMallUrl;
    }

    public String getNewMallUrl() {
        return newMallUrl;
    }

    public void setNewMallUrl(String newMallUrl) {
        this.newMallUrl = newMallUrl;
    }

    /**
     * Parcelable and Serializable. Only title and url travel through a Parcel.
     */
    public static class VolunteerNews implements Parcelable, Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Reads title, then url, in the same order writeToParcel writes them. Parcel values are
         * positional, so changing one order without the other swaps the two fields. As the only
         * declared constructor, it also removes the implicit no-arg one.
         */
        protected VolunteerNews(Parcel in) {
            title = in.readString();
            url = in.readString();
        }

        /**
         * Android looks up this field by the exact name CREATOR and needs it public static final
         * to rebuild a VolunteerNews from a Parcel.
         */
        public static final Creator<VolunteerNews> CREATOR = new Creator<VolunteerNews>() {
            @Override
            public VolunteerNews createFromParcel(Parcel in) {
                return new VolunteerNews(in);
            }

            @Override
            public VolunteerNews[] newArray(int size) {
                // Returns an array with size slots, all null.
                return new VolunteerNews[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 declares that the written data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is not used. Each value goes out as a string and may be null, which
            // Parcel.writeString accepts and readString returns as null.
            dest.writeString(title);
            dest.writeString(url);
        }
    }

    /**
     * One entry of stage_list. The date fields are Strings exactly as delivered, so any parsing or
     * format handling happens wherever they are read.
     */
    public static class StageBean implements Serializable{


        @SerializedName("stage_id")
        private String stageId;
        @SerializedName("life_stage")
        private String lifeStage;
        @SerializedName("menstruation_start_date")
        private String menstruationStartDate;
        /**
         * The duration and cycle lengths are ints that read as 0 when their key is missing;
         * nothing here checks that they are positive.
         */
        @SerializedName("menstruation_duration_days")
        private int menstruationDurationDays;
        @SerializedName("menstruation_circle_days")
        private int menstruationCircleDays;
        @SerializedName("due_date")
        private String dueDate;
        /**
         * isDefault is an int; this class does not enforce that only one StageBean in a list is
         * marked.
         */
        @SerializedName("is_default")
        private int isDefault;
        @SerializedName("pregnancy_duration")
        private String pregnancyDuration;
        @SerializedName("baby_birth_duration")
        private String babyBirthDuration;
        @SerializedName("baby_nick_name")
        private String babyNickName;
        @SerializedName("baby_birthday")
        private String babyBirthday;
        @SerializedName("baby_gender")
        private int babyGender;

        public String getLifeStage() {
            return lifeStage;
        }

        public void setLifeStage(String lifeStage) {
            this.lifeStage = lifeStage;
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public String getMenstruationStartDate() {
            return menstruationStartDate;
        }

        public void setMenstruationStartDate(String menstruationStartDate) {
            this.menstruationStartDate = menstruationStartDate;
        }

        public int getMenstruationDurationDays() {
            return menstruationDurationDays;
        }

        public void setMenstruationDurationDays(int menstruationDurationDays) {
            this.menstruationDurationDays = menstruationDurationDays;
        }

        public int getMenstruationCircleDays() {
            return menstruationCircleDays;
        }

        public void setMenstruationCircleDays(int menstruationCircleDays) {
            this.menstruationCircleDays = menstruationCircleDays;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public String getPregnancyDuration() {
            return pregnancyDuration;
        }

        public void setPregnancyDuration(String pregnancyDuration) {
            this.pregnancyDuration = pregnancyDuration;
        }

        public String getBabyBirthDuration() {
            return babyBirthDuration;
        }

        public void setBabyBirthDuration(String babyBirthDuration) {
            this.babyBirthDuration = babyBirthDuration;
        }

        public String getBabyNickName() {
            return babyNickName;
        }

        public void setBabyNickName(String babyNickName) {
            this.babyNickName = babyNickName;
        }

        public String getBabyBirthday() {
            return babyBirthday;
        }

        public void setBabyBirthday(String babyBirthday) {
            this.babyBirthday = babyBirthday;
        }

        public int getBabyGender() {
            return babyGender;
        }

        public void setBabyGender(int babyGender) {
            this.babyGender = babyGender;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }

    /**
     * One entry of tools_list, filled either by Gson through the annotations or by the
     * seven-argument constructor.
     */
    public static class ToolBean implements Serializable{
        /**
         * Declared explicitly because the other constructor removes the implicit default one,
         * which new ToolBean() and reflective mappers use to build an empty instance.
         */
        public ToolBean() {
        }

        /**
         * The parameter order differs from the field order, with iconvUrl before iconvGif. id is
         * not a parameter, so it stays 0 until setId is called. Example: new ToolBean(url, 1,
         * target, 0, title, 0, 0) gives iconvGif 1, openMethod 0 and id 0.
         */
        public ToolBean(String iconvUrl, int iconvGif, String targetUrl, int openMethod, String title, int flag,
                int auth) {
            this.iconvUrl = iconvUrl;
            this.iconvGif = iconvGif;
            this.targetUrl = targetUrl;
            this.openMethod = openMethod;
            this.title = title;
            this.flag = flag;
            this.auth = auth;
        }
        /**
         * iconvGif is an int; this class attaches no meaning to its values.
         */
        @SerializedName("iconv_gif")
        private int iconvGif;
        /**
         * id, title, flag and auth have no annotation, so they bind from keys of the same name.
         */
        private int id;
        @SerializedName("iconv_url")
        private String iconvUrl;
        @SerializedName("target_url")
        private String targetUrl;
        @SerializedName("open_method")
        private int openMethod;
        private String title;
        private int flag;
        private int auth;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIconvUrl() {
            return iconvUrl;
        }

        public void setIconvUrl(String iconvUrl) {
            this.iconvUrl = iconvUrl;
        }

        public int getIconvGif() {
            return iconvGif;
        }

        public void setIconvGif(int iconvGif) {
            this.iconvGif = iconvGif;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public int getOpenMethod() {
            return openMethod;
        }

        public void setOpenMethod(int openMethod) {
            this.openMethod = openMethod;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }
    }

    public List<AdsBean> getAd() {
        return ad;
    }

    public void setAd(List<AdsBean> ad) {
        this.ad = ad;
    }

    public static class AdsBean implements Serializable {

        @SerializedName("ads_logo")
        private String adLogo;
        @SerializedName("ads_gif")
        private int adGif;
        @SerializedName("ads_title")
        private String adTitle;
        @SerializedName("ads_url")
        private String adUrl;
        @SerializedName("ads_flag")
        private int adFlag;
        @SerializedName("ads_auth")
        private int adAuth;

        public String getAdLogo() {
            return adLogo;
        }

        public void setAdLogo(String adLogo) {
            this.adLogo = adLogo;
        }

        public int getAdGif() {
            return adGif;
        }

        public void setAdGif(int adGif) {
            this.adGif = adGif;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public int getAdFlag() {
            return adFlag;
        }

        public void setAdFlag(int adFlag) {
            this.adFlag = adFlag;
        }

        public int getAdAuth() {
            return adAuth;
        }

        public void setAdAuth(int adAuth) {
            this.adAuth = adAuth;
        }
    }
}
