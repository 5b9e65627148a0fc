package com.obsatix.club21android.PageIndicator;

/**
 * Interface for receiving callback messages from Pager
 */
public interface OnPageChangeListener {

	/**
	 * When page is changed
	 * 
	 * @param indicator
	 */
	public void onPageChange(Pager indicator);

	/**
	 * When page count has changed
	 * 
	 * @param indicator
	 */
	public void onPageCountChange(Pager indicator);
}
