/*
 * A server answer whose data is a list of users, each a FansFocusBean.Person.
 */
package com.pelnemex.stamp.ui.bean;

import java.util.List;

public class FansBean extends DefaultBean {
    public List<FansFocusBean.Person> data;

    public List<FansFocusBean.Person> getData() {
        return data;
    }
}
