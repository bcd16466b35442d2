package com.pelnemex.stamp.ui.bean;

public class FansFocusBean {
    /**
     * A user in a fans or follow list; isFocus says whether the signed-in user follows them,
     * eachFocus whether both follow each other.
     */
    public static class Person {
        public int id;
        public String userName;
        public String userPic;
        public boolean isFocus;
        public boolean eachFocus;

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public boolean isEachFocus() {
            return eachFocus;
        }

        public boolean isIsFocus() {
            return isFocus;
        }

        public void setIsFocus(boolean isFocus) {
            this.isFocus = isFocus;
        }
    }
}
