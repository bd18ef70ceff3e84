/*
 * Looks up the views of CircleArticalDetailActivity's article page and assigns them to its fields.
 * These include the title bar, author block, web content, four share entries, a refreshable list,
 * the comment and like bar, the topic counters, the advertisement area and four ViewStubs for the
 * empty, deleted and no-signal states. No listeners are attached, so the activity wires its own
 * behaviour after binding. Every lookup throws if the view is missing or has the wrong class, so
 * the layout must contain all of them. unbind nulls every field again and may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;
import com.belderix.android.view.RoundCornerView;

import space.sye.z.library.RefreshRecyclerView;

public class CircleArticalDetailActivity_ViewBinding implements Unbinder {
    private CircleArticalDetailActivity target;

    public CircleArticalDetailActivity_ViewBinding(CircleArticalDetailActivity target, View source) {
        this.target = target;

        // Several field names differ from their layout ids; for example, R.id.backBtn fills
        // backimage and R.id.titleText fills titletext. Search by id when matching fields to the
        // layout.
        target.backimage = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backimage'", ImageView.class);
        target.titletext = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titletext'", TextView.class);
        target.right_imageview = Utils.findRequiredViewAsType(source, R.id.right_imageview, "field 'right_imageview'", ImageView.class);
        target.articletitle = Utils.findRequiredViewAsType(source, R.id.artical_title, "field 'articletitle'", TextView.class);
        target.post_time = Utils.findRequiredViewAsType(source, R.id.post_time_textview, "field 'post_time'", TextView.class);
        // CircleImageView and RoundCornerView are the app's own view classes, so the layout must
        // use those exact classes or subclasses for the type check to pass.
        target.author_icon = Utils.findRequiredViewAsType(source, R.id.author_icon, "field 'author_icon'", CircleImageView.class);
        target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
        target.author_state = Utils.findRequiredViewAsType(source, R.id.author_state, "field 'author_state'", TextView.class);
        target.author_fannumber = Utils.findRequiredViewAsType(source, R.id.author_fannumber, "field 'author_fannumber'", TextView.class);
        target.join_or_quite = Utils.findRequiredViewAsType(source, R.id.join_or_quite, "field 'join_or_quite'", TextView.class);
        // The article body is rendered in this WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        // The four share entries are bound only as LinearLayout containers. Their taps must be
        // wired by the activity.
        target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", LinearLayout.class);
        target.wechat_moment = Utils.findRequiredViewAsType(source, R.id.wechat_moment, "field 'wechat_moment'", LinearLayout.class);
        target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", LinearLayout.class);
        target.sina = Utils.findRequiredViewAsType(source, R.id.sina, "field 'sina'", LinearLayout.class);
        // RefreshRecyclerView comes from the space.sye.z library rather than the platform
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RefreshRecyclerView.class);
        // Typed as TextView, so the activity can use only TextView methods on this field even if
        // the layout places a subclass there.
        target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", TextView.class);
        target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", ImageView.class);
        target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", ImageView.class);
        target.edit_area = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'edit_area'", LinearLayout.class);
        // The field coordinatorLayout is filled from the id coordinatorLayout2.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout2, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // The four fields hold the ViewStubs themselves. On Android, inflating a stub replaces it
        // in the hierarchy, so these references do not point to the inflated content.
        target.mStubListNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_list_no_signal_view, "field 'mStubListNoSignal'", ViewStub.class);
        target.mStubArticleDeleted = Utils.findRequiredViewAsType(source, R.id.stub_article_deleted, "field 'mStubArticleDeleted'", ViewStub.class);
        target.mStubListEmpty = Utils.findRequiredViewAsType(source, R.id.stub_list_empty_view, "field 'mStubListEmpty'", ViewStub.class);
        target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
        // The NestedScrollView comes from the id inner_nosignalordata, not from any id named
        // scroll.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.inner_nosignalordata, "field 'scrollView'", NestedScrollView.class);
        // Topic counters and publish time are bound separately from the article's state and
        // fan-count row, giving the activity separate views for topic posts and regular articles.
        target.topic_readandpartin_numarea = Utils.findRequiredViewAsType(source, R.id.topic_readandpartin_numarea, "field 'topic_readandpartin_numarea'", LinearLayout.class);
        target.topic_readnum = Utils.findRequiredViewAsType(source, R.id.topic_readnum, "field 'topic_readnum'", TextView.class);
        target.topic_partinnum = Utils.findRequiredViewAsType(source, R.id.topic_partinnum, "field 'topic_partinnum'", TextView.class);
        target.artical_stateandfansnum = Utils.findRequiredViewAsType(source, R.id.artical_stateandfansnum, "field 'artical_stateandfansnum'", LinearLayout.class);
        target.topic_time = Utils.findRequiredViewAsType(source, R.id.topic_time, "field 'topic_time'", LinearLayout.class);
        target.topic_publish_time = Utils.findRequiredViewAsType(source, R.id.topic_publish_time, "field 'topic_publish_time'", TextView.class);
        target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
        // The article header is held as an AppBarLayout, which sits inside the CoordinatorLayout
        // bound above.
        target.articalContentArea = Utils.findRequiredViewAsType(source, R.id.artical_content_area, "field 'articalContentArea'", AppBarLayout.class);
        target.adImgArea = Utils.findRequiredViewAsType(source, R.id.ad_img_area, "field 'adImgArea'", RoundCornerView.class);
        target.adImg = Utils.findRequiredViewAsType(source, R.id.ad_imageview, "field 'adImg'", ImageView.class);
        target.adArea = Utils.findRequiredViewAsType(source, R.id.ad_area, "field 'adArea'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CircleArticalDetailActivity target = this.target;
        // The target is cleared right after this check, so only the first unbind call gets past
        // it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here. A new binding must be added in both
        // places, or the activity keeps a view reference after unbind.
        target.backimage = null;
        target.titletext = null;
        target.right_imageview = null;
        target.articletitle = null;
        target.post_time = null;
        target.author_icon = null;
        target.author_name = null;
        target.author_state = null;
        target.author_fannumber = null;
        target.join_or_quite = null;
        target.webView = null;
        target.wechat = null;
        target.wechat_moment = null;
        target.qq = null;
        target.sina = null;
        target.recyclerView = null;
        target.edittext = null;
        target.like_iv = null;
        target.share_iv = null;
        target.edit_area = null;
        target.coordinatorLayout = null;
        target.mStubListNoSignal = null;
        target.mStubArticleDeleted = null;
        target.mStubListEmpty = null;
        target.mStubNoSignal = null;
        target.scrollView = null;
        target.topic_readandpartin_numarea = null;
        target.topic_readnum = null;
        target.topic_partinnum = null;
        target.artical_stateandfansnum = null;
        target.topic_time = null;
        target.topic_publish_time = null;
        target.circleName = null;
        target.articalContentArea = null;
        target.adImgArea = null;
        target.adImg = null;
        target.adArea = null;
    }
}
