/*
 * Shows a bottom input dialog for posting a comment on an article or a reply to an existing
 * comment. setData() should run before a send, because it stores the article ID, the reply target
 * and the mode that sendcomment() reads. show() also forces the soft keyboard open. Typing
 * recolors the send button. A tap checks for rapid repeats, empty text and connectivity, shows a
 * non-cancelable sending dialog, and starts the request. The reply reaches the inherited listener
 * along with the content the server returns, and dismissing the input dialog clears the typed
 * text.
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CircleCommentResultBean;

import rx.Observable;
import rx.functions.Action1;

public class CircleCommentDialog extends ModelBaseListener{

    @BindView(R.id.edit_text)
    public EditText editText;
    @BindView(R.id.send_text)
    TextView sendText;

    private Context mContext;
    private Dialog dialog;
    private String articalID;
    private String commentID;
    /**
     * type stays null unless the five-argument setData() was used.
     */
    private CommentDialogType type;
    /**
     * The default is true, so a send before setData() takes the article-comment branch.
     */
    private boolean forArtical = true;
    /**
     * The sending dialog is created on the first send and reused after that.
     */
    private NewDialog mSendingDialog;

    public CircleCommentDialog(Context mContext){
        this.mContext = mContext;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);//底部显示
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.bottom_dialog_animation); //底部显示添加动画效果

        View view = View.inflate(mContext, R.layout.circle_comment_dialog_layout,null);
        ButterKnife.bind(this,view);
        // The watcher only changes the send button's background and does not block clicks. The
        // click handler repeats the emptiness check itself.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentContent =s.toString().trim();
                // Whitespace counts as empty. For example, "  " trims to "" and leaves the button
                // gray.
                if (StringUtil.isNullorEmpty(currentContent)) {
                    sendText.setBackgroundResource(R.drawable.round_corner_background_gray_d8);
                }else {
                    sendText.setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
                }
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap that comes too soon after the last is ignored, so the same comment
                // is not sent twice.
                if (UiUtils.isFastClick()) {
                    return;
                } else {
                    // The null check is needed because a switch on a null enum throws
                    // NullPointerException.
                    if(type!=null){
                        switch (type) {
                            case MESSAGE_COMMENTS:
                                // The event is counted whenever the type is MESSAGE_COMMENTS,
                                // before the text and network checks.
                                StatisticalTools.eventCount(mContext,"B020_0032");
                                break;
                        }
                    }
                    // This check uses the trimmed text, the same text that sendcomment() sends.
                    if(!StringUtil.isNullorEmpty(editText.getText().toString().trim())){
                        if(DeviceInfo.isNetworkConnected(mContext)){
                            // The sending dialog cannot be cancelled, so it stays up until a reply
                            // callback dismisses it.
                            if (mSendingDialog == null) {
                                mSendingDialog = new NewDialog.Builder(
                                        mContext,
                                        NewDialog.ButtonMode.NONE,
                                        NewDialog.ContentType.TEXT)
                                        .setTextContent("发送中...")
                                        .setCancleable(false)
                                        .setTextStyle(NewDialog.TextStyle.WRAPCONTENT)
                                        .show();
                            } else {
                                mSendingDialog.show();
                            }
                            sendcomment();
                        }else{
                            ToastUtils.showShort(mContext,"小二走神中，似乎您的网络不给力，与服务器已失联");
                        }
                    }
                }
            }
        });

        dialog.setContentView(view);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The input is cleared on every dismiss, including the one that follows a successful send.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                    editText.setText("");
            }
        });
    }

    /**
     * Sends the trimmed text in the mode set by setData(). On a null reply a toast appears, the
     * sending dialog closes, and the listener is not told.
     */
    private void sendcomment() {
        SharedPreferencesHelper sh = new SharedPreferencesHelper(DocApplication.getContext());
        String  user_name = sh.getString("mall_mobile");
        String  user_password = sh.getString("mall_password");
        // The text is read again at send time, so it matches what the click handler checked.
        String message = editText.getText().toString().trim();
        Observable<CircleCommentResultBean> observable = null;
        // forArtical chooses between posting to the article and replying to commentID.
        if(forArtical){
            observable = ApiClient.getInstance().postArticleComment(user_name,user_password,articalID,message);
        }else{
            observable = ApiClient.getInstance().replyArticleComment(user_name,user_password,articalID,message,commentID);
        }
        // mode at request time, so a later setData() does not change how the reply is handled
        final boolean isArtical = forArtical;
        observable.subscribe(new Action1<CircleCommentResultBean>() {
            @Override
            public void call(CircleCommentResultBean commonBean) {
                String failString = "";
                String successString = "";
                if(commonBean==null){
                    failString = "回复失败";
                    ToastUtils.showShort(mContext,failString);
                    if (mSendingDialog != null && mSendingDialog.isShowing()) {
                        mSendingDialog.dismiss();
                    }
                }else {
                    // On status "0", the listener gets the server's content, and the server
                    // message replaces the default success text when the message is not empty.
                    if("0".equals(commonBean.status)){
                        if(isArtical){
                            if(StringUtil.isNullorEmpty(commonBean.message)){
                                successString = "回复成功";
                            }else{
                                successString = commonBean.message;
                            }
                            if(listener!=null){
                                listener.onsuccess(successString,0,isArtical,commonBean.content);
                                listener.oncomplete();
                                if (mSendingDialog != null && mSendingDialog.isShowing()) {
                                    mSendingDialog.dismiss();
                                }
                            }
                        }else{
                            if(StringUtil.isNullorEmpty(commonBean.message)){
                                successString = "回复成功";
                            }else{
                                successString = commonBean.message;
                            }
                            if(listener!=null){
                                listener.onsuccess(successString,0,isArtical,commonBean.content);
                                listener.oncomplete();
                                if (mSendingDialog != null && mSendingDialog.isShowing()) {
                                    mSendingDialog.dismiss();
                                }
                            }
                        }
                        // The input dialog closes only on success. On a non-zero status the typed
                        // text stays in place for another try.
                        dialog.dismiss();
                    }else {
                        // Both modes fall back to the same reply-failed text when the server gives
                        // no message.
                        if(isArtical){
                            if(StringUtil.isNullorEmpty(commonBean.message)){
                                failString = "回复失败";
                            }else{
                                failString = commonBean.message;
                            }
                        }else{
                            if(StringUtil.isNullorEmpty(commonBean.message)){
                                failString = "回复失败";
                            }else{
                                failString = commonBean.message;
                            }
                        }
                        if(listener!=null){
                            listener.onfailed(failString);
                            listener.oncomplete();
                            if (mSendingDialog != null && mSendingDialog.isShowing()) {
                                mSendingDialog.dismiss();
                            }
                        }
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network or parse error always reports the reply-failed text, whatever the
                // mode.
                throwable.printStackTrace();
                String failString = "";
                if(isArtical){
                    failString = "回复失败";
                }else{
                    failString = "回复失败";
                }
                if(listener!=null){
                    listener.onfailed(failString);
                    listener.oncomplete();
                    if (mSendingDialog != null && mSendingDialog.isShowing()) {
                        mSendingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * An empty article ID leaves every stored value and the hint as they were, and only shows a
     * toast.
     */
    public void setData(String articalID,String commentID,boolean forArtical,String ownerName){
        if(!StringUtil.isNullorEmpty(articalID)){
            this.articalID = articalID;
            this.commentID = commentID;
            this.forArtical = forArtical;
            // The hint names the person being replied to. In article mode it reads "回复:楼主", and
            // otherwise it is "回复:" followed by ownerName.
            if(forArtical){
                editText.setHint("回复:楼主");
            }else{
                editText.setHint("回复:"+ownerName);
            }
        }else{
            ToastUtils.showShort(mContext,"文章id有误");
        }
    }

    /**
     * This overload also stores type, while the four-argument form leaves type at its previous
     * value.
     */
    public void setData(String articalID,String commentID,boolean forArtical,String ownerName,
            CommentDialogType type) {
        if(!StringUtil.isNullorEmpty(articalID)){
            this.articalID = articalID;
            this.commentID = commentID;
            this.forArtical = forArtical;
            this.type = type;
            if(forArtical){
                editText.setHint("回复:楼主");
            }else{
                editText.setHint("回复:"+ownerName);
            }
        }else{
            ToastUtils.showShort(mContext,"文章id有误");
        }
    }

    public void show(){
        dialog.show();
        // The soft-input mode is set after show(), so the keyboard opens with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * MESSAGE_COMMENTS is the only value, and it only triggers the event count on send.
     */
    public enum CommentDialogType {
        MESSAGE_COMMENTS,
    }
}
