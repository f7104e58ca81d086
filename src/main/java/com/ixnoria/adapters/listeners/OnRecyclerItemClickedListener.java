/*
 * Callback that reports the adapter position of a clicked list item.
 */
package com.ixnoria.adapters.listeners;

public interface OnRecyclerItemClickedListener {
    void onRecyclerItemClicked(int position);
}
