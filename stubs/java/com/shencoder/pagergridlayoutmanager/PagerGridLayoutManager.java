// Stand-in for com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager (a paging grid layout manager, not
// served): lays items out in pages of rows x columns (row by row within a page, pages side by side in the given
// orientation), snaps to whole pages after a drag or fling and reports page changes.
package com.shencoder.pagergridlayoutmanager;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * scrollToPosition and smoothScrollToPosition are not overridden, so RecyclerView's calls to them
 * move nothing in this stub, unlike the library, which brings the page that holds that position
 * into view.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public interface PagerChangedListener {
        void onPagerCountChanged(int pagerCount);

        void onPagerIndexSelected(int prePagerIndex, int currentPagerIndex);
    }

    private static final String TAG = "PagerGridLayoutManager";
    private static boolean debug;

    private final int rows;
    private final int columns;
    private final int orientation;
    private int cellWidth;
    private int cellHeight;
    private int offset;
    private int pagerCount = -1;
    private int currentPager = -1;
    private boolean handlingSlidingConflicts;
    private PagerChangedListener pagerChangedListener;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        if (rows < 1 || columns < 1) {
            throw new IllegalArgumentException("rows and columns must be at least 1");
        }
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public static void setDebug(boolean debug) {
        PagerGridLayoutManager.debug = debug;
    }

    /** When enabled, a touch that starts in the list keeps scrolling parents from taking over the gesture. */
    public void setHandlingSlidingConflictsEnabled(boolean enabled) {
        handlingSlidingConflicts = enabled;
    }

    public void setPagerChangedListener(PagerChangedListener listener) {
        pagerChangedListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    private int perPage() {
        return rows * columns;
    }

    /** Distance between the starts of two pages along the scrolling direction. */
    private int pageStep() {
        return orientation == RecyclerView.HORIZONTAL ? cellWidth * columns : cellHeight * rows;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (count == 0 || width <= 0) {
            removeAndRecycleAllViews(recycler);
            setPagerCount(count == 0 ? 0 : pagerCount);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        cellWidth = width / columns;
        if (getHeightMode() == View.MeasureSpec.EXACTLY) {
            cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        } else {
            // Rows are as high as the first item wants to be.
            View first = recycler.getViewForPosition(0);
            first.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            cellHeight = first.getMeasuredHeight();
            recycler.recycleView(first);
        }
        int pages = (count + perPage() - 1) / perPage();
        offset = Math.max(0, Math.min(offset, (pages - 1) * pageStep()));
        fill(recycler);
        if (debug) {
            Log.d(TAG, "layout: " + count + " items, " + pages + " pages, cell " + cellWidth + "x" + cellHeight);
        }
        setPagerCount(pages);
        if (pageStep() > 0 && offset % pageStep() == 0) {
            setCurrentPager(offset / pageStep());
        }
    }

    /** Lays out the items of the pages that are in view at the current offset and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int step = pageStep();
        int count = getItemCount();
        if (step > 0 && count > 0) {
            int firstPage = offset / step;
            int lastPage = Math.min((count - 1) / perPage(), (offset + step - 1) / step);
            boolean horizontal = orientation == RecyclerView.HORIZONTAL;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY);
            for (int i = firstPage * perPage(); i < Math.min(count, (lastPage + 1) * perPage()); i++) {
                int page = i / perPage();
                int row = i % perPage() / columns;
                int column = i % columns;
                int shift = page * step - offset;
                int left = getPaddingLeft() + column * cellWidth + (horizontal ? shift : 0);
                int top = getPaddingTop() + row * cellHeight + (horizontal ? 0 : shift);
                View view = recycler.getViewForPosition(i);
                addView(view);
                view.measure(widthSpec, heightSpec);
                layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int step = pageStep();
        if (step <= 0 || getItemCount() == 0) {
            return 0;
        }
        int max = ((getItemCount() - 1) / perPage()) * step;
        int target = Math.max(0, Math.min(offset + delta, max));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    private void smoothScrollToPager(int pager) {
        int step = pageStep();
        if (recyclerView == null || step <= 0 || pagerCount <= 0) {
            return;
        }
        int distance = Math.max(0, Math.min(pager, pagerCount - 1)) * step - offset;
        if (orientation == RecyclerView.HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    private void setPagerCount(int count) {
        if (count != pagerCount) {
            pagerCount = count;
            if (pagerChangedListener != null) {
                pagerChangedListener.onPagerCountChanged(count);
            }
        }
    }

    private void setCurrentPager(int pager) {
        if (pager != currentPager) {
            int pre = currentPager;
            currentPager = pager;
            if (pagerChangedListener != null) {
                pagerChangedListener.onPagerIndexSelected(pre, pager);
            }
        }
    }

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int velocity = orientation == RecyclerView.HORIZONTAL ? velocityX : velocityY;
            int step = pageStep();
            if (recyclerView == null || step <= 0 || Math.abs(velocity) < recyclerView.getMinFlingVelocity()) {
                return false;
            }
            int page = offset / step;
            if (velocity > 0) {
                smoothScrollToPager(page + 1);
            } else {
                smoothScrollToPager(offset % step == 0 ? page - 1 : page);
            }
            return true;
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            int step = pageStep();
            if (newState != RecyclerView.SCROLL_STATE_IDLE || step <= 0) {
                return;
            }
            if (offset % step == 0) {
                setCurrentPager(offset / step);
            } else {
                smoothScrollToPager((offset + step / 2) / step);
            }
        }
    };

    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            if (handlingSlidingConflicts && e.getActionMasked() == MotionEvent.ACTION_DOWN && view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.setOnFlingListener(flingListener);
        view.addOnScrollListener(scrollListener);
        view.addOnItemTouchListener(touchListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.setOnFlingListener(null);
        view.removeOnScrollListener(scrollListener);
        view.removeOnItemTouchListener(touchListener);
        recyclerView = null;
    }
}
