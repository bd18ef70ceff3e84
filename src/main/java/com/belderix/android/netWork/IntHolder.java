/*
 * Mutable int box whose value field callers can change through a shared reference.
 */
package com.belderix.android.netWork;

public class IntHolder {
    public int value;
}
