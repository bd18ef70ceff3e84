/*
 * Re-exposes PublicNet under the mvp contract package and adds no members of its own.
 */
package com.belderix.android.mvp.net.contract;

import com.belderix.android.util.PublicNet;

public interface PublicNetContract extends PublicNet {
}
