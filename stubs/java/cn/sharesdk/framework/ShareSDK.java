// Stand-in for ShareSDK (cn.sharesdk.framework): plain stand-in, the entry point that hands out platforms.
package cn.sharesdk.framework;

public class ShareSDK {

    /** A platform by name (e.g. "Wechat", "WechatMoments", "QQ"). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
