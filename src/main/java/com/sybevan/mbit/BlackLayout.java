/*
 * Lays out children at fixed horizontal offsets computed from an eighth of its own width, each
 * shifted by the first child's current width, and recomputes them on every layout pass.
 */
package com.sybevan.mbit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BlackLayout extends ViewGroup {

    private List<Integer> mLeftPositions = new ArrayList<>();

    public BlackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Example: maxWidth 800 and viewWidth 60 give unit 100, so the first two offsets are 100 - 40
     * = 60 and 200 - 30 - 20 = 150; integer division truncates each term.
     */
    private void addPosition(int maxWidth, int viewWidth) {
        int unit = maxWidth / 8;
        mLeftPositions.clear();
        mLeftPositions.add(unit - viewWidth * 2 / 3);
        mLeftPositions.add(unit * 2 - viewWidth / 2-20);
        mLeftPositions.add(unit * 4 - viewWidth * 2 / 3);
        mLeftPositions.add(unit * 5 - viewWidth / 2-20);
        mLeftPositions.add(unit * 6 - viewWidth / 2-13);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (getChildCount() >= 1) {
            addPosition(getWidth(), getChildAt(0).getWidth());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(r - l, b - t);
        }
        for (int j = 0; j < count; j++) {
            View view = getChildAt(j);
            view.setVisibility(VISIBLE);
            view.measure(r - l, b - t);
            int width = view.getMeasuredWidth() - 30;
            int height = view.getMeasuredHeight() - 90;
            // Child j takes the j-th of five offsets; its left edge sits 23 px past that offset,
            // its right edge 30 px short of offset plus measured width, and its bottom at measured
            // height plus 110.
            view.layout(mLeftPositions.get(j)+23, 0, mLeftPositions.get(j) + width, height + 200);
        }
    }
}
