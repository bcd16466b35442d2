/*
 * Holds what one album row in a list shows, including the like count and whether the viewer liked
 * it. As an InforTypeData it can share one list with ad rows.
 */
package com.pelnemex.stamp.ui.bean;

import com.pelnemex.stamp.ui.bean.ad.InforTypeData;

/**
 * One album in a list.
 */
public class AaDataBean extends InforTypeData {
    public int id;
    public String albumName;
    public String firstPicUrl;
    public int countPraise;
    public boolean praise;

    public int getId() {
        return id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getFirstPicUrl() {
        return firstPicUrl;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public boolean isPraise() {
        return praise;
    }
}
