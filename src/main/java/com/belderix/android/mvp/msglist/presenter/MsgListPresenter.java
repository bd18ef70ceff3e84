/*
 * Loads a message list and changes a message's state through MsgListModel, routing each result to
 * MsgView. For the list, status 0 passes the bean to successGetMsgList and then onLoad, and status
 * -5 shows a no-more-data text. Other statuses show the server message, or a generic retry text
 * when that message is empty. The state change reads "status" from the raw JSON body and calls
 * successChangeMsgState only for "0". Every network error shows the same retry text.
 */
package com.belderix.android.mvp.msglist.presenter;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belderix.android.mvp.ABean.GetMsgListBean;
import com.belderix.android.mvp.msglist.model.MsgListModel;
import com.belderix.android.mvp.msglist.model.MsgListModelImpl;
import com.belderix.android.mvp.msg.view.MsgView;
import com.belderix.android.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgListPresenter  {
	private MsgView view;
	private MsgListModel model;

	public MsgListPresenter(MsgView view) {
		this.view = view;
		this.model = new MsgListModelImpl();
	}


	public void loadMsgList(Activity mActivity,
			final Map<String, String> headerParams,final Map<String, String> postParams,final String urlpath){
		model.requestMsgList(mActivity, headerParams, postParams, urlpath, createSuccessListener(), createErrorListener());
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				view.showMessage("小二刚才走神了，您再试试");
			}
		};
	}

	private Response.Listener<GetMsgListBean> createSuccessListener() {
		return new Response.Listener<GetMsgListBean>() {
			@Override
			public void onResponse(GetMsgListBean response) {
				// Logs the bean re-serialized with Gson before the null check; a null bean is
				// written as the text null.
				Log.e("msgTip", new Gson().toJson(response));
				if(response==null){
					view.showMessage("数据有误");
				}else{
					//请求成功
						int status = response.getStatus();
						if (status == 0) {
							view.successGetMsgList(response);
							// onLoad runs only on status 0; no other outcome calls it.
							view.onLoad();
						} else if(status == -5){
							view.showMessage("无更多数据了");
						} else if(StringUtil.isNullorEmpty(response.getMessage())){
							view.showMessage("数据请求未成功，请重试");
						} else{
							view.showMessage(response.getMessage());
						}
				}
			}
		};
	}

	public void changeMsgState(Activity mActivity,
			final Map<String, String> headerParams, final Map<String, String> postParams,
			String urlpath) {
		model.requestChangeMsgState(mActivity, headerParams, postParams, urlpath, createChangeStateListener(),createChangeStateErrorListener());
	}

	private Response.ErrorListener createChangeStateErrorListener(){
        return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                view.showMessage("小二刚才走神了，您再试试");
			}
		};
	}

	private Response.Listener<String> createChangeStateListener(){
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				if(response!=null){
					try {
						JSONObject jsonObject = new JSONObject(response);
						// getString throws JSONException when "status" is absent, which lands in
						// the catch and shows the retry text.
						String state = jsonObject.getString("status");
						if("0".equals(state)){
							view.successChangeMsgState();
						}else{
							view.showMessage("小二刚才走神了，您再试试");
						}
					} catch (JSONException e) {
						view.showMessage("小二刚才走神了，您再试试");
						e.printStackTrace();
					}
				}else{
					view.showMessage("小二刚才走神了，您再试试");
				}
				
			}
		};
	}
}
