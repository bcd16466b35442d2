package com.pelnemex.stamp.ui.bean;

import java.util.List;

public class FansBean extends DefaultBean {
    public List<B.Person> data;

    public List<B.Person> getData() {
        return data;
    }
}
