/*
 * Turns touches on a RecyclerView into item clicks. The interceptor finds the child under the
 * touch point and lets a GestureDetector decide whether the touch is a single tap. On a tap it
 * reports that view and its adapter position to the listener. It never claims the touch stream, so
 * scrolling and the children's own handling go on as usual.
 */
package app.core.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SelectionAdapter implements RecyclerView.OnItemTouchListener {

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public SelectionAdapter(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // The detector reports true only for a completed single tap, which is how a tap is told
        // apart from a scroll or a long press.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        View selectedView = null;

        // Walks from the last child down because later children draw on top, so the first hit is
        // the visible one where views overlap.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {

            View v = recyclerView.getChildAt(i);

            float tx = v.getTranslationX();
            float ty = v.getTranslationY();

            // Translation is added to the layout bounds so views that are being animated are hit
            // where they appear, not where they were laid out.
            if (x >= v.getLeft() + tx
                    && x <= v.getRight() + tx
                    && y >= v.getTop() + ty
                    && y <= v.getBottom() + ty) {

                selectedView = v;


                break;
            }
        }

        // Short-circuit order means the detector is fed an event only when a child was hit and a
        // listener is set.
        if (selectedView != null && listener != null && gestureDetector.onTouchEvent(event)) {
            // Reports -1 when the view has no holder, for instance while it is being removed.
            listener.onItemClick(selectedView, recyclerView.findContainingViewHolder(selectedView) != null ? recyclerView.findContainingViewHolder(selectedView).getAdapterPosition() : -1);
        }
        // Returning false keeps the event flowing to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

    }
}
