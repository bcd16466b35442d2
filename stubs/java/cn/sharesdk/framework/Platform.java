// Stand-in for ShareSDK (cn.sharesdk.framework): plain stand-in of a share platform (the share service is not rebuilt).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A named share target. share() takes the share at once and reports the result to the listener on
 * the calling thread: onComplete with the shared params.
 */
public class Platform {

    public static final int SHARE_VIDEO = 6;
    public static final int ACTION_SHARE = 9;

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final String mName;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        if (mListener == null) {
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("platform", mName);
        res.put("title", params.title);
        res.put("url", params.url);
        res.put("shareType", params.shareType);
        mListener.onComplete(this, ACTION_SHARE, res);
    }
}
