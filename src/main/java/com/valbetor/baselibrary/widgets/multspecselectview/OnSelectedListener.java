/*
 * Callback with no arguments, fired when a spec option selection changes.
 */
package com.valbetor.baselibrary.widgets.multspecselectview;

public interface OnSelectedListener {
     void onSelectionChanged();

}
