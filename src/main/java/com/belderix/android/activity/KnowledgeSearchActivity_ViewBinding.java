/*
 * Binds KnowledgeSearchActivity's eight view fields by id from the source view, and attaches click
 * handling to three more views: clear history, query cancel and change hot search. All three
 * forward their taps to the activity's onViewClicked. unbind undoes this once: it clears the
 * fields, removes the three listeners and drops the stored views.
 */
package com.belderix.android.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.FlowTagLayout;

import space.sye.z.library.RefreshRecyclerView;

public class KnowledgeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second unbind call can be detected; null means the bindings are
   * already cleared.
   */
  private KnowledgeSearchActivity target;

  /**
   * Views that received click listeners are kept here so unbind can detach their listeners later;
   * the activity's own fields are cleared separately.
   */
  private View clearHistoryView;

  private View queryCancelView;

  private View changeHotSearchView;

  public KnowledgeSearchActivity_ViewBinding(final KnowledgeSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup uses the required variant, which throws if the id is missing from source or, for
    // the typed form, if the view has another class. The quoted text names the field in that
    // error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mHistoryTagLayout = Utils.findRequiredViewAsType(source, R.id.goods_search_history_layout, "field 'mHistoryTagLayout'", FlowTagLayout.class);
    target.mRvResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvResult'", RefreshRecyclerView.class);
    target.mHistoryContainer = Utils.findRequiredView(source, R.id.search_history_container, "field 'mHistoryContainer'");
    target.mSearchContainer = Utils.findRequiredView(source, R.id.container_search, "field 'mSearchContainer'");
    target.mTvHotSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_hint, "field 'mTvHotSearchHint'", TextView.class);
    target.mRvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'mRvHotSearch'", RecyclerView.class);
    target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmpty'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onViewClicked'");
    clearHistoryView = view;
    // All three tappable views forward to the same onViewClicked, which must tell them apart by
    // view id. The debouncing listener drops taps that arrive before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_cancel, "method 'onViewClicked'");
    queryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_hot_search, "method 'onViewClicked'");
    changeHotSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KnowledgeSearchActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mHistoryTagLayout = null;
    target.mRvResult = null;
    target.mHistoryContainer = null;
    target.mSearchContainer = null;
    target.mTvHotSearchHint = null;
    target.mRvHotSearch = null;
    target.mStubEmpty = null;

    // Each listener is removed before its view reference is dropped, so the detached views no
    // longer reach the activity through the anonymous listeners.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    queryCancelView.setOnClickListener(null);
    queryCancelView = null;
    changeHotSearchView.setOnClickListener(null);
    changeHotSearchView = null;
  }
}
