package com.obsatix.club21android.PageIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import java.util.ArrayList;

/**
 * Horizontal scroller that shows one full-width page at a time. Its first child is a horizontal
 * LinearLayout holding the pages; listeners hear when the page or the page count changes.
 */
public class Pager extends HorizontalScrollView {
	private ArrayList<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
	private int currentPage = 0;
	private boolean flinged;

	public Pager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A Pager inflated without children gets its own row for the pages.
		if (getChildCount() == 0) {
			LinearLayout contents = new LinearLayout(getContext());
			contents.setOrientation(LinearLayout.HORIZONTAL);
			addView(contents, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT));
		}
	}

	private LinearLayout getContents() {
		return (LinearLayout) getChildAt(0);
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		listeners.add(listener);
	}

	public void addPage(View page) {
		getContents().addView(page, new LinearLayout.LayoutParams(getWidth(), LinearLayout.LayoutParams.FILL_PARENT));
		for (int i = 0; i < listeners.size(); ++i) {
			listeners.get(i).onPageCountChange(this);
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return getContents().getChildCount();
	}

	public void scrollToPage(int page) {
		// Out-of-range pages are clamped to the first or last page. Listeners hear only of a real
		// change of page.
		page = Math.max(0, Math.min(page, getPageCount() - 1));
		smoothScrollTo(page * getWidth(), 0);
		if (page != currentPage) {
			currentPage = page;
			for (int i = 0; i < listeners.size(); ++i) {
				listeners.get(i).onPageChange(this);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every page is made exactly as wide as the pager, whatever width it was added with.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		LinearLayout contents = getContents();
		for (int i = 0; i < contents.getChildCount(); ++i) {
			contents.getChildAt(i).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keep the current page in view at the new width.
		scrollTo(currentPage * w, 0);
	}

	/**
	 * A fling moves exactly one page in its direction instead of scrolling freely.
	 */
	@Override
	public void fling(int velocityX) {
		flinged = true;
		scrollToPage(velocityX > 0 ? currentPage + 1 : currentPage - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		flinged = false;
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// When the finger lifts (or the gesture is cancelled) without a fling, snap to the page
		// that covers the middle of the view, so the pager never rests between two pages.
		if (!flinged && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			scrollToPage((getScrollX() + getWidth() / 2) / getWidth());
		}
		return handled;
	}
}
