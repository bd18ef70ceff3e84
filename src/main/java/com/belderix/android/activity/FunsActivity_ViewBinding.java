package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.GestureRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class FunsActivity_ViewBinding implements Unbinder {
  private FunsActivity target;

  public FunsActivity_ViewBinding(FunsActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.a(source, R.id.backBtn, "field 'backBtn'", Button.class);
    target.titleText = Utils.a(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.recyclerView_list = Utils.a(source, R.id.recyclerView_list, "field 'recyclerView_list'", GestureRecyclerView.class);
    target.nodata_LL = Utils.a(source, R.id.nodata_LL, "field 'nodata_LL'", AutoRelativeLayout.class);
    target.tosee_iv = Utils.a(source, R.id.tosee_iv, "field 'tosee_iv'", ImageView.class);
    target.nodata_tv_kaijiang = Utils.a(source, R.id.nodata_tv_kaijiang, "field 'nodata_tv_kaijiang'", TextView.class);
    target.nosignal_LL = Utils.a(source, R.id.nosignal_LL, "field 'nosignal_LL'", AutoRelativeLayout.class);
    target.nosignal_iv = Utils.a(source, R.id.nosignal_iv, "field 'nosignal_iv'", ImageView.class);
  }
}
