/*
 * A server answer carrying one user's id, name, head image and fan and follow counts; LoginBean
 * reuses this shape.
 */
package com.pelnemex.stamp.ui.bean;

public class UserBean extends DefaultBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String userName;
        public String headImage;
        public int countFans;
        public int countFocus;
    }
}
