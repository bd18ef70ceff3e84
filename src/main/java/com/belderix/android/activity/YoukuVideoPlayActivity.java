/*
 * Shows and plays one video that the launching intent identifies by a server-side id. The id is
 * sent to a search endpoint, the first result's player id is handed to the embedded player, and
 * the author, view, vote and share fields are filled from that record. Each displayed video then
 * triggers a second request for related hot videos in the same category, shown in a list below.
 * The player is created in setRootView, and every activity lifecycle, back, configuration and
 * focus event is forwarded to it. Voting and sharing need a logged-in user, and otherwise they
 * open a shared login dialog.
 */
package com.belderix.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.HotVideoListAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBeanForVideo;
import com.belderix.android.netWork.beans.VideoSearchResultBean;
import com.belderix.android.pojo.VideoQuality;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.VideoShareDialog;
import com.belderix.android.view.CircleImageView;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.YoukuPlayer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class YoukuVideoPlayActivity extends BaseActivity {

    public static final String Tag = "YoukuVideoPlayActivity";

    /**
     * Intent extra key for the server record id, which is not the id the player plays;
     * handleIntent copies it into localVideoId.
     */
    public static final String VIDEO_PLAY_Id = "videoLocalId";
    @BindView(R.id.result_backBtn)
    ImageView backBtn;
    @BindView(R.id.rl_title_bar)
    View titleBar;
    /**
     * The player is shown in this container normally and moved to fullContainer when it enters
     * full screen.
     */
    @BindView(R.id.layout_normal)
    FrameLayout normalContainer;
    @BindView(R.id.full_container)
    FrameLayout fullContainer;
    @BindView(R.id.title_text)
    TextView titleText;

    //youku播放器实例
    private YoukuPlayer player;
    private SharedPreferencesHelper preferencesHelper;
    /**
     * Player id taken from the loaded record's video_id in showVideo; playback, voting and the
     * share dialog all use it.
     */
    private String videoId;
    //当前查看的video
    private VideoSearchResultBean.ContentBean currentVideo;
    /**
     * Starts as the intent extra, then showVideo replaces it with the record's own id, so retries
     * and the hot-video query use the server's value.
     */
    private String localVideoId;

    //作者与视频信息
    @BindView(R.id.circle_author_icon)
    CircleImageView authorIcon;
    @BindView(R.id.text_author_name)
    TextView authorName;
    @BindView(R.id.text_video_wachingnum)
    TextView videoWatchNum;
    @BindView(R.id.text_video_support)
    TextView videoSupport;
    @BindView(R.id.text_video_share)
    TextView videoShare;
    @BindView(R.id.corner_layout_author)
    ConstraintLayout authorInfo;
    /**
     * Made visible when a record loads but has no player id, and hidden again when a later record
     * has one.
     */
    @BindView(R.id.leense_limit_layout)
    RelativeLayout videoIdError;
    /**
     * Failure overlay shown by showLoadFailure; tapping it calls onEnd again to retry the load.
     */
    @BindView(R.id.video_info_faild)
    FrameLayout videoInforFaildUi;

    //热门视频推荐
    @BindView(R.id.home_video_recyclerview)
    RecyclerView hotRecyclerView;
    /**
     * Placeholder shown instead of the hot list when that request fails or the device is offline;
     * tapping it retries loadHotVideos.
     */
    @BindView(R.id.video_hot_inplay_nosignal)
    LinearLayout hotNosiganl;
    /**
     * Backing list handed to the adapter once, then cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<VideoSearchResultBean.ContentBean> hotVideos = new ArrayList<>();
    private HotVideoListAdapter hotAdapter;

    //分享相关
    private VideoShareDialog shareDialog;
    //登录对话框
    private NewDialog loginDialog;


    //点赞的时候会设置为fasle
    private boolean supportClickable = true;

    // 生命周期状态：0 resume，1 pause，2 destroy
    private int lifecycleState = -1;

    /**
     * Each call to onEnd or loadHotVideos overwrites these, so onDestroy can only unsubscribe the
     * latest request of each kind.
     */
    private Subscription videoInfoSubscription;
    private Subscription hotVideosSubscription;

    /**
     * Permissions are requested before super.onCreate, so the prompt is issued before the base
     * class sets up the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        verifyStoragePermissions(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The null check stops a repeat call from creating a second player; the player's own onCreate
     * runs before the layout is inflated.
     */
    @Override
    public void setRootView() {
        if (null == player) {
            player = new YoukuPlayer(this);
            player.onCreate();
        }
          setContentView(R.layout.activity_youku_video_play);
    }

    /**
     * initPlayer runs before the intent is read, so the listener is attached before any video can
     * start; without an intent the activity just closes.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        Log.i(Tag, "initWidget");
        // 初始化播放器
        initPlayer();
        //加载视频
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        handleIntent(intent);
    }

    /**
     * An empty extra shows a toast and finishes without loading anything.
     */
    private void handleIntent(Intent intent) {
        // This local shadows the videoId field; the extra is stored only in localVideoId, and
        // videoId is set later from the server response.
        String videoId =  intent.getStringExtra(VIDEO_PLAY_Id);

        if(StringUtil.isNullorEmpty(videoId)){
            ToastUtils.showShort(this,"视频参数有误");
            finish();
            return;
        } else {
            localVideoId = videoId;
        }
        // onEnd is the loading routine that fetches the video record for localVideoId.
        onEnd();
    }

    /**
     * Loads the video's info by localVideoId. Every path that shows the progress dialog also
     * dismisses it, either here on success, in showLoadFailure or in onDestroy.
     */
    private void onEnd(){  //load
        //加载视频信息
        final String videoId = this.localVideoId;
        if (StringUtil.isNullorEmpty(videoId)) {
            ToastUtils.showShort(this, "视频id参数有误");
            return;
        }
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            // The stored credentials are sent here whatever the login state, whereas loadHotVideos
            // sends empty strings when the user is not logged in.
            String userId = SharedPreferencesHelper.getEncryptedMobile();
            String token = SharedPreferencesHelper.getEncryptedPassword();

            // The local id is passed as the search keyword; the returned subscription is kept so
            // onDestroy can cancel it.
            videoInfoSubscription = ApiClient.getInstance().searchVideoByKeyword(videoId, userId, token)
                    .subscribe(new Action1<VideoSearchResultBean>() {
                        @Override
                        public void call(VideoSearchResultBean videoSearchResultBean) {
                            handleResponse(videoSearchResultBean);
                        }

                        public void handleResponse(VideoSearchResultBean bean) {
                            // Success needs status "0" and a non-empty list; for example a status
                            // of "0" with an empty content list still goes to showLoadFailure.
                            if (bean != null &&
                                    "0".equals(bean.status) && bean.content != null && bean.content.size() > 0) {
                                videoInforFaildUi.setVisibility(View.GONE);
                                DocApplication.getApp().showOrDismissProcessDialog(YoukuVideoPlayActivity.this, false);
                                // Only the first search result is used; any further matches are
                                // ignored.
                                VideoSearchResultBean.ContentBean video = bean.content.get(0); //只取第一个
                                showVideo(video);
                            } else {
                                showLoadFailure();
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            Log.i(Tag, throwable.toString());
                            showLoadFailure();
                        }
                    });

        } else {
            showLoadFailure();
        }
    }

    /**
     * Reached when the response is unusable, when the request errors, or when the device is
     * offline; it releases the player, shows the retry overlay and closes the progress dialog.
     */
    private void showLoadFailure(){
        if(null != player){
            player.release(); //关闭播放器
        }
        videoInforFaildUi.setVisibility(View.VISIBLE);
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    /**
     * Replaces the current video with a loaded record. If the record has no player id it only
     * shows videoIdError and returns, leaving the title, stats and hot list from any earlier video
     * in place.
     */
    private void showVideo(VideoSearchResultBean.ContentBean video) {
        videoId = video.video_id;
        localVideoId = video.id;
        if (StringUtil.isNullorEmpty(videoId)) {
            videoIdError.setVisibility(View.VISIBLE);
            return;
        }
        videoIdError.setVisibility(View.GONE);
        currentVideo = video;
        // Clearing the dialog makes the next share tap build a new one bound to this video's
        // videoId.
        shareDialog = null;
        titleText.setText(StringUtil.isNullorEmpty(currentVideo.video_title) ? getString(R.string.label_videos) : currentVideo.video_title);
        //播放器
        fullContainer.setVisibility(View.GONE);
        // Sends the player back to the normal container and hides the full-screen one, in case the
        // previous video was left in full screen.
        player.setDisplayContainer(normalContainer);
        //加载数据
        GlideHelper.with(this).asDrawable()
                .error(R.drawable.right_zw)
                .placeholder(R.drawable.right_zw)
                .load(currentVideo.user_image).into(authorIcon);
        authorName.setText(StringUtil.isNullorEmpty(currentVideo.user_name) ? "" : currentVideo.user_name);
        videoWatchNum.setText(currentVideo.view_count + "");
        // An is_vote of 0 picks the unvoted icon, and any other value picks the voted icon.
        videoSupport.setCompoundDrawablesRelativeWithIntrinsicBounds(0, currentVideo.is_vote == 0 ?
                R.drawable.videounsupport : R.drawable.videosupport, 0, 0);
        videoSupport.setText(currentVideo.votes + "");
        videoShare.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.videoshare, 0, 0);
        videoShare.setText(currentVideo.share_count + "");

        if (player != null) {
            if (!StringUtil.isNullorEmpty(videoId)) {
                Log.i(Tag, videoId);
                playVideo(videoId);
                // Playback is started even when offline; the toast only tells the user the
                // connection is down.
                if (!DeviceInfo.isNetworkConnected(this)) {
                    ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                }
            } else {
                player.release();
            }
        }
        // This must come after currentVideo is set, because loadHotVideos reads its category_id.
        loadHotVideos(); //展示热门视频
    }

    /**
     * The listener is attached only if setRootView has already created the player; PlayerCallback
     * sends the player's back button and screen-mode changes back to this activity.
     */
    private void initPlayer() {
        if (player != null) {
            player.addPlayerListener(new YoukuVideoPlayActivity.PlayerCallback());
        }
        if (null == preferencesHelper) {
            preferencesHelper = new SharedPreferencesHelper(this);
        }
    }

    /**
     * Always asks for standard quality; the second argument is passed as null.
     */
    private void playVideo(String vid) {
        if (player != null) {
            player.playVideo(vid, null, VideoQuality.VIDEO_STANDARD.toInt());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // No null check here, unlike onResume and onPause, so this relies on setRootView having
        // created the player.
        player.onStart();
    }

    /**
     * A reused activity goes through the same handleIntent path, so a new intent with an empty
     * extra closes the activity even while a video is showing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(Tag, "onnewIntent");
        if (intent != null) {
            handleIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(Tag, "onresume");
        if (player != null) {
            player.onResume();
        }
        // lifecycleState is set to 0 on resume, 1 on pause and 2 on destroy; nothing else in this
        // class reads it.
        lifecycleState = 0;
    }

    /**
     * Shows the progress dialog and requests videos related to the current one. Every branch
     * (success, bad status, error, offline) ends in showHotVideos or showNoSignal, and both of
     * them close the dialog.
     */
    private void loadHotVideos(){
        if (DeviceInfo.isNetworkConnected(this)) {
            //展示进度条
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            //查询参数
            String videoCurrent = localVideoId;
            // currentVideo is non-null here only after showVideo has run; the retry tap on the
            // placeholder relies on that as well.
            String videoCategory = currentVideo.category_id;
            DefaultLifeStageSharedpreferenceUtil lifestageUtil = new DefaultLifeStageSharedpreferenceUtil(this);
            // The life stage comes from the stored default life-stage preferences and is sent as a
            // query parameter.
            String lifeStage = lifestageUtil.getFromSp().life_stage;
            String userId = "";
            String token = "";
            // The user id and token are filled only when logged in; otherwise empty strings go to
            // the server.
            if (GlobalVariableUtil.hasLogin) {
                userId = SharedPreferencesHelper.getEncryptedMobile();
                token = SharedPreferencesHelper.getEncryptedPassword();
            }

            hotVideosSubscription = ApiClient.getInstance().searchVideosByCategory(
                            videoCurrent,videoCategory,lifeStage,userId,token)
                    .subscribe(new Action1<VideoSearchResultBean>() {
                        @Override
                        public void call(VideoSearchResultBean videoSearchResultBean) {
                            handleResponse(videoSearchResultBean);
                        }

                        public void handleResponse(VideoSearchResultBean bean) {
                            // Unlike the video-info check, an empty content list counts as success
                            // here and is handled by showHotVideos.
                            if (bean != null &&
                                    "0".equals(bean.status) && bean.content != null) {
                                // 成功执行后更新ui
                                showHotVideos(bean.content);
                            } else {
                                showNoSignal();
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            // On error the throwable's text is shown directly in a toast before
                            // the placeholder is displayed.
                            ToastUtils.showShort(YoukuVideoPlayActivity.this, throwable.toString());
                            showNoSignal();
                        }
                    });
        } else {
            showNoSignal();
        }
    }

    /**
     * The adapter, divider and linear layout manager are set up only on the first successful load;
     * later loads only swap the list contents.
     */
    private void showHotVideos(List<VideoSearchResultBean.ContentBean> newContent) {
        // 成功执行后更新ui
        hotNosiganl.setVisibility(View.GONE);
        hotRecyclerView.setVisibility(View.VISIBLE);

        // An empty result still hides the placeholder and shows the list, which is then empty,
        // alongside a no-data toast.
        if(newContent.size() == 0){
            ToastUtils.showShort(this,getString(R.string.nodata_toast));
        }
        if(null == hotAdapter){
            hotAdapter = new HotVideoListAdapter(this,hotVideos);
            //添加 分割线
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_halfdp)); //自定义了divider
            hotRecyclerView.addItemDecoration(itemDecoration);
            hotRecyclerView.setLayoutManager(new LinearLayoutManager(this)); //线性布局管理器
            hotRecyclerView.setAdapter(hotAdapter);
        }
        // The list is cleared and the adapter notified, then the new items are added and the
        // adapter notified again, all on the same list object the adapter holds.
        hotVideos.clear();
        hotAdapter.notifyDataSetChanged();
        hotVideos.addAll(newContent);
        hotAdapter.notifyDataSetChanged();

        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    /**
     * Hides the list, shows the tappable retry placeholder and closes the progress dialog.
     */
    private void showNoSignal() {
        hotRecyclerView.setVisibility(View.GONE);
        hotNosiganl.setVisibility(View.VISIBLE);
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }


    /**
     * One handler serves the back button, both retry views, the vote count and the share count,
     * and it switches on the view id.
     */
    @OnClick({R.id.result_backBtn, R.id.video_info_faild,R.id.video_hot_inplay_nosignal,
                R.id.video_support_num,
              R.id.video_share_num})
    public void performClick(View view) {
        switch (view.getId()) {
            case R.id.result_backBtn:
                finish();
                break;
            case R.id.video_info_faild:
                // Retrying loads the record again with the current localVideoId, which may already
                // hold the server's id from an earlier showVideo.
                onEnd(); //load again
                break;
            case R.id.video_hot_inplay_nosignal:
                loadHotVideos();
                break;
            case R.id.video_share_num:
                //1000 frequence click inhibition
                if (UiUtils.isFast1000Click()) return;
                // Login state is read from the global flag on every tap, so logging in elsewhere
                // takes effect without rebuilding this activity.
                if (GlobalVariableUtil.hasLogin) {
                    // The share dialog is built once per loaded video with its videoId; title,
                    // link and image are refreshed from currentVideo on every tap.
                    if (null == shareDialog) {
                        // Title, description, link and image start as null and are filled by
                        // updateContents just below.
                        shareDialog = new VideoShareDialog(this, null, null,
                                null, null,videoId)
                        .setDialogTitleTo("分享视频")  //自定义的标题
                        .setUpdateScoreTaskId(null); //不需要加积分

                        shareDialog.setShareListener(shareListener);
                    }

                    shareDialog.updateContents(currentVideo.video_title,null,
                            currentVideo.share_url,currentVideo.video_img);
                    shareDialog.showdialog(); //显示dialog
                } else {
                    // loginDialog is built once and shared by the share and vote branches; later
                    // taps from either branch show the same instance.
                    if (null == loginDialog) {
                        loginDialog = new NewDialog.Builder(this,
                                NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        // The OK button opens the login screen; this activity
                                        // stays on the back stack below it.
                                        Intent i = new Intent(YoukuVideoPlayActivity.this, LoginActivity.class);
                                        startActivity(i);
                                    }}
                                )
                                .setOkText(getString(R.string.Dialog_login))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二发现您还没有登录，马上去登录吧")
                                .setCancleable(true)
                                .show();

                    } else {
                        loginDialog.show();
                    }
                }

                break;

            case R.id.video_support_num:
                //500毫秒内点击不执行任何行为
                if (UiUtils.isFast500Click()) return;
                if (GlobalVariableUtil.hasLogin) {
                    // While a vote request is in flight the flag is false, so further taps return
                    // here until the request finishes.
                    if (!supportClickable) {
                        return;
                    }
                    // The flag is cleared before the request, and the success, error and offline
                    // paths each set it back to true.
                    supportClickable = false;
                    String userId = SharedPreferencesHelper.getEncryptedMobile();
                    String token = SharedPreferencesHelper.getEncryptedPassword();
                    //已点赞则取消("0")，否则点赞("1")
                    String supportType = currentVideo.is_vote == 1 ? "0" : "1";

                    // An empty token is replaced by the literal "any" before the request is sent.
                    if (StringUtil.isNullorEmpty(token)) {
                        token = "any";
                    }
                    if (DeviceInfo.isNetworkConnected(this)) {
                        // This request is made through ApiClient.init with the network header,
                        // unlike the getInstance calls used elsewhere, and its subscription is not
                        // kept in a field.
                        ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                                .getVideoInfo(userId, token, videoId, supportType)
                                .subscribe(new Action1<CommonBeanForVideo>() {
                                    @Override
                                    public void call(CommonBeanForVideo commonBean) {
                                        handleVote(commonBean);
                                    }

                                    public void handleVote(CommonBeanForVideo commonBean) {
                                        updateSupportState(commonBean);
                                        supportClickable = true;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleVoteError(throwable);
                                    }

                                    public void handleVoteError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        ToastUtils.show(YoukuVideoPlayActivity.this, "小二刚才走神了，您再试试", Toast.LENGTH_SHORT);
                                        supportClickable = true;
                                    }
                                });
                    } else {
                        ToastUtils.show(YoukuVideoPlayActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联", Toast.LENGTH_SHORT);
                        supportClickable = true;
                    }
                } else {
                    if (null == loginDialog) {
                        loginDialog = new NewDialog.Builder(this,
                                NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        Intent i = new Intent(YoukuVideoPlayActivity.this, LoginActivity.class);
                                        startActivity(i);
                                    }}
                                )
                                .setOkText(getString(R.string.Dialog_login))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二发现您还没有登录，马上去登录吧")
                                .setCancleable(true)
                                .show();

                    } else {
                        loginDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * On a successful share the count returned by the dialog overwrites both
     * currentVideo.share_count and the label.
     */
    private VideoShareDialog.IVideoShare shareListener = new VideoShareDialog.IVideoShare() {
        @Override
        public void sharesucceed(int share_count) {
            currentVideo.share_count = share_count;
            videoShare.setText("" + share_count);
        }
        @Override
        public void sharefaild() {
            ToastUtils.showShort(YoukuVideoPlayActivity.this,"分享失败");
        }
    };

    /**
     * Applies the vote response. A null response changes nothing, although the caller still sets
     * supportClickable back to true. On status 0 the server's vote count is stored and is_vote is
     * flipped; for example is_vote 0 with 12 votes returned gives is_vote 1, the voted icon and
     * the text "12".
     */
    private void updateSupportState(CommonBeanForVideo commonBean){
        if (null == commonBean) {
            return;
        }
        if (0 == commonBean.status) {
            currentVideo.votes = commonBean.votes; //更新服务器数据
            if (0 == currentVideo.is_vote) {
                currentVideo.is_vote = 1;
                videoSupport.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        currentVideo.is_vote == 0 ?
                                R.drawable.videounsupport : R.drawable.videosupport, 0, 0);
                videoSupport.setText(currentVideo.votes + "");
            } else{
                // An is_vote other than 0 or 1 keeps the new count in currentVideo but leaves the
                // icon and text unchanged, and the animation below still plays.
                if (1 == currentVideo.is_vote) {
                    currentVideo.is_vote = 0;
                    videoSupport.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                            currentVideo.is_vote == 0 ?
                                    R.drawable.videounsupport : R.drawable.videosupport, 0, 0);
                    videoSupport.setText(currentVideo.votes + "");
                }
            }
            //放大动画
            ScaleAnimation sa = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            videoSupport.startAnimation(sa);
        } else { //status 非0 出错
            // A non-zero status shows the server's message and changes neither the count nor
            // is_vote.
            ToastUtils.show(YoukuVideoPlayActivity.this,commonBean.message,Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause and stopped before super.onStop.
        if (player != null) {
            player.onPause();
        }
        lifecycleState = 1;
        super.onPause();
        Log.i(Tag, "onpause");
    }

    @Override
    protected void onStop() {
        if (player != null) {
            player.onStop();
        }
        super.onStop();
    }

    /**
     * Destroys the player and cancels both tracked requests. The progress dialog is closed here
     * too, because after unsubscribing, the response handler that would close it no longer runs.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.onDestroy();
        }
        if (videoInfoSubscription != null) {
            videoInfoSubscription.unsubscribe();
            DocApplication.getApp().showOrDismissProcessDialog(this, false);
        }
        if (hotVideosSubscription != null) {
            hotVideosSubscription.unsubscribe();
        }
        lifecycleState = 2;
        super.onDestroy();
        Log.i(Tag, "ondestroy");
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen; a second press closes the activity.
        if (player.isFullScreen()) {
            player.setFullScreen(false);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration and focus changes are forwarded to the player without a null check, as in
        // onStart.
        player.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        player.onWindowFocusChanged(hasFocus);
    }

    /**
     * Called by the player: its own back button goes through the same path as the hardware back
     * key, and screen-mode changes move the player between the two containers.
     */
    class PlayerCallback extends PlayerListener {
        @Override
        public void onBackButtonPressed() {
            YoukuVideoPlayActivity.this.onBackPressed();
        }

        @Override
        public void onScreenModeChanged(boolean isFullScreen) {
            // When entering full screen the container is made visible before the player moves into
            // it; when leaving, the player moves out first and the container is hidden afterwards.
            if (isFullScreen) {
                fullContainer.setVisibility(View.VISIBLE);
                player.setDisplayContainer(fullContainer);
            } else {
                player.setDisplayContainer(normalContainer);
                fullContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Both permission requests below send this whole array, so either prompt can ask for all three
     * permissions at once.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    //申请视频相关权限
    public static void verifyStoragePermissions(Activity activity) {
        // If write storage is not granted, all three permissions are requested with request code
        // 1; an exception is only printed, and the second check still runs.
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Phone state is checked on its own and requested with code 2, so when both are missing
        // two requests for the same array are made in a single call.
        try {
            //检测是否有读取手机状态的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有读取手机状态的权限，去申请权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, storagePermissions, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
