/*
 * Holds one large response as public fields grouped into sections. Most sections pair a title, a
 * list of MainInfoItemBean and an int amount, mall groups use MarketGroupBean, and several ad and
 * gift blocks are flat fields rather than lists.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainInfoBean implements Serializable {
    public String status;
    public String message;
    public String register_date;//用户注册的日期
    public String last_date;//上次打开APP的时间
    public String absent_date_num;//距离上次用户打开APP的天数
    public List<String> absent_date;//用于显示的距离上次更新APP时间的日期格式YYYY.MM.DD
    public String chunyu_token;
    public String duiba_token;

    public String baby_nick_name;
    public List<MarketGroupBean> market_group_list;//商城
    /**
     * The *_amount ints are separate from their lists' sizes; nothing here keeps the two equal, so
     * code using both must not assume they agree.
     */
    public int market_group_amount;//商城数量

    public String mall_mobile;
    public String mall_password;

    //Banner信息模块
    public String banner_title;
    public String banner_vice_title;
    public int banner_amount;
    /**
     * banner_content and bottom_banner_content are declared as ArrayList, while the other lists
     * are List. Every list stays null when its key is missing.
     */
    public ArrayList<MainInfoItemBean> banner_content;

    //商城模块
    public String gift_title;
    public String gift_vice_title;
    public List<MainInfoItemBean> gift_content;//商城内容集合
    public int gift_amount;//商城数量

    //兑吧积分兑换模块
    public String duiba_title;
    public String duiba_vice_title;//副标题
    public String duiba_lottery;//兑吧门票
    public List<MainInfoItemBean> duiba_product_list;//兑吧成列表
    public int duiba_product_amount;//数量

    //热点频道模块
    public List<MainInfoItemBean> volunteer_news_content;//热点频道列表
    public int volunteer_news_amount;//数量

    //快捷入口的工具列表
    public List<MainInfoItemBean> tool_list; //快捷入口列表
    public int tool_amount;//数量

    //直播频道
    public String live_url;//直播视频播放地址
    public String video_url;//直播视频封面地址
    public String scan_hint;
    public String mid_ads_url;
    /**
     * mid_ads_gif and new_gift_gif are ints, while the matching flag and auth fields, like
     * new_gift_alert_flag, are Strings.
     */
    public int mid_ads_gif;
    public String mid_ads_title;
    public String mid_ads_logo;
    public String mid_ads_flag;
    public String mid_ads_auth;
    //自定义模块(中部广告弹框)
    public String new_gift_url;
    public int new_gift_gif;
    public String new_gift_title;
    public String new_gift_logo;
    public String new_gift_flag;
    public String new_gift_auth;
    public String new_gift_alert_flag;
    //地址
    public String validate_url;
    //底部轮播图
    public int bottom_banner_amount;
    public ArrayList<MainInfoItemBean> bottom_banner_content;
}
