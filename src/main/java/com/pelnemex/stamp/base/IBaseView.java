package com.pelnemex.stamp.base;

/**
 * What every contract view offers its presenter.
 */
public interface IBaseView {
    void showToast(String msg);
}
