// A small replacement of CommonsWare's MergeAdapter (com.commonsware.cwac.merge.MergeAdapter), with only the members this app calls.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter over several pieces, shown one after another in the order they were added.
 * A piece is either a list adapter or a single view. A view's row is not enabled, so it takes no
 * item clicks, and its item is the view itself.
 */
public class MergeAdapter extends BaseAdapter {

	/** The added adapters and views, in row order. */
	private final List<Object> pieces = new ArrayList<Object>();

	/** Passes the changes of an added adapter on to this one, so the list refreshes. */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	/** Adds the rows of an adapter after the pieces already added. */
	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	/** Adds one row holding the given view after the pieces already added. */
	public void addView(View view) {
		pieces.add(view);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Object piece : pieces) {
			count += rowsOf(piece);
		}
		return count;
	}

	/** Returns the inner adapter's item, or the view itself for a view's row. */
	@Override
	public Object getItem(int position) {
		for (Object piece : pieces) {
			int rows = rowsOf(piece);
			if (position < rows) {
				if (piece instanceof ListAdapter) {
					return ((ListAdapter) piece).getItem(position);
				}
				return piece;
			}
			position -= rows;
		}
		return null;
	}

	/** Returns the inner adapter's id, or the merged position for a view's row. */
	@Override
	public long getItemId(int position) {
		int merged = position;
		for (Object piece : pieces) {
			int rows = rowsOf(piece);
			if (position < rows) {
				if (piece instanceof ListAdapter) {
					return ((ListAdapter) piece).getItemId(position);
				}
				return merged;
			}
			position -= rows;
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (Object piece : pieces) {
			int rows = rowsOf(piece);
			if (position < rows) {
				if (piece instanceof ListAdapter) {
					return ((ListAdapter) piece).getView(position, convertView, parent);
				}
				return (View) piece;
			}
			position -= rows;
		}
		return null;
	}

	/**
	 * The view types of all added adapters, each adapter's types after the ones before it. A
	 * view's row has no type, so the list never recycles it.
	 */
	@Override
	public int getViewTypeCount() {
		int count = 0;
		for (Object piece : pieces) {
			if (piece instanceof ListAdapter) {
				count += ((ListAdapter) piece).getViewTypeCount();
			}
		}
		return Math.max(1, count);
	}

	@Override
	public int getItemViewType(int position) {
		int typeOffset = 0;
		for (Object piece : pieces) {
			int rows = rowsOf(piece);
			if (position < rows) {
				if (piece instanceof ListAdapter) {
					int type = ((ListAdapter) piece).getItemViewType(position);
					if (type < 0) {
						return type;
					}
					return typeOffset + type;
				}
				return AdapterView.ITEM_VIEW_TYPE_IGNORE;
			}
			if (piece instanceof ListAdapter) {
				typeOffset += ((ListAdapter) piece).getViewTypeCount();
			}
			position -= rows;
		}
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	/** False when a view was added or an added adapter has rows that are not enabled. */
	@Override
	public boolean areAllItemsEnabled() {
		for (Object piece : pieces) {
			if (!(piece instanceof ListAdapter) || !((ListAdapter) piece).areAllItemsEnabled()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		for (Object piece : pieces) {
			int rows = rowsOf(piece);
			if (position < rows) {
				if (piece instanceof ListAdapter) {
					return ((ListAdapter) piece).isEnabled(position);
				}
				return false;
			}
			position -= rows;
		}
		return false;
	}

	/** Number of rows a piece takes: an adapter's count, or one for a view. */
	private int rowsOf(Object piece) {
		if (piece instanceof ListAdapter) {
			return ((ListAdapter) piece).getCount();
		}
		return 1;
	}
}
