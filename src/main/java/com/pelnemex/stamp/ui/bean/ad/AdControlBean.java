/*
 * A server answer whose data is a single boolean flag, read with isData, rather than a nested
 * object.
 */
package com.pelnemex.stamp.ui.bean.ad;

import com.pelnemex.stamp.ui.bean.DefaultBean;

/**
 * Whether ads are on.
 */
public class AdControlBean extends DefaultBean {
    public boolean data;

    public boolean isData() {
        return data;
    }
}
