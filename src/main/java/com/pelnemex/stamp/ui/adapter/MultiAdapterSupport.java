/*
 * Describes, for each item, its layout, view type and full-row span in a multi-layout adapter.
 */
package com.pelnemex.stamp.ui.adapter;

public interface MultiAdapterSupport<T> {

    /**
     * 布局样式数量
     */
    int getViewTypeCount();

    /**
     * 子项每个布局的样式id
     */
    int getLayoutId(T item);

    int getItemViewType(T item);

    /**
     * 设置是否独占一行
     */
    boolean isSpan(T item);

}
