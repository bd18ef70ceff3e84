/*
 * Lists recommended users as cards showing avatar, name and follow state. bindUser fills a card
 * from users and records the list index on the row, and the click listeners made once per holder
 * read that index back to find their user. A follow tap runs one CircleUserFollowClick request at
 * a time, guarded by the adapter-wide following flag. On success it updates both the card and the
 * user bean. A tap on the info area opens that user's profile.
 */
package com.belderix.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.RecommendUsersBean;
import com.belderix.android.util.CircleUserFollowClick;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.CircleImageView;

import java.util.List;

public class RecommendUsersAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<RecommendUsersBean.ContentBean> users;
    private CircleUserFollowClick.ResultListener followListener;
    private CircleUserFollowClick followClick;
    /**
     * Shared by all rows. It is true while a follow request runs, so a follow tap on any card only
     * gets a wait toast until oncomplete clears it.
     */
    private boolean following=false;
    public RecommendUsersAdapter(Activity activity, List<RecommendUsersBean.ContentBean> users)
    {
        this.activity=activity;
        this.users=users;

    }

    public RecommendUserViewHolder createUserViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with no parent, so the item's root gets no layout params from the layout file.
        // The card width is then set in code by the holder.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.recommend_user_item_layout, null);
        return new RecommendUserViewHolder(contentView);
    }
    public void bindUser(RecommendUserViewHolder user_holder,int index){
        // The index tag is how the holder's listeners, made once per holder, find the user shown
        // now after the holder has been reused.
        user_holder.itemView.setTag(index);
        RecommendUsersBean.ContentBean contentBean = users.get(index);
        GlideHelper.with(activity).asDrawable()
                .placeholder(R.drawable.icon_people_default)
                .error(R.drawable.icon_people_default)
                .load(contentBean.author_portrait)
                .into(user_holder.user_icon);
        user_holder.user_name.setText(StringUtil.isNullorEmpty(contentBean.author_name)?"":contentBean.author_name);

        // The bean's alreadyattention flag decides which of the two labels shows. The success
        // callback sets that flag, so a rebound card stays marked as followed.
        if(contentBean.alreadyattention)
        {
            user_holder.alreadyattention.setVisibility(View.VISIBLE);
            user_holder.toattention.setVisibility(View.GONE);
        }else{
            user_holder.alreadyattention.setVisibility(View.GONE);
            user_holder.toattention.setVisibility(View.VISIBLE);
        }
    }
    class  RecommendUserViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.user_icon)
        CircleImageView user_icon;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.toattentiontextview)
        TextView toattention;
        @BindView(R.id.alreadyattention)
        TextView alreadyattention;
        @BindView(R.id.cardview)
        CardView cardView;
        @BindView(R.id.info_area)
        LinearLayout info_area;
        public RecommendUserViewHolder(View view ){
            super(view);
            ButterKnife.bind(this,view);
            // The listener is never removed, so it checks the width on every layout pass. Width
            // is (screen − 4 × 5dp) / 3.5; e.g. 1080 px at 3x density gives (1080 − 60) / 3.5 ≈
            // 291 px. Setting it again when it is already right would ask for one more layout
            // pass each time, without end.
            cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int margin=DocApplication.getApp().dp2px(5.0f);
                    int width=DocApplication.getApp().getScreenWidth();
                    ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                    int cardWidth = (int) ((width-margin*4)/3.5f);
                    if (layoutParams.width != cardWidth) {
                        layoutParams.width = cardWidth;
                        cardView.setLayoutParams(layoutParams);
                    }
                }
            });
            toattention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is read at tap time rather than when the listener was made, since
                    // the holder may now show another user.
                    int loc=(Integer) itemView.getTag();
                    RecommendUsersBean.ContentBean contentBean = users.get(loc);
                    // A user without an id is ignored. If a request is already running, the tap
                    // only gets a wait toast.
                    if(!StringUtil.isNullorEmpty(contentBean.user_id) && !following) {
                        following=true;
                        // One follow helper is created lazily and reused. Each tap gives it this
                        // user's id and a new listener before start().
                        if (followClick == null)
                            followClick = new CircleUserFollowClick();
                        followClick.setUserID(contentBean.user_id);
                        // Only oncomplete clears following and closes the progress dialog opened
                        // below. onsuccess swaps this card's labels and marks the bean, while
                        // onfailed only shows the error text.
                        followListener=new CircleUserFollowClick.ResultListener() {
                            @Override
                            public void onsuccess(String successstring, String userid, int result, int size) {//关注成功
                                ToastUtils.showShort(activity,successstring);
                                toattention.setVisibility(View.GONE);
                                alreadyattention.setVisibility(View.VISIBLE);
                                contentBean.alreadyattention=true;
                            }

                            @Override
                            public void onfailed(String errorstring) {  //关注失败
                                ToastUtils.showShort(activity,errorstring);

                            }

                            @Override
                            public void oncomplete() {
                                following=false;
                                DocApplication.getApp().showOrDismissProcessDialog(activity, false);

                            }
                        };
                        followClick.setListener(followListener);
                        DocApplication.getApp().showOrDismissProcessDialog(activity, true);
                        followClick.start();
                    }else if(!StringUtil.isNullorEmpty(contentBean.user_id) && following)
                    {
                        String msg="正在执行上一个关注操作，请稍候";
                        ToastUtils.showShort(activity,msg);
                    }

                }
            });
            info_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int loc=(Integer) itemView.getTag();
                    RecommendUsersBean.ContentBean contentBean = users.get(loc);
                    // A user without an id opens nothing.
                    if(StringUtil.isNullorEmpty(contentBean.user_id))return;
                    String circleAuthorId = contentBean.user_id;
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra("user_id", circleAuthorId);
                    activity.startActivity(intent);
                }
            });
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only this holder type.
        bindUser((RecommendUserViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor. The adapter stores that same list,
        // so later changes to it show after a notify call.
        return users.size();
    }
}
