/*
 * Shows a notification hub with four message categories, each with an unread-count badge, and a
 * title-bar action that marks all of them read. When data loads, it fetches the counts with the
 * stored token, shows a badge only for a positive count, and then widens any badge that is
 * narrower than it is tall. Tapping a category hides its badge, reports that category as read to
 * the server, opens its list screen and logs an analytics event. setRootView, initWidget and
 * initData are BaseActivity hooks, and widgetClick dispatches every tap by view id.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.netWork.beans.MessageBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;

import rx.functions.Action1;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.titleText)
    TextView title;
    @BindView(R.id.backBtn)
    ImageView back;
    @BindView(R.id.title_right_text)
    TextView all_readed_button;
    @BindView(R.id.system_messages)
    LinearLayout system_messages;

    @BindView(R.id.replyed_messages)
    LinearLayout replyed_messages;

    @BindView(R.id.liked_messages)
    LinearLayout liked_messages;

    @BindView(R.id.supported_messages)
    LinearLayout supported_messages;

    @BindView(R.id.include_title)
    View include_title;

    /**
     * Set only after the server accepts the mark-all request. Once it is true, further taps on the
     * title-bar action do nothing for the life of this screen.
     */
    private boolean allMarkedRead = false;

    @BindView(R.id.system_num)
    TextView systemNum;

    @BindView(R.id.comment_getted_num)
    TextView commentNum;

    @BindView(R.id.liked_num)
    TextView likedNum;

    @BindView(R.id.approve_num)
    TextView approveNum;

    public final String TAG_READ_FLAG = "readflag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onEnd dereferences the bound view fields, so it must run after super.onCreate; until the
        // views are bound, these fields are null.
        onEnd();
    }

    /**
     * Makes this activity the click listener for the back button, the title-bar action and the
     * four category rows. The rows are told apart later in widgetClick by view id.
     */
    private void onEnd() {
        back.setOnClickListener(this);
        all_readed_button.setOnClickListener(this);
        system_messages.setOnClickListener(this);
        replyed_messages.setOnClickListener(this);
        liked_messages.setOnClickListener(this);
        supported_messages.setOnClickListener(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_message_layout);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        title.setText("通知");
        // Restyles the shared title bar's right-hand text into the mark-all-read action: 14 sp, a
        // dark text colour, a white bar background, and made visible.
        all_readed_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        all_readed_button.setTextColor(ContextCompat.getColor(this, R.color.color34373A));
        all_readed_button.setText("标为已读");
        include_title.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        all_readed_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        loadMessageCounts();
    }

    /**
     * Offline, nothing happens: no dialog and no request. Online, a progress dialog is shown and
     * is dismissed on each exit. Those exits are the missing-token return, the success callback
     * whether or not status is 0, and the error callback.
     */
    private void loadMessageCounts() {
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(this, true);

            SharedPreferencesHelper prefs = new SharedPreferencesHelper(MessageActivity.this);
            String token = prefs.getString("token");
            // Only a null token stops the request; an empty token is still sent.
            if (token == null) {
                DocApplication.getApp().showOrDismissProcessDialog(this, false);
                return;
            }

            ApiClient.getInstance().getMessages(token)
                    .subscribe(new Action1<MessageBean>() {
                                   @Override
                                   public void call(MessageBean messageBean) {
                                       // A status of 0 marks success. A null bean or any other
                                       // status leaves all badges untouched, though the dialog is
                                       // still dismissed below.
                                       if (messageBean != null && messageBean.status == 0) {
                                           // Each badge is made visible only for a count above 0;
                                           // a count of 0 or less leaves that badge with whatever
                                           // visibility it already had.
                                           if (messageBean.notice_amount > 0) {
                                               systemNum.setVisibility(View.VISIBLE);
                                               systemNum.setText(StringUtil.numFormatTwo(messageBean.notice_amount));
                                           }
                                           if (messageBean.comment_amount > 0) {
                                               commentNum.setVisibility(View.VISIBLE);
                                               commentNum.setText(StringUtil.numFormatTwo(messageBean.comment_amount));
                                           }
                                           if (messageBean.favorite_amount > 0) {
                                               likedNum.setVisibility(View.VISIBLE);
                                               likedNum.setText(StringUtil.numFormatTwo(messageBean.favorite_amount));
                                           }
                                           if (messageBean.approval_amount > 0) {
                                               approveNum.setVisibility(View.VISIBLE);
                                               approveNum.setText(StringUtil.numFormatTwo(messageBean.approval_amount));
                                           }

                                           // The sizes are fixed only after every new text is set,
                                           // because the check depends on each badge's measured
                                           // size.
                                           adjustBadgeSizes();
                                       }
                                       DocApplication.getApp().showOrDismissProcessDialog(MessageActivity.this, false);
                                   }
                               }
                            , new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("messageActivityneterror", throwable.toString());
                            DocApplication.getApp().showOrDismissProcessDialog(MessageActivity.this, false);
                        }
                    });

        }

    }

    /**
     * Gives each visible badge a width at least equal to its height. The checks are posted, so
     * they read getWidth and getHeight after the views have been laid out with the new text. For
     * example, a badge measured 40 px tall and 28 px wide gets a layout width of 40, while one
     * measured 40 by 56 is left alone.
     */
    private void adjustBadgeSizes() {
        systemNum.post(new Runnable() {
            @Override
            public void run() {
                // Hidden badges are skipped. The cast below requires each badge's parent to be a
                // ConstraintLayout.
                if (null != systemNum && systemNum.getVisibility() == View.VISIBLE) {
                    boolean needChange = systemNum.getHeight() > systemNum.getWidth();
                    if (needChange) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) systemNum.getLayoutParams();
                        layoutParams.width = systemNum.getHeight();
                        systemNum.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        // Applies the same width-at-least-height rule to the comment badge.
        commentNum.post(new Runnable() {
            @Override
            public void run() {
                if (null != commentNum && commentNum.getVisibility() == View.VISIBLE) {
                    boolean needChange = commentNum.getHeight() > commentNum.getWidth();
                    if (needChange) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) commentNum.getLayoutParams();
                        layoutParams.width = commentNum.getHeight();
                        commentNum.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        // Applies the same rule to the liked badge.
        likedNum.post(new Runnable() {
            @Override
            public void run() {
                if (null != likedNum && likedNum.getVisibility() == View.VISIBLE) {
                    boolean needChange = likedNum.getHeight() > likedNum.getWidth();
                    if (needChange) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) likedNum.getLayoutParams();
                        layoutParams.width = likedNum.getHeight();
                        likedNum.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        // Applies the same rule to the approval badge.
        approveNum.post(new Runnable() {
            @Override
            public void run() {
                if (null != approveNum && approveNum.getVisibility() == View.VISIBLE) {
                    boolean needChange = approveNum.getHeight() > approveNum.getWidth();
                    if (needChange) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) approveNum.getLayoutParams();
                        layoutParams.width = approveNum.getHeight();
                        approveNum.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Logs one analytics event under a fixed event id, with the category label as the
     * message_action parameter. A null or empty label is dropped and nothing is logged.
     */
    private void trackMessageAction(String actionType) {
        if (StringUtil.isNullorEmpty(actionType)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("message_action", actionType);
        StatisticalTools.eventCount(this, "B020_0028", params);
    }

    /**
     * Every category tap follows the same order: hide the badge locally, report the type to the
     * server, open the list screen, then log the event. The badge is hidden without waiting for
     * the server, so a failed report is not reflected on this screen.
     */
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        // One Intent per click; each case sets only its target class before starting it.
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.liked_messages:
                if (likedNum.getVisibility() == View.VISIBLE) {
                    likedNum.setVisibility(View.GONE);
                }
                markTypeRead("2");
                it.setClass(this, LikedListGettedActivity.class);
                startActivity(it);
                trackMessageAction(getString(R.string.message_like));
                break;
            case R.id.replyed_messages:
                if (commentNum.getVisibility() == View.VISIBLE) {
                    commentNum.setVisibility(View.GONE);
                }
                markTypeRead("1");
                it.setClass(this, CommentsReceivedAcitivity.class);
                startActivity(it);
                trackMessageAction(getString(R.string.message_comments));
                break;
            case R.id.supported_messages:
                if (approveNum.getVisibility() == View.VISIBLE) {
                    approveNum.setVisibility(View.GONE);
                }
                markTypeRead("3");
                it.setClass(this, ApproveListGettedActivity.class);
                startActivity(it);
                trackMessageAction(getString(R.string.message_approve));
                break;
            case R.id.system_messages:
                if (systemNum.getVisibility() == View.VISIBLE) {
                    systemNum.setVisibility(View.GONE);
                }
                markTypeRead("0");
                it.setClass(this, SystemMessageListActivity.class);
                startActivity(it);
                trackMessageAction(getString(R.string.message_system));
                break;
            case R.id.title_right_text:
                // A tap that UiUtils.isFastClick reports as a rapid repeat is dropped before any
                // request is made.
                if (UiUtils.isFastClick()) {
                    return;
                }
                markAllRead();

                break;

        }
    }

    /***
     * <b>function:</b>标记该类别消息为已读
     *
     * @param type:0为系统通知 1为评论 2为赞 3为支持
     */
    private void markTypeRead(final String type) {
        if (StringUtil.isNullorEmpty(type)) {
            return;
        }

        SharedPreferencesHelper prefs = new SharedPreferencesHelper(MessageActivity.this);
        final String token = prefs.getString("token");

        // The request goes out only when online and with a non-empty token; otherwise the read
        // mark is skipped without notice. The response is ignored and errors are only logged
        // together with the type, so callers never learn the outcome.
        if (DeviceInfo.isNetworkConnected(MessageActivity.this) && !StringUtil.isNullorEmpty(token)) {
            ApiClient.getInstance().submitFeedback(token, type)
                    .subscribe(new Action1<CommonBean>() {
                                   @Override
                                   public void call(CommonBean commonBean) {
                                   }
                               }
                            , new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("tagreaderror", throwable.toString() + "type=" + type);
                        }
                    });

        }
    }

    /**
     * Sends type -1 to mark every category read at once.
     */
    private void markAllRead() {
        if (allMarkedRead) {
            return;
        }

        // This event is counted for every attempt that gets past the allMarkedRead guard,
        // including offline or failing ones.
        StatisticalTools.eventCount(this, "B020_0029");

        if (DeviceInfo.isNetworkConnected(MessageActivity.this)) {
            SharedPreferencesHelper prefs = new SharedPreferencesHelper(MessageActivity.this);
            final String token = prefs.getString("token");

            ApiClient.getInstance().submitFeedback(token, "-1")
                    .subscribe(new Action1<CommonBean>() {
                                   @Override
                                   public void call(CommonBean commonBean) {
                                       if (null != commonBean) {
                                           if (!StringUtil.isNullorEmpty(commonBean.status)) {
                                               // Here status is a String, unlike the numeric status
                                               // of MessageBean. Only "0" clears all four badges
                                               // and sets allMarkedRead. A null bean, any other
                                               // status or an error leaves the badges and the flag
                                               // unchanged, so the action can be tried again.
                                               if ("0".equals(commonBean.status)) {
                                                   systemNum.setVisibility(View.GONE);
                                                   commentNum.setVisibility(View.GONE);
                                                   likedNum.setVisibility(View.GONE);
                                                   approveNum.setVisibility(View.GONE);
                                                   allMarkedRead = true;
                                               }
                                           }
                                       }
                                   }
                               }
                            , new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("allreadneterror", throwable.toString());
                        }
                    });
        }
    }

}
