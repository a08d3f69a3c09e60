package velnorio.com.swiplistview;

/**
 * Fills the swipe menu of a list row. It is called once for every row view the list builds, so
 * rows of each view type get their own menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
