/*
 * A vertical picker that shows three rows with the current item centred and changes item as the
 * finger drags. With an adapter set, it keeps five item views in an inner LinearLayout, rebuilt
 * around the current index whenever the item or the adapter's data changes, and moves that layout
 * with a Y translation instead of scrolling. Drags add up in an offset that steps the current item
 * once it passes half a row; release snaps the offset back to zero. Changing listeners are
 * notified from changeCurrentItem, scrolling listeners from the touch handler.
 */
package com.yx.guma.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yx.guma.tools.provincialcity.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示 3 项，当前项居中；上下拖动换项，松手对齐到最近一项。
 * 可直接写在布局里
 */
public class AbstractWheel extends ViewGroup {

    private static final int VISIBLE_ITEMS = 3;
    /** 上下各多建一项，拖动时露出 */
    private static final int HALF = VISIBLE_ITEMS / 2 + 1;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    /**
     * Pixels dragged since the last item change; positive when dragged down, held within half a
     * row either way.
     */
    private int mScrollOffset;
    private float mLastY;
    private boolean mScrolling;
    private final LinearLayout mItemsLayout;
    /**
     * Notified after each real change of current item, in the order they were added.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * Any data change rebuilds the item views around the current index.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsLayout);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            // Detaching from the old adapter stops its data changes from rebuilding this wheel.
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // The current index is kept, not reset to 0; rebuildItems only clamps it if the new data
        // is shorter.
        mScrollOffset = 0;
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // Calls made before an adapter with items is set are dropped, so the adapter must come
        // first.
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped: -3 gives 0, and 12 with 10 items gives 9.
        index = Math.max(0, Math.min(mViewAdapter.getItemsCount() - 1, index));
        mScrollOffset = 0;
        changeCurrentItem(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        int old = mCurrentItem;
        mCurrentItem = index;
        // Views are rebuilt before listeners run, so listeners see the rebuilt rows.
        rebuildItems();
        // Setting the same index rebuilds the views but notifies no one.
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void rebuildItems() {
        mItemsLayout.removeAllViews();
        if (mViewAdapter != null) {
            int count = mViewAdapter.getItemsCount();
            if (mCurrentItem >= count) {
                // Shrinking data moves the current index to the last item, or to 0 when empty,
                // without notifying changing listeners.
                mCurrentItem = Math.max(0, count - 1);
            }
            for (int i = mCurrentItem - HALF; i <= mCurrentItem + HALF; i++) {
                // Slots before the first item or after the last get the adapter's empty item, so
                // the first and last items can still sit in the middle row.
                View item = i >= 0 && i < count ? mViewAdapter.getItem(i, null, mItemsLayout)
                        : mViewAdapter.getEmptyItem(null, mItemsLayout);
                // A null view from the adapter becomes a blank View, so the slot count and the row
                // height derived from it stay intact.
                mItemsLayout.addView(item != null ? item : new View(getContext()),
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        // New views can change the row height, and onMeasure derives this view's height from it.
        requestLayout();
    }

    private int getItemHeight() {
        int count = mItemsLayout.getChildCount();
        // Treats all rows as equal: the inner layout's measured height divided by its slot count.
        // Returns 0 before the first measure.
        return count == 0 ? 0 : mItemsLayout.getMeasuredHeight() / count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An AT_MOST or EXACTLY width is turned into EXACTLY, so rows span the full width
        // available.
        mItemsLayout.measure(widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                        : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Desired height is three rows: 40-pixel rows ask for 120.
        setMeasuredDimension(resolveSize(mItemsLayout.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Laid out at its full height from the top; updateTranslation then shifts it into place.
        mItemsLayout.layout(0, 0, r - l, mItemsLayout.getMeasuredHeight());
        updateTranslation();
    }

    /** 让当前项居中，再按拖动距离偏移 */
    private void updateTranslation() {
        int itemHeight = getItemHeight();
        // With 40-pixel rows in a 120-pixel view: (120 - 40) / 2 - 2 * 40 = -40, so the current
        // item, third in the layout at 80, shows at 40, the middle row.
        mItemsLayout.setTranslationY((getHeight() - itemHeight) / 2 - HALF * itemHeight + mScrollOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mViewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag after this press.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling) {
                    // Start is reported on the first move, so a tap without movement fires no
                    // scroll events.
                    mScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollBy((int) (event.getY() - mLastY));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps straight to the current item with no animation; the item itself was
                // already changed during the drag.
                mScrollOffset = 0;
                updateTranslation();
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming to this view.
        return true;
    }

    /** 向下拖为正：拖过半项换到上一项，反之下一项；首尾不能越过 */
    private void scrollBy(int dy) {
        // At least 1, so each pass of the loops below moves the offset even before rows are
        // measured.
        int itemHeight = Math.max(1, getItemHeight());
        int count = mViewAdapter.getItemsCount();
        mScrollOffset += dy;
        // Each step trades one row of drag for a change of item. With 40-pixel rows, a 25-pixel
        // drag down gives 25 > 20, so the previous item becomes current and the offset becomes
        // -15.
        while (mScrollOffset > itemHeight / 2 && mCurrentItem > 0) {
            mScrollOffset -= itemHeight;
            changeCurrentItem(mCurrentItem - 1);
        }
        while (mScrollOffset < -itemHeight / 2 && mCurrentItem < count - 1) {
            mScrollOffset += itemHeight;
            changeCurrentItem(mCurrentItem + 1);
        }
        // At the first or last item the loops stop, so this caps the offset at half a row and the
        // wheel cannot be dragged further past the end.
        mScrollOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, mScrollOffset));
        updateTranslation();
    }
}
