/*
 * Builds the app's HTTP layer on Retrofit, OkHttp, Gson and RxJava 1, and returns each backend
 * call as an Observable that runs on the IO scheduler and delivers its results on the Android main
 * thread. A process-wide instance, created by init or create or lazily by getInstance, holds one
 * ApiService proxy for each backend host. All of these proxies share the same interceptor order
 * and timeouts, and the stored auth token decides whether a header interceptor is installed.
 * Instance methods choose a proxy by host and wrap the call, while the two static methods build
 * their own short-lived clients. The one-line methods at the end forward their arguments by
 * position to those wrappers or directly to further endpoints.
 */
package com.belderix.android.netWork;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belderix.android.mvp.ABean.GetBuyAdviceBean;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.net.DeviceInfo;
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
import com.belderix.android.util.GlobalSearchTypeAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Its state is the static instance and token pair plus six proxies per object. The shown code
 * assigns the proxies only in the constructor, so an ApiClient object keeps the token it was built
 * with, even after init has replaced the shared instance.
 */
public class ApiClient {
    // 请求发往 DeviceInfo.backendUrl 给出的地址 (设置了替身服务器时)
    private static final Interceptor BACKEND_URL = chain -> chain.proceed(chain.request().newBuilder()
            .url(DeviceInfo.backendUrl(chain.request().url().toString())).build());

    /**
     * Shared singleton, replaced by every init or create call and filled lazily by getInstance. It
     * is read and written only inside synchronized static methods, which all lock on
     * ApiClient.class.
     */
    private static ApiClient instance;

    /**
     * Token remembered by init so that a later lazy getInstance builds with the same one. It stays
     * null until init runs. In that case getInstance builds a client with no header interceptor at
     * all.
     */
    private static String authToken;

    /**
     * Each ApiService field here is the same interface bound to a different base host. Which field
     * a wrapper calls therefore decides which server receives the request, because the endpoint's
     * relative path is resolved against that field's base.
     */
    private ApiService mainApi;

    private ApiService snsApi;

    private ApiService circleApi;

    private ApiService healthApi;

    private ApiService fansApi;//网红api

    private ApiService mockApi;//测试

