// Stand-in for ShareSDK (cn.sharesdk.framework): plain stand-in, the entry point that hands out platforms.
package cn.sharesdk.framework;

public class ShareSDK {

    /** A platform by name (e.g. "Wechat", "WechatMoments", "QQ"); null for an empty name. */
    public static Platform getPlatform(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        return new Platform(name);
    }
}
