// Stands in for SmartRefreshLayout (com.scwang.smartrefresh, not served): the code only lays its
// content out in it and moves it as a view, so it is a plain frame holding that content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
