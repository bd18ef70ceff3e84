/*
 * Declares a public class in the util package with no fields or methods.
 */
package com.belderix.android.util;

public class PermissionUtils {
}
