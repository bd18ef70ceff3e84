package com.belderix.android.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.belderix.android.R;

// A food's detail page (extras "name", "url"): the message web page titled with the food name.
public class FoodDetailsActivity extends MsgdetailsTipActivity {

    @Override
    public void initData() {
        super.initData();
        String name = getIntent().getStringExtra("name");
        TextView title = (TextView) findViewById(R.id.titleText);
        if (title != null) {
            title.setText(TextUtils.isEmpty(name) ? "食材详情" : name);
        }
    }
}
