/*
 * Maps the ad server's answer for one splash slot. The code and data sit at the top, and the ad
 * itself lives one level down in data.ads. An ad carries its images, a click URL, an interaction
 * type that says what a click does, and app details for download ads. It also holds lists of URLs
 * to call at each step of a deeplink or an app download, and tracks that group further report URLs
 * by event type.
 */
package com.pelnemex.stamp.ui.bean.ad;

import java.util.List;

/**
 * The ad server's answer for a splash slot; code 0 means an ad came back.
 */
public class AdSlotBean {
    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public AdsBean ads;

        public AdsBean getAds() {
            return ads;
        }

        public static class AdsBean {
            /**
             * A list, so an ad may bring more than one image.
             */
            public List<String> imageSrcs;
            public String clickAdUrl;
            /**
             * 1 opens the browser, 2 a web page in the app, 4 a download whose link comes from the
             * click URL; others download the app.
             */
            public int interactionType;
            public String appName;
            public String packageName;
            /**
             * deeplink is a single link, while deeplink_urls is a list of URLs.
             */
            public String deeplink;
            public List<String> deeplink_urls;
            /**
             * Each of these lists is named for one step of an app download and install and holds
             * the URLs for that step.
             */
            public List<String> install_urls;
            public List<String> installed_urls;
            public List<String> download_urls;
            public List<String> downloaded_urls;
            public List<String> started_urls;
            public boolean absoluteCoordinates;
            /**
             * One TrackBean per entry; the event codes are listed on TrackBean.
             */
            public List<TrackBean> tracks;

            public List<String> getImageSrcs() {
                return imageSrcs;
            }

            public String getClickAdUrl() {
                return clickAdUrl;
            }

            public int getInteractionType() {
                return interactionType;
            }

            public String getAppName() {
                return appName;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getDeeplink() {
                return deeplink;
            }

            public List<String> getDeeplink_urls() {
                return deeplink_urls;
            }

            public List<String> getInstall_urls() {
                return install_urls;
            }

            public List<String> getInstalled_urls() {
                return installed_urls;
            }

            public List<String> getDownload_urls() {
                return download_urls;
            }

            public List<String> getDownloaded_urls() {
                return downloaded_urls;
            }

            public List<String> getStarted_urls() {
                return started_urls;
            }

            public boolean isAbsoluteCoordinates() {
                return absoluteCoordinates;
            }

            public List<TrackBean> getTracks() {
                return tracks;
            }

            /**
             * The URLs to hit for one event type (1 exposure, 2 click, 16 web jump, 17 deeplink).
             */
            public static class TrackBean {
                public int type;
                /**
                 * Every address reported for this one event type.
                 */
                public List<String> urls;

                public int getType() {
                    return type;
                }

                public List<String> getUrls() {
                    return urls;
                }
            }
        }
    }
}
