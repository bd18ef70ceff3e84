/*
 * Binds one user row of a search result list and handles its row and follow-button clicks. bind
 * fills the avatar, name and state, then sets the follow button's visibility, label and colours
 * from the stored login_code and the bean's isFollow value. A row click opens the user's info
 * screen. A follow click either shows a login dialog or calls updateFollow, which sends a follow
 * or unfollow request and passes the reply to handleFollowResult or handleFollowError. On success
 * the handler restyles the button and writes the new isFollow value back into the same bean, so
 * the next click and any later bind of that bean choose the opposite action.
 */
package com.belderix.android.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belderix.android.R;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.netWork.beans.GlobalSearchUserBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.UpdateScoreModel;
import com.belderix.android.view.CircleImageView;

import rx.Observable;

public class GlobalSearchUserHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.fan_icon)
    CircleImageView imageView;
    @BindView(R.id.fan_name)
    TextView fan_name;
    @BindView(R.id.fan_state)
    TextView fan_state;
    @BindView(R.id.join_or_quite)
    TextView join_or_quite;

    /**
     * Created lazily by the first successful follow, then reused for every later successful follow
     * made through this holder.
     */
    private UpdateScoreModel updateScoreModel;
    private SharedPreferencesHelper preferencesHelper;
    /**
     * Built and shown on the first follow click made while logged out; later logged-out clicks
     * show the same dialog again instead of building a new one.
     */
    private NewDialog loginDialog;

    public GlobalSearchUserHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Created once per holder and reused on every bind to read login_code.
        preferencesHelper = new SharedPreferencesHelper(view.getContext());
    }

    /**
     * The name and state are cleared when empty. The follow button reflects the bean's
     * isFollow value at bind time.
     */
    public void bind(Context context, GlobalSearchUserBean data) {
        // The placeholder and the error image are the same default icon, so a missing or failed
        // portrait looks the same as one that is still loading.
        Glide.with(context)
                .load(data.getUserPortrait())
                .placeholder(R.drawable.icon_people_default)
                .error(R.drawable.icon_people_default)
                .into(imageView);
        String name = data.getUserName();
        if (!TextUtils.isEmpty(name)) {
            // Html.fromHtml renders any HTML markup in the name instead of showing the tags as
            // text.
            fan_name.setText(Html.fromHtml(name));
        } else {
            // Holders are recycled, so an empty name must clear the text explicitly or the
            // previous row's name would stay on screen.
            fan_name.setText("");
        }
        String content = data.getCurrentState();
        if (!TextUtils.isEmpty(content)) {
            fan_state.setText(content);
        } else {
            fan_state.setText("");
        }

        boolean isSelf = false;
        if (GlobalVariableUtil.hasLogin) {
            String login_code = preferencesHelper.getString("login_code");
            // When logged in but no login_code is stored, both listeners are removed and bind
            // returns early, so the button keeps whatever visibility, text and colours an earlier
            // bind gave it.
            if (StringUtil.isNullorEmpty(login_code)) {
                itemView.setOnClickListener(null);
                join_or_quite.setOnClickListener(null);
                return;
            }
            // isSelf stays false whenever the user is logged out, so only the isFollow check below
            // decides visibility in that case.
            isSelf = login_code.equals(data.getUserId());
            if (isSelf) {
                join_or_quite.setVisibility(View.GONE);
            } else {
                join_or_quite.setVisibility(View.VISIBLE);
            }
        }
        // The listener captures this bind's data, so it is replaced on every bind that gets this
        // far.
        itemView.setOnClickListener((v) -> openUserInfo(context, data, v));
        // This visibility replaces the one chosen from login_code above. An empty isFollow, or the
        // user's own row, hides the button and any other value shows it.
        String isFollow = data.isFollow();
        // Example: isFollow "1" on another user's row shows the grey unfollow label, "0" shows the
        // teal follow label, and any other non-empty value shows the button but keeps the text and
        // colours from an earlier bind.
        if (TextUtils.isEmpty(isFollow) || isSelf) {
            join_or_quite.setVisibility(View.GONE);
        } else {
            join_or_quite.setVisibility(View.VISIBLE);
            if (isFollow.equals("1")) {
                join_or_quite.setText("取消关注");
                join_or_quite.setBackgroundResource(R.drawable.round_corner_gray9b_stroke_background);
                join_or_quite.setTextColor(Color.parseColor("#9B9B9B"));
            } else if (isFollow.equals("0")) {
                join_or_quite.setText("关注");
                join_or_quite.setBackgroundResource(R.drawable.round_corner_blue1dc_stroke_background_);
                join_or_quite.setTextColor(Color.parseColor("#1DC1B7"));
            }
            // The follow listener is attached only when the button is shown.
            join_or_quite.setOnClickListener((v) -> onFollowClicked(context, data, v));
        }
    }

    private static void openUserInfo(Context context, GlobalSearchUserBean data, View v) {
        // When UiUtils.isFast500Click returns true the click is dropped and no activity is
        // started.
        if (UiUtils.isFast500Click()) {
            return;
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user_id", data.getUserId());
        context.startActivity(intent);
    }

    private void onFollowClicked(Context context, GlobalSearchUserBean data, View v) {
        if (UiUtils.isFast500Click()) {
            return;
        }
        // The dialog's OK button starts LoginActivity through startLogin.
        if (!GlobalVariableUtil.hasLogin) {
            if (loginDialog == null) {
                loginDialog = new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(() -> startLogin(context))
                        .setOkText(context.getString(R.string.Dialog_login)).setCancelText(context.getString(R.string.Dialog_no)).setTextContent("小二发现您还没有登录，马上去登录吧").setCancleable(true).show();
            } else {
                loginDialog.show();
            }
        } else if (!StringUtil.isNullorEmpty(data.isFollow()) && "1".equals(data.isFollow())) {
            updateFollow(join_or_quite, data, false);
        } else if (!StringUtil.isNullorEmpty(data.isFollow()) && "0".equals(data.isFollow())) {
            updateFollow(join_or_quite, data, true);
        }
    }

    private static void startLogin(Context context) {
        Intent it = new Intent(context, LoginActivity.class);
        context.startActivity(it);
    }

    private void updateFollow(TextView like_state, GlobalSearchUserBean data, boolean follow) {
        // The credentials are read from preferences on every request, not cached in the holder.
        SharedPreferencesHelper helper = new SharedPreferencesHelper(like_state.getContext());
        String mobile = helper.getString("mall_mobile");
        String password = helper.getString("mall_password");
        String userId = data.getUserId();
        ApiClient apiClient = ApiClient.getInstance();

        Observable<CommonBean> observable;
        // Both calls take the row's userId: follow=true sends updateCircleSetting and follow=false
        // sends deleteCircleItem.
        if (follow) {
            observable = apiClient.updateCircleSetting(mobile, password, userId);
        } else {
            observable = apiClient.deleteCircleItem(mobile, password, userId);
        }
        // No schedulers are set here, so the callbacks run on whatever threads the observables
        // returned by ApiClient use.
        observable.subscribe((commonBean) -> handleFollowResult(follow, like_state, data, commonBean), (throwable) -> handleFollowError(follow, like_state, throwable));
    }

    /**
     * A reply with status "0" counts as success. For every outcome the server's message is shown
     * when it is non-empty, otherwise a fixed success or failure text.
     */
    private void handleFollowResult(boolean follow, TextView like_state, GlobalSearchUserBean data, CommonBean commonBean) {
        String message;
        if (commonBean == null) {
            if (follow) {
                message = "关注失败";
            } else {
                message = "取消关注失败";
            }
            ToastUtils.showShort(like_state.getContext(), message);
            return;
        }
        if ("0".equals(commonBean.status)) {
            if (follow) {
                if (StringUtil.isNullorEmpty(commonBean.message)) {
                    message = "关注成功";
                } else {
                    message = commonBean.message;
                }
                like_state.setText("取消关注");
                like_state.setBackgroundResource(R.drawable.round_corner_gray9b_stroke_background);
                like_state.setTextColor(Color.parseColor("#9B9B9B"));
                // Keeping the bean in step with the button makes the next click send the opposite
                // request.
                data.setIsFollow("1");
                // updateScore("2041") is called only after a successful follow, never after an
                // unfollow.
                if (updateScoreModel == null) {
                    updateScoreModel = new UpdateScoreModel(like_state.getContext());
                    updateScoreModel.updateScore("2041");
                } else {
                    updateScoreModel.updateScore("2041");
                }
            } else {
                if (StringUtil.isNullorEmpty(commonBean.message)) {
                    message = "取消关注成功";
                } else {
                    message = commonBean.message;
                }
                like_state.setText("关注");
                like_state.setBackgroundResource(R.drawable.round_corner_blue1dc_stroke_background_);
                like_state.setTextColor(Color.parseColor("#1DC1B7"));
                data.setIsFollow("0");
            }
        } else {
            if (follow) {
                if (!StringUtil.isNullorEmpty(commonBean.message)) {
                    message = commonBean.message;
                } else {
                    message = "关注失败";
                }
            } else {
                if (!StringUtil.isNullorEmpty(commonBean.message)) {
                    message = commonBean.message;
                } else {
                    message = "取消关注失败";
                }
            }
        }
        // The toast uses the application context, not the button's own context.
        ToastUtils.showShort(like_state.getContext().getApplicationContext(), message);
    }

    /**
     * Logs the error and shows a failure toast; the button and the bean are left unchanged, so the
     * next click repeats the same request.
     */
    private static void handleFollowError(boolean follow, TextView like_state, Throwable throwable) {
        throwable.printStackTrace();
        Log.e("CircleUserFansAdapter", throwable.toString());
        if (follow) {
            ToastUtils.showShort(like_state.getContext().getApplicationContext(), "关注失败");
        } else {
            ToastUtils.showShort(like_state.getContext().getApplicationContext(), "取消关注失败");
        }
    }
}
