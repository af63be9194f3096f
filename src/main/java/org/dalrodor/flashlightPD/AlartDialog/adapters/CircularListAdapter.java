package org.dalrodor.flashlightPD.AlartDialog.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Repeats the rows of the adapter it wraps over a very large row count, so the list seems to
 * scroll without end. Row n shows the wrapped row n modulo its count.
 */
public class CircularListAdapter extends BaseAdapter {
    /**
     * The wrapped adapter must have at least one row: every lookup below takes a remainder by its
     * count, and a count of 0 throws ArithmeticException.
     */
    private final ListAdapter adapter;

    public CircularListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // For example, row 15 over 4 wrapped rows shows wrapped row 3.
        return adapter.getItem(position % adapter.getCount());
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position % adapter.getCount());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position % adapter.getCount(), convertView, parent);
    }
}
