/*
 * Looks up the pager and tab views by id in the given root view with required, type-checked
 * lookups and assigns them to the target fragment's fields. unbind() later nulls those fields and
 * drops its own target reference.
 */
package com.belderix.android.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;

public class CollectionsFragment_ViewBinding implements Unbinder {
  private CollectionsFragment target;

  public CollectionsFragment_ViewBinding(CollectionsFragment target, View source) {
    this.target = target;

    target.mCollectionsPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mCollectionsPager'", ViewPager.class);
    target.mTabCollections = Utils.findRequiredViewAsType(source, R.id.tab_collections, "field 'mTabCollections'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CollectionsFragment target = this.target;
    // A second unbind() throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionsPager = null;
    target.mTabCollections = null;
  }
}
