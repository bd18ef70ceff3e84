// Stand-in for ShareSDK's QQ Zone platform (cn.sharesdk.tencent.qzone.QZone): only its NAME, the key for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";
}
