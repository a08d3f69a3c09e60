package velnorio.com.swiplistview;

import android.widget.BaseAdapter;

/**
 * Adapter for a SwipeMenuListView that can turn the swipe menu off for single rows.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * Whether the row at this position may be swiped open. Every row may by default.
     */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
