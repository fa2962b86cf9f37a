// A small replacement of the SlidingMenu library's class (com.slidingmenu.lib.SlidingMenu), with only the members this app calls.
package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One container holding a menu panel behind the activity's content. The menu opens from the left
 * and the content slides right, leaving the behind offset of it in view; a tap on that strip
 * closes the menu again. Only LEFT mode, no swipe (TOUCHMODE_NONE) and SLIDING_WINDOW are
 * supported.
 */
public class SlidingMenu extends FrameLayout {

	/** The menu sits on the left of the content. */
	public static final int LEFT = 0;

	/** No swipe gesture opens the menu; only showMenu() does. */
	public static final int TOUCHMODE_NONE = 2;

	/** attachToActivity slides the whole window content, title bar included. */
	public static final int SLIDING_WINDOW = 0;

	/** Length of the open and close slide in milliseconds. */
	private static final int SLIDE_DURATION = 250;

	/** Width in pixels of the content left in view while the menu shows; -1 until set. */
	private int behindOffset = -1;
	private float fadeDegree = 0f;
	private boolean menuShowing = false;
	private boolean sliding = false;

	/** Panel the menu layout is inflated into; drawn below the content. */
	private FrameLayout menuPanel;
	/** The activity's content, moved here from the window's decor view. */
	private View content;

	public SlidingMenu(Activity activity) {
		super(activity);
		menuPanel = new FrameLayout(activity);
		menuPanel.setClickable(true);
		menuPanel.setVisibility(View.INVISIBLE);
		// The menu is the first child, so it lies under the content and findViewById looks in it
		// first.
		addView(menuPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Sets the side of the menu; only LEFT is supported. */
	public void setMode(int mode) {
		if (mode != LEFT) {
			throw new IllegalArgumentException("Only SlidingMenu.LEFT is supported");
		}
	}

	/** Sets how touches on the content may open the menu; only TOUCHMODE_NONE is supported. */
	public void setTouchModeAbove(int touchMode) {
		if (touchMode != TOUCHMODE_NONE) {
			throw new IllegalArgumentException("Only SlidingMenu.TOUCHMODE_NONE is supported");
		}
	}

	/** Sets the behind offset from a dimension resource. */
	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getContext().getResources().getDimensionPixelSize(resId));
	}

	/**
	 * Sets how many pixels of the content stay in view while the menu shows. The menu takes the
	 * rest of the width. Without a call a quarter of the width stays in view.
	 */
	public void setBehindOffset(int offset) {
		behindOffset = Math.max(0, offset);
		requestLayout();
	}

	/** Sets how dim the menu starts when it slides in, from 0 (not at all) to 1 (hidden). */
	public void setFadeDegree(float degree) {
		if (degree < 0f || degree > 1f) {
			throw new IllegalArgumentException("The fade degree must be between 0 and 1");
		}
		fadeDegree = degree;
	}

	/**
	 * Moves the window's content into this container and puts the container in its place in the
	 * decor view. Call it after the activity's setContentView.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (slideStyle != SLIDING_WINDOW) {
			throw new IllegalArgumentException("Only SlidingMenu.SLIDING_WINDOW is supported");
		}
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu is already attached");
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		// The window background is drawn by the decor view, so the content takes it along;
		// otherwise the menu would show through the content.
		if (decorChild.getBackground() == null) {
			TypedArray a = activity.getTheme().obtainStyledAttributes(
					new int[] { android.R.attr.windowBackground });
			int background = a.getResourceId(0, 0);
			a.recycle();
			if (background != 0) {
				decorChild.setBackgroundResource(background);
			}
		}
		ViewGroup.LayoutParams params = decorChild.getLayoutParams();
		decor.removeView(decorChild);
		content = decorChild;
		addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		decor.addView(this, 0, params);
	}

	/** Inflates the given layout into the menu panel, replacing any earlier menu. */
	public void setMenu(int layoutRes) {
		menuPanel.removeAllViews();
		View menu = LayoutInflater.from(getContext()).inflate(layoutRes, menuPanel, false);
		menuPanel.addView(menu);
	}

	/** Slides the menu into view. */
	public void showMenu() {
		if (menuShowing) {
			return;
		}
		menuShowing = true;
		menuPanel.setVisibility(View.VISIBLE);
		slide();
	}

	/** Slides the menu away and shows the whole content again. */
	public void showContent() {
		if (!menuShowing) {
			return;
		}
		menuShowing = false;
		slide();
	}

	/** Returns true while the menu is open or opening. */
	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Width the menu panel takes: the container width less the behind offset. */
	private int getMenuWidth(int width) {
		int offset = behindOffset >= 0 ? behindOffset : width / 4;
		return Math.max(0, width - offset);
	}

	/**
	 * Moves the content to the current state. Before the first layout the position is only set,
	 * and onLayout applies it.
	 */
	private void slide() {
		if (content == null) {
			return;
		}
		final float target = menuShowing ? getMenuWidth(getWidth()) : 0;
		if (getWidth() == 0) {
			settle();
			return;
		}
		sliding = true;
		if (menuShowing) {
			menuPanel.setAlpha(1f - fadeDegree);
		}
		menuPanel.animate().alpha(menuShowing ? 1f : 1f - fadeDegree).setDuration(SLIDE_DURATION);
		content.animate().translationX(target).setDuration(SLIDE_DURATION)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// A slide cut short by the next one also ends here, away from this target;
						// only the slide that arrives settles the state.
						if (Math.abs(content.getTranslationX() - target) < 1f) {
							sliding = false;
							settle();
						}
					}
				});
	}

	/** Puts the content and the menu panel where the current state wants them, at once. */
	private void settle() {
		if (content != null) {
			content.setTranslationX(menuShowing ? getMenuWidth(getWidth()) : 0);
		}
		menuPanel.setAlpha(1f);
		menuPanel.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The panel is as wide as the part of the screen the content leaves when it slides.
		ViewGroup.LayoutParams params = menuPanel.getLayoutParams();
		params.width = getMenuWidth(MeasureSpec.getSize(widthMeasureSpec));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!sliding) {
			settle();
		}
	}

	/** While the menu shows, a touch on the content strip is taken here instead of the content. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (menuShowing && content != null
				&& event.getX() >= content.getLeft() + content.getTranslationX()) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	/** A tap on the content strip while the menu shows closes the menu. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (menuShowing) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				showContent();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
