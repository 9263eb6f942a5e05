// Stand-in for AlertView (com.bigkoo.alertview, not served by the registry): only the members this app calls.
package com.bigkoo.alertview;

/** Told which button of an AlertView was tapped: the cancel button is -1, the others count from 0. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
