package com.pelnemex.stamp.ui.bean;

import java.util.List;

/**
 * One page of an album list and the list's total size.
 */
public class HotMvBean extends DefaultBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<AaDataBean> aaData;
        public int iTotalRecords;

        public List<AaDataBean> getAaData() {
            return aaData;
        }

        public int getITotalRecords() {
            return iTotalRecords;
        }
    }
}
