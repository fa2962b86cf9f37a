package com.prisarix.sportzstats.netball.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.prisarix.sportzstats.netball.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView over the court picture whose areas come from a map in res/xml/maps.xml, named by
 * the map attribute (app:map="court_up"). Area coordinates are in the picture's own pixels and
 * are scaled to where the picture is drawn. A tap inside an area is reported with the area's id
 * and zone name.
 */
public class ImageMap extends ImageView {

	/**
	 * Told of taps on the map.
	 */
	public interface OnImageMapClickedHandler {
		/**
		 * An area was tapped: id is its R.id, zoneID the zone name the map gives it.
		 */
		void onImageMapClicked(int id, String zoneID);

		/**
		 * The area showing the bubble was tapped; onImageMapClicked follows.
		 */
		void onBubbleClicked(int id);
	}

	/**
	 * One area of the map: its id, zone name and rectangle in picture pixels.
	 */
	protected static class Area {
		final int id;
		final String zone;
		final RectF rect;

		Area(int id, String zone, RectF rect) {
			this.id = id;
			this.zone = zone;
			this.rect = rect;
		}
	}

	protected final List<Area> areas = new ArrayList<Area>();
	private final List<OnImageMapClickedHandler> handlers = new ArrayList<OnImageMapClickedHandler>();

	/**
	 * The picture size the coordinates are given in; 0 when the map does not say.
	 */
	private float mapWidth, mapHeight;

	/**
	 * The area showing the bubble, or 0 for none.
	 */
	private int bubbleId;
	private final Paint bubbleFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bubbleEdge = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float downX, downY;
	private boolean pressed;
	private float tapX = -1, tapY = -1;

	private final RectF imageRect = new RectF();

	public ImageMap(Context context) {
		this(context, null);
	}

	public ImageMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setClickable(true);
		bubbleFill.setColor(Color.argb(90, 255, 255, 0));
		bubbleFill.setStyle(Paint.Style.FILL);
		bubbleEdge.setColor(Color.YELLOW);
		bubbleEdge.setStyle(Paint.Style.STROKE);
		bubbleEdge.setStrokeWidth(3);

