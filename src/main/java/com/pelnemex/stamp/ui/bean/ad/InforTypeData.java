package com.pelnemex.stamp.ui.bean.ad;

/**
 * A list item that is either an ad or an album (information); the type picks its row layout.
 */
public class InforTypeData {
    public enum InforType {
        ad, information
    }

    public transient InforType inforType;

    public InforType getInforType() {
        return inforType;
    }

    public void setInforType(String inforType) {
        this.inforType = InforType.valueOf(inforType);
    }
}
