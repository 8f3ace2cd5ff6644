/*
 * Extends ListView with pull-down refresh through a hidden header row and paged loading through a
 * footer row. Touch moves in onTouchEvent drive the header through its states via
 * updateHeaderState, and a release past the threshold calls RefreshListener.onRefresh. Scroll
 * callbacks record the visible range; when scrolling stops on the last row, the footer either
 * starts LoadListener.onLoad or offers a click. The caller ends each cycle with onRefreshComplete
 * or onLoadComplete, which choose the next footer state from the page size and treat fewer than 20
 * rows as the last page. headerState and footerState are the shared fields that gate both flows.
 */
package com.xs.gumaapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    private LayoutInflater inflater;
    private LinearLayout headerView;

    private View footerView;

    private ImageView headerArrowImage;
    private ProgressBar headerProgress;
    private TextView headerTipsText;
    private TextView headerLastUpdatedText;

    private ProgressBar footerProgress;
    private TextView footerText;

    private int headerWidth;
    private int headerHeight;

    /**
     * Holds one of the STATE_HEAD_ values and starts at STATE_HEAD_DONE once the header is built.
     */
    int headerState;

    /**
     * Set when a drag past the threshold in STATE_HEAD_PULL moves back under it, so the next
     * STATE_HEAD_RELEASE update plays the reverse arrow flip; it is cleared again on lift.
     */
    private boolean bounceBack;

    /**
     * Y of the touch where the current pull began; every header offset is measured from it.
     */
    private int startY;

    private RotateAnimation flipAnimation;

    private RotateAnimation reverseFlipAnimation;

    private int firstVisibleItem;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Last value given to onRefreshComplete or onLoadComplete, or set by loadAll; while true, the
     * click-to-load footer text is not shown.
     */
    private boolean loadedAll;
    boolean canLoadMore = false;
    boolean canRefresh = false;
    private boolean autoLoadMore = false;
    private boolean moveToFirstItemAfterRefresh = false;

    /**
     * As the code uses them, DONE hides the header, RELEASE means pulled less than the threshold
     * and shows the pull text, PULL means pulled past it and shows the release text, and LOADING
     * shows the whole header while a refresh runs.
     */
    private static final int STATE_HEAD_DONE = 3;

    private static final int STATE_HEAD_RELEASE = 1;

    private static final int STATE_HEAD_PULL = 0;

    private static final int STATE_HEAD_LOADING = 2;

    private static final int STATE_HEAD_LOCKED = 4;

    private RefreshListener refreshListener;

    private LoadListener loadListener;

    /**
     * True from the touch where a pull starts at the top row until the finger lifts.
     */
    private boolean pulling;

    private static final String DATE_FORMAT = "yyyy年MM月dd日 HH:mm";

    private boolean scrollingDown;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Enabling adds the footer only if the list has no footer yet; disabling leaves it in place
     * until the next scroll-state change removes it.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (this.canLoadMore) {
            if (this.getFooterViewsCount() == 0) {
                initFooter();
            }
        }
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isMoveToFirstItemAfterRefresh() {
        return moveToFirstItemAfterRefresh;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * The inflater must exist before initHeader runs, and the header is added here so it is in
     * place before any adapter is set.
     */
    private void init(Context context) {
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        inflater = LayoutInflater.from(context);
        initHeader();
        setOnScrollListener(this);
        // Passing 0 selects the 250 ms default duration.
        initAnimation(0);
    }

    private void initHeader() {
        headerView = (LinearLayout) inflater.inflate(R.layout.custom_listview_refresh_header, null);
        headerArrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        headerArrowImage.setMinimumWidth(70);
        headerArrowImage.setMinimumHeight(50);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        headerTipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        headerLastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

        // The header is measured by hand because it has not been laid out yet, and its height is
        // needed both for the hiding padding and for the pull threshold.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // hide the header above the list until it is pulled down
        headerView.setPadding(0, headerHeight * -1, 0, 0);
        headerView.invalidate();

        // Added as a non-selectable header with no data object.
        addHeaderView(headerView, null, false);
        headerState = STATE_HEAD_DONE;
    }

    private void initFooter() {
        footerView = inflater.inflate(R.layout.custom_listview_refresh_footer_more, null);
        footerView.setVisibility(View.VISIBLE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        footerText = (TextView) footerView.findViewById(R.id.load_more);
        footerView.setOnClickListener(new FooterClickListener(this));
        addFooterView(footerView);
        // The footer's starting state follows autoLoadMore as it is when the footer is built;
        // changing the flag later does not update footerState.
        if (autoLoadMore) {
            footerState = STATE_FOOT_END_LOAD_MORE;
        } else {
            footerState = STATE_FOOT_CLICK_LOAD_MORE;
        }
    }

    private void initAnimation(int headerAnimDuration) {
        if (headerAnimDuration <= 0) {
            headerAnimDuration = 250;
        }
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Both rotations pivot on the arrow's center, and fillAfter keeps the arrow at its end
        // angle after each flip.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(linearInterpolator);
        flipAnimation.setDuration(headerAnimDuration);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(linearInterpolator);
        reverseFlipAnimation.setDuration(headerAnimDuration);
        reverseFlipAnimation.setFillAfter(true);
    }

    /**
     * Builds measure specs for a view that is not attached yet. Width is derived from a zero,
     * unspecified parent; height is exact when the layout params give a positive height and
     * unspecified otherwise, so a wrap-content header reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        this.firstVisibleItem = firstVisibleItem;
        // -2 leaves out the header and footer views
        this.lastVisibleItem = firstVisibleItem + visibleItemCount -2;
        // Both values drop by the same 2, so the equality test in onScrollStateChanged still finds
        // the last row when no footer is attached: it holds exactly when firstVisibleItem +
        // visibleItemCount equals the adapter total.
        this.totalItemCount = totalItemCount -2;

        if (totalItemCount > visibleItemCount) {
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (canLoadMore) {
            // Load-more runs only when scrolling comes to rest with the last row on screen.
            // Example: 25 rows in total, first visible 15 and 10 visible give lastVisibleItem 23
            // and totalItemCount 23, so a load can start.
            if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
                // A load already in progress, or a footer removed for a short page, blocks any new
                // trigger.
                if (footerState != STATE_FOOT_DOING_END_REFRESH && footerState != STATE_FOOT_REMOVE) {
                    if (autoLoadMore) {
                        if (canRefresh) {
                            // With refresh enabled, an automatic load waits while a header refresh
                            // is running, so the two callbacks do not overlap on this path.
                            if (headerState != STATE_HEAD_LOADING) {
                                footerState = STATE_FOOT_DOING_END_REFRESH;
                                notifyLoadMore();
                                updateFooterState();
                            }
                        } else {
                            footerState = STATE_FOOT_DOING_END_REFRESH;
                            notifyLoadMore();
                            updateFooterState();
                        }

                    } else {
                        footerState = STATE_FOOT_CLICK_LOAD_MORE;
                        updateFooterState();
                    }
                }
            }
        } else {
            // With loading disabled, the footer is hidden and detached the first time the scroll
            // state changes while it is visible.
            if (footerView != null && footerView.getVisibility() == VISIBLE) {
                System.out.println("this.removeFooterView(endRootView);...");
                footerView.setVisibility(View.GONE);
                removeFooterView(footerView);
            }
        }
    }

    /**
     * Maps footerState to the footer's text, spinner and visibility. It does nothing while
     * canLoadMore is false, and a state matching no case, such as the initial 0, changes nothing.
     */
    private void updateFooterState() {
        if (canLoadMore) {
            switch (footerState) {
                case STATE_FOOT_CLICK_LOAD_MORE:
                    // Once everything is loaded, the click prompt is not shown again.
                    if (!loadedAll) {
                        footerText.setText(R.string.p2refresh_end_click_load_more);
                        footerText.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.GONE);
                        footerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case STATE_FOOT_END_LOAD_MORE:
                    footerText.setText(R.string.p2refresh_end_load_more);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
                case STATE_FOOT_LOAD_ALL:
                    footerText.setText(R.string.p2refresh_load_all);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
                case STATE_FOOT_EMPTY:
                    footerText.setText(R.string.load_empty);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;

                // footerState stays STATE_FOOT_REMOVE afterwards, which keeps onScrollStateChanged
                // from starting further loads.
                case STATE_FOOT_REMOVE:
                    removeFooterView(footerView);
                    break;
                case STATE_FOOT_DOING_END_REFRESH:
                    if (!footerText.getText().equals(R.string.p2refresh_doing_end_refresh)) {
                        footerText.setText(R.string.p2refresh_doing_end_refresh);
                        footerText.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Footer states. footerState is 0, which matches none of them, until initFooter sets one.
     */
    private static final int STATE_FOOT_DOING_END_REFRESH = 1;
    private static final int STATE_FOOT_CLICK_LOAD_MORE = 2;
    private static final int STATE_FOOT_END_LOAD_MORE = 3;
    private static final int STATE_FOOT_LOAD_ALL = 4;
    private static final int STATE_FOOT_EMPTY = 5;

    private static final int STATE_FOOT_REMOVE = 6;
    int footerState;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (canRefresh) {
            if (canLoadMore) {
                // While a footer load is running, pull gestures are ignored and the event goes
                // straight to ListView.
                if (footerState == STATE_FOOT_DOING_END_REFRESH) {
                    return super.onTouchEvent(event);
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can begin only while the first row, the header, is at the top;
                    // starting it in ACTION_MOVE as well covers drags that reach the top partway
                    // through a gesture.
                    if (firstVisibleItem == 0 && !pulling) {
                        pulling = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    if (!pulling && firstVisibleItem == 0) {
                        pulling = true;
                        startY = tempY;
                    }

                    // the header moves a third of the finger's distance
                    if (headerState != STATE_HEAD_LOADING && pulling && headerState != STATE_HEAD_LOCKED) {
                        if (headerState == STATE_HEAD_PULL) {
                            // setSelection(0) keeps the list pinned at its top while the header is
                            // dragged.
                            this.setSelection(0);
                            // The threshold compares a third of the drag with the header height,
                            // using integer division. Example: with headerHeight 60, a 150 px drag
                            // gives 50, under the threshold, so the state is STATE_HEAD_RELEASE; a
                            // 200 px drag gives 66 and switches to STATE_HEAD_PULL.
                            if ((tempY - startY) / 3 < headerHeight && tempY - startY > 0) {
                                headerState = STATE_HEAD_RELEASE;
                                updateHeaderState();
                            } else if (tempY - startY <= 0) {
                                headerState = STATE_HEAD_DONE;
                                updateHeaderState();
                            }
                        }

                        if (headerState == STATE_HEAD_RELEASE) {
                            this.setSelection(0);
                            if ((tempY - startY) / 3 >= headerHeight) {
                                headerState = STATE_HEAD_PULL;
                                bounceBack = true;
                                updateHeaderState();
                            } else if (tempY - startY <= 0) {
                                headerState = STATE_HEAD_DONE;
                                updateHeaderState();
                            }
                        }

                        // This check comes after the two blocks above, so a drag can move from
                        // DONE to RELEASE and receive its padding below in the same event.
                        if (headerState == STATE_HEAD_DONE) {
                            if (tempY - startY > 0) {
                                headerState = STATE_HEAD_RELEASE;
                                updateHeaderState();
                            }
                        }
                        if (headerState == STATE_HEAD_RELEASE) {
                            // The padding lowers the header from fully hidden: with headerHeight
                            // 60 and a 150 px drag, the top padding is -60 + 50 = -10, so all but
                            // 10 px of the header show.
                            headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
                        }

                        if (headerState == STATE_HEAD_PULL) {
                            // Past the threshold the padding turns positive, leaving a gap above
                            // the header that grows with the drag.
                            headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting below the threshold snaps the header back out of sight; lifting past
                    // it starts the refresh, and the LOADING state blocks further pull handling
                    // until onRefreshComplete.
                    if (headerState != STATE_HEAD_LOADING && headerState != STATE_HEAD_LOCKED) {
                        if (headerState == STATE_HEAD_RELEASE) {
                            headerState = STATE_HEAD_DONE;
                            updateHeaderState();
                        }

                        if (headerState == STATE_HEAD_PULL) {
                            headerState = STATE_HEAD_LOADING;
                            updateHeaderState();
                            notifyRefresh();
                        }
                    }
                    pulling = false;
                    bounceBack = false;
                    break;
            }
        }
        // The event is always passed on so the list keeps scrolling normally.
        return super.onTouchEvent(event);
    }

    /**
     * Applies headerState to the header's padding, arrow, spinner and text. The arrow flips on
     * entering PULL and flips back only when bounceBack marks a return from PULL.
     */
    private void updateHeaderState() {
        switch (headerState) {
            case STATE_HEAD_PULL:
                headerArrowImage.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                headerTipsText.setVisibility(View.VISIBLE);
                headerLastUpdatedText.setVisibility(View.VISIBLE);
                headerArrowImage.clearAnimation();
                headerArrowImage.startAnimation(flipAnimation);

                headerTipsText.setText(R.string.p2refresh_release_refresh);
                break;
            case STATE_HEAD_RELEASE:
                headerProgress.setVisibility(View.GONE);
                headerTipsText.setVisibility(View.VISIBLE);
                headerLastUpdatedText.setVisibility(View.VISIBLE);

                headerArrowImage.clearAnimation();
                headerArrowImage.setVisibility(View.VISIBLE);
                if (bounceBack) {
                    bounceBack = false;
                    headerArrowImage.clearAnimation();
                    headerArrowImage.startAnimation(reverseFlipAnimation);
                    headerTipsText.setText(R.string.p2refresh_pull_to_refresh);
                } else {
                    headerTipsText.setText(R.string.p2refresh_pull_to_refresh);
                }
                break;

            case STATE_HEAD_LOADING:
                // Zero padding shows the whole header during the refresh.
                headerView.setPadding(0, 0, 0, 0);
                headerProgress.setVisibility(View.VISIBLE);
                headerArrowImage.clearAnimation();
                headerArrowImage.setVisibility(View.GONE);
                headerTipsText.setText(R.string.p2refresh_doing_head_refresh);
                headerLastUpdatedText.setVisibility(View.VISIBLE);
                break;

            case STATE_HEAD_DONE:
                // A negative padding equal to the measured height puts the header just out of
                // sight above the list.
                headerView.setPadding(0, headerHeight * -1, 0, 0);
                headerProgress.setVisibility(View.GONE);
                headerArrowImage.clearAnimation();
                headerArrowImage.setImageResource(R.drawable.arrow);
                headerTipsText.setText(R.string.p2refresh_pull_to_refresh);
                headerLastUpdatedText.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * A null listener is ignored and leaves the current listener and canRefresh unchanged.
     */
    public void setOnRefreshListener(RefreshListener refreshListener) {
        if (refreshListener != null) {
            this.refreshListener = refreshListener;
            this.canRefresh = true;
        }
    }

    /**
     * Setting a listener also enables loading and builds the footer if the list has none, which
     * gives notifyLoadMore a footerText to write to.
     */
    public void setOnLoadListener(LoadListener loadListener) {
        if (loadListener != null) {
            this.loadListener = loadListener;
            this.canLoadMore = true;
            if (canLoadMore) {
                if (this.getFooterViewsCount() == 0) {
                    this.initFooter();
                }
            }
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Ends a refresh by choosing the footer from the returned row count, then hiding the header
     * and stamping the time. Example: size 15 is under 20, so the footer is removed; size 20 with
     * more to come re-adds the footer if needed and shows the load-more text. With size 20 or more
     * and loadedAll true, the footer state is left as it was.
     */
    public void onRefreshComplete(boolean loadedAll,int size) {
        this.loadedAll = loadedAll;
        if (size == 0) {
            footerState = STATE_FOOT_EMPTY;
            updateFooterState();
         } else if (size < Integer.parseInt("20")) {
            footerState = STATE_FOOT_REMOVE;
            updateFooterState();
         }else if(!loadedAll){
            if (canLoadMore && getFooterViewsCount() == 0) {
                addFooterView(footerView);
            }
            footerState = STATE_FOOT_END_LOAD_MORE;
            updateFooterState();
        }
        if (moveToFirstItemAfterRefresh) {
            this.setSelection(0);
        }
        // The header is hidden after the footer is settled, whether or not the refresh returned
        // any rows.
        headerState = STATE_HEAD_DONE;
        headerLastUpdatedText.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
                + (new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date())));
        updateHeaderState();
    }

    /**
     * The loading text is set before the callback, so an onLoad that finishes synchronously
     * through onLoadComplete leaves that call's footer state showing.
     */
    final void notifyLoadMore() {
        if (loadListener != null) {
            footerText.setText(R.string.p2refresh_doing_end_refresh);
            footerText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            loadListener.onLoad();
        }
    }

    /**
     * Ends a load, with loadedAll taking priority over the row count. Otherwise an empty page
     * shows the empty text, a page under 20 rows removes the footer, and a full page returns to
     * automatic or click loading according to autoLoadMore. The final updateFooterState applies
     * whichever state was chosen.
     */
    public void onLoadComplete(boolean loadedAll,int size) {
        this.loadedAll=loadedAll;
        if (this.loadedAll) {
            footerState = STATE_FOOT_LOAD_ALL;
        } else if (size == 0) {
            footerState = STATE_FOOT_EMPTY;
            updateFooterState();
         }else if (size < Integer.parseInt("20")) {
            footerState = STATE_FOOT_REMOVE;
            updateFooterState();
        }else{
            if (autoLoadMore) {
                footerState = STATE_FOOT_END_LOAD_MORE;
            } else {
                footerState = STATE_FOOT_CLICK_LOAD_MORE;
            }
        }

        updateFooterState();
    }

    /**
     * Marks the list complete outside a load cycle and shows the all-loaded footer.
     */
    public void loadAll() {
        loadedAll = true;
        footerState = STATE_FOOT_LOAD_ALL;
        updateFooterState();
    }


    public interface RefreshListener {
        void onRefresh();
    }

    public interface LoadListener {
        void onLoad();
    }

    /**
     * This overloads rather than overrides ListView.setAdapter, so the last-updated time is set
     * only when the argument's static type is BaseAdapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        headerLastUpdatedText.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
                + (new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date())));
        super.setAdapter(adapter);
    }
}
