/*
 * Shows a list of users in a RecyclerView, each row with a portrait, name, state text and a
 * follow/unfollow button. onCreateViewHolder inflates a row, and the holder attaches its click
 * listeners once. bindFan fills the row and stores its position in the row's tag, so those
 * listeners can look up the bean the recycled row shows now. A button click asks a logged-out user
 * to log in. Otherwise it sends follow or unfollow through NetWorkApi, chosen by the bean's
 * is_follow. On success it restyles the button, rewrites is_follow on the caller's bean in place
 * and reports the change to the tab listener with this adapter's tabIndex. Follows also update the
 * score.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.net.ImageLoader;
import com.belderix.android.netWork.NetWorkApi;
import com.belderix.android.netWork.beans.CircleUserFansBean;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.UpdateScoreModel;
import com.belderix.android.view.CircleImageView;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 关注人员列表
 *
 */

public class CircleUserFansAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<CircleUserFansBean.ContentBean> fansList;
    /**
     * Always overwritten by the only constructor, so -1 is never seen by the listener.
     */
    private int tabIndex = -1;//回调 onTabNumberChange 时传回的标签序号

    /**
     * fansList must not be null because getItemCount reads its size; prefsHelper is created here
     * since bindFan reads the stored login code on every bind.
     */
    public CircleUserFansAdapter(Context context,List<CircleUserFansBean.ContentBean> fansList,int tabIndex){
        this.context = context;
        this.fansList = fansList;
        this.tabIndex = tabIndex;
        prefsHelper = new SharedPreferencesHelper(context);
    }

    /**
     * Built on the first click made while logged out, then shown again by later clicks on any row
     * of this adapter.
     */
    private NewDialog loginDialog;
    /**
     * Created by the first successful follow and reused by later ones.
     */
    private UpdateScoreModel scoreModel;
    private SharedPreferencesHelper prefsHelper;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFansViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFan((FansViewHolder) holder,position);
    }

    /**
     * Inflates with a null parent, so layout_* attributes on the row's root are not applied
     * against the RecyclerView; binding and listener setup happen in the holder constructor, once
     * per holder rather than once per bind.
     */
    public FansViewHolder createFansViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.circle_fan_item_layout,null);
        FansViewHolder holder = new FansViewHolder(view);
        return holder;
    }

    public void bindFan(FansViewHolder holder,int position){
        // The listeners are created once per holder, so this tag is their only way to know which
        // list position the recycled row currently shows.
        holder.itemView.setTag(position);
        CircleUserFansBean.ContentBean contentBean = fansList.get(position);
        holder.fan_name.setText(StringUtil.isNullorEmpty(contentBean.user_name) ? "" : contentBean.user_name);
        holder.fan_state.setText(!StringUtil.isNullorEmpty(contentBean.current_state) ? contentBean.current_state : "");

        // Visibility is changed only while logged in; when logged out, the button keeps the
        // visibility from the layout or from an earlier bind of this recycled row.
        if (GlobalVariableUtil.hasLogin){
            String login_code = prefsHelper.getString("login_code");
            // Without a stored login code no row can be matched to the current user, so every row
            // shows the button.
            if (StringUtil.isNullorEmpty(login_code)){
                holder.join_or_quite.setVisibility(View.VISIBLE);
            }else if (login_code.equals(contentBean.user_id)){
                //自己不显示关注按钮
                holder.join_or_quite.setVisibility(View.GONE);
            }else {
                holder.join_or_quite.setVisibility(View.VISIBLE);
            }
        }

        // "1" means already followed, so the button offers unfollow in gray; "0" offers follow in
        // teal; any other value, null or empty leaves the text and colours from the layout or the
        // previous bind.
        if (!StringUtil.isNullorEmpty(contentBean.is_follow) && contentBean.is_follow.equals("1")){
            holder.join_or_quite.setText("取消关注");
            holder.join_or_quite.setBackgroundResource(R.drawable.round_corner_gray9b_stroke_background);
            holder.join_or_quite.setTextColor(Color.parseColor("#9B9B9B"));
        }else if (!StringUtil.isNullorEmpty(contentBean.is_follow) && contentBean.is_follow.equals("0")){
            holder.join_or_quite.setText("关注");
            holder.join_or_quite.setBackgroundResource(R.drawable.round_corner_blue1dc_stroke_background_);
            holder.join_or_quite.setTextColor(Color.parseColor("#1DC1B7"));
        }

        // The default portrait is shown while loading and also when user_portrait fails to load.
        ImageLoader.with(context).newRequest().placeholder(R.drawable.icon_people_default).
                error(R.drawable.icon_people_default).load(contentBean.user_portrait).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the constructor's list at call time, not a copy.
        return fansList.size();
    }

    /**
     * Inner (non-static) class so its listeners can reach the adapter's context, list, login
     * dialog, score model and tab listener.
     */
    class FansViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fan_icon)
        CircleImageView imageView;
        @BindView(R.id.fan_name)
        TextView fan_name;
        @BindView(R.id.fan_state)
        TextView fan_state;
        @BindView(R.id.join_or_quite)
        TextView join_or_quite;

        public FansViewHolder(View itemView) {
            super(itemView);

            // Must run before the listeners below are set, because it is what assigns
            // join_or_quite and imageView.
            ButterKnife.bind(this,itemView);

            join_or_quite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeat clicks that UiUtils.isFast500Click treats as too fast are dropped
                    // before any request is sent.
                    if (UiUtils.isFast500Click()){
                        return;
                    }
                    // A logged-out click never reaches the server; it only shows the login prompt,
                    // whose OK button opens LoginActivity.
                    if (!GlobalVariableUtil.hasLogin){
                        if (loginDialog == null){
                            loginDialog = new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                        @Override
                                        public void onOkClick() {
                                            context.startActivity(new Intent(context, LoginActivity.class));
                                        }
                                    })
                                    .setOkText(context.getString(R.string.Dialog_login))
                                    .setCancelText(context.getString(R.string.Dialog_no))
                                    .setTextContent("小二发现您还没有登录，马上去登录吧")
                                    .setCancleable(true).show();
                        }else{
                            loginDialog.show();
                        }
                        return;
                    }

                    // The tag from bindFan gives the row's position; is_follow picks the
                    // direction, and a value other than "0" or "1" makes the click do nothing.
                    int position = (int) itemView.getTag();
                    CircleUserFansBean.ContentBean contentBean = fansList.get(position);
                    if (!StringUtil.isNullorEmpty(contentBean.is_follow) && "1".equals(contentBean.is_follow)){
                        updateFollowState(join_or_quite,contentBean,false);//取消关注
                    }else if (!StringUtil.isNullorEmpty(contentBean.is_follow) && "0".equals(contentBean.is_follow)){
                        updateFollowState(join_or_quite,contentBean,true);//关注
                    }
                }
            });


            // The portrait opens the user detail page for this row's user_id; it needs no login.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //用户详情主页活动
                    if (UiUtils.isFast500Click()){
                        return;
                    }

                    int position = (int) itemView.getTag();
                    CircleUserFansBean.ContentBean contentBean = fansList.get(position);

                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_id",contentBean.user_id);
                    context.startActivity(intent);

                }
            });
        }

        /**
         * Sends follow when isFollow is true and unfollow otherwise, with the mall mobile and
         * password from shared preferences and the row user's id as the target. The response then
         * updates the given button and the bean directly instead of rebinding the row.
         */
        private void updateFollowState(final TextView view,final CircleUserFansBean.ContentBean contentBean,final boolean isFollow){
            SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
            String mall_moblie = helper.getString("mall_mobile");
            String mall_password = helper.getString("mall_password");

            String focusid = contentBean.user_id;

            Observable<CommonBean> observable;
            if (isFollow){
                observable = NetWorkApi.getInstance().updateCircleSetting(mall_moblie,mall_password,focusid);
            }else {
                observable = NetWorkApi.getInstance().deleteCircleItem(mall_moblie,mall_password,focusid);
            }

            // No scheduler is set here, so both callbacks run on the thread where the NetWorkApi
            // observable emits; since they change views, that must be the main thread.
            observable
            .subscribe(new Action1<CommonBean>() {
                @Override
                public void call(CommonBean commonBean) {
                    handleResponse(commonBean);
                }

                private void handleResponse(CommonBean response){
                    // A null response is reported as a failed follow or unfollow, and the button
                    // and bean stay unchanged.
                    if (response != null){
                        String message;
                        if ("0".equals(response.status)){
                            //0表示成功
                            if (isFollow){
                                // A non-empty server message is preferred for the toast; the fixed
                                // text is only a fallback.
                                message = (StringUtil.isNullorEmpty(response.message)) ? "关注成功" : response.message;

                                view.setText("取消关注");
                                view.setBackgroundResource(R.drawable.round_corner_gray9b_stroke_background);
                                view.setTextColor(Color.parseColor("#9B9B9B"));

                                // Writing the bean keeps the next bind and the next click
                                // consistent with the button now shown, e.g. a second click will
                                // unfollow.
                                contentBean.is_follow = "1";

                                // Passes this adapter's tabIndex and true; the unfollow branch
                                // passes false.
                                if (tabNumberListener != null)
                                    tabNumberListener.onTabNumberChange(tabIndex,true);

                                // Score code "2041" is reported only after a successful follow,
                                // never after an unfollow.
                                if (scoreModel == null) {
                                    scoreModel = new UpdateScoreModel(context);
                                    scoreModel.updateScore("2041");
                                } else {
                                    scoreModel.updateScore("2041");
                                }
                            }else {
                                message = (StringUtil.isNullorEmpty(response.message)) ? "取消关注成功" : response.message;

                                view.setText("关注");
                                view.setBackgroundResource(R.drawable.round_corner_blue1dc_stroke_background_);
                                view.setTextColor(Color.parseColor("#1DC1B7"));

                                contentBean.is_follow = "0";

                                if (tabNumberListener != null)
                                    tabNumberListener.onTabNumberChange(tabIndex,false);
                            }


                        }else {
                            // On a non-zero status the button and bean stay as they were; only the
                            // toast differs, using the server message when present.
                            if (isFollow){
                                message = (!StringUtil.isNullorEmpty(response.message)) ? response.message : "关注失败";
                            }else {
                                message = (!StringUtil.isNullorEmpty(response.message)) ? response.message : "取消关注失败";
                            }
                        }
                        ToastUtils.showShort(context,message);

                    }else {
                        String message;
                        if (isFollow){
                            message = "关注失败";
                        }else {
                            message = "取消关注失败";
                        }
                        ToastUtils.showShort(context,message);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                private void handleError(Throwable throwable){
                    // A thrown error is logged and toasted; the button and bean are left
                    // unchanged.
                    throwable.printStackTrace();
                    Log.e("CircleUserFansAdapter",throwable.toString());

                    String message1;
                    if (isFollow){
                        message1 = "关注失败";
                    }else {
                        message1 = "取消关注失败";
                    }
                    ToastUtils.showShort(context,message1);
                }
            });
        }
    }

    /**
     * The field is a TabNumberChangeListener, so UserInfoActivity must implement it; until this is
     * called, follow results update only the row.
     */
    public void setTabNumberListener(UserInfoActivity userInfoActivity){
        this.tabNumberListener = userInfoActivity;
    }

    private TabNumberChangeListener tabNumberListener;

    /**
     * index is the tabIndex given to the adapter's constructor; isJoin is true after a follow and
     * false after an unfollow.
     */
    public interface TabNumberChangeListener{
        public void onTabNumberChange(int index,boolean isJoin);
    }
}
