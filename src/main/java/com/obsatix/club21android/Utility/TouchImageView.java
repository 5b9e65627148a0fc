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

/**
 * ImageView that fits its picture to the view and lets the user zoom it with two fingers (1x to 4x
 * of the fitted size) and pan it with one finger while zoomed. A tap still counts as a click.
 */
public class TouchImageView extends ImageView {
	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 4.0f;
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private PointF last = new PointF();
	private PointF start = new PointF();
	// Zoom relative to the fitted image: 1 is fitted, MAX_SCALE the closest zoom.
	private float saveScale = 1.0f;
	private int touchSlop;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setClickable(true);
		setScaleType(ImageView.ScaleType.MATRIX);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Scales the whole image into the view, keeping its aspect ratio, centres it and resets the
	 * zoom. Does nothing until both the view and the image have a size.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (getWidth() == 0 || getHeight() == 0 || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float imageWidth = drawable.getIntrinsicWidth();
		float imageHeight = drawable.getIntrinsicHeight();
		float scale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
		matrix.reset();
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - imageWidth * scale) / 2.0f, (getHeight() - imageHeight * scale) / 2.0f);
		saveScale = MIN_SCALE;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		PointF current = new PointF(event.getX(), event.getY());
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				last.set(current);
				start.set(current);
				// While zoomed in, keep the parent (e.g. a pager) from taking the drag.
				getParent().requestDisallowInterceptTouchEvent(saveScale > MIN_SCALE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Panning only while zoomed in and not in the middle of a pinch.
				if (!scaleDetector.isInProgress() && saveScale > MIN_SCALE) {
					matrix.postTranslate(current.x - last.x, current.y - last.y);
					keepInView();
					setImageMatrix(matrix);
				}
				last.set(current);
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// Continue the pan from the finger that stays down, so the image does not jump.
				int index = event.getActionIndex() == 0 ? 1 : 0;
				last.set(event.getX(index), event.getY(index));
				break;
			}
			case MotionEvent.ACTION_UP: {
				// A touch that ends within the touch slop of where it began is a tap.
				if (Math.abs(current.x - start.x) < touchSlop && Math.abs(current.y - start.y) < touchSlop) {
					performClick();
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Moves the image back so that no gap shows at its edges; an image smaller than the view on
	 * one axis is centred on that axis.
	 */
	private void keepInView() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		float width = drawable.getIntrinsicWidth() * scale;
		float height = drawable.getIntrinsicHeight() * scale;
		float dx = fix(values[Matrix.MTRANS_X], width, getWidth());
		float dy = fix(values[Matrix.MTRANS_Y], height, getHeight());
		matrix.postTranslate(dx, dy);
	}

	/**
	 * Returns the shift that keeps an image of imageSize at offset trans inside viewSize on one
	 * axis.
	 */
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

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}

		/**
		 * Applies the pinch around the fingers' focus point. The total zoom is clamped to
		 * MIN_SCALE..MAX_SCALE, and the factor actually applied is cut to fit, so the image never
		 * shrinks below its fitted size nor grows past four times it.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * factor));
			factor = newScale / saveScale;
			saveScale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			keepInView();
			setImageMatrix(matrix);
			return true;
		}
	}
}
