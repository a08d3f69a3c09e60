/*
 * Adds left swipe menus to list rows. dispatchTouchEvent watches each gesture before ListView
 * does: once the finger passes touch slop mostly sideways on a swipeable row, the list gets a
 * cancel and the row is scrolled directly, and on release it snaps open or shut. MenuAdapter wraps
 * each adapter view in a SwipeRow holding the content and its menu; mOpenRow names the row left
 * open and is cleared when that row closes, is recycled or the adapter changes. Menu taps travel
 * from the item views through onMenuItemClick to the listener.
 */
package velnorio.com.swiplistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped left to reveal the menu that the SwipeMenuCreator builds for
 * them. Each adapter row is wrapped in a container holding the row and, to its right, the menu
 * buttons; swiping scrolls that container. Only one row is open at a time, and a touch anywhere
 * but on the open menu closes it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * position is the adapter position of the row, index the item's place in the menu.
         * Returning false closes the menu.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Per-gesture decision: UNDECIDED until movement passes mTouchSlop, then SWIPING or
     * NOT_SWIPING until the next down.
     */
    private static final int UNDECIDED = 0;
    private static final int SWIPING = 1;
    private static final int NOT_SWIPING = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The row's scrollX at the down, so dragging an open row continues from its open offset.
     */
    private int mStartScroll;
    private int mTouchState;
    /**
     * Set when a down only closed the open row; the rest of that gesture is consumed.
     */
    private boolean mSwallow;
    /**
     * Row under the down point, or null if there is none or it is not a SwipeRow.
     */
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old rows are about to be replaced, so no row stays tracked as open.
        mOpenRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = UNDECIDED;
                mTouchRow = rowAt((int) mDownX, (int) mDownY);
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                // A touch outside the open menu only closes it.
                if (mOpenRow != null && (mTouchRow != mOpenRow
                        || mDownX < mOpenRow.getWidth() - mOpenRow.getScrollX())) {
                    // Outside means another row, or x left of the menu, which on the open row
                    // spans getWidth() - getScrollX() to the right edge; width 1080 scrolled 300
                    // puts it at 780..1080, so a down at 700 closes it.
                    mOpenRow.smoothScrollTo(0);
                    mOpenRow = null;
                    mSwallow = true;
                    // Returning without super keeps the down from ListView, so the closing touch
                    // does not press or click a row.
                    return true;
                }
                mSwallow = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwallow) {
                    return true;
                }
                // dx grows as the finger moves left, the direction that scrolls the menu in.
                float dx = mDownX - ev.getX();
                float dy = mDownY - ev.getY();
                if (mTouchState == UNDECIDED
                        && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    // The choice is made once per gesture; a vertical start or a row that cannot
                    // swipe leaves the list to scroll and blocks swiping until the next down.
                    if (Math.abs(dx) > Math.abs(dy) && mTouchRow != null && mTouchRow.canSwipe()) {
                        mTouchState = SWIPING;
                        // A cancelled copy tells ListView to drop the press and any tracking it
                        // began on the down.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        mTouchState = NOT_SWIPING;
                    }
                }
                if (mTouchState == SWIPING) {
                    int scroll = (int) (mStartScroll + dx);
                    // Clamped to 0..menu width; from 0, a 120px drag left gives scroll 120, while
                    // 400px with a 300px menu stops at 300.
                    mTouchRow.scrollTo(Math.max(0, Math.min(scroll, mTouchRow.getMenuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwallow) {
                    mSwallow = false;
                    return true;
                }
                if (mTouchState == SWIPING) {
                    mTouchState = UNDECIDED;
                    // Past half of the menu it snaps open, otherwise shut.
                    boolean open = mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2;
                    // Strictly more than half opens: with a 300px menu, scroll 151 opens and 150
                    // shuts.
                    mTouchRow.smoothScrollTo(open ? mTouchRow.getMenuWidth() : 0);
                    // Any other open row was closed and swallowed at this gesture's down, so this
                    // row is the only one that can be open.
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        // Downs that close no menu, non-swipe moves and ordinary releases reach ListView
        // unchanged.
        return super.dispatchTouchEvent(ev);
    }

    private SwipeRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position; subtracting the first visible one gives the
        // child index.
        View child = getChildAt(position - getFirstVisiblePosition());
        // Children the MenuAdapter did not build are not SwipeRows, so they give null and cannot
        // swipe.
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private void onMenuItemClick(SwipeRow row, int index) {
        // Without a listener, or when it returns false, the row closes.
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
        if (!keepOpen) {
            row.smoothScrollTo(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    /**
     * Passes everything through to the caller's adapter and wraps each row view in a SwipeRow.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView, when given, is a view this adapter returned before, hence a SwipeRow.
            SwipeRow row = (SwipeRow) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.content, parent);
            // If the caller's adapter built a new view instead of reusing the old content, a new
            // SwipeRow with a fresh menu is made, so the creator runs once per SwipeRow built.
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), content, menu);
            } else {
                // A recycled row starts closed.
                row.smoothScrollTo(-1);
                // The recycled row now shows another position, so it must not stay tracked as
                // open.
                if (mOpenRow == row) {
                    mOpenRow = null;
                }
            }
            // position is refreshed on every bind because click callbacks report it.
            row.position = position;
            // Adapters other than BaseSwipListAdapter let every row swipe.
            row.swipeEnabled = !(mAdapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through, so a recycled SwipeRow holds content, and the menu built
            // with it, of the same type.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * A row view (full width) with its menu laid out to its right. Scrolling the row to the left
     * by up to the menu width reveals the menu.
     */
    private class SwipeRow extends ViewGroup {

        View content;
        SwipeMenu menu;
        /**
         * Adapter position of the content, set by getView on each bind.
         */
        int position;
        boolean swipeEnabled = true;
        private LinearLayout menuView;
        /**
         * Scroll animation in progress, cancelled before a new one starts.
         */
        private ObjectAnimator animator;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            addView(content);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                // i is the index the click listener will report for this button.
                menuView.addView(createItemView(context, menu.getMenuItems().get(i), i));
            }
            addView(menuView);
        }

        private View createItemView(Context context, SwipeMenuItem item, final int index) {
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            // Item width in pixels; height follows the row.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            itemView.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                itemView.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                itemView.addView(title);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(SwipeRow.this, index);
                }
            });
            return itemView;
        }

        /**
         * Sum of item widths; 0 with no items or unset widths, which makes canSwipe false.
         */
        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        boolean canSwipe() {
            return swipeEnabled && getMenuWidth() > 0;
        }

        /**
         * Animates the scroll to x; a negative x closes the row at once.
         */
        void smoothScrollTo(int x) {
            if (animator != null) {
                animator.cancel();
            }
            if (x < 0) {
                scrollTo(0, 0);
                return;
            }
            // Animates the scrollX property from where the row is now to x over 200ms.
            animator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x);
            animator.setDuration(200);
            animator.start();
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // addView gave content default params if it had none, so its height setting is read
            // here; its width is forced to the row's.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            // The menu is measured exactly to the item widths and the content's height, so the
            // buttons match the row.
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row's own width excludes the menu, which lies beyond its right edge.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // Laid out from x = width, the menu stays out of view until scrollX brings up to its
            // full width in.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }
}
