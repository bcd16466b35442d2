/*
 * Wraps one item view and caches its child views by id, so only the first lookup of an id calls
 * findViewById. The setters return the holder so calls can be chained. mLayoutId stays -1 unless
 * the two-argument constructor supplies it.
 */
package com.pelnemex.stamp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class CommonHolder extends RecyclerView.ViewHolder {

        public SparseArray<View> mViews;
        public View mConvertView;
        public int mLayoutId = -1;

        public CommonHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mViews = new SparseArray<>();
        }

        public CommonHolder(View itemView, int mLayoutId) {
            this(itemView);
            this.mLayoutId = mLayoutId;
        }

        public int getLayoutId() {
            return this.mLayoutId;
        }


        /**
         * 按id查找子控件，并缓存查找结果
         */
        public <T extends View> T getView(int viewId) {
            // A null result is cached too, but get returns null for it, so an id that is missing
            // is searched again on every call.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }

            // The cast is unchecked. If the caller's variable type does not match the real view, a
            // ClassCastException occurs at the caller's assignment.
            return (T) view;
        }

        /**
         * 单击事件
         */
        public CommonHolder setItemOnClickListener(View.OnClickListener listener) {
            mConvertView.setOnClickListener(listener);
            return this;
        }

        /**
         * 设置控件可见状态
         */
        public CommonHolder setVisible(int viewId, int visiableType) {
            View view = getView(viewId);
            view.setVisibility(visiableType);

            return this;
        }


    }
