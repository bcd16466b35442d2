/*
 * Keeps the text and an id. The one-argument constructor sets only the text, so id stays 0 until
 * setId is called.
 */
package com.pelnemex.stamp.ui.bean;

/**
 * A saved search term.
 */
public class SearchBean {
    public int id;
    public String content;

    public SearchBean() {
    }

    public SearchBean(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
