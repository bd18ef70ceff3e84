/*
 * Lists the circles of one city, each row with an icon, name, description, topic and member counts
 * and a join/leave button. Binding stores the row's position in its tag. The holder's listeners,
 * attached once, read that tag back to open circle details on a row tap or to toggle membership
 * from the button. A toggle requires login and a network connection. It shows the application's
 * progress dialog and calls leave or join on NetWorkApi. On success it updates is_joined on the
 * bean, and the button only if the holder still shows that bean. A successful join also reports a
 * score event.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CircleDetailsActivity;
import com.belderix.android.activity.CirclesInSameCityActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.ImageLoader;
import com.belderix.android.net.NetworkUtil;
import com.belderix.android.netWork.NetWorkApi;
import com.belderix.android.netWork.beans.CirclesInOneCityBean;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UpdateScoreModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 同城圈子列表
 *
 */
public class CirclesInSameCityAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<CirclesInOneCityBean.ContentBean> cityCircles;

    /**
     * context must be a CirclesInSameCityActivity, because toggleJoin and its callbacks cast it to
     * show and dismiss the progress dialog; the list is kept by reference and its beans are
     * changed in place.
     */
    public CirclesInSameCityAdapter(Context context,List<CirclesInOneCityBean.ContentBean> cityCircles){
        this.context = context;
        this.cityCircles = cityCircles;
    }
    private UpdateScoreModel scoreModel;
    private NewDialog loginDialog;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCircleViewHolder(parent,viewType);
    }

    public CircleInSameCityViewHolder createCircleViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row root's layout_* attributes are not applied against the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.circle_in_same_city_item_layout,null);
        CircleInSameCityViewHolder viewHolder = new CircleInSameCityViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CirclesInOneCityBean.ContentBean contentBean = cityCircles.get(position);

        CircleInSameCityViewHolder viewHolder = (CircleInSameCityViewHolder)holder;
        // The listeners built once in the holder constructor read this tag to find the bean the
        // recycled row now shows; isBoundTo also compares against it.
        viewHolder.itemView.setTag(position);

        ImageLoader.with(context).newRequest().placeholder(R.drawable.right_zw).
                error(R.drawable.right_zw).load(contentBean.icon).into(viewHolder.circle_icon);

        viewHolder.circle_name.setText(contentBean.class_name);
        viewHolder.circle_description.setText(contentBean.description);
        viewHolder.topic_count.setText(contentBean.article_num);
        viewHolder.people_count.setText(contentBean.user_amount);

        // Null or empty shows "--" and keeps the previous background and colour; "1" offers
        // leaving in gray; any other non-empty value offers joining in white on blue.
        if (StringUtil.isNullorEmpty(contentBean.is_joined)){
            viewHolder.join_or_quite.setText("--");
        }else {
            if (contentBean.is_joined.equals("1")){
                viewHolder.join_or_quite.setText("退圈");
                viewHolder.join_or_quite.setBackgroundResource(R.drawable.round_corner_gray9b_stroke_background);
                viewHolder.join_or_quite.setTextColor(Color.parseColor("#9B9B9B"));
            }else {
                viewHolder.join_or_quite.setText("加入");
                viewHolder.join_or_quite.setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
                viewHolder.join_or_quite.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cityCircles.size();
    }

    class CircleInSameCityViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.circle_icon)
        ImageView circle_icon;
        @BindView(R.id.circle_name)
        TextView circle_name;
        @BindView(R.id.circle_description)
        TextView circle_description;
        @BindView(R.id.people_count)
        TextView people_count;
        @BindView(R.id.topic_count)
        TextView topic_count;
        @BindView(R.id.join_or_quite)
        TextView join_or_quite;

        public CircleInSameCityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // A row tap opens CircleDetailsActivity with the circle's class_id under
            // "circle_item_id" and needs no login.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) itemView.getTag();
                    CirclesInOneCityBean.ContentBean contentBean = cityCircles.get(position);

                    Intent intent = new Intent(context, CircleDetailsActivity.class);
                    intent.putExtra("circle_item_id",contentBean.class_id);
                    context.startActivity(intent);
                }
            });

            join_or_quite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users get the login prompt instead of a request; the dialog is
                    // built on the first such click and reused afterwards.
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
                    // joinState stays -1 when the button is disabled or is_joined is neither "1"
                    // nor "0", and then no request is sent, even for a row that shows "加入" for
                    // some other value.
                    int joinState  = -1;
                    int position = (int) itemView.getTag();
                    CirclesInOneCityBean.ContentBean contentBean = cityCircles.get(position);
                    if (v.isEnabled()){
                        if ("1".equals(contentBean.is_joined))
                            joinState = 1;
                        else if ("0".equals(contentBean.is_joined))
                            joinState = 0;
                    }

                    if (joinState != -1) {
                        toggleJoin(joinState,contentBean);
                    }
                }
            });
        }

        /**
         * joinAction is the current state, so 1 means leave and anything else means join;
         * capturedAction is the state after success. Example: is_joined "1" gives joinAction 1, so
         * leaveCircle is called with capturedAction 0, and on success the button shows "加入" and
         * is_joined becomes "0".
         */
        private void toggleJoin(int joinAction,final CirclesInOneCityBean.ContentBean contentBean){
            // Connectivity is checked before the progress dialog is shown, so the offline path
            // returns with no dialog left to dismiss.
            if (NetworkUtil.isNetworkConnected(context)){
                DocApplication docApplication = DocApplication.getApp();
                docApplication.showOrDismissProcessDialog((CirclesInSameCityActivity) context,true);
            }else {
                showNetworkError();
                return;
            }

            SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
            String mall_mobile = helper.getString("mall_mobile");
            String mall_password = helper.getString("mall_password");
            String circle_id = contentBean.class_id;

            NetWorkApi netWorkRequest = NetWorkApi.getInstance();
            Observable<CommonBean> observable;

            final int capturedAction;
            if (joinAction == 1){
                observable = netWorkRequest.leaveCircle(mall_mobile,mall_password,circle_id);
                capturedAction = 0;
            }else {
                observable = netWorkRequest.joinCircle(mall_mobile,mall_password,circle_id);
                capturedAction = 1;
            }

            if (observable != null){
                observable.subscribe(new Action1<CommonBean>() {
                    @Override
                    public void call(CommonBean commonBean) {
                        handleResponse(commonBean);
                    }

                    private void handleResponse(CommonBean response) {
                        if (response != null) {
                            if ("0".equals(response.status)) {
                                // capturedAction is final so the callback can read it after
                                // toggleJoin has returned.
                                switch (capturedAction){
                                    case 1:
                                        //提示用户加入成功
                                        String message = (StringUtil.isNullorEmpty(response.message)) ? "加入成功" : response.message;
                                        ToastUtils.showShort(context,message);

                                        //更改状态信息
                                        if (isBoundTo(contentBean)) {
                                            join_or_quite.setText("退圈");
                                            join_or_quite.setBackgroundResource(R.drawable.round_corner_gray9b_stroke_background);
                                            join_or_quite.setTextColor(Color.parseColor("#9B9B9B"));
                                        }

                                        contentBean.is_joined = "1";

                                        // Score code "2045" is reported only after a successful
                                        // join; the model is created with the application context
                                        // on first use and reused afterwards.
                                        if (scoreModel == null) {
                                            scoreModel = new UpdateScoreModel(DocApplication.getContext());
                                            scoreModel.updateScore("2045");
                                        } else {
                                            scoreModel.updateScore("2045");
                                        }
                                        break;
                                    case 0:
                                        String message1 = (StringUtil.isNullorEmpty(response.message)) ? "退圈成功" : response.message;
                                        ToastUtils.showShort(context,message1);

                                        if (isBoundTo(contentBean)) {
                                            join_or_quite.setText("加入");
                                            join_or_quite.setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
                                            join_or_quite.setTextColor(Color.WHITE);
                                        }

                                        contentBean.is_joined = "0";
                                        break;
                                }
                            } else {
                                // A non-zero status leaves the bean and button unchanged and only
                                // asks the user to retry.
                                ToastUtils.showShort(context,"请求失败，请重试");
                            }
                        }else {
                            showNetworkError();
                        }
                        // Every response path, including a null response, dismisses the progress
                        // dialog here; the error path does the same below.
                        DocApplication.getApp().showOrDismissProcessDialog((CirclesInSameCityActivity) context,false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        throwable.printStackTrace();

                        showNetworkError();
                        DocApplication.getApp().showOrDismissProcessDialog((CirclesInSameCityActivity) context,false);
                    }
                });
            }
        }

        private void showNetworkError(){
            ToastUtils.showShort(context,"小二走神中，似乎您的网络不给力，与服务器已失联");
        }

        /**
         * Matches when the tag's position equals the bean's index in the list. indexOf returns the
         * first equal element, or -1 if the bean was removed, and then this is false. Example: the
         * bean is at index 3 but the holder was rebound to position 7, so the tag is 7 and the
         * check fails.
         */
        private boolean isBoundTo(CirclesInOneCityBean.ContentBean contentBean){
            Object tag = itemView.getTag();
            return tag instanceof Integer && cityCircles.indexOf(contentBean) == (Integer) tag;
        }
    }
}
