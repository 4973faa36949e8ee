/*
 * Lays the adapter's items out left to right in one row and scrolls them sideways. mScrollX is the
 * only scroll state. Each layout pass removes all children and rebuilds the visible ones through
 * fillList, asking the adapter for fresh views. Scroll gestures change mScrollX and request a
 * layout, and so do adapter changes. Taps map a child index back to an adapter position through
 * mFirstPosition.
 */
package com.brarerio.keyboardfriends;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out side by side that scrolls sideways; a tap on an item goes to the
 * OnItemClickListener with the item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled from the start of the row. onScroll and onLayout keep it at zero or above;
	 * onLayout also pulls it back when it passes the end.
	 */
	private int mScrollX = 0;
	/**
	 * The adapter position of the leftmost child, or -1 when no child was added. Child index i is
	 * position mFirstPosition + i.
	 */
	private int mFirstPosition = 0;
	private GestureDetector mGesture;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Invalidated data sends the row back to its start.
			mScrollX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mOnGesture is a field initializer, so it is already set when the constructor body runs.
		mGesture = new GestureDetector(context, mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter always starts at the left edge.
		mScrollX = 0;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int end = fillList();
		// Scrolled past the last item: move back so the last item ends at the right edge.
		if (end < getWidth() && mScrollX > 0) {
			mScrollX = Math.max(0, mScrollX - (getWidth() - end));
			fillList();
		}
	}

	/** Adds the items that are in sight; returns where the last added item ends. */
	private int fillList() {
		removeAllViewsInLayout();
		// x is the left edge of item i in view coordinates.
		int x = -mScrollX;
		mFirstPosition = -1;
		if (mAdapter == null) {
			return x;
		}
		int height = getHeight();
		// Stops at the first item that would start at or past the right edge.
		for (int i = 0; i < mAdapter.getCount() && x < getWidth(); i++) {
			// Passes null, so the adapter gets no view to reuse.
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// A fixed positive width is measured exactly; otherwise the child picks its own width.
			// The height is always the list's height.
			int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(
					params.width, MeasureSpec.EXACTLY) : MeasureSpec
					.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(widthSpec,
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			int width = child.getMeasuredWidth();
			// Items wholly left of the edge are not added but still advance x.
			if (x + width > 0) {
				if (mFirstPosition < 0) {
					mFirstPosition = i;
				}
				addViewInLayout(child, -1, params, true);
				child.layout(x, 0, x + width, height);
			}
			x += width;
		}
		// Where the last visited item ends; it is less than the width only when the adapter ran
		// out of items.
		return x;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event as well, so dragging scrolls even when a child consumes
		// the touch.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event is what lets the detector report the later scroll and tap.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// distanceX is positive when the finger moves left, which moves the content left. Only
			// the low end is clamped here; onLayout handles the far end.
			mScrollX = Math.max(0, mScrollX + (int) distanceX);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Children were added in position order, so a child's index gives its adapter
			// position.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
					int position = mFirstPosition + i;
					performItemClick(child, position, mAdapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	};
}
