/*
 * Carries five push message strings (jump type, url, url title, community flag and article id) and
 * lets them travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the fields in the same order, because Parcel data has no field
 * names. CREATOR rebuilds instances through that constructor. toString gives a one-line dump of
 * all five fields.
 */
package com.belderix.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息内容构造的javabean: 行为,url,标题,社区标签及文章id
 */
public class UmengMessageBean implements Parcelable {

  private String jumpType_UM ;// 行为
 private String urlString_UM ;
 private String urlTitle_UM ;
 private String communityFlag_UM ;
 private String communityArticleId_UM ;

    public String getJumpType_UM() {
        return jumpType_UM;
    }

    public void setJumpType_UM(String jumpType_UM) {
        this.jumpType_UM = jumpType_UM;
    }

    public String getUrlString_UM() {
        return urlString_UM;
    }

    public void setUrlString_UM(String urlString_UM) {
        this.urlString_UM = urlString_UM;
    }

    public String getUrlTitle_UM() {
        return urlTitle_UM;
    }

    public void setUrlTitle_UM(String urlTitle_UM) {
        this.urlTitle_UM = urlTitle_UM;
    }

    public String getCommunityFlag_UM() {
        return communityFlag_UM;
    }

    public void setCommunityFlag_UM(String communityFlag_UM) {
        this.communityFlag_UM = communityFlag_UM;
    }

    public String getCommunityArticleId_UM() {
        return communityArticleId_UM;
    }

    public void setCommunityArticleId_UM(String communityArticleId_UM) {
        this.communityArticleId_UM = communityArticleId_UM;
    }

    @Override
    public String toString(){


        return  "UmengMessageBean{"+
                "jumpType_UM=" +  jumpType_UM   +";"+
                "urlString_UM=" +  urlString_UM   +";"+
                "urlTitle_UM=" +  urlTitle_UM   +";"+
                "communityFlag_UM=" +  communityFlag_UM   +";"+
                "communityArticleId_UM=" +  communityArticleId_UM   +";"+
                "}";
    }

    /**
     * Assigns the five arguments in order; null values are stored as they are.
     */
    public UmengMessageBean(String jumpType,String urlString,String urlTitle,String communityFlag,String communityArticleId )
    {
        this.jumpType_UM = jumpType;
        this.urlString_UM = urlString;
        this.urlTitle_UM = urlTitle;
        this.communityFlag_UM = communityFlag;
        this.communityArticleId_UM = communityArticleId;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; swapping two reads would
     * silently put one value into another field.
     */
    protected UmengMessageBean(Parcel in) {
        jumpType_UM = in.readString();
        urlString_UM = in.readString();
        urlTitle_UM = in.readString();
        communityFlag_UM = in.readString();
        communityArticleId_UM = in.readString();

    }

    /**
     * Android looks up this static CREATOR field to unparcel the class, for example from an Intent
     * extra.
     */
    public static final Creator<UmengMessageBean> CREATOR = new Creator<UmengMessageBean>() {
        @Override
        public UmengMessageBean createFromParcel(Parcel in) {
            return new UmengMessageBean(in);
        }

        @Override
        public UmengMessageBean[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new UmengMessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString then returns null, so unset fields survive the
        // round trip.
        dest.writeString(jumpType_UM);
        dest.writeString(urlString_UM);
        dest.writeString(urlTitle_UM);
        dest.writeString(communityFlag_UM);
        dest.writeString(communityArticleId_UM);
    }
}
