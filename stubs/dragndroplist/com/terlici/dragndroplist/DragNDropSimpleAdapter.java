package com.terlici.dragndroplist;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Replacement for the drag-and-drop list library's adapter (not served by any registry here): a
 * SimpleAdapter over the list of maps that it moves rows in, so getItem follows the new order.
 */
public class DragNDropSimpleAdapter extends SimpleAdapter {

    private final List<? extends Map<String, ?>> mData;
    private final int mHandler;

    public DragNDropSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                  String[] from, int[] to, int handler) {
        super(context, data, resource, from, to);
        mData = data;
        mHandler = handler;
    }

    /**
     * Id of the view that a row is dragged by.
     */
    public int getHandler() {
        return mHandler;
    }

    public void mover(int desde, int hasta) {
        mover(mData, desde, hasta);
        notifyDataSetChanged();
    }

    private static <T> void mover(List<T> lista, int desde, int hasta) {
        lista.add(hasta, lista.remove(desde));
    }
}
