/*
 * A server answer wrapping one album and the viewer's flags for it. The nested DataBean has
 * getters only, so its values change only when a new answer is parsed.
 */
package com.pelnemex.stamp.ui.bean;

/**
 * One album with the viewer's follow, collect and like flags.
 */
public class TemplateDetailBean extends DefaultBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        /**
         * The author's id and name sit beside the album's own id.
         */
        public int userId;
        public String userName;
        public String albumUrl;
        public int countPraise;
        /**
         * These flags are read through isIsFocus, isIsCollect and isIsPraise.
         */
        public boolean isFocus;
        public boolean isCollect;
        public boolean isPraise;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAlbumUrl() {
            return albumUrl;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public boolean isIsFocus() {
            return isFocus;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public boolean isIsPraise() {
            return isPraise;
        }
    }
}
