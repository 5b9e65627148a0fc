package com.obsatix.club21android.Utility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class TouchImageView
extends ImageView {
	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 4.0f;
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private PointF last = new PointF();
	private PointF start = new PointF();
	private float saveScale = 1.0f;
	private int touchSlop;

	public TouchImageView(Context context) {
		super(context);
		this.init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	private void init(Context context) {
		this.setClickable(true);
		this.setScaleType(ImageView.ScaleType.MATRIX);
		this.touchSlop = ViewConfiguration.get((Context)context).getScaledTouchSlop();
		this.scaleDetector = new ScaleGestureDetector(context, (ScaleGestureDetector.OnScaleGestureListener)new ScaleListener());
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		this.fitImage();
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.fitImage();
	}

	private void fitImage() {
		Drawable drawable = this.getDrawable();
		if (this.getWidth() == 0 || this.getHeight() == 0 || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float imageWidth = drawable.getIntrinsicWidth();
		float imageHeight = drawable.getIntrinsicHeight();
		float scale = Math.min((float)this.getWidth() / imageWidth, (float)this.getHeight() / imageHeight);
		this.matrix.reset();
		this.matrix.setScale(scale, scale);
		this.matrix.postTranslate(((float)this.getWidth() - imageWidth * scale) / 2.0f, ((float)this.getHeight() - imageHeight * scale) / 2.0f);
		this.saveScale = 1.0f;
		this.setImageMatrix(this.matrix);
	}

	public boolean onTouchEvent(MotionEvent event) {
		this.scaleDetector.onTouchEvent(event);
		PointF current = new PointF(event.getX(), event.getY());
		switch (event.getAction() & 0xFF) {
			case 0: {
				this.last.set(current);
				this.start.set(current);
				this.getParent().requestDisallowInterceptTouchEvent(this.saveScale > 1.0f);
				break;
			}
			case 2: {
				if (!this.scaleDetector.isInProgress() && this.saveScale > 1.0f) {
					this.matrix.postTranslate(current.x - this.last.x, current.y - this.last.y);
					this.keepInView();
					this.setImageMatrix(this.matrix);
				}
				this.last.set(current);
				break;
			}
			case 6: {
				int index = event.getActionIndex() == 0 ? 1 : 0;
				this.last.set(event.getX(index), event.getY(index));
				break;
			}
			case 1: {
				if (!(Math.abs(current.x - this.start.x) < (float)this.touchSlop) || !(Math.abs(current.y - this.start.y) < (float)this.touchSlop)) break;
				this.performClick();
			}
		}
		return true;
	}

	private void keepInView() {
		Drawable drawable = this.getDrawable();
		if (drawable == null) {
			return;
		}
		float[] values = new float[9];
		this.matrix.getValues(values);
		float scale = values[0];
		float width = (float)drawable.getIntrinsicWidth() * scale;
		float height = (float)drawable.getIntrinsicHeight() * scale;
		float dx = this.fix(values[2], width, this.getWidth());
		float dy = this.fix(values[5], height, this.getHeight());
		this.matrix.postTranslate(dx, dy);
	}

	private float fix(float trans, float imageSize, float viewSize) {
		if (imageSize <= viewSize) {
			return (viewSize - imageSize) / 2.0f - trans;
		}
		if (trans > 0.0f) {
			return -trans;
		}
		if (trans + imageSize < viewSize) {
			return viewSize - (trans + imageSize);
		}
		return 0.0f;
	}

	private class ScaleListener
	extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private ScaleListener() {
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			TouchImageView.this.getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}

		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			float newScale = Math.max(1.0f, Math.min(4.0f, TouchImageView.this.saveScale * factor));
			factor = newScale / TouchImageView.this.saveScale;
			TouchImageView.this.saveScale = newScale;
			TouchImageView.this.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			TouchImageView.this.keepInView();
			TouchImageView.this.setImageMatrix(TouchImageView.this.matrix);
			return true;
		}
	}
}
