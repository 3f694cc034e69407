// Stand-in for com.f2prateek.progressbutton.ProgressButton, written from the project's callers
// (the list adapters and row layouts), not the library's own code: a round view that shows a
// progress from 0 to 100 as a filled pie, over the shadow drawable and under the unpinned drawable
// (the view is never pinned here, so the pinned drawable is kept but not drawn). Disabled, it draws
// in grey.
package com.f2prateek.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressButton extends View {

    private static final int MAX = 100;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Drawable pinnedDrawable;
    private Drawable unpinnedDrawable;
    private Drawable shadowDrawable;
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        progressPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setPinnedDrawable(Drawable drawable) {
        pinnedDrawable = drawable;
        invalidate();
    }

    public void setUnpinnedDrawable(Drawable drawable) {
        unpinnedDrawable = drawable;
        invalidate();
    }

    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(width, height);
        int left = getPaddingLeft() + (width - size) / 2;
        int top = getPaddingTop() + (height - size) / 2;
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(left, top, left + size, top + size);
            shadowDrawable.draw(canvas);
        }
        float inset = size / 8f;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        progressPaint.setColor(isEnabled() ? Color.rgb(0x33, 0xB5, 0xE5) : Color.GRAY);
        canvas.drawOval(oval, circlePaint);
        canvas.drawArc(oval, -90, 360f * progress / MAX, true, progressPaint);
        if (unpinnedDrawable != null) {
            unpinnedDrawable.setBounds(left, top, left + size, top + size);
            unpinnedDrawable.draw(canvas);
        }
    }
}
