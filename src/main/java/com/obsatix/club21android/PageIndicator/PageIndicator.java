package com.obsatix.club21android.PageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.obsatix.club21android.PageIndicator.OnPageChangeListener;
import com.obsatix.club21android.PageIndicator.Pager;

public class PageIndicator
extends View
implements OnPageChangeListener {
	private Pager pager;
	private Paint paint = new Paint(1);
	private float radius;
	private float spacing;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		this.radius = 4.0f * density;
		this.spacing = 8.0f * density;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(this);
		this.invalidate();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int)(this.radius * 2.0f + (float)this.getPaddingTop() + (float)this.getPaddingBottom());
		this.setMeasuredDimension(getDefaultSize((int)this.getSuggestedMinimumWidth(), (int)widthMeasureSpec), resolveSize((int)height, (int)heightMeasureSpec));
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.pager == null) {
			return;
		}
		int count = this.pager.getPageCount();
		float width = (float)count * this.radius * 2.0f + (float)(count - 1) * this.spacing;
		float x = ((float)this.getWidth() - width) / 2.0f + this.radius;
		float y = (float)this.getHeight() / 2.0f;
		for (int i = 0; i < count; ++i) {
			this.paint.setColor(i == this.pager.getCurrentPage() ? -1 : -7829368);
			canvas.drawCircle(x, y, this.radius, this.paint);
			x += this.radius * 2.0f + this.spacing;
		}
	}

	@Override
	public void onPageChange(Pager pager) {
		this.invalidate();
	}

	@Override
	public void onPageCountChange(Pager pager) {
		this.invalidate();
	}
}
