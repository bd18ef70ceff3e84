/*
 * Single-method callback interface; implementers supply onbackForward, which takes no arguments
 * and returns nothing.
 */
package com.belderix.android.util;

public interface FragmentBackListener {
    void onbackForward();
}
