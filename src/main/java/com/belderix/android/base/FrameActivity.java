/*
 * An activity skeleton that fixes the startup order in onCreate: setRootView, then ButterKnife
 * binding, then initWidget and initData. At the same time, a background thread runs
 * initDataFromThread and posts WHICH_MSG to a static handler, which calls onThreadDataReady on the
 * activity carried in the message. If onCreate receives saved state, none of this runs; it starts
 * StartActivity in a fresh task instead.
 */
package com.belderix.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.belderix.android.activity.StartActivity;

public abstract class FrameActivity extends AppCompatActivity implements View.OnClickListener, RootViewOwner {
    private interface DataCallback {
        void onDataReady();
    }

    /**
     * Static; set by initDataFromThread and cleared in onDestroy. Ready messages carry their own activity.
     */
    private static DataCallback callback;


    public static final int WHICH_MSG = 225808;

    public void initDataFromThread() {
        callback = new DataCallback() {
            @Override
            public void onDataReady() {
                onThreadDataReady();
            }
        };
    }

    protected void onThreadDataReady() {

    }

    private void onEnd() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                initDataFromThread();
                // The activity travels as msg.obj, so the static handler reaches the instance that
                // started this thread without holding a field reference to it.
                handler.obtainMessage(WHICH_MSG, FrameActivity.this).sendToTarget();
            }
        }).start();

        // These run right after the thread starts, so initDataFromThread may still be running
        // while initWidget and initData execute.
        initWidget();
        initData();
    }

    private static Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHICH_MSG:
                    ((FrameActivity) msg.obj).onThreadDataReady();
            }
        }
    };

    public void initData() {

    }

    public void initWidget() {

    }

    public void widgetClick(View v) {

    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity; clearing the task and
        // starting StartActivity makes the app start over.
        if (null != savedInstanceState) {
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            setRootView();
            ButterKnife.bind(this);
            onEnd();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy because the static field would otherwise outlive this
        // activity.
        callback = null;
        super.onDestroy();
    }
}
