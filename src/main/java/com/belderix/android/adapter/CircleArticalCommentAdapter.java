/*
 * Shows an article's comments as rows in a RecyclerView and handles each row's delete, reply, like
 * and avatar actions. The context must be CircleArticalDetailActivity, because the adapter casts
 * it to that type to read the article, its author, the reply dialog and the list data. Binding
 * stores the row's position as the item view's tag. Click handlers registered once per holder read
 * that tag when clicked to find the current comment. Delete results come back through the
 * ResultListener callbacks from the delete dialog and remove the entry from the activity's
 * dataList. The like toggle and the circle join each make one network request and update the bean
 * or the activity's content bean when it answers.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CircleArticalCommentsBean;
import com.belderix.android.netWork.beans.CircleArticalDetailBean;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.util.CircleCommentDeleteDialog;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.ModelBaseListener;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.UpdateScoreModel;
import com.belderix.android.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;

/**
 * Has a single row type. viewType is passed through to createCommentViewHolder but never changes
 * which layout is used.
 */
public class CircleArticalCommentAdapter extends RecyclerView.Adapter implements ModelBaseListener.ResultListener {
	/**
	 * The constructor replaces this empty list with the caller's list itself, so rows always
	 * reflect that list's current size and contents.
	 */
	private List<CircleArticalCommentsBean.ContentBean> comments = new ArrayList<CircleArticalCommentsBean.ContentBean>();
	private Context context;
	private SharedPreferencesHelper prefsHelper;
	private CircleCommentDeleteDialog deleteDialog;
	/**
	 * One flag shared by all rows: it is cleared when a like request starts and set back on every
	 * outcome, so one pending like blocks likes on every row.
	 */
	private boolean isLikeEnabled = true;
	/**
	 * Both dialogs are built on first need and reused afterwards; the login dialog is shared by
	 * the delete, reply and like handlers.
	 */
	private NewDialog loginDialog, joinDialog;
	private UpdateScoreModel scoreModel;

	/**
	 * Casting the context here means any context other than CircleArticalDetailActivity fails with
	 * ClassCastException when the adapter is created.
	 */
	public CircleArticalCommentAdapter(Context context, List<CircleArticalCommentsBean.ContentBean> comments) {
		this.context = context;
		this.comments = comments;
		deleteDialog = new CircleCommentDeleteDialog(context, ((CircleArticalDetailActivity) context).articalId);
		// The adapter is the dialog's listener, so onsuccess, onfailed and oncomplete below
		// receive the delete request's results.
		deleteDialog.setListener(this);
		prefsHelper = new SharedPreferencesHelper(context);
	}

	/**
	 * Does nothing if the dialog is not currently showing.
	 */
	public void dismissDeleteDialog() {
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCommentViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindCommentViewHolder((CommentViewHolder) holder, position);
	}



	@Override
	public int getItemCount() {
		return comments.size();
	}

