// A small replacement of the SlidingMenu library's class (com.slidingmenu.lib.SlidingMenu), with only the members this app calls.
package com.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One container holding a menu panel behind the activity's content. The menu opens from the left
 * and the content moves right, leaving the behind offset of it in view. Only LEFT mode, no swipe
 * (TOUCHMODE_NONE) and SLIDING_WINDOW are offered.
 */
public class SlidingMenu extends FrameLayout {

	/** The menu sits on the left of the content. */
	public static final int LEFT = 0;

	/** No swipe gesture opens the menu; only showMenu() does. */
	public static final int TOUCHMODE_NONE = 2;

	/** attachToActivity moves the whole window content. */
	public static final int SLIDING_WINDOW = 0;

	/** Width in pixels of the content left in view while the menu shows. */
	private int behindOffset;
	private boolean menuShowing = false;

	/** Panel the menu layout is inflated into; it lies under the content. */
	private final FrameLayout menuPanel;
	/** The activity's content, moved here from the window's decor view. */
	private View content;

	public SlidingMenu(Activity activity) {
		super(activity);
		menuPanel = new FrameLayout(activity);
		menuPanel.setVisibility(View.INVISIBLE);
		addView(menuPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
	}

	/** Sets the behind offset from a dimension resource. */
	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getContext().getResources().getDimensionPixelSize(resId));
	}

	/** Sets how many pixels of the content stay in view while the menu shows. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	/** The menu is not dimmed while it opens, so the degree is not used. */
	public void setFadeDegree(float degree) {
	}

	/**
	 * Moves the window's content into this container and puts the container in its place in the
	 * decor view. Call it after the activity's setContentView.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		ViewGroup.LayoutParams params = content.getLayoutParams();
		decor.removeView(content);
		addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		decor.addView(this, 0, params);
	}

	/** Inflates the given layout into the menu panel. */
	public void setMenu(int layoutRes) {
		menuPanel.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menuPanel, true);
	}

	public void showMenu() {
		menuShowing = true;
		settle();
	}

	public void showContent() {
		menuShowing = false;
		settle();
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Puts the content and the menu panel where the current state wants them. */
	private void settle() {
		if (content != null)
			content.setTranslationX(menuShowing ? Math.max(0, getWidth() - behindOffset) : 0);
		menuPanel.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The panel is as wide as the part of the screen the content leaves when it moves.
		menuPanel.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		settle();
	}
}