    /**
     * Takes the token as a parameter instead of reading the static field, so init and getInstance
     * decide which token applies. A null token skips the header interceptor entirely, and requests
     * then carry only what the address-rewriting interceptor produces.
     */
    private ApiClient(String authToken) {

        // One builder feeds every Retrofit below. Each builder.build() call returns its own
        // OkHttpClient with the same interceptors and timeouts, so a setting changed on this
        // builder applies to all six hosts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added before the header interceptor. OkHttp runs application interceptors in the order
        // they were added, so the address is rewritten first and the header interceptor then sees
        // the rewritten request.
        builder.addInterceptor(BACKEND_URL);

        if (authToken != null) {
            builder.addInterceptor(new HeaderInterceptor(authToken));
        }

        // Connecting and reading give up after 10 seconds, and writing after 15. A timeout
        // surfaces as onError on the returned Observable and, like every other result, is
        // delivered on the main thread.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(15L, TimeUnit.SECONDS);

        Retrofit.Builder mainBuilder = new Retrofit.Builder();
        // Retrofit requires the base to end with a slash, and endpoint paths in ApiService are
        // resolved relative to it. GsonConverterFactory parses response bodies into the bean
        // types, and RxJavaCallAdapterFactory lets the interface methods return Observable.
        final Retrofit mainRf = mainBuilder.baseUrl("https://www.appsite.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build();
        // create returns a dynamic proxy. Calling one of its methods only builds a call-backed
        // Observable, and no network traffic happens until something subscribes.
        mainApi = mainRf.create(ApiService.class);

        Retrofit.Builder snsBuilder = new Retrofit.Builder();
        final Retrofit snsRf = snsBuilder.baseUrl("https://sns.appsite.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build();
        snsApi = snsRf.create(ApiService.class);


        Retrofit.Builder cirCleBuilder = new Retrofit.Builder();
        // Only this host's converter knows the custom adapter. GlobalSearchResultBean is therefore
        // parsed with GlobalSearchTypeAdapter only when the response arrives through circleApi;
        // the other proxies use Gson's default mapping.
        Gson gson = new GsonBuilder().registerTypeAdapter(GlobalSearchResultBean.class, new GlobalSearchTypeAdapter()).create();
        final Retrofit cirCleRf = cirCleBuilder.baseUrl("https://qz.appsite.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build();
        circleApi = cirCleRf.create(ApiService.class);

        Retrofit.Builder healthBuilder = new Retrofit.Builder();
        // This base carries a path prefix after the host. A relative endpoint path lands under
        // that prefix, whereas a path starting with a slash would replace the prefix.
        final Retrofit heathRF = healthBuilder.baseUrl("https://www.vendorapi.example/szy/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build();
        healthApi = heathRF.create(ApiService.class);

        Retrofit.Builder fansBuilder = new Retrofit.Builder();
        final Retrofit fansRF = fansBuilder.baseUrl("https://fanswx.appsite.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build();
        fansApi = fansRF.create(ApiService.class);

        Retrofit.Builder mockBuilder = new Retrofit.Builder();
        // Configured like the other hosts except that its base uses plain HTTP rather than HTTPS.
        final Retrofit mockRF = mockBuilder.baseUrl("http://mockapi.eolinker.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build();
        mockApi = mockRF.create(ApiService.class);

    }

    /**
     * Always builds a fresh client and replaces the shared instance, even when called again with
     * the same token. Callers still holding the previous object keep its old token. Storing the
     * token first lets a later lazy getInstance reuse it.
     */
    public synchronized static ApiClient init(String authToken) {
        ApiClient.authToken = authToken;
        instance = new ApiClient(ApiClient.authToken);
        return instance;
    }

    /**
     * Same as init under another name. Because both methods are synchronized on the class, the
     * nested call re-enters the lock it already holds without blocking.
     */
    public synchronized static ApiClient create(String authToken) {
        return init(authToken);
    }

    /**
     * Builds only when no instance exists yet, using whatever token init last stored, which may be
     * null. Once an instance is set, later calls return that same object until init replaces it.
     */
    public synchronized static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(authToken);
        }

        return instance;
    }

    /**
     * Static and independent of the singleton. It uses the token passed in, not the stored one,
     * and builds a new OkHttpClient and Retrofit on every call, so it shares no client with the
     * instance proxies and pays that setup cost each time.
     */
    public static Observable<XiaoErMessageListBean> getXiaoErMessageList(String token, String messageId) {
        // A missing id is sent as the string "0": for example, getXiaoErMessageList(t, null)
        // requests messageId "0".
        if (messageId == null) {
            messageId = "0";
        }

        // Mirrors the constructor's interceptor order but sets no timeouts, so OkHttp's default
        // timeouts apply to this request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(BACKEND_URL);
        if (token != null) {
            builder.addInterceptor(new HeaderInterceptor(token));
        }

        Retrofit.Builder snsBuilder = new Retrofit.Builder();
        final Retrofit snsRf = snsBuilder.baseUrl("https://sns.appsite.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build();
        ApiService snsApi = snsRf.create(ApiService.class);

        // The local proxy is used once here. Subscribing twice to the returned Observable issues
        // two requests through the same freshly built client.
        return snsApi.getXiaoErMessageList(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards its second argument as the message id, so a null type is also sent as "0".
     */
    public static Observable<XiaoErMessageListBean> getXiaoErMessages(String token, String type) {
        return getXiaoErMessageList(token, type);
    }

    /**
     * Also builds a throwaway client on every call. It installs only the address-rewriting
     * interceptor, so no token interceptor is involved, and OkHttp's default timeouts apply.
     */
    public static Observable<UrlBean> getDuibaUrl(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(BACKEND_URL);
        Retrofit.Builder duibaBuilder = new Retrofit.Builder();
        final Retrofit duibaRf = duibaBuilder.baseUrl("https://duiba.appsite.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build()).build();
        ApiService duibaApi = duibaRf.create(ApiService.class);

        return duibaApi.getDuibaUrl(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 手机验证码登录
     */
    public Observable<LoginBean> loginByCode(String account, String code) {

        // Every wrapper follows this pattern. subscribeOn(Schedulers.io()) runs the request on an
        // IO thread once subscribed, and observeOn(mainThread) delivers onNext and onError on the
        // Android main thread so subscribers can update views. Each new subscription sends a new
        // request.
        return mainApi.loginByCode(account, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 账号密码登录
     */
    public Observable<LoginBean> loginByPassword(String account, String password) {

        return mainApi.loginByPassword(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 验证手机号是否注册
     */
    public Observable<PhoneNumberCheckBean> checkPhoneNumber(String phone) {
        return mainApi.checkPhoneNumber(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取验证码
     */
    public Observable<GetValidateCodeBean> getValidateCode(String phone, String form, String version) {
        // The endpoint receives phone, form and version in that order. requestValidateCode below
        // passes its own type and pictureCode into the form and version slots.
        return mainApi.getValidateCode(phone, form, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检验验证码
     */
    public Observable<CheckValidateCodeBean> checkValidateCode(String phone, String code) {

        return mainApi.checkValidateCode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 验证昵称是否存在
     */
    public Observable<CheckNickNameBean> checkNickName(String nickName) {
        return mainApi.checkNickName(nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注册
     */
    public Observable<LoginBean> register(String mobile, String nickName, String password, String code, String codeVerifyKey) {
        // The five strings are forwarded by position. registerUser further down passes its
        // arguments in another order, so its nickName lands in the mobile slot and its mobile in
        // the nickName slot.
        return mainApi.register(mobile, nickName, password, code, codeVerifyKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 谷粒+1——根据type 阅读1  写日志2  分享3
     */
    public Observable<AddScroeBean> addScore(String random, String type) {
        // Both values travel as strings, so the numeric type from the comment above is sent as its
        // decimal text, for example "2" for a log entry.
        return mainApi.addScore(random, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取动态信息
     */
    public Observable<GetDynamicInfoBean> getDynamicInfo(String csr, String huanxinid) {
        return mainApi.getDynamicInfo(csr, huanxinid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获胎教课程列表
     */
    public Observable<GetDinnerListBean> getDinnerList(String token, String stage, String type) {
        return mainApi.getDinnerList(token, stage, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 爱听菜单
     */
    public Observable<MainInfoItemBean> getMainInfoItems() {
        return mainApi.getMainInfoItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 宝宝免疫
     */
    public Observable<UrlBean> getBabyImmunityUrl(String token) {
        return mainApi.getBabyImmunityUrl(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保护宝宝视力
     */
    public Observable<UrlBean> getEyesightUrl(String random, String latitudeStr, String longitudeStr, String device) {
        // Sent through snsApi, while the neighbouring URL-fetching wrappers use mainApi. Latitude
        // and longitude travel as preformatted strings, not as numbers.
        return snsApi.getEyesightUrl(random, latitudeStr, longitudeStr, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请信息
     */
    public Observable<DiscovertipBean> getDiscoverTip() {
        return snsApi.getDiscoverTip()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no parameters of its own, so the only per-user data on this request is whatever the
     * interceptors add.
     */
    public Observable<FunsBean> getFuns() {
        return snsApi.getFuns()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 活动广告
     */
    public Observable<MainInfoItemBean> getActivityAds(String token) {
        return mainApi.getActivityAds(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 消费谷粒
     */
    public Observable<AddScroeBean> consumeScore(String token, String scoreInfo) {
        // Routed to snsApi, while addScore, which returns the same bean type, goes to mainApi.
        return snsApi.consumeScore(token, scoreInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发现好用
     */
    public Observable<InvitationBean> getInvitations(String token) {
        return mainApi.getInvitations(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发现好用详情
     */
    public Observable<InvitationDetailBean> getInvitationDetail(String token, int business, int businessId) {
        // business and businessId are ints; Retrofit turns them into text when it builds the
        // request.
        return mainApi.getInvitationDetail(token, business, businessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 邀请好用
     */
    public Observable<UrlBean> getInviteUrl() {
        return mainApi.getInviteUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发起邀请
     */
    public Observable<UrlBean> startInvitation(String token) {
        return mainApi.startInvitation(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方登录接口
     */
    public Observable<ThirdLoginBean> thirdLogin(String iden, String nickname, String avatarUrl, String accessToken, String gender, String device_token, String version) {
        // Seven strings are forwarded by position. thirdPartyLogin below maps its loginChannel,
        // unionId, accessToken and expires into this method's accessToken, gender, device_token
        // and version slots.
        return mainApi.thirdLogin(iden, nickname, avatarUrl, accessToken, gender, device_token, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查版本
     */
    public Observable<CheckVersionBean> checkVersion(String version) {
        return mainApi.checkVersion(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞
     */
    public Observable<CommonBeanForVideo> likeVideo(String random, String nickName, String id, String type) {
        return snsApi.likeVideo(random, nickName, id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取点赞喜欢的数量
     */
    public Observable<CommonBeanForVideo> getVideoLikeCount(String messageId, String version, String new_version) {
        // Both version strings are forwarded separately, so the server receives version and
        // new_version as two distinct values.
        return snsApi.getVideoLikeCount(messageId, version, new_version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 购买建议
     */
    public Observable<GetBuyAdviceBean> getBuyAdvice(String token, String classId) {
        // GetBuyAdviceBean comes from the mvp package rather than netWork.beans, but it is parsed
        // by the same default Gson on the main host.
        return mainApi.getBuyAdvice(token, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取优选
     */
    public Observable<YouXuanTabBean> getYouXuanTabList(String random, String type, String method, String tag, String page) {
        // Five positional strings. getYouXuanTabs below fills random, type, method, tag and page
        // with its mobile, password, keyword, page and size.
        return snsApi.getYouXuanTabList(random, type, method, tag, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保存搜索的关键字到服务器
     */
    public Observable<SearchHistoryBean> saveSearchKeyword(String random, String tag) {
        return snsApi.saveSearchKeyword(random, tag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 清空全局搜索的历史记录
     */
    public Observable<SearchHistoryBean> clearSearchHistory(String random, String type) {
        // Calls the service's clearGoodsHistory endpoint. getSearchRecords below also ends up
        // here.
        return snsApi.clearGoodsHistory(random, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取优选列表数据,刷新，获得更多数据
     */
    public Observable<YouXuanBean> getYouXuanList(String random, String tag) {
        return snsApi.getYouXuanList(random, tag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取优选Tab
     */
    public Observable<YouXuanTabBean> getYouXuanTab(String random, String type, String page) {
        // getYouXuanTabsByCategory below passes categoryId, page and size into random, type and
        // page in that order.
        return snsApi.getYouXuanTab(random, type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获得知识栏目列表
     */
    public Observable<KnowledgeCategoryBean> getKnowledgeCategories(String random) {
        return snsApi.getKnowledgeCategories(random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享、收藏、支持知识
     */
    public Observable<UrlBean> operateKnowledge(int flag, String random, String knowedgeId) {
        // flag selects the operation listed in the comment above and is an int, while the
        // knowledge id stays a string.
        return snsApi.operateKnowledge(flag, random, knowedgeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 知识列表
     */
    public Observable<KnowledgeListBean> getKnowledgeList(String random, String tag, String category, String page) {
        // This four-string overload is separate from the int-first getKnowledgeList overload used
        // by getKnowledgeListByType. Java chooses between them from the argument types at compile
        // time.
        return snsApi.getKnowledgeList(random, tag, category, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 对知识CELL中的特定对象进行操作：收藏，支持
     */
    public Observable<UrlBean> operateKnowledgeCell(int flag, String random, String cellid) {
        return snsApi.operateKnowledgeCell(flag, random, cellid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 知识搜索列表-重新搜索或加载更多
     */
    public Observable<KnowledgeListBean> searchKnowledge(String random, String category, String words, String tag, String page, int isNew) {
        // isNew is the only int. getKnowledgePage below passes its mobile, password, keyword, page
        // and size into random, category, words, tag and page, and its lifeStage into isNew.
        return snsApi.searchKnowledge(random, category, words, tag, page, isNew).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取知识库搜索记录
     */
    public Observable<SearchHistoryBean> getKnowledgeSearchHistory(String random, String type) {
        return snsApi.getKnowledgeSearchHistory(random, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 知识热门搜索
     */
    public Observable<KnowledgeHotSearchBean> getKnowledgeHotSearch(int tag, String random, String page) {
        // tag is an int here, while the knowledge list and search wrappers take tag as a string.
        return snsApi.getKnowledgeHotSearch(tag, random, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保存搜索的关键字到服务器
     */
    public Observable<UrlBean> saveKnowledgeSearchKeyword(String random, String tag) {
        return snsApi.saveKnowledgeSearchKeyword(random, tag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 全局搜索
     */
    public Observable<GlobalSearchResultBean> globalSearch(String random, String categoryId, String words, String sourceId, String page, String deviceType, int indexPage) {
        // Uses circleApi, so the response is parsed through the GlobalSearchTypeAdapter registered
        // in the constructor. indexPage is the only int parameter.
        return circleApi.globalSearch(random, categoryId, words, sourceId, page, deviceType, indexPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 全局索搜的搜索记录
     */
    public Observable<GlobalSearchHisBean> getGlobalSearchHistory(String csr, String random, String isNew) {
        return circleApi.getGlobalSearchHistory(csr, random, isNew).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 全局搜索的热门搜索
     */
    public Observable<GlobalHotSearchBean> getGlobalHotSearch(String csr, String random) {
        return circleApi.getGlobalHotSearch(csr, random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 清空搜索记录
     */
    public Observable<UrlBean> clearGlobalSearchHistory(String csr, String random) {
        // getGlobalSearchUrl below forwards its two arguments here as csr and random.
        return circleApi.clearGlobalSearchHistory(csr, random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据知识id获取相关内容
     */
    public Observable<KnowledgeListBean> getRelatedKnowledge(int random, String category, String words, String page, String isNew) {
        // random is an int here, while most other wrappers take it as a string.
        return snsApi.getRelatedKnowledge(random, category, words, page, isNew).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 知识点赞操作
     */
    public Observable<KnowledgeListBean> likeKnowledge(int random, String category, String words) {
        return snsApi.likeKnowledge(random, category, words).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取视频列表
     */
    public Observable<VideoListResponseBean> getVideoList(String csr, String random) {
        return snsApi.getVideoList(csr, random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 首页圈子
     */
    public Observable<CirclesBean> getCircles(String random, String cirCleId, String authorId) {
        return circleApi.getCircles(random, cirCleId, authorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的圈子&推荐文章
     */
    public Observable<CirclesMyCirclesRecommendArticals> getMyCirclesAndArticles(String use_p, String radom, String type, String is_write_password, String user_interest, String token) {
        // Six strings forwarded by position. getMyCirclesArticles below fills use_p, radom, type,
        // is_write_password, user_interest and token with its mobile, password, stage, page, size
        // and neo.
        return circleApi.getMyCirclesAndArticles(use_p, radom, type, is_write_password, user_interest, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 圈子详情
     */
    public Observable<CircleDetailBean> getCircleDetail(String source, String cirCleId, String random, String author, String deviceType, String loadType, String cirCleName) {
        // Seven strings in a fixed order. Because every parameter is a String, swapped arguments
        // still compile, so callers must match this order exactly.
        return circleApi.getCircleDetail(source, cirCleId, random, author, deviceType, loadType, cirCleName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同城圈子
     */
    public Observable<CirclesInOneCityBean> getCityCircles(String cityId, String curPage, String random, String authorId, String type) {
        // getCirclesInCity below passes mobile, password, typeId, page and size into cityId,
        // curPage, random, authorId and type.
        return circleApi.getCityCircles(cityId, curPage, random, authorId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞
     */
    public Observable<CommonBean> likeCircle(String random, String authorId, String type) {
        // postCircleArticleAction below forwards here, so its articleId becomes this method's
        // type.
        return circleApi.likeCircle(random, authorId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注
     */
    public Observable<CommonBean> followCircle(String random, String authorId, String type) {
        // updateCircleSetting below forwards here, so its userId becomes this method's type.
        return circleApi.followCircle(random, authorId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取圈子用户信息
     */
    public Observable<CirCleUserInfoBean> getCircleUserInfo(String random, String type, String authorId) {
        return circleApi.getCircleUserInfo(random, type, authorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取粉丝列表
     */
    public Observable<CircleUserFansBean> getCircleUserFans(String userId, String random, String type, String pageNum) {
        return circleApi.getCircleUserFans(userId, random, type, pageNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除圈子文章
     */
    public Observable<CommonBean> deleteCircleArticle(String random, String userId, String type) {
        return circleApi.deleteCircleArticle(random, userId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除我的文章
     */
    public Observable<CommonBean> deleteMyArticle(String random, String userId, String type) {
        return circleApi.deleteMyArticle(random, userId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取文章详情
     */
    public Observable<CircleArticalDetailBean> getArticleDetail(String userId, String random, String type) {
        // getCircleArticleDetail below forwards mobile, password and articleId into userId, random
        // and type.
        return circleApi.getArticleDetail(userId, random, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加入圈子
     */
    public Observable<CommonBean> joinCircle(String userId, String random, String type) {
        return circleApi.joinCircle(userId, random, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出圈子
     */
    public Observable<CommonBean> quitCircle(String userId, String random, String type) {
        // leaveCircle below forwards mobile, password and classId into userId, random and type.
        return circleApi.quitCircle(userId, random, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取评论列表
     */
    public Observable<CircleArticalCommentsBean> getArticleComments(String random, String authorId, String postId, String type, String pageNum) {
        return circleApi.getArticleComments(random, authorId, postId, type, pageNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 给评论点赞
     */
    public Observable<CommonBean> likeComment(String random, String authorId, String id, String type) {
        // updateUserTag below forwards mobile, password, commentId and state into random,
        // authorId, id and type.
        return circleApi.likeComment(random, authorId, id, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 评论文章
     */
    public Observable<CircleCommentResultBean> commentArticle(String random, String content, String authorId, String postId, String type) {
        // replyArticleComment below fills random, content, authorId, postId and type with mobile,
        // password, articleId, content and commentId.
        return circleApi.commentArticle(random, content, authorId, postId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注、取消关注
     *
     * @param type     1.关注 2 取消关注
     */
    public Observable<CommonBean> followUser(String random, String userId, String followId, String type) {
        // type is a string, so following and unfollowing are sent as the text "1" and "2".
        return circleApi.followUser(random, userId, followId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞、取消点赞
     *
     * @param type     1.点赞 2 取消点赞
     */
    public Observable<CommonBean> likePost(String random, String userId, String followId, String type) {
        // Uses the same string convention as followUser. The third argument is named followId here
        // but is forwarded unchanged to likePost.
        return circleApi.likePost(random, userId, followId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 评论-我的评论列表
     *
     * @param type 0 表示获取自己的评论，1表示获取别人对我的评论
     */
    public Observable<MyCommentBean> getMyComments(String csr, String type, String p, String s) {
        // p and s are passed through as given; no paging defaults are applied at this layer.
        return circleApi.getMyComments(csr, type, p, s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 举报图片
     */
    public Observable<CommonBean> reportImage(String random, String hid, String type) {
        return circleApi.reportImage(random, hid, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文章上传
     */
    public Observable<UploadArticalBean> uploadArticle(String random, String authorId, String circleId, String sourceId, String type) {
        return circleApi.uploadArticle(random, authorId, circleId, sourceId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询加入的圈子
     */
    public Observable<CircleJoinedCirclesBean> getJoinedCircles(String userId, String random) {
        return circleApi.getJoinedCircles(userId, random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取文章是否需要密码
     */
    public Observable<CirclesMyCirclesRecommendArticals> checkArticlePassword(String random, String authorId, String circleId, String type, String is_write_password, String password, String token) {
        // Returns the same bean type as getMyCirclesAndArticles, so the caller reads the password
        // result from that structure. The password string is forwarded exactly as supplied.
        return circleApi.checkArticlePassword(random, authorId, circleId, type, is_write_password, password, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改接口
     */
    public Observable<UpdateLifeStageBean> updateLifeStage(String userId, String position_id, String real_pawid, String credit_line_id, String birthday, String parturition_time, int sex, int need_im, String token, String randomStr, String signature, int family) {
        // Twelve positional arguments, three of them ints: sex, need_im and family. A misplaced
        // int fails to compile, but swapped strings compile silently, so the order must stay
        // aligned with ApiService.
        return mainApi.updateLifeStage(userId, position_id, real_pawid, credit_line_id, birthday, parturition_time, sex, need_im, token, randomStr, signature, family).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 达标帖与吐槽帖
     */
    public Observable<UserPostBean> getUserPosts(String cityId, String type, String random, String page, String deviceType) {
        return circleApi.getUserPosts(cityId, type, random, page, deviceType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取谷粒兑换数据
     */
    public Observable<ScoreGoodBean> getScoreGoods() {
        // Sends no parameters and goes to the main host.
        return mainApi.getScoreGoods().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取每日任务
     */
    public Observable<DailyTaskBean> getDailyTasks(String token, String random) {
        return mainApi.getDailyTasks(token, random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 小而萌图标上传
     */
    public Observable<ChangeBabyIconBean> changeBabyIcon(String token, String random) {
        return mainApi.changeBabyIcon(token, random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取达要求的人
     */
    public Observable<RecommendUsersBean> getRecommendUsers(String token, String random, String cityId) {
        // Uses circleApi even though the token is the first argument, as in the main-host
        // wrappers.
        return circleApi.getRecommendUsers(token, random, cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the token to the main host as an explicit argument together with random.
     */
    public Observable<CommonBean> submitToken(String token, String random) {
        return mainApi.submitToken(token, random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取热门话题
     */
    public Observable<HotTopicBean> getHotTopics() {
        return circleApi.getHotTopics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取我的消息列表
     */
    public Observable<MessageBean> getMessages(String token) {
        return mainApi.getMessages(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommonBean> submitMessageUid(String token, String am_uid) {
        // Forwards am_uid unchanged alongside the token.
        return mainApi.submitMessageUid(token, am_uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取系统消息通知和互动消息通知数量
     */
    public Observable<SystemMessageBean> getSystemMessages(String token, String uid, String cur_page) {
        return mainApi.getSystemMessages(token, uid, cur_page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取未读评论消息列表
     */
    public Observable<CommentsReceivedBean> getReceivedComments(String token, String uid, String cur_page) {
        // The three strings are forwarded by position. cur_page stays text, so a page number must
        // be passed as its decimal form.
        return mainApi.getReceivedComments(token, uid, cur_page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取未读点赞消息列表
     */
    public Observable<LikedBean> getLikedMessages(String token, String uid, String cur_page) {
        return mainApi.getLikedMessages(token, uid, cur_page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取新增关注消息列表
     */
    public Observable<ApproveBean> getApproveMessages(String token, String uid, String cur_page) {
        // getApproveItems below passes its page and size into uid and cur_page.
        return mainApi.getApproveMessages(token, uid, cur_page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改帖子，写日志1达标帖,吐槽2
     */
    public Observable<CommonBean> updatePost(String token, String userId, String postId, String postType) {
        // postType is a string, so the kinds listed in the comment above are sent as "1" and "2".
        return circleApi.updatePost(token, userId, postId, postType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取我的打赏商品列表
     */
    public Observable<ShangTokenBean> getShangToken(String token, String random) {
        // The only wrapper that uses healthApi, whose base carries a path prefix after the host.
        return healthApi.getShangToken(token, random).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 某个关键字下面的帖子列表
     */
    public Observable<PrepareListBean> getPrepareList(String token, String location_id, String location_type, String from_id) {
        return circleApi.getPrepareList(token, location_id, location_type, from_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 签到
     */
    public Observable<BaseCommonBean> signIn(String token, String rawSrting, String md5String, String is_write_password) {
        // rawSrting and md5String are separate parameters. Nothing is hashed here, so the caller
        // must supply both values already prepared.
        return circleApi.signIn(token, rawSrting, md5String, is_write_password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取打开的连接
     */
    public Observable<AdListBean> getAdList(String token, String authorId, String rawSrting, String md5String) {
        // Carries the same rawSrting and md5String pair as signIn, plus authorId.
        return circleApi.getAdList(token, authorId, rawSrting, md5String).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取网红分类
     */
    public Observable<VideoCategoryBean> getVideoCategories() {
        // fansApi is used only by this method and getHotVideoSearch.
        return fansApi.getVideoCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取视频播放列表
     */
    public Observable<YouKuVideoListBean> getYouKuVideoList(String videoId, String rawSrting, String md5String, String userToken, String user_uid) {
        // getYoukuVideoList below, whose name differs only in the case of one letter, forwards
        // mobile, password, page, size and category into videoId, rawSrting, md5String, userToken
        // and user_uid.
        return snsApi.getYouKuVideoList(videoId, rawSrting, md5String, userToken, user_uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过视频的ID获取对应的关键词。
     */
    public Observable<VideoSearchRecordBean> getVideoSearchRecords(String videoId, String rawSrting) {
        return snsApi.getVideoSearchRecords(videoId, rawSrting).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户观看过程中实时提交心跳包。
     */
    public Observable<CommonBean> sendVideoHeartbeat(String videoId, String rawSrting) {
        // Each call sends a single heartbeat. Reporting repeatedly during playback needs the
        // caller to call and subscribe again for every beat.
        return snsApi.sendVideoHeartbeat(videoId, rawSrting).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取热门分类
     */
    public Observable<HotVideoSearchBean> getHotVideoSearch() {
        return fansApi.getHotVideoSearch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据视频类型和视频 ID来获取视频。
     */
    public Observable<VideoSearchResultBean> getVideoById(String videoType, String videoId, String rawSrting) {
        // searchVideoByKeyword below forwards id, mobile and password into videoType, videoId and
        // rawSrting.
        return snsApi.getVideoById(videoType, videoId, rawSrting).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据视频分类来获取视频列表。
     */
    public Observable<VideoSearchResultBean> getVideosByCategory(String videoType, String videoId, String rawSrting, String md5String, String rows) {
        // searchVideosByCategory below fills videoType, videoId, rawSrting, md5String and rows
        // with id, categoryId, lifeStage, mobile and password.
        return snsApi.getVideosByCategory(videoType, videoId, rawSrting, md5String, rows).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据视频名称搜索视频。
     */
    public Observable<VideoSearchResultBean> searchVideosByName(String videoType, String videoId, String rawSrting) {
        // searchVideos below forwards keyword, mobile and password into videoType, videoId and
        // rawSrting.
        return snsApi.searchVideosByName(videoType, videoId, rawSrting).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Names the screens call: each runs the wrapper above for the same endpoint, or that endpoint itself.
    public Observable<LoginBean> loginWithPassword(String account, String password) { return loginByPassword(account, password); }
    /**
     * Pure delegation. No further scheduling is added because loginByCode already sets both
     * schedulers.
     */
    public Observable<LoginBean> loginWithCode(String account, String code) { return loginByCode(account, code); }
    /**
     * Arguments are forwarded by position, so loginChannel, unionId, accessToken and expires reach
     * thirdLogin as accessToken, gender, device_token and version.
     */
    public Observable<ThirdLoginBean> thirdPartyLogin(String iden, String nickname, String avatarUrl, String loginChannel, String unionId, String accessToken, String expires) { return thirdLogin(iden, nickname, avatarUrl, loginChannel, unionId, accessToken, expires); }
    /**
     * The five arguments fill register's mobile, nickName, password, code and codeVerifyKey in
     * order: nickName goes into mobile, mobile into nickName, and rePassword into code.
     */
    public Observable<LoginBean> registerUser(String nickName, String mobile, String password, String rePassword, String code) { return register(nickName, mobile, password, rePassword, code); }
    /**
     * type goes into the form slot and pictureCode into the version slot of getValidateCode.
     */
    public Observable<GetValidateCodeBean> requestValidateCode(String phone, String type, String pictureCode) { return getValidateCode(phone, type, pictureCode); }
    /**
     * Calls getPictureValidateCode directly rather than through a wrapper, so it applies the IO
     * and main-thread schedulers itself.
     */
    public Observable<UrlBean> getDefaultUrl() { return mainApi.getPictureValidateCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Hands pictureCode to checkPictureValidateCode on the main host and returns the parsed
     * UrlBean.
     */
    public Observable<UrlBean> getUrlForFans(String pictureCode) { return mainApi.checkPictureValidateCode(pictureCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Takes no arguments and calls checkDefend on the main host.
     */
    public Observable<UrlBean> getLatestUrl() { return mainApi.checkDefend().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<MainInfoItemBean> getMainInfo() { return getMainInfoItems(); }
    /**
     * Calls setDefaultLifeStage with only the token and stageId, unlike updateLifeStage, which
     * sends twelve values.
     */
    public Observable<CommonBean> updateProfile(String token, String stageId) { return mainApi.setDefaultLifeStage(token, stageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Calls markAllRead on the main host with the token and type.
     */
    public Observable<CommonBean> submitFeedback(String token, String type) { return mainApi.markAllRead(token, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<InvitationBean> getInvitation(String token) { return getInvitations(token); }
    /**
     * page lands in getApproveMessages' uid slot and size in cur_page: for example,
     * getApproveItems(t, "1", "20") sends uid "1" and cur_page "20".
     */
    public Observable<ApproveBean> getApproveItems(String token, String page, String size) { return getApproveMessages(token, page, size); }
    /**
     * Uses the same positional mapping as getApproveItems, into getLikedMessages.
     */
    public Observable<LikedBean> getReceivedLikes(String token, String page, String size) { return getLikedMessages(token, page, size); }
    /**
     * Calls recordAdClick on the sns host and parses the reply as AddScroeBean, the same bean
     * addScore returns.
     */
    public Observable<AddScroeBean> addAdClickCount(String adId, String mobile) { return snsApi.recordAdClick(adId, mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<DiscovertipBean> getDiscoverTips() { return getDiscoverTip(); }
    /**
     * Calls the service's submitFeedback endpoint on the sns host with four strings. The ApiClient
     * method named submitFeedback above calls markAllRead on the main host instead.
     */
    public Observable<UrlBean> getSnsLink(String mobile, String password, String content, String data) { return snsApi.submitFeedback(mobile, password, content, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<FunsBean> getFunsList() { return getFuns(); }
    /**
     * Calls getHomeKnowledgeList with lifeStage as its int first argument.
     */
    public Observable<KnowledgeListBean> getKnowledgeListByTag(int lifeStage, String mobile, String password) { return snsApi.getHomeKnowledgeList(lifeStage, mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * The leading int catId selects the int-first getKnowledgeList overload, not the four-string
     * one used by the getKnowledgeList wrapper.
     */
    public Observable<KnowledgeListBean> getKnowledgeListByType(int catId, String page, String size, String mobile, String password) { return snsApi.getKnowledgeList(catId, page, size, mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<KnowledgeListBean> getKnowledgePage(String mobile, String password, String keyword, String page, String size, int lifeStage) { return searchKnowledge(mobile, password, keyword, page, size, lifeStage); }
    /**
     * Calls clearKnowledgeHistory on the sns host, although the result is read as a UrlBean.
     */
    public Observable<UrlBean> getKnowledgeLink(String mobile, String password) { return snsApi.clearKnowledgeHistory(mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Calls favoriteKnowledge with the int articleId first.
     */
    public Observable<UrlBean> getKnowledgeUrl(int articleId, String mobile, String password) { return snsApi.favoriteKnowledge(articleId, mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Calls cancelFavoriteKnowledge with the same argument layout as getKnowledgeUrl.
     */
    public Observable<UrlBean> getKnowledgeDetailUrl(int articleId, String mobile, String password) { return snsApi.cancelFavoriteKnowledge(articleId, mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<YouKuVideoListBean> getYoukuVideoList(String mobile, String password, String page, String size, String category) { return getYouKuVideoList(mobile, password, page, size, category); }
    public Observable<VideoSearchResultBean> searchVideos(String keyword, String mobile, String password) { return searchVideosByName(keyword, mobile, password); }
    public Observable<VideoSearchResultBean> searchVideoByKeyword(String id, String mobile, String password) { return getVideoById(id, mobile, password); }
    public Observable<VideoSearchResultBean> searchVideosByCategory(String id, String categoryId, String lifeStage, String mobile, String password) { return getVideosByCategory(id, categoryId, lifeStage, mobile, password); }
    /**
     * Forwards to likeVideo, so id and cmd become its id and type.
     */
    public Observable<CommonBeanForVideo> getVideoInfo(String mobile, String password, String id, String cmd) { return likeVideo(mobile, password, id, cmd); }
    /**
     * Calls clickVideoShare on the sns host with three strings.
     */
    public Observable<CommonBeanForVideo> getVideoDetail(String mobile, String password, String id) { return snsApi.clickVideoShare(mobile, password, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Calls clearVideoHistory on the sns host.
     */
    public Observable<CommonBean> clearVideoSearchRecords(String mobile, String password) { return snsApi.clearVideoHistory(mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<YouXuanTabBean> getYouXuanTabs(String mobile, String password, String keyword, String page, String size) { return getYouXuanTabList(mobile, password, keyword, page, size); }
    public Observable<YouXuanTabBean> getYouXuanTabsByCategory(String categoryId, String page, String size) { return getYouXuanTab(categoryId, page, size); }
    /**
     * Calls getGoodsSearchHistory; the matching clear call is reached through getSearchRecords.
     */
    public Observable<SearchHistoryBean> getSearchHistory(String mobile, String password) { return snsApi.getGoodsSearchHistory(mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Goes through clearSearchHistory, so the request that is sent is clearGoodsHistory.
     */
    public Observable<SearchHistoryBean> getSearchRecords(String mobile, String password) { return clearSearchHistory(mobile, password); }
    /**
     * Goes through clearGlobalSearchHistory on the circle host, with mobile as csr and password as
     * random.
     */
    public Observable<UrlBean> getGlobalSearchUrl(String mobile, String password) { return clearGlobalSearchHistory(mobile, password); }
    /**
     * Calls getArticleList on circleApi with seven positional strings, so the response is parsed
     * with the circle host's Gson.
     */
    public Observable<CirclesMyCirclesRecommendArticals> getRecommendArticles(String mobile, String password, String listType, String stage, String page, String size, String neo) { return circleApi.getArticleList(mobile, password, listType, stage, page, size, neo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<CirclesMyCirclesRecommendArticals> getMyCirclesArticles(String mobile, String password, String stage, String page, String size, String neo) { return getMyCirclesAndArticles(mobile, password, stage, page, size, neo); }
    public Observable<CirclesInOneCityBean> getCirclesInCity(String mobile, String password, String typeId, String page, String size) { return getCityCircles(mobile, password, typeId, page, size); }
    public Observable<CircleArticalDetailBean> getCircleArticleDetail(String mobile, String password, String articleId) { return getArticleDetail(mobile, password, articleId); }
    public Observable<CommonBean> leaveCircle(String mobile, String password, String classId) { return quitCircle(mobile, password, classId); }
    public Observable<CommonBean> updateCircleSetting(String mobile, String password, String userId) { return followCircle(mobile, password, userId); }
    /**
     * Calls cancelFollow on the circle host with three strings.
     */
    public Observable<CommonBean> deleteCircleItem(String mobile, String password, String userId) { return circleApi.cancelFollow(mobile, password, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<CommonBean> postCircleArticleAction(String mobile, String password, String articleId) { return likeCircle(mobile, password, articleId); }
    /**
     * Calls cancelLike on the circle host with three strings.
     */
    public Observable<CommonBean> reportCircleArticle(String mobile, String password, String articleId) { return circleApi.cancelLike(mobile, password, articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Forwards to deleteMyArticle, so articleId becomes its type.
     */
    public Observable<CommonBean> deleteArticle(String mobile, String password, String articleId) { return deleteMyArticle(mobile, password, articleId); }
    /**
     * Calls addComment on the circle host and parses the reply as CircleCommentResultBean.
     */
    public Observable<CircleCommentResultBean> postArticleComment(String mobile, String password, String articleId, String content) { return circleApi.addComment(mobile, password, articleId, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<CircleCommentResultBean> replyArticleComment(String mobile, String password, String articleId, String content, String commentId) { return commentArticle(mobile, password, articleId, content, commentId); }
    /**
     * Calls deleteComment on the circle host with the four strings in order.
     */
    public Observable<CommonBean> likeArticleComment(String mobile, String password, String articleId, String commentId) { return circleApi.deleteComment(mobile, password, articleId, commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    /**
     * Calls complainComment on the circle host with the four strings in order.
     */
    public Observable<CommonBean> unlikeArticleComment(String mobile, String password, String articleId, String commentId) { return circleApi.complainComment(mobile, password, articleId, commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
    public Observable<CommonBean> updateUserTag(String mobile, String password, String commentId, String state) { return likeComment(mobile, password, commentId, state); }
    /**
     * Calls setPrepareItemStatus on the circle host and returns BaseCommonBean, the same bean type
     * signIn returns.
     */
    public Observable<BaseCommonBean> getBaseCommon(String mobile, String password, String itemId, String status) { return circleApi.setPrepareItemStatus(mobile, password, itemId, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()); }
}
