/*
 * Binds ImageChooserDialog's three choice views to its onItemSelect handler. The constructor looks
 * up each view by id, keeps it in a field and sets a debouncing click listener that forwards the
 * clicked view; unbind removes the listeners and drops the references.
 */
package com.belderix.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ImageChooserDialog_ViewBinding implements Unbinder {
  private ImageChooserDialog target;

  private View takePhotoView;

  private View galleryView;

  private View cancelView;

  public ImageChooserDialog_ViewBinding(ImageChooserDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'onItemSelect'");
    takePhotoView = view;
    // All three listeners pass the clicked view itself, so onItemSelect tells the choices apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onItemSelect'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onItemSelect'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemSelect(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops later clicks from reaching the dialog after unbind.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