		String name = null;
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageMap);
			name = a.getString(R.styleable.ImageMap_map);
			a.recycle();
		}
		if (name == null) {
			name = getDefaultMapName();
		}
		if (name != null) {
			loadMap(name);
		}
	}

	/**
	 * The map used when the layout names none; ImageMap has no default.
	 */
	protected String getDefaultMapName() {
		return null;
	}

	/**
	 * Reads the areas of the named map from R.xml.maps, replacing any loaded before.
	 */
	protected void loadMap(String name) {
		areas.clear();
		mapWidth = 0;
		mapHeight = 0;
		XmlResourceParser xpp = getResources().getXml(R.xml.maps);
		try {
			boolean inMap = false;
			int event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("map".equals(tag)) {
						inMap = name.equals(xpp.getAttributeValue(null, "name"));
						if (inMap) {
							mapWidth = parseFloat(xpp.getAttributeValue(null, "width"));
							mapHeight = parseFloat(xpp.getAttributeValue(null, "height"));
						}
					} else if (inMap && "area".equals(tag)) {
						addArea(xpp);
					}
				} else if (event == XmlPullParser.END_TAG && "map".equals(xpp.getName())) {
					inMap = false;
				}
				event = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			xpp.close();
		}
	}

	/**
	 * Adds one rect area: coords are left,top,right,bottom.
	 */
	private void addArea(XmlResourceParser xpp) {
		int id = xpp.getAttributeResourceValue(null, "id", 0);
		String[] c = xpp.getAttributeValue(null, "coords").split(",");
		String zone = xpp.getAttributeValue(null, "name");
		if (zone == null) {
			zone = getResources().getResourceEntryName(id);
		}
		areas.add(new Area(id, zone, new RectF(parseFloat(c[0]), parseFloat(c[1]),
				parseFloat(c[2]), parseFloat(c[3]))));
	}

	private static float parseFloat(String s) {
		return s == null ? 0 : Float.parseFloat(s.trim());
	}

	public void addOnImageMapClickedHandler(OnImageMapClickedHandler h) {
		if (h != null) {
			handlers.add(h);
		}
	}

	/**
	 * Shows the bubble on the area with this id. The picture is not zoomed or moved, so it is
	 * already in view.
	 */
	public void centerAndShowArea(int id) {
		if (findArea(id) != null) {
			bubbleId = id;
			invalidate();
		}
	}

	/**
	 * Hides the bubble if it is on the area with this id.
	 */
	public void clearBubble(int id) {
		if (bubbleId == id) {
			bubbleId = 0;
			invalidate();
		}
	}

	protected Area findArea(int id) {
		for (Area a : areas) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	protected Area findArea(String zone) {
		for (Area a : areas) {
			if (a.zone.equals(zone)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * The area under a point of the view, or null.
	 */
	protected Area areaAt(float x, float y) {
		float ix = toImageX(x);
		float iy = toImageY(y);
		for (Area a : areas) {
			if (ix >= a.rect.left && ix < a.rect.right && iy >= a.rect.top && iy < a.rect.bottom) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Fills imageRect with where the picture is drawn in the view. Before layout, or with no
	 * picture, the content area is used, and an empty view maps picture pixels one to one.
	 */
	private void updateImageRect() {
		Drawable d = getDrawable();
		if (d != null && !d.getBounds().isEmpty()) {
			imageRect.set(d.getBounds());
			getImageMatrix().mapRect(imageRect);
		} else {
			imageRect.set(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
					getHeight() - getPaddingTop() - getPaddingBottom());
		}
		imageRect.offset(getPaddingLeft(), getPaddingTop());
	}

	private float imageScaleX() {
		updateImageRect();
		float w = mapWidth;
		if (w <= 0 && getDrawable() != null) {
			w = getDrawable().getIntrinsicWidth();
		}
		return (w > 0 && imageRect.width() > 0) ? imageRect.width() / w : 1;
	}

	private float imageScaleY() {
		updateImageRect();
		float h = mapHeight;
		if (h <= 0 && getDrawable() != null) {
			h = getDrawable().getIntrinsicHeight();
		}
		return (h > 0 && imageRect.height() > 0) ? imageRect.height() / h : 1;
	}

	protected float toImageX(float x) {
		float s = imageScaleX();
		return (x - (imageRect.width() > 0 ? imageRect.left : 0)) / s;
	}

	protected float toImageY(float y) {
		float s = imageScaleY();
		return (y - (imageRect.height() > 0 ? imageRect.top : 0)) / s;
	}

	/**
	 * Maps a rectangle in picture pixels to view coordinates.
	 */
	protected void toView(RectF image, RectF out) {
		float sx = imageScaleX();
		float sy = imageScaleY();
		float left = imageRect.width() > 0 ? imageRect.left : 0;
		float top = imageRect.height() > 0 ? imageRect.top : 0;
		out.set(left + image.left * sx, top + image.top * sy,
				left + image.right * sx, top + image.bottom * sy);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Area a = bubbleId != 0 ? findArea(bubbleId) : null;
		if (a != null) {
			RectF r = new RectF();
			toView(a.rect, r);
			canvas.drawRect(r, bubbleFill);
			canvas.drawRect(r, bubbleEdge);
		}
	}

	/**
	 * A press and release that moves no more than the touch slop is a tap, reported through
	 * performClick at the release point.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			pressed = true;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
				pressed = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				pressed = false;
				tapX = event.getX();
				tapY = event.getY();
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			break;
		}
		return true;
	}

	/**
	 * Runs the click listener, then reports the last tap point, if any, to the handlers.
	 */
	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (tapX >= 0 && tapY >= 0) {
			float x = tapX;
			float y = tapY;
			tapX = -1;
			tapY = -1;
			onTap(x, y);
			return true;
		}
		return handled;
	}

	/**
	 * Reports a tap at a point of the view: the bubble first when its area is tapped, then the
	 * area. Taps outside every area are ignored.
	 */
	protected void onTap(float x, float y) {
		Area a = areaAt(x, y);
		if (a == null) {
			return;
		}
		if (a.id == bubbleId) {
			notifyBubbleClicked(a.id);
		}
		notifyAreaClicked(a);
	}

	protected void notifyBubbleClicked(int id) {
		for (OnImageMapClickedHandler h : new ArrayList<OnImageMapClickedHandler>(handlers)) {
			h.onBubbleClicked(id);
		}
	}

	protected void notifyAreaClicked(Area a) {
		for (OnImageMapClickedHandler h : new ArrayList<OnImageMapClickedHandler>(handlers)) {
			h.onImageMapClicked(a.id, a.zone);
		}
	}
}
