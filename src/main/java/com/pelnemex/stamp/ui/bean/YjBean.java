package com.pelnemex.stamp.ui.bean;

/**
 * The answer to a feedback (意见) message.
 */
public class YjBean extends DefaultBean {
}
