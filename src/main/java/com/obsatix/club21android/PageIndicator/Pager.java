package com.obsatix.club21android.PageIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import com.obsatix.club21android.PageIndicator.OnPageChangeListener;
import java.util.ArrayList;

public class Pager
extends HorizontalScrollView {
	private ArrayList<OnPageChangeListener> listeners = new ArrayList();
	private int currentPage = 0;
	private boolean flinged;

	public Pager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setHorizontalScrollBarEnabled(false);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		if (this.getChildCount() == 0) {
			LinearLayout contents = new LinearLayout(this.getContext());
			contents.setOrientation(0);
			this.addView((View)contents, (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(-2, -1));
		}
	}

	private LinearLayout getContents() {
		return (LinearLayout)this.getChildAt(0);
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		this.listeners.add(listener);
	}

	public void addPage(View page) {
		this.getContents().addView(page, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(this.getWidth(), -1));
		for (int i = 0; i < this.listeners.size(); ++i) {
			this.listeners.get(i).onPageCountChange(this);
		}
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	public int getPageCount() {
		return this.getContents().getChildCount();
	}

	public void scrollToPage(int page) {
		page = Math.max(0, Math.min(page, this.getPageCount() - 1));
		this.smoothScrollTo(page * this.getWidth(), 0);
		if (page != this.currentPage) {
			this.currentPage = page;
			for (int i = 0; i < this.listeners.size(); ++i) {
				this.listeners.get(i).onPageChange(this);
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize((int)widthMeasureSpec);
		LinearLayout contents = this.getContents();
		for (int i = 0; i < contents.getChildCount(); ++i) {
			contents.getChildAt((int)i).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.scrollTo(this.currentPage * w, 0);
	}

	public void fling(int velocityX) {
		this.flinged = true;
		this.scrollToPage(velocityX > 0 ? this.currentPage + 1 : this.currentPage - 1);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		this.flinged = false;
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction() & 0xFF;
		if (!(this.flinged || action != 1 && action != 3 || this.getWidth() <= 0)) {
			this.scrollToPage((this.getScrollX() + this.getWidth() / 2) / this.getWidth());
		}
		return handled;
	}
}
