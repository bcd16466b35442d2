/*
 * Adapts any list to a ListView or GridView with one row layout. getView inflates a row only when
 * no recycled view is offered, stores a CommonHolder in the row's tag and reuses it later. On
 * every call it passes holder, item and position to the ItemDataListener, which must set every
 * field because rows are recycled. The list is held by reference, so edits to it show after
 * notifyDataSetChanged.
 */
package com.pelnemex.stamp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 通用适配器，每项的数据由 ItemDataListener 填充
 */
public class CommonAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> list;
    public int layoutRes;
    public ItemDataListener<T> listener;

    public CommonAdapter(Context context, List<T> list, int layoutRes, ItemDataListener<T> listener) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for and getItem is not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonHolder holder;
        if (convertView == null) {
            // Passing the parent with attach=false gives the row the parent's layout params while
            // leaving the adding of the row to the list view.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new CommonHolder(convertView, layoutRes);
            convertView.setTag(holder);
        } else {
            holder = (CommonHolder) convertView.getTag();
        }
        listener.setItemData(holder, getItem(position), position);
        return convertView;
    }

    public interface ItemDataListener<T> {
        void setItemData(CommonHolder holder, T data, int position);
    }
}
