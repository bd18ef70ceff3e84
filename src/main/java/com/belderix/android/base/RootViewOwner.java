/*
 * The contract for building a screen's content view; FrameActivity calls setRootView first in a
 * fresh onCreate.
 */
package com.belderix.android.base;

public interface RootViewOwner {
    void setRootView();
}
