// Stand-in for Umeng/Agoo's Meizu push channel (org.android.agoo.mezu.MeizuPushReceiver): a plain broadcast receiver
// base; subclasses handle onReceive.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;

public abstract class MeizuPushReceiver extends BroadcastReceiver {
}
