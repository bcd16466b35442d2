/*
 * Holds a context, list and adapter given at construction and wires them together only when
 * build() is called. The list keeps any layout manager it already has and is given a vertical
 * LinearLayoutManager only if it has none. The adapter is then set on each call to build().
 */
package com.pelnemex.stamp.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Puts an adapter on a list, in a vertical layout unless the list has one.
 */
public class RecyclerUtil {
    public Context context;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;

    public RecyclerUtil(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void build() {
        // Calling build again keeps the layout manager from the first call, since one is now set.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(adapter);
    }
}
