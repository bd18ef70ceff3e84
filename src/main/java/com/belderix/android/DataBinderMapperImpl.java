/*
 * Resolves data-binding layouts, tag strings and binding-resource ids for this module, and hands
 * everything else to the base-adapters mapper that collectDependencies returns. Its own tables are
 * nearly empty: tagLayoutFlags has no entries, layoutIds is empty and brIds holds only id 0. As a
 * result both getDataBinder overloads return null, and getLayoutId returns 0, so real lookups fall
 * to the dependency mapper.
 */
package com.belderix.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray tagLayoutFlags;
  static {
    tagLayoutFlags = new SparseIntArray(0);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and the table is empty, so the tag check
    // below is never reached.
    int tmp_value = tagLayoutFlags.get(layoutId);
    if (tmp_value > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int tmp_value = tagLayoutFlags.get(layoutId);
    if (tmp_value > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map and is turned into 0 here, the same result as a null
    // tag.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for every id other than 0, the only entry.
    String tmpVal = BrIdHolder.brIds.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper returned here is the one that can resolve the lookups this class
    // answers with null or 0.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }

  private static class BrIdHolder {
    static final SparseArray<String> brIds;
    static {
      brIds = new SparseArray<String>(2);
      brIds.put(0, "_all");
    }
  }
}
