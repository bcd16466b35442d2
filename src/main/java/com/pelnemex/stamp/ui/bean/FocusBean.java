/*
 * Shares FansBean's shape: an answer carrying a list of users.
 */
package com.pelnemex.stamp.ui.bean;

public class FocusBean extends FansBean {
}
