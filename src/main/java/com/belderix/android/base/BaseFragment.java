/*
 * A base fragment that logs its creation and class name, asks Umeng to show the "main" in-app card
 * in onCreate, and logs each child fragment attached to it. It also supplies an empty onClick, so
 * subclasses can register themselves as click listeners and override only what they need.
 */
package com.belderix.android.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belderix.android.util.LogUtils;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;

public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("basefragment_", "oncreate");
        LogUtils.i("nameoffragment", this.getClass().getSimpleName());

        showInAppCard();
    }

    private void showInAppCard() {
        IUmengInAppMsgCloseCallback messageCallBack = new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {
                LogUtils.i("devicetoken", "card message close");
            }
        };

        // onCreate runs after the fragment is attached, so getContext and getActivity already
        // return its host here.
        InAppMessageManager.getInstance(getContext()).showCardMessage(getActivity(), "main", messageCallBack);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        Log.i("basefragment_", "onattachfragment");
        Log.i("basefragment_", childFragment.getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {

    }

}
