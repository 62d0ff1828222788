/*
 * The constructor adds an 8-pixel colour strip as child 0, hidden until a refresh or load runs,
 * and the inflated ListView becomes child 1. Touches and scroll state start a refresh or a load,
 * each only while neither is running, and the owner must call setRefreshing(false) or
 * setLoading(false) when done, or no further one starts.
 */
package cn.com.tx.aus.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/** Holds a ListView: a pull down at its top refreshes it, a scroll to its last row loads more. */
public class SwipeRefreshLayout extends LinearLayout implements AbsListView.OnScrollListener
{
    public interface OnRefreshListener
    {
        void onRefresh();
    }

    public interface OnLoadListener
    {
        void onLoad();
    }

    private final LinearLayout indicator;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private ListView list;
    private boolean refreshing, loading;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new LinearLayout(context);
        indicator.setVisibility(GONE);
        addView(indicator, LayoutParams.MATCH_PARENT, 8);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Child 0 is the strip added in the constructor, so the ListView must be the layout's
        // first XML child.
        list = (ListView) getChildAt(1);
        list.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener)
    {
        loadListener = listener;
    }

    /**
     * Weight 1 gives each colour an equal-width stripe: three colours take a third of the strip
     * each.
     */
    public void setColor(int... colorRes)
    {
        for (int res : colorRes)
        {
            View part = new View(getContext());
            part.setBackgroundColor(getResources().getColor(res));
            indicator.addView(part, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setRefreshing(boolean refreshing)
    {
        this.refreshing = refreshing;
        indicator.setVisibility(refreshing || loading ? VISIBLE : GONE);
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
        indicator.setVisibility(refreshing || loading ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // While the list can still scroll up, MAX_VALUE makes the later distance negative, so
            // a pull counts only from the list's top.
            downY = list.canScrollVertically(-1) ? Float.MAX_VALUE : ev.getY();
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > 64 * getResources().getDisplayMetrics().density
                && !refreshing && !loading)
        {
            // The release must land more than 64 dp below the press: at density 2 that is 128 px,
            // so a drag from y 10 to 100 does not refresh.
            setRefreshing(true);
            refreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // getCount includes header rows, so this fires only when the very last row is visible and
        // scrolling has stopped.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !refreshing && !loading)
        {
            setLoading(true);
            loadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
