package com.obsatix.club21android.PageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a Pager, one per page, with the current page's dot in white.
 */
public class PageIndicator extends View implements OnPageChangeListener {
	private Pager pager;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private float spacing;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dot size and gap are given in dp.
		float density = context.getResources().getDisplayMetrics().density;
		radius = 4.0f * density;
		spacing = 8.0f * density;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// As tall as one dot plus padding; the width is whatever the parent offers.
		int height = (int) (radius * 2.0f + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pager == null) {
			return;
		}
		// The row of dots is centred horizontally and vertically.
		int count = pager.getPageCount();
		float width = count * radius * 2.0f + (count - 1) * spacing;
		float x = (getWidth() - width) / 2.0f + radius;
		float y = getHeight() / 2.0f;
		for (int i = 0; i < count; ++i) {
			paint.setColor(i == pager.getCurrentPage() ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x, y, radius, paint);
			x += radius * 2.0f + spacing;
		}
	}

	@Override
	public void onPageChange(Pager pager) {
		invalidate();
	}

	@Override
	public void onPageCountChange(Pager pager) {
		invalidate();
	}
}
