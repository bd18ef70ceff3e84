/*
 * Ties work to visibility: each hint change calls onUserVisible when the page is shown and
 * releaseData when it is hidden. userVisible mirrors the current state.
 */
package com.belderix.android.base;

public abstract class BaseNoDataPreLoadFragment extends BaseFragment {
    /**
     * 当前界面是否被用户看到
     */
    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            releaseData();
        }
    }

    protected abstract void onUserVisible();

    protected abstract void releaseData();
}
