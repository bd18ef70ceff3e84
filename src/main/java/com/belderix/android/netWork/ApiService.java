/*
 * Declares the app's HTTP API for Retrofit. It covers community posts and comments, follows and
 * circles, knowledge articles, goods, videos, login and registration, score tasks, messages and
 * invitations. Each abstract method ties one relative route to form fields (@Field under
 * @FormUrlEncoded) or query parameters (@Query), names the bean the JSON reply is parsed into, and
 * returns an RxJava 1 Observable that sends the request when subscribed. Most community,
 * knowledge, goods and video calls resend a mobile and password pair on every request, while
 * account, message and score calls send a token field instead. The default methods at the end hold
 * no logic: each passes its arguments, in the same order, to one abstract method, so that abstract
 * method's field names decide what the server receives. The interface keeps no state of its own.
 */
package com.belderix.android.netWork;

import com.belderix.android.mvp.ABean.GetBuyAdviceBean;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.netWork.beans.AdListBean;
import com.belderix.android.netWork.beans.AddScroeBean;
import com.belderix.android.netWork.beans.ApproveBean;
import com.belderix.android.netWork.beans.BaseCommonBean;
import com.belderix.android.netWork.beans.ChangeBabyIconBean;
import com.belderix.android.netWork.beans.CheckNickNameBean;
import com.belderix.android.netWork.beans.CheckValidateCodeBean;
import com.belderix.android.netWork.beans.CheckVersionBean;
import com.belderix.android.netWork.beans.CirCleUserInfoBean;
import com.belderix.android.netWork.beans.CircleArticalCommentsBean;
import com.belderix.android.netWork.beans.CircleArticalDetailBean;
import com.belderix.android.netWork.beans.CircleCommentResultBean;
import com.belderix.android.netWork.beans.CircleDetailBean;
import com.belderix.android.netWork.beans.CircleJoinedCirclesBean;
import com.belderix.android.netWork.beans.CircleUserFansBean;
import com.belderix.android.netWork.beans.CirclesBean;
import com.belderix.android.netWork.beans.CirclesInOneCityBean;
import com.belderix.android.netWork.beans.CirclesMyCirclesRecommendArticals;
import com.belderix.android.netWork.beans.CommentsReceivedBean;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.netWork.beans.CommonBeanForVideo;
import com.belderix.android.netWork.beans.DailyTaskBean;
import com.belderix.android.netWork.beans.DiscovertipBean;
import com.belderix.android.netWork.beans.FunsBean;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.netWork.beans.GetValidateCodeBean;
import com.belderix.android.netWork.beans.GlobalHotSearchBean;
import com.belderix.android.netWork.beans.GlobalSearchHisBean;
import com.belderix.android.netWork.beans.GlobalSearchResultBean;
import com.belderix.android.netWork.beans.HotTopicBean;
import com.belderix.android.netWork.beans.HotVideoSearchBean;
import com.belderix.android.netWork.beans.InvitationBean;
import com.belderix.android.netWork.beans.InvitationDetailBean;
import com.belderix.android.netWork.beans.KnowledgeCategoryBean;
import com.belderix.android.netWork.beans.KnowledgeHotSearchBean;
import com.belderix.android.netWork.beans.KnowledgeListBean;
import com.belderix.android.netWork.beans.LikedBean;
import com.belderix.android.netWork.beans.LoginBean;
import com.belderix.android.netWork.beans.MainInfoItemBean;
import com.belderix.android.netWork.beans.MessageBean;
import com.belderix.android.netWork.beans.MyCommentBean;
import com.belderix.android.netWork.beans.PhoneNumberCheckBean;
import com.belderix.android.netWork.beans.PrepareListBean;
import com.belderix.android.netWork.beans.RecommendUsersBean;
import com.belderix.android.netWork.beans.ScoreGoodBean;
import com.belderix.android.netWork.beans.SearchHistoryBean;
import com.belderix.android.netWork.beans.ShangTokenBean;
import com.belderix.android.netWork.beans.SystemMessageBean;
import com.belderix.android.netWork.beans.ThirdLoginBean;
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
import com.belderix.android.netWork.beans.UploadArticalBean;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.netWork.beans.UserPostBean;
import com.belderix.android.netWork.beans.VideoCategoryBean;
import com.belderix.android.netWork.beans.VideoListResponseBean;
import com.belderix.android.netWork.beans.VideoSearchRecordBean;
import com.belderix.android.netWork.beans.VideoSearchResultBean;
import com.belderix.android.netWork.beans.XiaoErMessageListBean;
import com.belderix.android.netWork.beans.YouKuVideoListBean;
import com.belderix.android.netWork.beans.YouXuanBean;
import com.belderix.android.netWork.beans.YouXuanTabBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /*社区接口*/

    /**
     * 获取用户帖子列表接口
     *
     * @param mobile   手机号
     * @param password 密码
     * @param userId   用户id
     * @param p        页数
     * @param s        条数
     * @return
     */
    @FormUrlEncoded
    @POST("user_articles")
    Observable<UserPostBean> getUserArticles(@Field("mobile") String mobile,
                                             @Field("password") String password,
                                             @Field("user_id") String userId,
                                             @Field("page_index") String p,
                                             @Field("split_num") String s);

    /**
     * 获取验证码
     *
     * @param username    用户名
     * @param type        验证码类型
     * @param pictureCode 图形验证码
     * @return
     */
    @FormUrlEncoded
    @POST("get_validate_code.php")
    Observable<GetValidateCodeBean> getValidateCode(@Field("user_name") String username,
                                                    @Field("type") String type,
                                                    @Field("picture_code") String pictureCode);

    /**
     * 校验图形验证码
     *
     * @param pictureCode
     * @return
     */
    @FormUrlEncoded
    @POST("check_picture_validate_code.php")
    Observable<UrlBean> checkPictureValidateCode(@Field("picture_code") String pictureCode);

    /**
     * 提交意见
     *
     * @param mobile
     * @param password
     * @param content
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/feedback/submit_feedback/")
    Observable<UrlBean> submitFeedback(@Field("mobile") String mobile,
                                       @Field("password") String password,
                                       @Field("content") String content,
                                       @Field("data") String data);

    /**
     * 第三方平台登录接口
     *
     * @param authenId       第三方平台用户uid
     * @param nickName       第三方平台用户昵称
     * @param imageUrl       第三方平台用户头像
     * @param loginChannel   登录通道
     * @param unionId        unionid
     * @param authenToken    第三方平台授权token
     * @param authenExpires  过期时间
     * @return
     */
    @FormUrlEncoded
    @POST("third_platform_login.php")
    Observable<ThirdLoginBean> thirdPlatformLogin(@Field("authen_id") String authenId,
                                                  @Field("nick_name") String nickName,
                                                  @Field("image_url") String imageUrl,
                                                  @Field("login_channel") String loginChannel,
                                                  @Field("union_id") String unionId,
                                                  @Field("authen_token") String authenToken,
                                                  @Field("authen_expires") String authenExpires);
    /*家长圈接口*/

    /**
     * 获取热门话题
     *
     * @return
     */
    @POST("hot_topic")
    Observable<HotTopicBean> getHotTopics();


    /**
     * 我的评论
     *
     * @param mobile
     * @param password
     * @param p 页码
     * @param s 每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("user_comments")
    Observable<MyCommentBean> getUserComments(@Field("mobile") String mobile,
                                              @Field("password") String password,
                                              @Field("page_index") String p,
                                              @Field("split_num") String s);

    /**
     * 用户个人中心
     *
     * @param mobile
     * @param password
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("user_info")
    Observable<CirCleUserInfoBean> getUserInfo(@Field("mobile") String mobile,
                                               @Field("password") String password,
                                               @Field("user_id") String userId);

    /**
     * 获取关注好友
     *
     * @param mobile
     * @param password
     * @param userId
     * @param listType 关注或粉丝
     * @return
     */
    @FormUrlEncoded
    @POST("follow_fans")
    Observable<CircleUserFansBean> getFollowFans(@Field("mobile") String mobile,
                                                 @Field("password") String password,
                                                 @Field("user_id") String userId,
                                                 @Field("list_type") String listType);


    /**
     * 删除评论
     *
     * @param mobile
     * @param password
     * @param articleId
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("del_comment")
    Observable<CommonBean> deleteComment(@Field("mobile") String mobile,
                                         @Field("password") String password,
                                         @Field("article_id") String articleId,
                                         @Field("comment_id") String commentId);

    /**
     * 删除 posts
     *
     * @param mobile
     * @param password
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("del_article")
    Observable<CommonBean> deleteArticle(@Field("mobile") String mobile,
                                         @Field("password") String password,
                                         @Field("article_id") String articleId);

    /**
     * 关注用户
     *
     * @param mobile
     * @param password
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("follow_author")
    Observable<CommonBean> followAuthor(@Field("mobile") String mobile,
                                        @Field("password") String password,
                                        @Field("user_id") String userId);

    /**
     * 取消关注用户
     *
     * @param mobile
     * @param password
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("cancel_follow")
    Observable<CommonBean> cancelFollow(@Field("mobile") String mobile,
                                        @Field("password") String password,
                                        @Field("user_id") String userId);

    /**
     * 加入社区
     *
     * @param mobile
     * @param password
     * @param classId
     * @return
     */
    @FormUrlEncoded
    @POST("join_class")
    Observable<CommonBean> joinClass(@Field("mobile") String mobile,
                                     @Field("password") String password,
                                     @Field("class_id") String classId);

    /**
     * 退出社区
     *
     * @param mobile
     * @param password
     * @param classId
     * @return
     */
    @FormUrlEncoded
    @POST("out_class")
    Observable<CommonBean> outClass(@Field("mobile") String mobile,
                                    @Field("password") String password,
                                    @Field("class_id") String classId);

    /**
     * 请求指定地址
     *
     * @param url
     * @return
     */
    @GET
    Observable<UrlBean> fetchUrl(@Url String url);

    /**
     * 请求 token
     *
     * @param mobile
     * @param stamp
     * @return
     */
    @FormUrlEncoded
    @POST("getToken")
    Observable<ShangTokenBean> getShangToken(@Field("mobile") String mobile,
                                             @Field("token") String stamp);

    /**
     * 举报评论
     *
     * @param mobile
     * @param password
     * @param articleId
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("complain_comment")
    Observable<CommonBean> complainComment(@Field("mobile") String mobile,
                                           @Field("password") String password,
                                           @Field("article_id") String articleId,
                                           @Field("comment_id") String commentId);

    /**
     * 点赞帖子
     *
     * @param mobile
     * @param password
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("like_article")
    Observable<CommonBean> likeArticle(@Field("mobile") String mobile,
                                       @Field("password") String password,
                                       @Field("article_id") String articleId);

    /**
     * 取消点赞帖子
     *
     * @param mobile
     * @param password
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("cancel_like")
    Observable<CommonBean> cancelLike(@Field("mobile") String mobile,
                                      @Field("password") String password,
                                      @Field("article_id") String articleId);

    /**
     * 点赞评论
     *
     * @param mobile
     * @param password
     * @param commentId
     * @param state
     * @return
     */
    @FormUrlEncoded
    @POST("comment_like")
    Observable<CommonBean> likeComment(@Field("mobile") String mobile,
                                       @Field("password") String password,
                                       @Field("comment_id") String commentId,
                                       @Field("state") String state);

    /**
     * 获取广告列表
     *
     * @param mobile
     * @param password
     * @param typeId
     * @param lifeStage :life stage ID
     * @return
     */
    @GET("ad_list")
    Observable<AdListBean> getAdList(@Query("mobile") String mobile,
                                     @Query("password") String password,
                                     @Query("type_id") String typeId,
                                     @Query("life_stage") String lifeStage);

    /**
     * 获取发现tips
     *
     * @return
     */
    @POST("community/?/discovery/get_tips/")
    Observable<DiscovertipBean> getDiscoveryTips();

    /**
     * 广告点击统计
     *
     * @param link_id
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/discovery/click_statistics/")
    Observable<AddScroeBean> recordAdClick(@Field("ad_id") String link_id, @Field("mobile") String mobile);

    /**
     * 获取所有社区类型
     *
     * @param mobile
     * @param password
     * @param currentState :current stage ID
     * @return
     */
    @FormUrlEncoded
    @POST("all_class")
    Observable<CirclesBean> getAllClasses(@Field("mobile") String mobile,
                                          @Field("password") String password,
                                          @Field("current_state") String currentState);

    /**
     * 查询加入社区
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("joined_class")
    Observable<CircleJoinedCirclesBean> getJoinedClasses(@Field("mobile") String mobile,
                                                         @Field("password") String password);

    /**
     * 获取推荐用户
     *
     * @param mobile
     * @param password
     * @param currentState :current stage ID
     * @return
     */
    @FormUrlEncoded
    @POST("recommend_users")
    Observable<RecommendUsersBean> getRecommendUsers(@Field("mobile") String mobile,
                                                     @Field("password") String password,
                                                     @Field("current_state") String currentState);

    /*推荐文章*/

    /**
     * 获取推荐文章
     *
     * @param mobile     mobile number
     * @param password   password
     * @param state      current stage ID
     * @param page_index index
     * @param split_num  count of data per page
     * @param neo        neo
     * @return
     */
    @FormUrlEncoded
    @POST("recommend_articles")
    Observable<CirclesMyCirclesRecommendArticals> getRecommendArticles(@Field("mobile") String mobile,
                                                                       @Field("password") String password,
                                                                       @Field("current_state") String state,
                                                                       @Field("page_index") String page_index,
                                                                       @Field("split_num") String split_num,
                                                                       @Field("neo") String neo);

    /**
     * 获取社区文章详情
     *
     * @param mobile
     * @param password
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("article_info")
    Observable<CircleArticalDetailBean> getArticleInfo(@Field("mobile") String mobile,
                                                       @Field("password") String password,
                                                       @Field("article_id") String articleId);

    /**
     * 获取最新文章 / 热门文章
     *
     * @param mobile
     * @param password
     * @param listType :最新文章或热门文章
     * @param currentState :current stage ID
     * @param page_index
     * @param split_num
     * @param isNeo
     * @return
     */
    @FormUrlEncoded
    @POST("article_list")
    Observable<CirclesMyCirclesRecommendArticals> getArticleList(@Field("mobile") String mobile,
                                                                 @Field("password") String password,
                                                                 @Field("list_type") String listType,
                                                                 @Field("current_state") String currentState,
                                                                 @Field("page_index") String page_index,
                                                                 @Field("split_num") String split_num,
                                                                 @Field("neo") String isNeo);

    /**
     * 上传文章
     *
     * @param mobile
     * @param password
     * @param classId
     * @param articleTitle
     * @param articleContent
     * @return
     */
    @FormUrlEncoded
    @POST("add_article")
    Observable<UploadArticalBean> addArticle(@Field("mobile") String mobile,
                                             @Field("password") String password,
                                             @Field("class_id") String classId,
                                             @Field("article_title") String articleTitle,
                                             @Field("article_content") String articleContent);

    /**
     * 获取帖子评论
     *
     * @param mobile
     * @param password
     * @param articleId
     * @param pageIndex
     * @param splitNum
     * @return
     */
    @FormUrlEncoded
    @POST("article_comments")
    Observable<CircleArticalCommentsBean> getArticleComments(@Field("mobile") String mobile,
                                                             @Field("password") String password,
                                                             @Field("article_id") String articleId,
                                                             @Field("page_index") String pageIndex,
                                                             @Field("split_num") String splitNum);

    /**
     * 回复帖子
     *
     * @param mobile
     * @param password
     * @param articleId
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("add_comment")
    Observable<CircleCommentResultBean> addComment(@Field("mobile") String mobile,
                                                   @Field("password") String password,
                                                   @Field("article_id") String articleId,
                                                   @Field("comment_detail") String content);

    /**
     * 回复评论
     *
     * @param mobile
     * @param password
     * @param articleId
     * @param content
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("reply_comment")
    Observable<CircleCommentResultBean> replyComment(@Field("mobile") String mobile,
                                                     @Field("password") String password,
                                                     @Field("article_id") String articleId,
                                                     @Field("comment_detail") String content,
                                                     @Field("comment_id") String commentId);

    /**
     * 获取社区详情（话题）
     *
     * @param mobile
     * @param password
     * @param classId 话题ID
     * @param pageIndex
     * @param splitNum
     * @param isNeo
     * @param currentState :current stage ID
     */
    @FormUrlEncoded
    @POST("class_info")
    Observable<CircleDetailBean> getCircleDetail(@Field("mobile") String mobile,
                                                 @Field("password") String password,
                                                 @Field("class_id") String classId,
                                                 @Field("page_index") String pageIndex,
                                                 @Field("split_num") String splitNum,
                                                 @Field("neo") String isNeo,
                                                 @Field("current_state") String currentState);

    /**
     * 获取社区（话题）列表所有
     *
     * @param mobile
     * @param password
     * @param typeId 话题类型ID
     * @param pageIndex
     * @param splitNum
     * @return
     */
    @FormUrlEncoded
    @POST("class_list")
    Observable<CirclesInOneCityBean> getCircleList(@Field("mobile") String mobile,
                                                   @Field("password") String password,
                                                   @Field("type_id") String typeId,
                                                   @Field("page_index") String pageIndex,
                                                   @Field("split_num") String splitNum);

    /**
     * 搜索模块的查询历史
     *
     * @param mobile
     * @param password
     * @param page
     * @return
     */
    @GET("search_history")
    Observable<GlobalSearchHisBean> getSearchHistory(@Query("mobile") String mobile,
                                                     @Query("password") String password,
                                                     @Query("page") String page);

    /**
     * 社区搜索结果
     *
     * @param mobile
     * @param password
     * @param page
     * @param size
     * @param search_curr
     * @param life_stage :life stage ID
     * @param type
     * @return
     */
    @GET("search_result")
    Observable<GlobalSearchResultBean> searchResult(@Query("mobile") String mobile,
                                                    @Query("password") String password,
                                                    @Query("page") String page,
                                                    @Query("size") String size,
                                                    @Query("search_term") String search_curr,
                                                    @Query("life_stage") String life_stage,
                                                    @Query("type") int type);

    /**
     * 清除搜索记录
     *
     * @param mobile
     * @param password
     * @return
     */
    @GET("search_history_clear")
    Observable<UrlBean> clearSearchHistory(@Query("mobile") String mobile,
                                           @Query("password") String password);

    /**
     * 获取全站（社区）热搜,关键词
     *
     * @param stage_id : life stage ID
     * @param page
     * @return
     */
    @GET("search_hotlist")
    Observable<GlobalHotSearchBean> getHotSearchList(@Query("life_stage") String stage_id,
                                                     @Query("page") String page);

    /**
     * 获取首页宝妈动态
     *
     * @param token
     * @param lifeStage :life stage ID
     * @return
     */
    @POST("new_get_dynamic_info.php")
    @FormUrlEncoded
    Observable<GetDynamicInfoBean> getDynamicInfo(@Field("token") String token,
                                                  @Field("life_stage") String lifeStage);

    /*优选商品模块*/
    /**
     * 优选页面点击视频投票
     *
     * @param mobile
     * @param password
     * @param id
     * @param mein
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/youkuApi/click_votes/")
    Observable<CommonBeanForVideo> clickVideoVotes(@Field("mobile") String mobile,
                                                   @Field("password") String password,
                                                   @Field("id") String id,
                                                   @Field("cmd") String mein);

    /**
     * 分享点击量
     *
     * @param mobile
     * @param password
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/youkuApi/click_share/")
    Observable<CommonBeanForVideo> clickVideoShare(@Field("mobile") String mobile,
                                                   @Field("password") String password,
                                                   @Field("id") String id);

    /**
     * 获取优酷视频列表
     *
     * @param mobile
     * @param password
     * @param p 页数
     * @param s 条数
     */
    @FormUrlEncoded
    @POST("community/?/youkuApi/get_videos_list/")
    Observable<YouKuVideoListBean> getVideoList(@Field("mobile") String mobile,
                                                @Field("password") String password,
                                                @Field("page_index") String p,
                                                @Field("split_num") String s,
                                                @Field("category_id") String category_id);

    /**
     * 获取优选页面活动列表
     *
     * @return
     */
    @GET("community/?/fansactivity/get_fansactivity_list/")
    Observable<FunsBean> getFansActivityList();

    /**
     * 优选页面获取商品分类列表
     *
     * @param categoryId 分类id
     * @return 商品分类列表
     */
    @FormUrlEncoded
    @POST("community/?/goods/get_cate_goods_list/")
    Observable<YouXuanTabBean> getCategoryGoods(@Field("category_id") String categoryId,
                                                @Field("page_index") String pageIndex,
                                                @Field("split_num") String splitNum);

    /*知识*/

    /**
     * 获取知识分类列表
     *
     * @param category_id
     * @param page_index
     * @param split_num
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/knowledge/get_knowledge_list/")
    Observable<KnowledgeListBean> getKnowledgeList(@Field("subcat_id") int category_id,
                                                   @Field("page_index") String page_index,
                                                   @Field("split_num") String split_num,
                                                   @Field("mobile") String mobile,
                                                   @Field("password") String password);

    /**
     * 获取导语
     *
     * @return
     */
    @POST("community/?/headline/get_headlines_list/")
    @FormUrlEncoded
    Observable<XiaoErMessageListBean> getHeadlinesList(@Field("type") String type);

    /**
     * 获取优选页面首页数据
     *
     * @param pageIndex 页码
     * @param splitNum  条数
     * @return 首页数据
     */
    @FormUrlEncoded
    @POST("community/?/goods/get_home_data/")
    Observable<YouXuanBean> getGoodsHomeData(@Field("page_index") String pageIndex,
                                             @Field("split_num") String splitNum);

    /**
     * 知识页面搜索
     *
     * @param mobile
     * @param password
     * @param keyword    关键字
     * @param pageIndex
     * @param splitNum
     * @param lifeStage
     * @return 知识页面搜索结果
     */
    @FormUrlEncoded
    @POST("community/?/knowledge/search_knowledge/")
    Observable<KnowledgeListBean> searchKnowledge(@Field("mobile") String mobile,
                                                  @Field("password") String password,
                                                  @Field("keyword") String keyword,
                                                  @Field("page_index") String pageIndex,
                                                  @Field("split_num") String splitNum,
                                                  @Field("life_stage") int lifeStage);

    /**
     * 我的收藏知识
     *
     * @param mobile
     * @param password
     * @param pageIndex
     * @param splitNum
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/knowledge/get_favorite_knowledge/")
    Observable<KnowledgeListBean> getFavoriteKnowledgeList(@Field("mobile") String mobile,
                                                           @Field("password") String password,
                                                           @Field("page_index") String pageIndex,
                                                           @Field("split_num") String splitNum);

    /**
     * 搜索商品
     *
     * @param mobile
     * @param password
     * @param keyword
     * @param page_index
     * @param split_num
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/goods/get_search_goods_list/")
    Observable<YouXuanTabBean> searchGoods(@Field("mobile") String mobile,
                                           @Field("password") String password,
                                           @Field("keyword") String keyword,
                                           @Field("page_index") String page_index,
                                           @Field("split_num") String split_num);

    /**
     * 获取搜索历史
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/goods/get_search_history/")
    Observable<SearchHistoryBean> getGoodsSearchHistory(@Field("mobile") String mobile,
                                                        @Field("password") String password);

    /**
     * 清除搜索历史
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/goods/clear_history/")
    Observable<SearchHistoryBean> clearGoodsHistory(@Field("mobile") String mobile,
                                                    @Field("password") String password);

    /*优选视频*/
    @GET("community/?/youkuApi/videos_search_history/")
    Observable<VideoSearchRecordBean> getVideoSearchHistory(@Query("mobile") String mobile,
                                                            @Query("password") String password);

    /**
     * Unlike the goods and knowledge clear-history calls, which post form bodies, this one is a
     * GET. The mobile and password pair therefore travels in the URL's query string, and the reply
     * is read as the generic CommonBean.
     */
    @GET("community/?/youkuApi/videos_history_clear/")
    Observable<CommonBean> clearVideoHistory(@Query("mobile") String mobile,
                                             @Query("password") String password);

    /**
     * 获取精彩视频
     *
     * @param mobile
     * @param password
     * @return 精彩视频列表
     */
    @GET("community/?/youkuApi/get_videos_wonderful/")
    Observable<VideoListResponseBean> getWonderfulVideos(@Query("mobile") String mobile,
                                                         @Query("password") String password);

    /**
     * 获取热门视频搜索
     *
     * @return 热门视频搜索列表
     */
    @GET("jf/videos_title_topsearch")
    Observable<HotVideoSearchBean> getHotVideoSearchTitles();

    /**
     * Sends the current video's id, its category_id and a life_stage, then the mobile and password
     * pair, all as query parameters. The reply shares VideoSearchResultBean with searchVideos and
     * getVideoById, so one bean type serves recommendations, keyword search and lookup by id.
     */
    @GET("community/?/youkuApi/videos_detail_recommended/")
    Observable<VideoSearchResultBean> getRecommendedVideos(@Query("id") String id,
                                                           @Query("category_id") String catId,
                                                           @Query("life_stage") String stageId,
                                                           @Query("mobile") String mobile,
                                                           @Query("password") String password);

    /**
     * 优选视频搜索
     */
    @GET("community/?/youkuApi/get_videos_search/")
    Observable<VideoSearchResultBean> searchVideos(@Query("keyword") String keyword,
                                                   @Query("mobile") String mobile,
                                                   @Query("password") String password);

    /**
     * 优选视频视频搜索
     *
     * @param id 根据ID获取视频
     * @return 指定ID视频搜索结果
     */
    @GET("community/?/youkuApi/get_video_fromid/")
    Observable<VideoSearchResultBean> getVideoById(@Query("id") String id,
                                                   @Query("mobile") String mobile,
                                                   @Query("password") String password);

    /**
     * @return 获取所有分类
     */
    @GET("jf/get_videos_category")
    Observable<VideoCategoryBean> getVideoCategories();

    /**
     * 获取准备清单项目
     *
     * @param mobile
     * @param password
     * @param isOnly
     * @param stageId  :current stage ID
     */
    @GET("prepare_list")
    Observable<PrepareListBean> getPrepareList(@Query("mobile") String mobile,
                                               @Query("password") String password,
                                               @Query("status") String isOnly,
                                               @Query("life_stage") String stageId);

    /**
     * 点击准备清单中的某一项
     *
     * @param mobile
     * @param password
     * @param itemId
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("prepare_set")
    Observable<BaseCommonBean> setPrepareItemStatus(@Field("mobile") String mobile,
                                                    @Field("password") String password,
                                                    @Field("item_id") String itemId,
                                                    @Field("status") String status);

    /*账户相关*/

    /**
     * 获取图形验证码地址
     *
     * @return
     */
    @GET("get_picture_validate_code.php")
    Observable<UrlBean> getPictureValidateCode();

    /**
     * 校验验证码
     *
     * @param username
     * @param code     验证码
     * @return
     */
    @FormUrlEncoded
    @POST("validate_key.php")
    Observable<CheckValidateCodeBean> checkValidateKey(@Field("user_name") String username,
                                                       @Field("validate_code") String code);

    /**
     * 检查手机是否存在
     *
     * @param username
     * @return 检查手机是否存在返回状态(存在/不存在)
     */
    @FormUrlEncoded
    @POST("phone_is_exist.php")
    Observable<PhoneNumberCheckBean> checkPhoneExists(@Field("user_name") String username);

    /**
     * 免登录接口
     *
     * @param userName
     * @param code     验证码
     * @return 登录返回结果集
     */
    @FormUrlEncoded
    @POST("check_free_login.php")
    Observable<LoginBean> freeLogin(@Field("user_name") String userName,
                                    @Field("validate_code") String code);

    /**
     * 密码登录
     *
     * @param username 用户名(手机号)
     * @param password 密码
     * @return 登录返回结果集
     */
    @FormUrlEncoded
    @POST("check_login.php")
    Observable<LoginBean> login(@Field("user_name") String username,
                                @Field("user_password") String password);

    /**
     * 注册接口
     *
     * @param nickName 昵称
     * @param userName 用户名(手机号)
     * @param userPwd  密码
     * @param rePwd    确认的密码
     * @param code     验证码
     * @return 注册返回结果集
     */
    @FormUrlEncoded
    @POST("check_register.php")
    Observable<LoginBean> register(@Field("nick_name") String nickName,
                                   @Field("user_name") String userName,
                                   @Field("user_password") String userPwd,
                                   @Field("user_password2") String rePwd,
                                   @Field("validate_code") String code);

    /**
     * 检查昵称是否可用
     */
    @POST("check_nick_name.php")
    @FormUrlEncoded
    Observable<CheckNickNameBean> checkNickName(@Field("nick_name") String nickName);

    /**
     * 检查最新版本
     *
     * @param type 平台类型
     */
    @FormUrlEncoded
    @POST("get_new_version.php")
    Observable<CheckVersionBean> checkVersion(@Field("type") String type);

    /*修改/选择生活状态*/
    @POST("update_life_stage.php")
    @FormUrlEncoded
    Observable<UpdateLifeStageBean> updateLifeStage(@Field("token") String token,
                                                    @Field("life_stage") String lifeStage,
                                                    @Field("type") String type,
                                                    @Field("stage_id") String stageId,
                                                    @Field("old_stage_id") String oldStageId,
                                                    @Field("menstruation_start_date") String menstruation_start,
                                                    @Field("menstruation_duration_days") int menstruation_num,
                                                    @Field("menstruation_circle_days") int menstruation_between,
                                                    @Field("due_date") String due_Date,
                                                    @Field("baby_nick_name") String baby_nick_name,
                                                    @Field("baby_birthday") String baby_birthday,
                                                    @Field("baby_gender") int baby_gender);

    /**
     * 修改宝宝头像
     *
     * @param token
     * @param babyImage
     * @return
     */
    @POST("change_baby_icon.php")
    @FormUrlEncoded
    Observable<ChangeBabyIconBean> changeBabyIcon(@Field("token") String token,
                                                  @Field("baby_image") String babyImage);

    /**
     * 获取广告列表
     *
     * @return 广告列表
     */
    @GET("get_advertise_list.php")
    Observable<MainInfoItemBean> getAdvertiseList();

    /**
     * 请求地址是否可用
     *
     * @param url
     * @return
     */
    @POST("is_link_available.php")
    @FormUrlEncoded
    Observable<MainInfoItemBean> checkLinkAvailable(@Field("url") String url);

    /*商店*/

    /**
     * 获取积分商品
     *
     * @return
     */
    @POST("get_score_product.php")
    Observable<ScoreGoodBean> getScoreProduct();

    /**
     * 添加积分
     *
     * @param token
     * @param Sid
     * @return
     */
    @POST("add_score.php")
    @FormUrlEncoded
    Observable<AddScroeBean> addScore(@Field("token") String token,
                                      @Field("id") String Sid);

    /**
     * 获取积分任务
     *
     * @param token
     * @param lifeStage
     * @return
     */
    @POST("get_score.php")
    @FormUrlEncoded
    Observable<DailyTaskBean> getScore(@Field("token") String token,
                                       @Field("life_stage") String lifeStage);

    /**
     * 获取购买建议
     *
     * @param token
     * @return
     */
    @POST("get_buy_advice.php")
    @FormUrlEncoded
    Observable<GetBuyAdviceBean> getBuyAdvice(@Field("token") String token,
                                              @Field("date") String date);

    /*消息模块*/

    // 未读消息
    @POST("get_unread_classified_message.php")
    @FormUrlEncoded
    Observable<MessageBean> getUnreadMessages(@Field("token") String token);

    /**
     * 获取通知消息列表
     *
     * @param token
     * @param pageIndex
     * @param splitNum
     * @return
     */
    @POST("get_notice_message.php")
    @FormUrlEncoded
    Observable<SystemMessageBean> getNoticeMessages(@Field("token") String token,
                                                    @Field("page_index") String pageIndex,
                                                    @Field("split_num") String splitNum);

    /**
     * 获取评论消息列表
     *
     * @param token
     * @param pageIndex
     * @param splitNum
     * @return
     */
    @POST("get_comment_message.php")
    @FormUrlEncoded
    Observable<CommentsReceivedBean> getCommentMessages(@Field("token") String token,
                                                        @Field("page_index") String pageIndex,
                                                        @Field("split_num") String splitNum);

    /**
     * 获取赞消息列表
     *
     * @param token
     * @param pageIndex
     * @param splitNum
     * @return
     */
    @POST("get_favorite_message.php")
    @FormUrlEncoded
    Observable<LikedBean> getFavoriteMessages(@Field("token") String token,
                                              @Field("page_index") String pageIndex,
                                              @Field("split_num") String splitNum);

    /**
     * 获取认证消息列表
     *
     * @param token
     * @param pageIndex
     * @param splitNum
     * @return
     */
    @POST("get_approval_message.php")
    @FormUrlEncoded
    Observable<ApproveBean> getApprovalMessages(@Field("token") String token,
                                                @Field("page_index") String pageIndex,
                                                @Field("split_num") String splitNum);

    /**
     * 消息设置为全部已读
     *
     * @param token
     * @param type
     * @return 全部已读设置结果
     */
    @POST("set_all_read.php")
    @FormUrlEncoded
    Observable<CommonBean> markAllRead(@Field("token") String token,
                                       @Field("type") String type);

    /**
     * 设置默认生活状态
     *
     * @param token
     * @param default_stage_id
     * @return
     */
    @POST("set_default_life_stage.php")
    @FormUrlEncoded
    Observable<CommonBean> setDefaultLifeStage(@Field("token") String token,
                                               @Field("default_stage_id") String default_stage_id);

    /*首页*/
    @POST("get_dinner_list.php")
    @FormUrlEncoded
    Observable<GetDinnerListBean> getDinnerList(@Field("token") String token,
                                                @Field("cmd") String cmd,
                                                @Field("date") String oldTime);

    /*知识*/
    @FormUrlEncoded
    @POST("community/?/knowledge/get_home_menu/")
    Observable<KnowledgeCategoryBean> getKnowledgeHomeMenu(@Field("life_stage") String stageId);

    /**
     * life_stage is an int here but a String in getKnowledgeHomeMenu. Both reach the server as
     * text: stage 3 becomes life_stage=3 in the form body, followed by the mobile and password
     * pair.
     */
    @FormUrlEncoded
    @POST("community/?/knowledge/get_home_knowledge_list/")
    Observable<KnowledgeListBean> getHomeKnowledgeList(@Field("life_stage") int stageId,
                                                       @Field("mobile") String mobile,
                                                       @Field("password") String password);

    /**
     * 获取知识搜索历史
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/knowledge/get_search_history/")
    Observable<SearchHistoryBean> getKnowledgeSearchHistory(@Field("mobile") String mobile,
                                                            @Field("password") String password);

    /**
     * 清除知识搜索历史
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("community/?/knowledge/clear_history/")
    Observable<UrlBean> clearKnowledgeHistory(@Field("mobile") String mobile,
                                              @Field("password") String password);

    /**
     * article_id is an int sent as decimal text, followed by the mobile and password pair.
     * cancelFavoriteKnowledge takes the same three fields in the same order, so the two calls
     * differ only in route.
     */
    @FormUrlEncoded
    @POST("community/?/knowledge/favorite_knowledge/")
    Observable<UrlBean> favoriteKnowledge(@Field("article_id") int articleId,
                                          @Field("mobile") String mobile,
                                          @Field("password") String password);

    /**
     * Uses the same field names, order and UrlBean reply as favoriteKnowledge, so callers can read
     * the outcome of either call the same way.
     */
    @FormUrlEncoded
    @POST("community/?/knowledge/cancel_favorite_knowledge/")
    Observable<UrlBean> cancelFavoriteKnowledge(@Field("article_id") int articleId,
                                                @Field("mobile") String mobile,
                                                @Field("password") String password);

    @POST("community/?/knowledge/get_hot_search/")
    @FormUrlEncoded
    Observable<KnowledgeHotSearchBean> getKnowledgeHotSearch(@Field("life_stage") int lifeStageId, @Field("page_index") String pageIndex, @Field("split_num") String splitNum);


    /**
     * 请求 is_defend 状态
     */
    @GET("is_defend.php")
    Observable<UrlBean> checkDefend();

    /*春雨医生*/
    @GET("chunyu_qa.php")
    Observable<UrlBean> getChunyuQa(@Query("chunyu_token") String token);

    /**
     * 获取邀请首页数据
     *
     * @param token
     * @return
     */
    @POST("get_invitation.php")
    @FormUrlEncoded
    Observable<InvitationBean> getInvitation(@Field("token") String token);

    /**
     * 获取邀请详情数据
     *
     * @param token
     * @param pageIndex
     * @param splitNum
     * @return
     */
    @POST("get_invitation_detail.php")
    @FormUrlEncoded
    Observable<InvitationDetailBean> getInvitationDetail(@Field("token") String token,
                                                         @Field("page_index") int pageIndex,
                                                         @Field("split_num") int splitNum);

    // Names the ApiClient wrappers call: each runs the endpoint above of the same host, arguments and bean.
    default Observable<XiaoErMessageListBean> getXiaoErMessageList(String messageId) { return getHeadlinesList(messageId); }
    default Observable<UrlBean> getDuibaUrl(String url) { return fetchUrl(url); }
    /**
     * Posts user_name=account and validate_code=code to check_free_login.php, the code-based
     * login. The reply is the same LoginBean that password login and registration return.
     */
    default Observable<LoginBean> loginByCode(String account, String code) { return freeLogin(account, code); }
    /**
     * Posts user_name=account and user_password=password to check_login.php. For example,
     * loginByPassword("a", "b") sends the form body user_name=a&user_password=b.
     */
    default Observable<LoginBean> loginByPassword(String account, String password) { return login(account, password); }
    /**
     * Posts the single field user_name=phone to phone_is_exist.php. The reply PhoneNumberCheckBean
     * carries the server's exists or not-exists status.
     */
    default Observable<PhoneNumberCheckBean> checkPhoneNumber(String phone) { return checkPhoneExists(phone); }
    /**
     * Posts user_name=phone and validate_code=code to validate_key.php and returns
     * CheckValidateCodeBean. It is the same pair of fields that loginByCode sends, but on a
     * different route.
     */
    default Observable<CheckValidateCodeBean> checkValidateCode(String phone, String code) { return checkValidateKey(phone, code); }
    /**
     * Issues a parameterless GET to get_advertise_list.php and parses the reply as
     * MainInfoItemBean, the bean that getActivityAds also returns.
     */
    default Observable<MainInfoItemBean> getMainInfoItems() { return getAdvertiseList(); }
    /**
     * Sends a GET to chunyu_qa.php with token as the chunyu_token query parameter. The reply is
     * read as UrlBean.
     */
    default Observable<UrlBean> getBabyImmunityUrl(String token) { return getChunyuQa(token); }
    /**
     * Goes through submitFeedback, so the four values become form fields by position: random as
     * mobile, latitudeStr as password, longitudeStr as content and device as data. They are posted
     * to the community feedback route and the reply is read as UrlBean.
     */
    default Observable<UrlBean> getEyesightUrl(String random, String latitudeStr, String longitudeStr, String device) { return submitFeedback(random, latitudeStr, longitudeStr, device); }
    /**
     * Sends a POST to the community discovery get_tips route with no form fields and parses the
     * reply as DiscovertipBean.
     */
    default Observable<DiscovertipBean> getDiscoverTip() { return getDiscoveryTips(); }
    /**
     * Sends a parameterless GET to the community fans-activity list route and parses the reply as
     * FunsBean.
     */
    default Observable<FunsBean> getFuns() { return getFansActivityList(); }
    /**
     * Goes through checkLinkAvailable, so token is posted as the url field to
     * is_link_available.php. The reply is parsed as MainInfoItemBean.
     */
    default Observable<MainInfoItemBean> getActivityAds(String token) { return checkLinkAvailable(token); }
    /**
     * Goes through recordAdClick, so token becomes ad_id and scoreInfo becomes mobile, posted to
     * the discovery click_statistics route. The reply is AddScroeBean, the bean addScore also
     * returns.
     */
    default Observable<AddScroeBean> consumeScore(String token, String scoreInfo) { return recordAdClick(token, scoreInfo); }
    /**
     * Posts only the token field to get_invitation.php and returns InvitationBean, the invitation
     * home data.
     */
    default Observable<InvitationBean> getInvitations(String token) { return getInvitation(token); }
    /**
     * Goes through getPictureValidateCode, a parameterless GET to get_picture_validate_code.php,
     * and reads the reply as UrlBean.
     */
    default Observable<UrlBean> getInviteUrl() { return getPictureValidateCode(); }
    /**
     * Goes through checkPictureValidateCode, so token is posted as picture_code to
     * check_picture_validate_code.php. The reply is read as UrlBean.
     */
    default Observable<UrlBean> startInvitation(String token) { return checkPictureValidateCode(token); }
    /**
     * Seven values map by position onto thirdPlatformLogin's fields: iden to authen_id, nickname
     * to nick_name, avatarUrl to image_url, accessToken to login_channel, gender to union_id,
     * device_token to authen_token and version to authen_expires.
     */
    default Observable<ThirdLoginBean> thirdLogin(String iden, String nickname, String avatarUrl, String accessToken, String gender, String device_token, String version) { return thirdPlatformLogin(iden, nickname, avatarUrl, accessToken, gender, device_token, version); }
    /**
     * Goes through clickVideoVotes: likeVideo(a, b, "7", "1") posts mobile=a, password=b, id=7,
     * cmd=1 to the video click_votes route. The reply is read as CommonBeanForVideo.
     */
    default Observable<CommonBeanForVideo> likeVideo(String random, String nickName, String id, String type) { return clickVideoVotes(random, nickName, id, type); }
    /**
     * Goes through clickVideoShare, so messageId becomes mobile, version becomes password and
     * new_version becomes id, posted to the video click_share route. The reply is
     * CommonBeanForVideo.
     */
    default Observable<CommonBeanForVideo> getVideoLikeCount(String messageId, String version, String new_version) { return clickVideoShare(messageId, version, new_version); }
    /**
     * Goes through searchGoods, which maps random, type, method, tag and page to mobile, password,
     * keyword, page_index and split_num. For example, a method of "milk" searches goods for the
     * keyword milk.
     */
    default Observable<YouXuanTabBean> getYouXuanTabList(String random, String type, String method, String tag, String page) { return searchGoods(random, type, method, tag, page); }
    /**
     * Goes through getGoodsSearchHistory, so random is posted as mobile and tag as password to the
     * goods get_search_history route. The reply is the stored history as SearchHistoryBean.
     */
    default Observable<SearchHistoryBean> saveSearchKeyword(String random, String tag) { return getGoodsSearchHistory(random, tag); }
    /**
     * Goes through getGoodsHomeData, whose only fields are page_index=random and split_num=tag. No
     * credentials are sent with this request.
     */
    default Observable<YouXuanBean> getYouXuanList(String random, String tag) { return getGoodsHomeData(random, tag); }
    /**
     * Goes through getCategoryGoods: random becomes category_id, type becomes page_index and page
     * becomes split_num. For example, ("5", "1", "20") asks for the first 20 goods of category 5.
     */
    default Observable<YouXuanTabBean> getYouXuanTab(String random, String type, String page) { return getCategoryGoods(random, type, page); }
    /**
     * Goes through getKnowledgeHomeMenu, so random is posted as the single life_stage field. The
     * reply KnowledgeCategoryBean holds the knowledge home menu.
     */
    default Observable<KnowledgeCategoryBean> getKnowledgeCategories(String random) { return getKnowledgeHomeMenu(random); }
    /**
     * Goes through favoriteKnowledge whatever value flag has: flag becomes article_id and is sent
     * as decimal text, random becomes mobile and knowedgeId becomes password.
     */
    default Observable<UrlBean> operateKnowledge(int flag, String random, String knowedgeId) { return favoriteKnowledge(flag, random, knowedgeId); }
    /**
     * Overloads the five-argument abstract getKnowledgeList but runs getFavoriteKnowledgeList.
     * Here random becomes mobile, tag becomes password, category becomes page_index and page
     * becomes split_num. Java picks between the two getKnowledgeList methods by argument count and
     * types.
     */
    default Observable<KnowledgeListBean> getKnowledgeList(String random, String tag, String category, String page) { return getFavoriteKnowledgeList(random, tag, category, page); }
    /**
     * Goes through cancelFavoriteKnowledge whatever value flag has: flag becomes article_id and is
     * sent as decimal text, random becomes mobile and cellid becomes password.
     */
    default Observable<UrlBean> operateKnowledgeCell(int flag, String random, String cellid) { return cancelFavoriteKnowledge(flag, random, cellid); }
    /**
     * Goes through clearKnowledgeHistory, so random and tag are posted as mobile and password to
     * the knowledge clear_history route. The request therefore removes the stored knowledge search
     * history, and the reply is read as UrlBean.
     */
    default Observable<UrlBean> saveKnowledgeSearchKeyword(String random, String tag) { return clearKnowledgeHistory(random, tag); }
    /**
     * Goes through searchResult, which maps its values by position: random to mobile, categoryId
     * to password, words to page, sourceId to size, page to search_term, deviceType to life_stage,
     * and the int indexPage to type, sent as decimal text. All seven go out as GET query
     * parameters.
     */
    default Observable<GlobalSearchResultBean> globalSearch(String random, String categoryId, String words, String sourceId, String page, String deviceType, int indexPage) { return searchResult(random, categoryId, words, sourceId, page, deviceType, indexPage); }
    /**
     * Goes through getSearchHistory, so csr, random and isNew become the mobile, password and page
     * query parameters of a GET to search_history.
     */
    default Observable<GlobalSearchHisBean> getGlobalSearchHistory(String csr, String random, String isNew) { return getSearchHistory(csr, random, isNew); }
    /**
     * Goes through getHotSearchList, so csr becomes life_stage and random becomes page in a GET to
     * search_hotlist. No credentials are sent with this request.
     */
    default Observable<GlobalHotSearchBean> getGlobalHotSearch(String csr, String random) { return getHotSearchList(csr, random); }
    /**
     * Goes through clearSearchHistory, a GET to search_history_clear with csr as mobile and random
     * as password in the query string. The reply is read as UrlBean.
     */
    default Observable<UrlBean> clearGlobalSearchHistory(String csr, String random) { return clearSearchHistory(csr, random); }
    /**
     * Goes through the abstract getKnowledgeList: the int random becomes subcat_id, category
     * becomes page_index, words becomes split_num, page becomes mobile and isNew becomes password.
     * They are posted to the knowledge get_knowledge_list route.
     */
    default Observable<KnowledgeListBean> getRelatedKnowledge(int random, String category, String words, String page, String isNew) { return getKnowledgeList(random, category, words, page, isNew); }
    /**
     * Goes through getHomeKnowledgeList, so the int random is posted as life_stage, category as
     * mobile and words as password. The reply is the home knowledge list as KnowledgeListBean.
     */
    default Observable<KnowledgeListBean> likeKnowledge(int random, String category, String words) { return getHomeKnowledgeList(random, category, words); }
    /**
     * Overloads the five-argument abstract getVideoList but runs getWonderfulVideos: csr and
     * random become the mobile and password query parameters of a GET. The reply is
     * VideoListResponseBean, not YouKuVideoListBean.
     */
    default Observable<VideoListResponseBean> getVideoList(String csr, String random) { return getWonderfulVideos(csr, random); }
    /**
     * Goes through getAllClasses, so random, cirCleId and authorId are posted as mobile, password
     * and current_state. The reply CirclesBean lists the community classes for that stage.
     */
    default Observable<CirclesBean> getCircles(String random, String cirCleId, String authorId) { return getAllClasses(random, cirCleId, authorId); }
    /**
     * Six values pass by position into getRecommendArticles: use_p to mobile, radom to password,
     * type to current_state, is_write_password to page_index, user_interest to split_num and token
     * to neo.
     */
    default Observable<CirclesMyCirclesRecommendArticals> getMyCirclesAndArticles(String use_p, String radom, String type, String is_write_password, String user_interest, String token) { return getRecommendArticles(use_p, radom, type, is_write_password, user_interest, token); }
    /**
     * Goes through getCircleList: cityId to mobile, curPage to password, random to type_id,
     * authorId to page_index and type to split_num. They are posted to class_list and the reply is
     * CirclesInOneCityBean.
     */
    default Observable<CirclesInOneCityBean> getCityCircles(String cityId, String curPage, String random, String authorId, String type) { return getCircleList(cityId, curPage, random, authorId, type); }
    /**
     * Goes through likeArticle, so random becomes mobile, authorId becomes password and type
     * becomes article_id. The request is posted to like_article and the reply is read as
     * CommonBean.
     */
    default Observable<CommonBean> likeCircle(String random, String authorId, String type) { return likeArticle(random, authorId, type); }
    /**
     * Goes through followAuthor, so random, authorId and type are posted as mobile, password and
     * user_id to follow_author. The reply is read as CommonBean.
     */
    default Observable<CommonBean> followCircle(String random, String authorId, String type) { return followAuthor(random, authorId, type); }
    /**
     * Goes through getUserInfo, posting random as mobile, type as password and authorId as user_id
     * to user_info. The reply is CirCleUserInfoBean.
     */
    default Observable<CirCleUserInfoBean> getCircleUserInfo(String random, String type, String authorId) { return getUserInfo(random, type, authorId); }
    /**
     * Goes through getFollowFans: userId becomes mobile, random becomes password, type becomes
     * user_id and pageNum becomes list_type. The list_type value is what chooses between the
     * follow list and the fans list.
     */
    default Observable<CircleUserFansBean> getCircleUserFans(String userId, String random, String type, String pageNum) { return getFollowFans(userId, random, type, pageNum); }
    /**
     * Goes through deleteArticle: random, userId and type are posted as mobile, password and
     * article_id to del_article. The reply is read as CommonBean.
     */
    default Observable<CommonBean> deleteCircleArticle(String random, String userId, String type) { return deleteArticle(random, userId, type); }
    /**
     * Builds exactly the same request as deleteCircleArticle, because both forward the same three
     * arguments in the same order to deleteArticle.
     */
    default Observable<CommonBean> deleteMyArticle(String random, String userId, String type) { return deleteArticle(random, userId, type); }
    /**
     * Goes through getArticleInfo, so userId becomes mobile, random becomes password and type
     * becomes article_id. The reply is the article's CircleArticalDetailBean.
     */
    default Observable<CircleArticalDetailBean> getArticleDetail(String userId, String random, String type) { return getArticleInfo(userId, random, type); }
    /**
     * Goes through joinClass, posting userId as mobile, random as password and type as class_id to
     * join_class. quitCircle uses the same mapping on out_class.
     */
    default Observable<CommonBean> joinCircle(String userId, String random, String type) { return joinClass(userId, random, type); }
    /**
     * Goes through outClass with the same field mapping as joinCircle: userId becomes mobile,
     * random becomes password and type becomes class_id. Only the route differs from joinCircle.
     */
    default Observable<CommonBean> quitCircle(String userId, String random, String type) { return outClass(userId, random, type); }
    /**
     * Goes through replyComment, not addComment. The mapping is random to mobile, content to
     * password, authorId to article_id, postId to comment_detail and type to comment_id, posted to
     * reply_comment.
     */
    default Observable<CircleCommentResultBean> commentArticle(String random, String content, String authorId, String postId, String type) { return replyComment(random, content, authorId, postId, type); }
    /**
     * Goes through complainComment, so random, userId, followId and type become mobile, password,
     * article_id and comment_id. They are posted to complain_comment and the reply is read as
     * CommonBean.
     */
    default Observable<CommonBean> followUser(String random, String userId, String followId, String type) { return complainComment(random, userId, followId, type); }
    /**
     * Goes through likeComment: random becomes mobile, userId becomes password, followId becomes
     * comment_id and type becomes state. The state field is what the comment_like route receives
     * for the like action.
     */
    default Observable<CommonBean> likePost(String random, String userId, String followId, String type) { return likeComment(random, userId, followId, type); }
    /**
     * Goes through getUserComments, so csr, type, p and s are posted as mobile, password,
     * page_index and split_num. The reply is MyCommentBean.
     */
    default Observable<MyCommentBean> getMyComments(String csr, String type, String p, String s) { return getUserComments(csr, type, p, s); }
    /**
     * Goes through cancelLike, posting random as mobile, hid as password and type as article_id to
     * cancel_like. The request therefore removes a like from that article.
     */
    default Observable<CommonBean> reportImage(String random, String hid, String type) { return cancelLike(random, hid, type); }
    /**
     * Goes through addArticle: random to mobile, authorId to password, circleId to class_id,
     * sourceId to article_title and type to article_content. The reply is UploadArticalBean.
     */
    default Observable<UploadArticalBean> uploadArticle(String random, String authorId, String circleId, String sourceId, String type) { return addArticle(random, authorId, circleId, sourceId, type); }
    /**
     * Goes through getJoinedClasses, so userId and random are posted as mobile and password to
     * joined_class. The reply is CircleJoinedCirclesBean.
     */
    default Observable<CircleJoinedCirclesBean> getJoinedCircles(String userId, String random) { return getJoinedClasses(userId, random); }
    /**
     * Seven values pass by position into getArticleList: random to mobile, authorId to password,
     * circleId to list_type, type to current_state, is_write_password to page_index, password to
     * split_num and token to neo.
     */
    default Observable<CirclesMyCirclesRecommendArticals> checkArticlePassword(String random, String authorId, String circleId, String type, String is_write_password, String password, String token) { return getArticleList(random, authorId, circleId, type, is_write_password, password, token); }
    /**
     * Goes through getUserArticles: cityId to mobile, type to password, random to user_id, page to
     * page_index and deviceType to split_num. They are posted to user_articles.
     */
    default Observable<UserPostBean> getUserPosts(String cityId, String type, String random, String page, String deviceType) { return getUserArticles(cityId, type, random, page, deviceType); }
    /**
     * Goes through getScoreProduct, a POST to get_score_product.php with no form fields. The reply
     * is the score goods as ScoreGoodBean.
     */
    default Observable<ScoreGoodBean> getScoreGoods() { return getScoreProduct(); }
    /**
     * Goes through getScore, posting token as token and random as life_stage to get_score.php. The
     * reply DailyTaskBean holds the score tasks for that stage.
     */
    default Observable<DailyTaskBean> getDailyTasks(String token, String random) { return getScore(token, random); }
    /**
     * Goes through setDefaultLifeStage, so token is posted as token and random as default_stage_id
     * to set_default_life_stage.php. The reply is read as CommonBean.
     */
    default Observable<CommonBean> submitToken(String token, String random) { return setDefaultLifeStage(token, random); }
    /**
     * Goes through getUnreadMessages, which posts only the token to
     * get_unread_classified_message.php. The reply is MessageBean.
     */
    default Observable<MessageBean> getMessages(String token) { return getUnreadMessages(token); }
    /**
     * Goes through markAllRead, so am_uid is posted as the type field beside token to
     * set_all_read.php. The type value chooses which category of messages is marked read.
     */
    default Observable<CommonBean> submitMessageUid(String token, String am_uid) { return markAllRead(token, am_uid); }
    /**
     * Goes through getNoticeMessages: uid becomes page_index and cur_page becomes split_num. For
     * example, ("t", "1", "20") asks for the first 20 notices.
     */
    default Observable<SystemMessageBean> getSystemMessages(String token, String uid, String cur_page) { return getNoticeMessages(token, uid, cur_page); }
    /**
     * Goes through getCommentMessages with the same mapping as getSystemMessages: uid becomes
     * page_index and cur_page becomes split_num, posted beside token.
     */
    default Observable<CommentsReceivedBean> getReceivedComments(String token, String uid, String cur_page) { return getCommentMessages(token, uid, cur_page); }
    /**
     * Goes through getFavoriteMessages, so uid becomes page_index and cur_page becomes split_num,
     * posted with token to get_favorite_message.php. The reply is LikedBean.
     */
    default Observable<LikedBean> getLikedMessages(String token, String uid, String cur_page) { return getFavoriteMessages(token, uid, cur_page); }
    /**
     * Goes through getApprovalMessages with the same token, page_index and split_num mapping as
     * the other three message list calls. The reply is ApproveBean.
     */
    default Observable<ApproveBean> getApproveMessages(String token, String uid, String cur_page) { return getApprovalMessages(token, uid, cur_page); }
    /**
     * Goes through deleteComment: token becomes mobile, userId becomes password, postId becomes
     * article_id and postType becomes comment_id. The request is posted to del_comment, so it
     * removes a comment.
     */
    default Observable<CommonBean> updatePost(String token, String userId, String postId, String postType) { return deleteComment(token, userId, postId, postType); }
    /**
     * Goes through setPrepareItemStatus: token becomes mobile, rawSrting becomes password,
     * md5String becomes item_id and is_write_password becomes status. The request is posted to
     * prepare_set and the reply is BaseCommonBean.
     */
    default Observable<BaseCommonBean> signIn(String token, String rawSrting, String md5String, String is_write_password) { return setPrepareItemStatus(token, rawSrting, md5String, is_write_password); }
    /**
     * Goes through the five-argument abstract getVideoList: videoId to mobile, rawSrting to
     * password, md5String to page_index, userToken to split_num and user_uid to category_id. The
     * reply is YouKuVideoListBean.
     */
    default Observable<YouKuVideoListBean> getYouKuVideoList(String videoId, String rawSrting, String md5String, String userToken, String user_uid) { return getVideoList(videoId, rawSrting, md5String, userToken, user_uid); }
    /**
     * Goes through getVideoSearchHistory, so videoId and rawSrting become the mobile and password
     * query parameters of a GET. The reply is VideoSearchRecordBean.
     */
    default Observable<VideoSearchRecordBean> getVideoSearchRecords(String videoId, String rawSrting) { return getVideoSearchHistory(videoId, rawSrting); }
    /**
     * Goes through clearVideoHistory, a GET to the videos_history_clear route with videoId as
     * mobile and rawSrting as password. The request clears the stored video search history.
     */
    default Observable<CommonBean> sendVideoHeartbeat(String videoId, String rawSrting) { return clearVideoHistory(videoId, rawSrting); }
    /**
     * Goes through getHotVideoSearchTitles, a parameterless GET to the jf/videos_title_topsearch
     * route. The reply is HotVideoSearchBean.
     */
    default Observable<HotVideoSearchBean> getHotVideoSearch() { return getHotVideoSearchTitles(); }
    /**
     * Goes through getRecommendedVideos: videoType to id, videoId to category_id, rawSrting to
     * life_stage, md5String to mobile and rows to password. All five are sent as query parameters.
     */
    default Observable<VideoSearchResultBean> getVideosByCategory(String videoType, String videoId, String rawSrting, String md5String, String rows) { return getRecommendedVideos(videoType, videoId, rawSrting, md5String, rows); }
    /**
     * Goes through searchVideos, so videoType becomes keyword, videoId becomes mobile and
     * rawSrting becomes password in the GET query string. The reply is VideoSearchResultBean.
     */
    default Observable<VideoSearchResultBean> searchVideosByName(String videoType, String videoId, String rawSrting) { return searchVideos(videoType, videoId, rawSrting); }
}
