/*
 * Lays out a content view and a panel below it, and lets the user drag the panel between a
 * collapsed top and an expanded top with ViewDragHelper. The drag callback clamps the panel
 * between getExpandedTop and getCollapsedTop and records each position in mPanelTop. On release it
 * settles to one end, with computeScroll driving that animation frame by frame. onLayout reads
 * mPanelTop back, so a relayout keeps the panel where it was dragged. Dragging is refused while
 * sliding is off, the layout is disabled, there is only one child, or the scrollable view can
 * still scroll up.
 */
package com.yx.guma.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 底部上拉面板。第一个子 view 是主内容，第二个子 view 是面板：收起时只露出 panelHeight 高，
 * 可向上拖到完全展开（mCanSlide 且 enabled 时）。overlayed 为 true 时主内容占满全高、面板盖在上面
 */
public class SlidingUpPanelLayout extends ViewGroup {

    private final ViewDragHelper mDragHelper;
    private int mPanelHeight;
    private boolean mOverlayed;
    private boolean mCanSlide = true;
    private boolean mEnableDragViewTouchEvents;
    private View mScrollableView;
    /** 面板顶部当前位置，-1 表示收起 */
    private int mPanelTop = -1;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the second child, the panel, can be captured; the content view never moves.
                return getChildCount() > 1 && child == getChildAt(1);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Example: height 1000, no padding, panelHeight 100, panel measured at 600, so
                // collapsed is 900 and expanded is 400; a drag to 300 is held at 400 and one to
                // 950 is held at 900.
                return Math.max(getExpandedTop(), Math.min(getCollapsedTop(), top));
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getCollapsedTop() - getExpandedTop();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mPanelTop = top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int expanded = getExpandedTop(), collapsed = getCollapsedTop();
                // An upward fling expands and a downward one collapses; with no vertical speed the
                // midpoint decides, e.g. 400 and 900 give 650, so a panel released at 600 expands.
                boolean expand = yvel < 0 || (yvel == 0 && releasedChild.getTop() < (expanded + collapsed) / 2);
                mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), expand ? expanded : collapsed);
                // Invalidating starts the computeScroll loop that carries the settle animation
                // forward.
                invalidate();
            }
        });
    }

    public void setPanelHeight(int panelHeight) {
        mPanelHeight = panelHeight;
        // Resetting to -1 makes the next layout place the panel at the new collapsed top instead
        // of a position dragged under the old height.
        mPanelTop = -1;
        requestLayout();
    }

    /** 面板里可滚动的 view：它还能向上滚时不拖动面板。offset 保留给调用方，未使用 */
    public void setScrollableView(View scrollableView, int offset) {
        mScrollableView = scrollableView;
    }

    public void setOverlayed(boolean overlayed) {
        mOverlayed = overlayed;
        requestLayout();
    }

    /** 为 true 时面板上的触摸先交给拖动判断，否则只在面板本身不处理时拖动 */
    public void setEnableDragViewTouchEvents(boolean enableDragViewTouchEvents) {
        mEnableDragViewTouchEvents = enableDragViewTouchEvents;
    }

    public void setmCanSlide(boolean canSlide) {
        mCanSlide = canSlide;
    }

    private int getCollapsedTop() {
        return getMeasuredHeight() - getPaddingBottom() - mPanelHeight;
    }

    private int getExpandedTop() {
        View panel = getChildAt(1);
        // Taking the min keeps a panel shorter than panelHeight from getting an expanded top below
        // the collapsed one, so the drag range is never negative; this needs a second child to
        // exist.
        return Math.min(getCollapsedTop(), getMeasuredHeight() - getPaddingBottom() - panel.getMeasuredHeight());
    }

    private boolean canDrag() {
        return mCanSlide && isEnabled() && getChildCount() > 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = contentHeight;
            // Unless overlayed, the content is shortened by panelHeight so it ends where the
            // collapsed panel begins.
            if (i == 0 && !mOverlayed) {
                childHeight -= mPanelHeight;
            }
            int heightSpec;
            LayoutParams lp = child.getLayoutParams();
            // A wrap_content panel is capped at the available height, a fixed panel height is used
            // as given, and the content or a match_parent panel gets the full height, floored at
            // 0.
            if (i > 0 && lp.height == LayoutParams.WRAP_CONTENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
            } else if (i > 0 && lp.height >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = getPaddingTop();
            if (i > 0) {
                // mPanelTop is clamped again because the size may have changed since the drag
                // stored it.
                top = mPanelTop < 0 ? getCollapsedTop() : Math.max(getExpandedTop(), Math.min(getCollapsedTop(), mPanelTop));
            }
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Canceling drops any half-started drag so the child keeps the gesture;
        // canScrollVertically(-1) means the view can still scroll toward its top.
        if (!canDrag() || (mScrollableView != null && ViewCompat.canScrollVertically(mScrollableView, -1))) {
            mDragHelper.cancel();
            return false;
        }
        // Without mEnableDragViewTouchEvents this never intercepts, so a drag starts only through
        // onTouchEvent when no child consumed the touch.
        return mEnableDragViewTouchEvents && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onTouchEvent(ev);
        }
        mDragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to the drag helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling stays true while the settle animation runs, so each frame posts the
        // next one.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
