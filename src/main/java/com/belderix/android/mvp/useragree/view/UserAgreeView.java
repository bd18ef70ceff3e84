/*
 * Adds nothing to PublicNet; it names the view role for UserAgreePresenter.
 */
package com.belderix.android.mvp.useragree.view;

import com.belderix.android.util.PublicNet;

public interface UserAgreeView extends PublicNet{

}
