/*
 * Two callbacks: the loaded blacklist bean, or a message text on failure.
 */
package com.belderix.android.mvp.blacklistload.view;

import com.belderix.android.mvp.ABean.GetBlackListBean;

// The user's blacklist (get_black_list.php).
public interface BlackListLoadView {
    void onBlackListLoaded(GetBlackListBean blackList);

    void showError(String message);
}
