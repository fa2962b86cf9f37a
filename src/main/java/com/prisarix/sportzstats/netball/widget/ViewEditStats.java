package com.prisarix.sportzstats.netball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pelrorex.szs.vo.StatVO;
import com.prisarix.sportzstats.netball.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The court with a game's stats drawn on it: each stat is an icon for its type inside the area
 * whose zone matches its fieldZone. Several stats in one zone share the area in a grid, so each
 * can be tapped on its own. The map defaults to court_up when the layout names none.
 */
public class ViewEditStats extends ImageMap {

	/**
	 * Told of taps on the stats view.
	 */
	public interface OnImageMapClickedHandler {
		/**
		 * A stat's icon was tapped.
		 */
		void onImageMapClicked(StatVO statVO);

		/**
		 * An area was tapped away from any icon; id is its R.id.
		 */
		void onImageMapClicked(int id);

		/**
		 * The area showing the bubble was tapped.
		 */
		void onBubbleClicked(int id);
	}

	/**
	 * A stat and where its icon sits, in picture pixels.
	 */
	private static class Mark {
		final StatVO stat;
		final RectF rect;

		Mark(StatVO stat, RectF rect) {
			this.stat = stat;
			this.rect = rect;
		}
	}

	private final List<OnImageMapClickedHandler> statHandlers = new ArrayList<OnImageMapClickedHandler>();
	private final List<Mark> marks = new ArrayList<Mark>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF viewRect = new RectF();

	public ViewEditStats(Context context) {
		super(context);
	}

	public ViewEditStats(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getDefaultMapName() {
		return "court_up";
	}

	public void addOnImageMapClickedHandler(OnImageMapClickedHandler h) {
		if (h != null) {
			statHandlers.add(h);
		}
	}

	/**
	 * Shows these stats in place of any shown before. Stats whose zone is not on the map are
	 * not drawn. Call invalidate to redraw.
	 */
	public void setStatsList(List<StatVO> list) {
		marks.clear();
		if (list == null) {
			return;
		}
		// Stats grouped by zone, in list order.
		Map<Area, List<StatVO>> byArea = new LinkedHashMap<Area, List<StatVO>>();
		for (StatVO st : list) {
			Area a = (st == null || st.getFieldZone() == null) ? null : findArea(st.getFieldZone());
			if (a != null) {
				List<StatVO> l = byArea.get(a);
				if (l == null) {
					l = new ArrayList<StatVO>();
					byArea.put(a, l);
				}
				l.add(st);
			}
		}
		for (Map.Entry<Area, List<StatVO>> e : byArea.entrySet()) {
			placeMarks(e.getKey().rect, e.getValue());
		}
	}

	/**
	 * Callers call this after setStatsList and invalidate. setStatsList keeps its own placement
	 * of the stats, not the caller's list, so there is nothing to let go: the stats stay shown
	 * and tappable until the next setStatsList.
	 */
	public void clearStatList() {
	}

	/**
	 * Lays n icons out in the grid that gives them the largest square cells, centred in the
	 * area. A lone icon takes at most 60% of the area's shorter side.
	 */
	private void placeMarks(RectF area, List<StatVO> stats) {
		int n = stats.size();
		float w = area.width();
		float h = area.height();
		int cols = 1;
		float cell = 0;
		for (int c = 1; c <= n; c++) {
			int r = (n + c - 1) / c;
			float size = Math.min(w / c, h / r);
			if (size > cell) {
				cell = size;
				cols = c;
			}
		}
		int rows = (n + cols - 1) / cols;
		float icon = Math.min(cell * 0.9f, Math.min(w, h) * 0.6f);
		float left = area.left + (w - cols * cell) / 2;
		float top = area.top + (h - rows * cell) / 2;
		for (int i = 0; i < n; i++) {
			float cx = left + (i % cols + 0.5f) * cell;
			float cy = top + (i / cols + 0.5f) * cell;
			marks.add(new Mark(stats.get(i), new RectF(cx - icon / 2, cy - icon / 2,
					cx + icon / 2, cy + icon / 2)));
		}
	}

	/**
	 * The icon for a stat type, as seeded by SZSInsertData.addStats("netball"); 0 for others.
	 */
	private static int iconFor(String type) {
		if ("Goal".equals(type)) {
			return R.drawable.goal;
		} else if ("Goal Attempt".equals(type)) {
			return R.drawable.goal_attempt;
		} else if ("Pass".equals(type)) {
			return R.drawable.pass;
		} else if ("Catch".equals(type)) {
			return R.drawable.catch_nb;
		} else if ("Intercept".equals(type)) {
			return R.drawable.intercept;
		} else if ("Turnover".equals(type)) {
			return R.drawable.turnover;
		} else if ("Rebound".equals(type)) {
			return R.drawable.rebound;
		} else if ("Goal Assist".equals(type)) {
			return R.drawable.goal_assist;
		} else if ("Deflection".equals(type)) {
			return R.drawable.deflection;
		} else if ("Pivot".equals(type)) {
			return R.drawable.pivot;
		} else if ("Offside".equals(type)) {
			return R.drawable.offiside;
		} else if ("Penalty".equals(type)) {
			return R.drawable.penalty;
		}
		return 0;
	}

	/**
	 * The icon drawable for a type, or null when there is none.
	 */
	private Drawable icon(String type) {
		int res = iconFor(type);
		return res == 0 ? null : getResources().getDrawable(res);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		dotPaint.setColor(Color.RED);
		for (Mark m : marks) {
			toView(m.rect, viewRect);
			Drawable d = icon(m.stat.getType());
			if (d != null) {
				d.setBounds((int) viewRect.left, (int) viewRect.top, (int) viewRect.right,
						(int) viewRect.bottom);
				d.draw(canvas);
			} else {
				canvas.drawCircle(viewRect.centerX(), viewRect.centerY(), viewRect.width() / 2,
						dotPaint);
			}
		}
	}

	/**
	 * The stat whose icon is at a point of the view, or null.
	 */
	private StatVO statAt(float x, float y) {
		for (int i = marks.size() - 1; i >= 0; i--) {
			toView(marks.get(i).rect, viewRect);
			if (viewRect.contains(x, y)) {
				return marks.get(i).stat;
			}
		}
		return null;
	}

	/**
	 * A tap on an icon reports its stat; elsewhere it reports the area as ImageMap does.
	 */
	@Override
	protected void onTap(float x, float y) {
		StatVO st = statAt(x, y);
		if (st != null) {
			for (OnImageMapClickedHandler h : new ArrayList<OnImageMapClickedHandler>(statHandlers)) {
				h.onImageMapClicked(st);
			}
			return;
		}
		super.onTap(x, y);
	}

	@Override
	protected void notifyBubbleClicked(int id) {
		super.notifyBubbleClicked(id);
		for (OnImageMapClickedHandler h : new ArrayList<OnImageMapClickedHandler>(statHandlers)) {
			h.onBubbleClicked(id);
		}
	}

	@Override
	protected void notifyAreaClicked(Area a) {
		super.notifyAreaClicked(a);
		for (OnImageMapClickedHandler h : new ArrayList<OnImageMapClickedHandler>(statHandlers)) {
			h.onImageMapClicked(a.id);
		}
	}
}
