/*
 * Has exactly HotMvBean's shape: a page of albums and their total.
 */
package com.pelnemex.stamp.ui.bean;

public class MyOpusBean extends HotMvBean {
}
