package com.belderix.android.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belderix.android.util.NewVersionCustomDialog;
import com.belderix.android.util.ToastUtils;

/**
 * 检查版本的结果: 164 有新版本时弹出更新框, 165 已是最新版本
 */
class SaltTestHandler extends Handler {
    private final MineSaltTestFragment fragment;

    SaltTestHandler(MineSaltTestFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (msg.what == 164) {
            new NewVersionCustomDialog(fragment.getActivity()).setContent(fragment.updateContent)
                    .setTitle("发现新版本V" + fragment.versionName).setOkText("更新").setCacelText("跳过").show();
        } else if (msg.what == 165) {
            ToastUtils.showShort(fragment.getActivity(), "已是最新版本");
        }
    }
}
