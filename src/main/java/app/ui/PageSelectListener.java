/*
 * Lets a page report item taps and ask which item is selected.
 */
package app.ui;

/**
 * What a page of a PagedDialog asks about its items, by position.
 */
public interface PageSelectListener {
    void onItemClick(int position);

    boolean isItemSelected(int position);
}