	public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewtype) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No parent is passed, so the root element's layout_ attributes are not turned into
		// RecyclerView layout params for the row.
		View view = inflater.inflate(R.layout.circle_artical_comment_item_layout, null);
		return new CommentViewHolder(view);
	}


	public void bindCommentViewHolder(CommentViewHolder vh, int position) {
		// Click handlers read this tag to find the comment. It holds the position at bind time, so
		// a row must be rebound after the list shifts.
		vh.itemView.setTag(position);
		final CircleArticalCommentsBean.ContentBean bean = comments.get(position);
		// A null entry keeps the row's previous contents and adds no width listener.
		if (bean == null) {
			return;
		}

		// The default person icon is shown while the avatar loads and also when loading fails.
		GlideHelper.with(context).asDrawable()
				.placeholder(R.drawable.icon_people_default)
				.error(R.drawable.icon_people_default)
				.load(bean.user_portrait).into(vh.commentor_icon);

		/**
		 * 设置被回复人信息
		 */
		boolean hasReplyObj = !StringUtil.isNullorEmpty(bean.by_reply_id) && !StringUtil.isNullorEmpty(bean.by_reply_name);
		// A comment counts as a reply only when both the replied-to id and name are non-empty. For
		// example, an id with an empty name is shown as a plain comment.
		if (hasReplyObj) {
			vh.replytext.setVisibility(View.VISIBLE);
			vh.replyto_name.setVisibility(View.VISIBLE);
			vh.commentor_name.setText(StringUtil.isNullorEmpty(bean.user_name) ? "" : bean.user_name);
			vh.replyto_name.setText(!StringUtil.isNullorEmpty(bean.by_reply_name) ? bean.by_reply_name : "");

			//判断是否是楼主
			CircleArticalDetailBean.ContentBean mContentBean = ((CircleArticalDetailActivity) context).mContentBean;
			// The pic badge is shown only in the reply layout, and only when the commenter's
			// user_id equals the article author's user_id.
			if (mContentBean != null &&
					!StringUtil.isNullorEmpty(mContentBean.user_id) &&
					mContentBean.user_id.equals(bean.user_id)) {
				vh.pic.setVisibility(View.VISIBLE);
			} else {
				vh.pic.setVisibility(View.GONE);
			}
		} else {
			vh.replytext.setVisibility(View.GONE);
			vh.replyto_name.setVisibility(View.GONE);
			vh.pic.setVisibility(View.GONE);
			vh.commentor_name.setText(!StringUtil.isNullorEmpty(bean.user_name) ?
					bean.user_name : "");
		}


		GlideHelper.with(context).asDrawable().placeholder(R.drawable.icon_people_default).error(R.drawable.icon_people_default).load(bean.user_portrait).into(vh.commentor_icon);
		vh.commentor_state.setText(bean.current_state);
		//获取评论值
		vh.comment_content.setText(bean.details);
		vh.comment_time.setText(bean.post_time);
		/**
		 * 获取点赞值
		 * 获取是否点赞值
		 */
		vh.approvetv.setText(StringUtil.numFormat(bean.like_num));
		// An is_like of 0 shows the not-liked icon; any other value shows the liked icon.
		if (bean.is_like == 0) {
			vh.approvetv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_comment_disapprove, 0);
		} else {
			vh.approvetv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_comment_approve, 0);
		}



		/**
		 * 设置回复人与被回复人姓名宽度
		 */
		// A rebound row drops the listener of the comment it showed before, and widths are set only
		// when they change: each change asks for one more layout pass.
		vh.comment_title_area.getViewTreeObserver().addOnGlobalLayoutListener(vh.widthListener =
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// While this listener is the current one it stays registered and runs on
						// every layout pass of the title area.
						if (vh.widthListener != this) {
							vh.comment_title_area.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							return;
						}
						// The widths from before this pass are kept so the new params are applied
						// only when a width actually changes.
						int nameWidth = vh.commentor_name.getLayoutParams().width;
						int replyWidth = vh.replyto_name.getLayoutParams().width;
						// The reply check is repeated against the bean captured at bind time, not
						// against what the views currently show.
						boolean hasReplyObj = !StringUtil.isNullorEmpty(bean.by_reply_id) && !StringUtil.isNullorEmpty(bean.by_reply_name);
						if (hasReplyObj) {
							//判断是否是楼主
							CircleArticalDetailBean.ContentBean mContentBean = ((CircleArticalDetailActivity) context).mContentBean;
							if (mContentBean != null &&
									!StringUtil.isNullorEmpty(mContentBean.user_id) &&
									mContentBean.user_id.equals(bean.user_id)) {
								// On this branch the space taken by the badge and its left margin
								// is also subtracted from the width shared by the two names.
								int leftMagin = ((RelativeLayout.LayoutParams)vh.pic.getLayoutParams()).leftMargin;
								//1.楼主标签的宽度
								int picWidth = vh.pic.getWidth();
								//2.更多的图标宽度
								int morePicWidth = vh.click_more.getWidth();
								//3.回复标签的左右margin和自身好的宽
								RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams)vh.replytext.getLayoutParams());
								int replyLeftRightMargin = lp.leftMargin + lp.rightMargin;
								int replyTvWidth = vh.replytext.getWidth();
								int replytvTotalLength = replyLeftRightMargin + replyTvWidth;
								//realWidth 实际可用占用宽度 commentor_name + reply_name => realWidth
								int realWidth = vh.comment_title_area.getWidth() - morePicWidth - (leftMagin + picWidth) - replytvTotalLength;
								int realCenterA = realWidth / 2;
								int mCommentorNameWidth = measureTextWidth(vh.commentor_name, bean.user_name);
								int mReplyNameWidth = measureTextWidth(vh.replyto_name, bean.by_reply_name);
								RelativeLayout.LayoutParams layoutCommentorNameParams = (RelativeLayout.LayoutParams) vh.commentor_name.getLayoutParams();
								RelativeLayout.LayoutParams layoutCommentorReplyNameParams = (RelativeLayout.LayoutParams) vh.replyto_name.getLayoutParams();
								// With 462 to share: a name of 120 gets 120 and the reply name
								// gets 342. Names 300 and 100 fit (400 ≤ 462), so they get 300 and
								// 162. Names 300 and 200 exceed 462, and the reply name fits its
								// half, so they get 262 and 200. Two names both over 231 get 231
								// each.
								if (mCommentorNameWidth <= realCenterA) {
									layoutCommentorNameParams.width = mCommentorNameWidth;
									layoutCommentorReplyNameParams.width = realWidth - mCommentorNameWidth;
								} else {
									if (mCommentorNameWidth + mReplyNameWidth > realWidth) {
										if (mReplyNameWidth <= realCenterA) {
											layoutCommentorNameParams.width = realWidth - mReplyNameWidth;
											layoutCommentorReplyNameParams.width = mReplyNameWidth;
										} else {
											layoutCommentorNameParams.width = realCenterA;
											layoutCommentorReplyNameParams.width = realCenterA;
										}

									} else {
										layoutCommentorNameParams.width = mCommentorNameWidth;
										layoutCommentorReplyNameParams.width = realWidth - mCommentorNameWidth;
									}
								}
								// The reply name's params object is changed in place. Setting the
								// commentor's params asks for a new layout of the container, which
								// re-measures both names.
								if (layoutCommentorNameParams.width != nameWidth || layoutCommentorReplyNameParams.width != replyWidth)
									vh.commentor_name.setLayoutParams(layoutCommentorNameParams);

							} else {
								//1.更多的图标宽度
								int morePicWidth = vh.click_more.getWidth();
								//2.回复标签的左右margin和自身好的宽
								RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams)vh.replytext.getLayoutParams());
								int replyLeftRightMargin = lp.leftMargin + lp.rightMargin;
								int replyTvWidth = vh.replytext.getWidth();
								int replytvTotalLength = replyLeftRightMargin + replyTvWidth;
								//realWidth 实际可用占用宽度 commentor_name + reply_name => realWidth
								int realWidth = vh.comment_title_area.getWidth() - morePicWidth - replytvTotalLength;
								int realCenterA = realWidth / 2;
								int mCommentorNameWidth = measureTextWidth(vh.commentor_name,bean.user_name);
								int mReplyNameWidth = measureTextWidth(vh.replyto_name, bean.by_reply_name);
								RelativeLayout.LayoutParams layoutCommentorNameParams = (RelativeLayout.LayoutParams) vh.commentor_name.getLayoutParams();
								RelativeLayout.LayoutParams layoutCommentorReplyNameParams = (RelativeLayout.LayoutParams) vh.replyto_name.getLayoutParams();
								// The split rule is the same as on the badge branch: the shorter
								// name keeps its measured width and the other name takes the rest,
								// or both get half when neither fits.
								if (mCommentorNameWidth <= realCenterA) {
									layoutCommentorNameParams.width = mCommentorNameWidth;
									layoutCommentorReplyNameParams.width = realWidth - mCommentorNameWidth;
								} else {
									if (mCommentorNameWidth + mReplyNameWidth > realWidth) {
										if (mReplyNameWidth <= realCenterA) {
											layoutCommentorNameParams.width = realWidth - mReplyNameWidth;
											layoutCommentorReplyNameParams.width = mReplyNameWidth;
										} else {
											layoutCommentorNameParams.width = realCenterA;
											layoutCommentorReplyNameParams.width = realCenterA;
										}

									} else {
										layoutCommentorNameParams.width = mCommentorNameWidth;
										layoutCommentorReplyNameParams.width = realWidth - mCommentorNameWidth;
									}
								}
								if (layoutCommentorNameParams.width != nameWidth || layoutCommentorReplyNameParams.width != replyWidth)
									vh.commentor_name.setLayoutParams(layoutCommentorNameParams);

							}
						} else {
							// A plain comment's name is given exactly its measured text width,
							// with no upper limit taken from the container.
							int commentorWidth = measureTextWidth(vh.commentor_name, bean.user_name);
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.commentor_name.getLayoutParams();
							layoutParams.width = commentorWidth;
							if (layoutParams.width != nameWidth)
								vh.commentor_name.setLayoutParams(layoutParams);
						}
					}
				}
		);
	}

	/**
	 * 这里删除接口回调的数据的处理，根据自己的需求，列传进数据，然后删除对应的数据
	 *
	 * @param message
	 * @param position
	 * @param bln
	 */
	public void onCommentDeleted(String message, int position, boolean bln, Integer resultObj) {
		ToastUtils.showShort(context, message);
		if (bln) {
			// The index removed comes from the result object reported by the delete request, not
			// from the position argument.
			int index = resultObj;
			CircleArticalDetailActivity mInstance = ((CircleArticalDetailActivity) context);
			RefreshRecyclerViewAdapter refreshRecyclerAdapter = mInstance.refreshRecyclerAdapterManager.a();
			// Removal is made in the activity's dataList and announced through the refresh adapter
			// taken from the activity's manager.
			mInstance.dataList.remove(index);
			refreshRecyclerAdapter.notifyDataSetChanged();

			//列表没有数据时，显示暂无内容的空视图，列表不可见
			if (mInstance.dataList.size() <= 0) {
				// When the last comment is gone, the list is hidden and the scroll view with the
				// empty view is shown in its place.
				mInstance.scrollView.setVisibility(View.VISIBLE);
				mInstance.recyclerView.setVisibility(View.GONE);
				mInstance.showListEmptyView();
				mInstance.hideListNoSignal();
			}
		}
	}

	@Override
	public void onsuccess(String message, int position, boolean bln, Object resultObj) {
		// The delete result must be an Integer index; it is unboxed in onCommentDeleted.
		onCommentDeleted(message, position, bln, (Integer) resultObj);
	}

	@Override
	public void onfailed(String msg) {
		ToastUtils.showShort(context, msg);
	}

	@Override
	public void oncomplete() {
		// Runs after the delete request ends either way and hides the activity's progress dialog.
		DocApplication.getApp().showOrDismissProcessDialog(((CircleArticalDetailActivity) context), false);
	}

	/**
	 * An inner class, so its handlers reach the adapter's list, context, dialogs and like flag.
	 * The handlers are registered once per holder and look up the comment by tag when clicked,
	 * since one holder shows many comments over time.
	 */
	class CommentViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.commentor_icon)
		CircleImageView commentor_icon;
		@BindView(R.id.commentor_name)
		TextView commentor_name;
		@BindView(R.id.pic)
		ImageView pic;
		@BindView(R.id.replytext)
		TextView replytext;
		@BindView(R.id.replyto_name)
		TextView replyto_name;
		@BindView(R.id.click_more)
		ImageView click_more;
		@BindView(R.id.commentor_state)
		TextView commentor_state;

		@BindView(R.id.comment_content)
		TextView comment_content;
		@BindView(R.id.comment_time)
		TextView comment_time;
		@BindView(R.id.click_reply)
		TextView click_reply;
		@BindView(R.id.approvetv)
		TextView approvetv;
		@BindView(R.id.comment_title_area)
		RelativeLayout comment_title_area;

		/**
		 * The listener from the most recent bind. Listeners added by earlier binds compare
		 * themselves to this field and remove themselves when they differ.
		 */
		ViewTreeObserver.OnGlobalLayoutListener widthListener;
		public CommentViewHolder(View itemView) {
			super(itemView);
			// The binding fills the view fields, so it must run before any of the listeners below
			// are set on them.
			ButterKnife.bind(this, itemView);

			/**
			 * 删除按钮
			 */
			click_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//处理快速点击
					if (UiUtils.isFastClick()) {
						return;
					}
					// A logged-out user gets only the login dialog; the delete dialog is not
					// reached.
					if (!GlobalVariableUtil.hasLogin) {
						if (loginDialog == null) {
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
									.setCancleable(true)
									.show();
						} else {
							loginDialog.show();
						}
						return;

					} else {
						//判断是否入圈, 否则不允许操作, 显示加圈弹窗
						boolean checked = checkIsJoined();
						if (!checked) {
							return;
						}
						int pos = (int) itemView.getTag();
						CircleArticalCommentsBean.ContentBean bean = comments.get(pos);
						SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
						String loginCode = sharedPreferencesHelper.getString("login_code");
						// The stored login code is the user's id. It decides whether the dialog
						// offers deleting one's own comment, and the comment id and row position
						// go with it.
						if (StringUtil.isNullorEmpty(loginCode)) {
							ToastUtils.showShort(context, "userid有误，请重新登录");
							return;
						}
						boolean isSelf = loginCode.equals(bean.user_id);
						if (deleteDialog != null) {
							deleteDialog.update(isSelf, bean.id, pos);
							deleteDialog.show();
						}
					}
				}
			});

			/**
			 * 回复按钮
			 */
			click_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//处理快速点击
					if (UiUtils.isFastClick()) {
						return;
					}
					//统计
					StatisticalTools.eventCount(context, "B030_0011");
					if (!GlobalVariableUtil.hasLogin) {
						if (loginDialog == null) {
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
									.setCancleable(true)
									.show();
						} else {
							loginDialog.show();
						}
						return;

					}else {
						//判断是否入圈, 否则不允许回复, 显示加圈弹窗
						boolean checked = checkIsJoined();
						if (!checked) {
							return;
						}
						int pos = (int) itemView.getTag();
						CircleArticalCommentsBean.ContentBean bean = comments.get(pos);
						CircleArticalDetailActivity mInstance = ((CircleArticalDetailActivity) context);
						//这里设置被回复人的信息，并显示回复弹窗
						mInstance.commentDialog.setData(mInstance.articalId, bean.id, false, bean.user_name);
						mInstance.commentDialog.show();
					}
				}
			});

			/**
			 * 点击评论人头像
			 */
			commentor_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//处理快速点击
					if (UiUtils.isFastClick()) {
						return;
					}

					// Opens the commenter's profile only when the row has a user id; comefrom is
					// sent as true.
					int position = (int) itemView.getTag();
					CircleArticalCommentsBean.ContentBean bean = comments.get(position);
					if (bean != null && !StringUtil.isNullorEmpty(bean.user_id)) {
						Intent intent = new Intent(context, UserInfoActivity.class);
						intent.putExtra("user_id", bean.user_id);
						intent.putExtra("comefrom",true);
						context.startActivity(intent);
					}
				}
			});

			approvetv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//处理快速点击
					if (UiUtils.isFastClick()) {
						return;
					}
					//判断登录状态
					if (GlobalVariableUtil.hasLogin) {
						//判断网络请求情况
						if (!isLikeEnabled) {
							return;
						}

						/**
						 * 判断是否入圈, 否则不允许操作, 显示加圈弹窗
						 */
						boolean checked = checkIsJoined();
						if (!checked) {
							return;
						}

						String mall_mobile = prefsHelper.getString("mall_mobile");
						String mall_password = prefsHelper.getString("mall_password");
						// Without stored mall credentials the tap ends silently, with no message.
						if (StringUtil.isNullorEmpty(mall_mobile) || StringUtil.isNullorEmpty(mall_password)) {
							return;
						}
						int position = (int) itemView.getTag();
						final CircleArticalCommentsBean.ContentBean bean = comments.get(position);
						if (bean == null) {
							return;
						}
						String countTagConfig = "1";
						// Sends "1" to like and "-1" to take back an existing like; any is_like
						// other than 1 sends "1".
						if (bean.is_like == 1) { // 当前处于以点赞状态
							countTagConfig = "-1";
						}
						// 统计
						StatisticalTools.eventCount(context, "B030_0014");
						// The flag is cleared before the network check; each branch below sets it
						// back.
						isLikeEnabled = false;
						if (DeviceInfo.isNetworkConnected(context)) {
							ApiClient.create(UiUtils.getNetService().getNetworkHeader()).updateUserTag(mall_mobile, mall_password, bean.id, countTagConfig)
									.subscribe(new rx.functions.Action1<CommonBean>() {
										@Override
										public void call(CommonBean commonBean) {
											// By the time the answer arrives the holder may show
											// another comment. The bean is always updated, but the
											// text view is passed only if this row still holds
											// that same bean object, so a recycled row is left
											// alone.
											int current = (int) itemView.getTag();
											boolean sameRow = current < comments.size() && comments.get(current) == bean;
											updateLikeState(commonBean, bean, sameRow ? approvetv : null);
											isLikeEnabled = true;
										}
									}, new Action1<Throwable>() {
										@Override
										public void call(Throwable throwable) {
											throwable.printStackTrace();
											ToastUtils.show(context, "小二刚才走神了，您再试试", Toast.LENGTH_SHORT);
											isLikeEnabled = true;
										}
									});
						} else {
							// With no network the request is never sent, and the flag is restored
							// straight away.
							ToastUtils.show(context, "小二走神中，似乎您的网络不给力，与服务器已失联", Toast.LENGTH_SHORT);
							isLikeEnabled = true;
						}
					}else {
						if (loginDialog == null) {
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
									.setCancleable(true)
									.show();
						} else {
							loginDialog.show();
						}
						return;
					}
				}
			});
		}
	}

	/**
	 * 更新点赞状态
	 *
	 * @param stateBean
	 * @param bean
	 * @param tv
	 */
	private void updateLikeState(CommonBean stateBean, CircleArticalCommentsBean.ContentBean bean, TextView tv) {
		if (bean == null) {
			return;
		}
		// A null bean or a null response leaves both the count and the icon unchanged.
		if (stateBean == null) {
			return;
		}
		String status = stateBean.status;
		// Status "0" means the toggle succeeded. Any other status shows the server's message, or a
		// default text when it is empty.
		if ("0".equals(status)) {
			//更新列表
			//0表示未点赞，1表示以点赞
			if (bean.is_like == 0) {
				bean.is_like = 1;
				bean.like_num = bean.like_num + 1;
				if (tv != null) {
					tv.setText(StringUtil.numFormat(bean.like_num));
					tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_comment_approve, 0);
				}
			} else {
				bean.is_like = 0;
				// The count never goes below zero. For example, like_num 0 with is_like 1 becomes
				// is_like 0 with like_num still 0.
				bean.like_num = bean.like_num <= 0 ? 0 : bean.like_num - 1;
				if (tv != null) {
					tv.setText(StringUtil.numFormat(bean.like_num));
					tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_comment_disapprove, 0);
				}
			}
		} else {
			ToastUtils.showShort(context, StringUtil.isNullorEmpty(stateBean.message) ? "点赞失败" : stateBean.message);
		}
	}

	/**
	 * 判断是否入圈, 否则不允许回复, 显示加圈弹窗
	 *
	 * @return true 已加入
	 */
	 private boolean checkIsJoined() {
		//判断是否入圈, 否则不允许回复, 显示加圈弹窗
		String is_joined = ((CircleArticalDetailActivity) context).mContentBean.is_joined;
		if (StringUtil.isNullorEmpty(is_joined)) {
			return false;
		}
		if (is_joined.equals("0")) {
			if (joinDialog == null) {
				joinDialog = new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
						.setOkButtonListener(new NewDialog.DialogOKButtonListener() {
							@Override
							public void onOkClick() {
								/**
								 * 加入圈子
								 */
								joinOrQuitCircle(0);
							}
						})
						.setOkText(context.getString(R.string.join_circle))
						.setCancelText(context.getString(R.string.cancle_join_circle))
						.setTextContent("加入本圈后即可马上操作！期待您的加入哦")
						.setCancleable(true)
						.show();
			} else {
				joinDialog.show();
			}
			return false;
		}
		return true;
	}

	/**
	 * 加入或退出圈子
	 */
	private void joinOrQuitCircle(final int action){//0 加入  1 退出
		// Without a network only the error toast appears, and no progress dialog is shown.
		if (DeviceInfo.isNetworkConnected(context)) {
			int resultAction = 1;
			// The progress dialog is shown before the request, and each callback below hides it
			// again.
			DocApplication.getApp().showOrDismissProcessDialog(((CircleArticalDetailActivity) context), true);
			SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
			final String mall_mobile = helper.getString("mall_mobile");
			final String mall_password = helper.getString("mall_password");
			final String class_id =((CircleArticalDetailActivity) context).mContentBean.class_id;
			Observable<CommonBean> observable;
			// Action 1 leaves the circle. Any other value joins it and sets the result action to
			// 0, so the success branch runs the join path.
			if (action == 1) {//1. 退出
				observable = ApiClient.getInstance().leaveCircle(mall_mobile, mall_password, class_id);
			} else {
				observable = ApiClient.getInstance().joinCircle(mall_mobile, mall_password, class_id);
				resultAction = 0;
			}

			if (null != observable) {
				final int finalAction = resultAction;
				observable.subscribe(new Action1<CommonBean>() {
							@Override
							public void call(CommonBean result) {
								// A null response body is reported the same way as a network
								// error.
								if (result != null) {
									String status = result.status;
									if ("0".equals(status)) {
										if (finalAction == -1) {//不处理
										} else {
											CircleArticalDetailBean.ContentBean mContentBean = ((CircleArticalDetailActivity) context).mContentBean;
											if (finalAction == 1) {//1. 退出
												/**
												 * 退出成功
												 */
												ToastUtils.showShort(context, StringUtil.isNullorEmpty(result.message) ? "退圈成功" : result.message);
												// Updating the activity's content bean changes what
												// checkIsJoined sees on the next tap.
												mContentBean.is_joined = "0";
											} else {
												//更新 is_joined
												ToastUtils.showShort(context, StringUtil.isNullorEmpty(result.message) ? "加入成功" : result.message);
												mContentBean.is_joined = "1";
												/**
												 * 更新加圈积分
												 */
												if (scoreModel == null) {
													scoreModel = new UpdateScoreModel(DocApplication.getContext());
													scoreModel.updateScore("2045");
												} else {
													scoreModel.updateScore("2045");
												}
											}
										}

									} else {
										ToastUtils.showShort(context, "请求失败，请重试");
									}
								} else {
									/**
									 * 网络错误
									 */
									showNetworkError();
								}
								DocApplication.getApp().showOrDismissProcessDialog(((CircleArticalDetailActivity) context), false);
							}
						},
						new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								throwable.printStackTrace();
								/**
								 * 网络错误
								 */
								showNetworkError();
								DocApplication.getApp().showOrDismissProcessDialog(((CircleArticalDetailActivity) context), false);
							}
						});
			}
		} else {
			showNetworkError();
		}
	}

	private void showNetworkError() {
		ToastUtils.showShort(context, "小二走神中，似乎您的网络不给力，与服务器已失联");
	}

	//计算文本的宽度
	private int measureTextWidth(TextView tv, String targetName) {
		String realName;
		// A null or empty name is measured as "", which gives width 0.
		if (StringUtil.isNullorEmpty(targetName)) {
			realName = "";
		} else {
			realName = targetName;
		}
		// Uses the given view's paint, so that view's text size and typeface apply; the fraction
		// is dropped, so a measured 87.6 gives 87.
		int width = (int) tv.getPaint().measureText(realName);
		return width;
	}

}
