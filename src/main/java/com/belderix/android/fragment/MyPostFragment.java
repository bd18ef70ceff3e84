/*
 * Shows the account's own posts as a paged, refreshable list, and lets the user swipe a row open
 * to delete its post after a confirmation dialog. onCreateView binds views, creates preferences
 * and calls showInAppCard. showInAppCard sets up the adapter, footer and load-more listener, an
 * ItemTouchHelper driven by a swipe-menu controller, and a decoration that draws the open button,
 * then requests page 1. loadPosts fetches one page and hands it to showPosts, which sets or
 * extends the adapter and advances page only after a full page; page, noMoreData and the footer
 * are shared by every loading path. deletePost sends the chosen post's id and removes its row on
 * success.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.MyArticleAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.netWork.beans.UserPostBean;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.ItemTouchCallbacks.ArticleSwipeMenuController;
import com.belderix.android.view.decorator.RecyclerNoFooterDivider;

import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

/**
 * 我的帖子
 */
public class MyPostFragment extends BaseFragment {

    @BindView(R.id.content_recycler)
    RefreshRecyclerView mRvPosts;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmpty;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;

    /**
     * The host is cast once at attach time, so a host that is not an Activity fails here with
     * ClassCastException.
     */
    private Activity activity;
    private MyArticleAdapter adapter;

    private b recyclerHelper;
    private a footerView;
    private int page = 1;
    /**
     * Rows per request. A page shorter than this ends paging.
     */
    private int pageSize = 30;
    private boolean noMoreData = false;

