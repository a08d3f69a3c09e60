// Stand-in for the AlertView library (com.bigkoo.alertview): a plain stand-in backed by
// android.app.AlertDialog, not the library's code.
package com.bigkoo.alertview;

/** o is the AlertView; position is the index in the "others" items, or AlertView.CANCELPOSITION. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
