// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ): only its NAME, the key for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";
}
