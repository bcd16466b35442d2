package com.pelnemex.stamp.ui.bean;

/**
 * A login answers the signed-in user.
 */
public class LoginBean extends UserBean {
}
