/*
 * VideoView whose measured size comes from the parent's measure specs rather than from the size
 * VideoView computes.
 */
package com.meldeto.BBVM.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class FullScreen extends VideoView {
    public FullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 填满父布局给出的空间，不保持视频宽高比
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
    }
}
