// Stand-in for CoolMenu's CoolMenuFrameLayout: a row of titles over the chosen page of a FragmentPagerAdapter; a tap on a title shows its page.
package com.dxtt.coolmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A vertical LinearLayout: the title row first, then the page. The page's fragment goes into this
 * layout itself (its id is the pages' container id), so it needs an id in the layout file.
 */
public class CoolMenuFrameLayout extends LinearLayout {
    private final LinearLayout titleRow;
    private FragmentPagerAdapter adapter;
    private Object page;
    private int current;

    public CoolMenuFrameLayout(Context context) {
        this(context, null);
    }

    public CoolMenuFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        titleRow = new LinearLayout(context);
        scroll.addView(titleRow);
        addView(scroll, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitles(List<String> titles) {
        titleRow.removeAllViews();
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView t = new TextView(getContext());
            t.setText(titles.get(i));
            t.setGravity(Gravity.CENTER);
            t.setPadding(pad, pad, pad, pad);
            final int position = i;
            t.setOnClickListener(v -> show(position));
            titleRow.addView(t);
        }
        mark();
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        page = null;
        show(0);
    }

    /** Detaches the page shown and attaches the one at position (the adapter keeps the fragments). */
    private void show(int position) {
        if (adapter == null || position >= adapter.getCount() || (page != null && position == current)) return;
        adapter.startUpdate(this);
        if (page != null) adapter.destroyItem(this, current, page);
        current = position;
        mark();
        page = adapter.instantiateItem(this, position);
        adapter.setPrimaryItem(this, position, page);
        adapter.finishUpdate(this);
    }

    private void mark() {
        for (int i = 0; i < titleRow.getChildCount(); i++) {
            TextView t = (TextView) titleRow.getChildAt(i);
            t.setSelected(i == current);
            t.setTextColor(i == current ? Color.parseColor("#ff0000") : Color.GRAY);
        }
    }
}
