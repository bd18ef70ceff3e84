/*
 * Shows a bottom-anchored dialog that confirms either deleting or reporting a comment on an
 * article, then sends the matching request. The constructor builds the dialog and binds its views.
 * update() should run before show(), because it sets the mode, comment ID and list position that
 * onClick() and dealClick() later read. The reply is passed to the listener inherited from
 * ModelBaseListener, and the dialog dismisses itself once the request finishes, whether it
 * succeeds or errors. The context must be a CircleArticalDetailActivity, because onClick() casts
 * it to that type.
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBean;

import rx.Observable;
import rx.functions.Action1;

/**
 * The class is its own click listener, so one onClick() serves both the cancel and confirm
 * buttons, told apart by view ID.
 */
public class CircleCommentDeleteDialog extends ModelBaseListener implements View.OnClickListener{

    /**
     * delete_textview and report_textview are alternative headings, and update() makes exactly one
     * of them visible.
     */
    @BindView(R.id.delete_textview)
    TextView delete_textview;

    @BindView(R.id.report_textview)
    TextView report_textview;

    /**
     * This is the confirm button for both modes, and update() switches its label between delete
     * and report.
     */
    @BindView(R.id.delete)
    TextView delete;

    @BindView(R.id.cancel)
    TextView cancel;


    private Context mContext;
    private Dialog dialog;
    /**
     * It stays false until update() sets it, so confirming without update() takes the report
     * branch with a null commentID.
     */
    private boolean forDelete = false;
    private String articalID;
    private String commentID;
    /**
     * It is -1 until update() sets it, and it goes back to the listener only after a successful
     * delete.
     */
    private int position = -1;

    /**
     * articalID is fixed for the dialog's lifetime, while the comment and mode change through
     * update().
     */
    public CircleCommentDeleteDialog(Context mContext,String articalID){
        this.mContext = mContext;
        this.articalID = articalID;
        initDialog();
    }


    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);//底部显示
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.bottom_dialog_animation); //底部显示添加动画效果

        View view = View.inflate(mContext, R.layout.circle_comment_delete_or_report_dialog_layout,null);
        // Binding has to happen before the listeners below are set, because cancel and delete stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this,view);
        dialog.setContentView(view);

        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.delete:
                // With no network, only a toast appears, and no progress dialog or request starts.
                if(DeviceInfo.isNetworkConnected(mContext)){
                    // The cast throws ClassCastException if the dialog was created with any other
                    // kind of context.
                    DocApplication.getApp().showOrDismissProcessDialog(((CircleArticalDetailActivity)mContext),true);
                    dealClick();
                }else{
                    ToastUtils.showShort(mContext,"小二走神中，似乎您的网络不给力，与服务器已失联");
                }
                break;
        }
    }


    private void dealClick() {
        // The stored login credentials are read fresh on every confirm, so a login change takes
        // effect without rebuilding the dialog.
        SharedPreferencesHelper sh = new SharedPreferencesHelper(DocApplication.getContext());
        String  user_name = sh.getString("mall_mobile");
        String  user_password = sh.getString("mall_password");
        Observable<CommonBean> observable = null;
        // forDelete chooses which of the two ApiClient comment calls is made. Both calls carry the
        // same article and comment IDs.
        if(forDelete){
            observable = ApiClient.getInstance().likeArticleComment(user_name,user_password,articalID,commentID);
        }else{
            observable = ApiClient.getInstance().unlikeArticleComment(user_name,user_password,articalID,commentID);
        }
        // mode at request time, so a later update() does not change how the reply is handled
        final boolean isDelete = forDelete;
        observable.subscribe(new Action1<CommonBean>() {
            @Override
            public void call(CommonBean commonBean) {

                String failString = "";
                String successString = "";
                // A null reply only shows a delete-failed or report-failed toast, and the listener
                // is not called.
                if(commonBean==null){
                    if(isDelete){
                        failString = "删除失败";
                    }else{
                        failString = "举报失败";
                    }
                    ToastUtils.showShort(mContext,failString);
                }else {
                    // Status "0" counts as success, and a non-empty server message replaces the
                    // default text. For example, in delete mode with an empty message, the
                    // listener gets ("删除成功", 0, true, position).
                    if("0".equals(commonBean.status)){
                        if(isDelete){
                            if(StringUtil.isNullorEmpty(commonBean.message)){
                                successString = "删除成功";
                            }else{
                                successString = commonBean.message;
                            }
                            if(listener!=null){
                                listener.onsuccess(successString,0,isDelete,position);
                                listener.oncomplete();
                            }
                        }else{
                            if(StringUtil.isNullorEmpty(commonBean.message)){
                                successString = "举报成功";
                            }else{
                                successString = commonBean.message;
                            }
                            if(listener!=null){
                                // Report mode passes null where delete mode passes the list
                                // position, since no row has to be removed.
                                listener.onsuccess(successString,0,isDelete,null);
                                listener.oncomplete();
                            }
                        }
                    }else {
                        // A non-zero status sends the server message, or the mode's default
                        // failure text, to onfailed().
                        if(isDelete){
                            if(StringUtil.isNullorEmpty(commonBean.message)){
                                failString = "删除失败";
                            }else{
                                failString = commonBean.message;
                            }
                        }else{
                            if(StringUtil.isNullorEmpty(commonBean.message)){
                                failString = "举报失败";
                            }else{
                                failString = commonBean.message;
                            }
                        }
                        if(listener!=null){
                            listener.onfailed(failString);
                            listener.oncomplete();
                        }
                    }
                }
                // This runs after every branch above, so the dialog closes whatever the reply was.
                dialog.dismiss();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a network or parse error, the listener gets the mode's default failure text
                // and the dialog closes.
                throwable.printStackTrace();
                String failString = "";
                if(isDelete){
                    failString = "删除失败";
                }else{
                    failString = "举报失败";
                }
                if(listener!=null){
                    listener.onfailed(failString);
                    listener.oncomplete();
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * This stores the values that dealClick() reads and swaps the visible heading and button
     * label. For example, update(true, id, 3) shows the delete heading, labels the button "删除",
     * and a later success reports position 3.
     */
    public void update(boolean forDelete,String commentID,int position){
        this.forDelete = forDelete;
        this.commentID = commentID;
        this.position = position;
        if(forDelete){
            delete_textview.setVisibility(View.VISIBLE);
            report_textview.setVisibility(View.GONE);
            delete.setText("删除");
        }else{
            delete_textview.setVisibility(View.GONE);
            report_textview.setVisibility(View.VISIBLE);
            delete.setText("举报");
        }
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public boolean isShowing(){
        // The null check guards the dialog field, even though the constructor always assigns it.
        return dialog != null && dialog.isShowing();
    }
}