    private SharedPreferencesHelper prefs;
    private View emptyView;
    private View noSignalView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_refreshrecycler_view, container, false);
        inflate.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorGrayEF1));
        ButterKnife.bind(this, inflate);
        // Preferences must exist before showInAppCard, because its first loadPosts reads the
        // stored account, password and login code.
        prefs = new SharedPreferencesHelper(activity);
        showInAppCard();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    private void showInAppCard() {
        footerView = new a(activity);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Footer clicks do nothing unless the footer's a flag is set. They also do nothing
                // once noMoreData is true.
                if (!footerView.a) {
                    return;
                }
                if (!noMoreData) {
                    loadPosts(page);
                }
            }
        });

        adapter = new MyArticleAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerHelper = space.sye.z.library.manager.a.a(adapter, layoutManager);

        RecyclerNoFooterDivider decoration = new RecyclerNoFooterDivider(ContextCompat.getDrawable(activity, R.drawable.item_decoration));
        recyclerHelper.a(RecyclerMode.BOTTOM)
                .a(new space.sye.z.library.listener.b() {
                    @Override
                    public void onLoadMore() {
                        if (noMoreData) {
                            return;
                        }
                        // page passes 1 only after a full first page has arrived. Until then,
                        // reaching the bottom requests nothing.
                        if (1 == page) {
                            return;
                        }
                        loadPosts(page);
                    }
                })
                .a(decoration)
                .a(mRvPosts, activity)
                .a(false);
        if (footerView != null) {
            recyclerHelper.a().d(footerView);
        }

        // 滑动菜单：点击按钮后弹出删除确认框
        final ArticleSwipeMenuController swipeMenuController =  new ArticleSwipeMenuController(activity);
        // Tapping a row's swipe button opens a confirmation dialog. The post at that position is
        // deleted only if the user confirms.
        swipeMenuController.setListener(new ArticleSwipeMenuController.OnButtonClickListener() {
            @Override
            public void onButtonClick(final int position) {
                new NewDialog.Builder(activity, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                // position is the one captured when the button was tapped.
                                // deletePost looks it up in the adapter only now, after
                                // confirmation.
                                deletePost(position);
                            }
                        })
                        .setOkText(getString(R.string.string_delete))
                        .setCancelText(getString(R.string.string_take_think))
                        .setTextContent(getString(R.string.alert_delete_article))
                        .setCancleable(true)
                        .show();
            }
        });

        // ItemTouchHelper passes swipe gestures on the list's RecyclerView to the controller.
        new ItemTouchHelper(swipeMenuController).attachToRecyclerView(recyclerHelper.c().h());

        // ItemDecoration.onDraw runs before the rows are drawn, so the controller's current button
        // is painted beneath the rows and shows in the space a swiped row leaves.
        recyclerHelper.c().a(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeMenuController.drawCurrentButton(c);
            }
        });

        loadPosts(page);
    }

    /**
     * 删除帖子动作
     */
    private void deletePost(final int position) {
        // The dialog opened here is closed by both the result handler and the error handler.
        DocApplication.getInstance().showOrDismissProcessDialog(activity, true);
        String mobile = prefs.getString("mall_mobile");
        String password = prefs.getString("mall_password");

        // The id comes from the adapter's current list at the confirmed position.
        String articleId = "";
        if (adapter.getPosts() != null) {
            articleId = String.valueOf(adapter.getPosts().get(position).getArticleId());
        }
        ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                .deleteArticle(mobile, password, articleId)
                .subscribe(new Action1<CommonBean>() {
                    @Override
                    public void call(CommonBean bean) {
                        handleDeleteResult(bean);
                    }

                    public void handleDeleteResult(CommonBean bean) {
                        DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
                        if (bean == null) {
                            ToastUtils.showShort(activity.getApplicationContext(), R.string.toast_delete_fail);
                            return;
                        }
                        // Here status is compared as the string "0", unlike the numeric status of
                        // a post page.
                        if ("0".equals(bean.status)) {
                            // The row is removed locally without reloading. If it was the last
                            // row, the empty view appears.
                            adapter.removeItem(position);
                            if (adapter.getItemCount() == 0) {
                                showEmptyView();
                            }
                            ToastUtils.showShort(activity.getApplicationContext(), R.string.toast_delete_success);
                        }else {
                            // Shows the server's message if it has one, and otherwise the generic
                            // delete-failure text.
                            ToastUtils.showShort(activity.getApplicationContext(),
                                    !TextUtils.isEmpty(bean.message)?bean.message:activity.getResources().getString(R.string.toast_delete_fail));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleDeleteError(throwable);
                    }

                    public void handleDeleteError(Throwable throwable) {
                        DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
                        ToastUtils.showShort(activity.getApplicationContext(), R.string.toast_delete_fail);
                    }
                });
    }


    /**
     * Unlike the comment list, posts are fetched through ApiClient.getInstance() and the request
     * also sends the stored login_code.
     */
    private void loadPosts(final int pageNumber) {
        if (footerView != null) {
            if (1 == pageNumber) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        // When offline, no request is made and the no-signal view offers a retry.
        if (DeviceInfo.isNetworkConnected(activity)) {
            hideNoSignalView();

            String accountName = prefs.getString("mall_mobile");
            String password = prefs.getString("mall_password");
            String token = prefs.getString("login_code");

            DocApplication.getInstance().showOrDismissProcessDialog(activity, true);
            ApiClient.getInstance()
                    .getUserPosts(accountName, password, token, String.valueOf(pageNumber), String.valueOf(pageSize))
                    .subscribe(new Action1<UserPostBean>() {
                        @Override
                        public void call(UserPostBean bean) {
                            handlePosts(bean);
                        }

                        public void handlePosts(UserPostBean bean) {
                            // A null result ends the refresh and closes the dialog, and shows
                            // nothing to the user.
                            if (bean == null) {
                                mRvPosts.i();
                                DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
                                return;
                            }
                            if (bean.getStatus() == 0) {
                                // showPosts works from the field page. Every caller of loadPosts
                                // passes page, so the two values match.
                                showPosts(bean.getPostList());
                            } else {
                                // A failed first page shows the server message. A failed later
                                // page only updates the footer with c().
                                if (pageNumber == 1) {
                                    ToastUtils.showShort(activity.getApplicationContext(), bean.getMessage());
                                } else {
                                    if (footerView != null) {
                                        footerView.c();
                                    }
                                }
                            }
                            //关闭动画
                            mRvPosts.i();
                            // Ending the refresh and closing the dialog after the status handling
                            // covers both the success and the failure outcome.
                            DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            // A thrown error on the first page shows a generic network toast. On a
                            // later page the existing rows stay and only the footer changes.
                            if (pageNumber == 1) {
                                ToastUtils.showShort(activity.getApplicationContext(), R.string.network_throwable);
                            } else {
                                if (footerView != null) {
                                    footerView.c();
                                }
                            }
                            //关闭动画
                            mRvPosts.i();
                            DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
                        }
                    });
        } else {
            showNoSignalView();
            //关闭动画
            mRvPosts.i();
            ToastUtils.showShort(activity.getApplicationContext(), R.string.network_failure);
        }
    }

    /**
     * With pageSize 30, a page of 30 rows moves page from 1 to 2. A page of 12 rows sets
     * noMoreData, calls the footer's d() and leaves page unchanged.
     */
    private void showPosts(List<UserPostBean.PostBean> posts) {
        if (posts == null || posts.size() == 0) {
            if (page == 1){
                showEmptyView();
            }else {
                // An empty later page also ends paging, so load-more stops asking for more.
                noMoreData = true;
                if (footerView != null) {
                    footerView.d();
                }
            }
        }else {
            hideEmptyView();
            if (page == 1) {
                adapter.setPosts(posts);
            } else {
                adapter.addPosts(posts);
            }
            if (posts.size() < pageSize) {
                noMoreData = true;
                if (footerView != null) {
                    footerView.d();
                }
            } else {
                page = page + 1;
            }
        }
    }

    private void showEmptyView() {
        if (emptyView == null) {
            // A ViewStub can inflate only once. The first call therefore inflates it and sets its
            // text and image, and later calls only change visibility.
            emptyView = mStubEmpty.inflate();
            ((TextView) emptyView.findViewById(R.id.tv_no_data)).setText("您还没有发布过帖子哦~");
            ((ImageView) emptyView.findViewById(R.id.iv_no_data)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.empty_post));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showNoSignalView() {
        if (noSignalView == null) {
            noSignalView = mStubNoSignal.inflate();
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads the current page, so after an offline load-more it resumes
                    // where paging stopped.
                    loadPosts(page);
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoSignalView() {
        if (noSignalView != null) {
            noSignalView.setVisibility(View.GONE);
        }
    }

}
