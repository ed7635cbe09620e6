/*
 * Shows every adapter item as a child of a horizontal LinearLayout, discarding and recreating all
 * children whenever the adapter reports a change.
 */
package com.obtazo.sdk.sdk_core.genneral.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's item views, laid out side by side and rebuilt when the data changes.
 */
public class HorizontalListView extends LinearLayout {

    private ListAdapter adapter;
    /**
     * A change and an invalidation both rebuild the whole row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillItems();
    }

    private void fillItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No recycling: passing null as the convert view makes the adapter build a fresh view
            // for each of the getCount() items.
            addView(adapter.getView(i, null, this));
        }
    }
}
