/*
 * Unlike the library's view, which drags a floating copy of the row and reports drag and drop to a
 * listener, this stub has no listener and reorders the adapter live on every move.
 */
package com.terlici.dragndroplist;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Replacement for the drag-and-drop list library's view (not served by any registry here): a
 * ListView whose rows move while they are dragged by their handler view.
 */
public class DragNDropListView extends ListView {

    private DragNDropSimpleAdapter mAdapter;
    private int mArrastrando = INVALID_POSITION;

    public DragNDropListView(Context context) {
        super(context);
    }

    public void setDragNDropAdapter(DragNDropSimpleAdapter adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int pos = pointToPosition(x, y);
                if (pos != INVALID_POSITION && enHandler(pos, x, y)) {
                    mArrastrando = pos;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mArrastrando != INVALID_POSITION) {
                    int destino = pointToPosition(x, y);
                    if (destino != INVALID_POSITION && destino != mArrastrando) {
                        mAdapter.mover(mArrastrando, destino);
                        mArrastrando = destino;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mArrastrando != INVALID_POSITION) {
                    mArrastrando = INVALID_POSITION;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean enHandler(int pos, int x, int y) {
        View handler = getChildAt(pos - getFirstVisiblePosition()).findViewById(mAdapter.getHandler());
        if (handler == null) return false;
        Rect rect = new Rect();
        handler.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(handler, rect);
        return rect.contains(x, y);
    }
}
