/*
 * TextView that acts as a spinner. attachDataSource shows the first entry's String.valueOf form
 * and resets the index to 0. A click puts labels built the same way into an AlertDialog list, and
 * a pick updates the index, the text and the optional AdapterView listener.
 */
package com.oil.library.tools.spinner2;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/** Shows the selected entry; a tap lists the entries to choose from. */
public class NiceSpinner extends TextView {
    private List<?> mItems;
    private int mSelectedIndex;
    private AdapterView.OnItemSelectedListener mListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(v -> showList());
    }

    public void attachDataSource(List<?> items) {
        mItems = items;
        mSelectedIndex = 0;
        // An empty list shows blank text but still leaves the index at 0.
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void showList() {
        // With no list attached, or an empty one, a click does nothing.
        if (mItems == null || mItems.isEmpty()) return;
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(mItems.get(i));
        new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> {
            mSelectedIndex = which;
            setText(labels[which]);
            if (mListener != null) {
                ListView list = ((AlertDialog) dialog).getListView();
                // The row view is found by its offset from the first visible row, and the position
                // is passed as both position and id.
                mListener.onItemSelected(list, list.getChildAt(which - list.getFirstVisiblePosition()), which, which);
            }
        }).show();
    }
}
