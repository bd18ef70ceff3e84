/*
 * Holds ItemTouchHelper callbacks. Its one callback keeps its gesture state across callbacks.
 * swipingHolder marks the row under the finger, and clearView turns pendingOpen into openView and
 * openPosition at release. buttonRect is shared between drawing and hit testing. Nothing is hooked
 * into the RecyclerView until ItemTouchHelper first calls getMovementFlags, which adds the touch
 * and scroll listeners that close the row or report the tap.
 */
package com.belderix.android.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

// ItemTouchHelper callbacks used by the lists.
public class ItemTouchCallbacks {

    /**
     * Only a holder for the nested callbacks and never instantiated.
     */
    private ItemTouchCallbacks() {
    }

    // Swipe a row to the left to reveal a delete button behind it. The row stays open at the
    // button's width when it was pulled past half of it; tapping the button reports the row's
    // position, touching anywhere else or scrolling closes it. drawCurrentButton has to be called
    // from an ItemDecoration's onDraw so the button is painted under the rows.
    public static class ArticleSwipeMenuController extends ItemTouchHelper.Callback {
        /**
         * The button width in pixels (80 dp, 160 px at density 2). It is the farthest a row can
         * slide, and half of it is the distance that decides whether the row stays open.
         */
        private final float buttonWidth;
        private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF buttonRect = new RectF();
        private String buttonText = "删除";
        private OnButtonClickListener listener;

        private RecyclerView recyclerView;
        /**
         * Set in onSelectedChanged and cleared in clearView; onChildDraw and clearView ignore
         * every other holder.
         */
        private RecyclerView.ViewHolder swipingHolder;
        private boolean pendingOpen;
        private View openView;
        /**
         * The adapter position of openView at release, or NO_POSITION when no row is open.
         */
        private int openPosition = RecyclerView.NO_POSITION;

        public interface OnButtonClickListener {
            void onButtonClick(int position);
        }

        public ArticleSwipeMenuController(Activity activity) {
            float density = activity.getResources().getDisplayMetrics().density;
            buttonWidth = 80 * density;
            buttonPaint.setColor(Color.parseColor("#FF3063"));
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(15 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setListener(OnButtonClickListener listener) {
            this.listener = listener;
        }

        public void setButtonText(String text) {
            buttonText = text;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // The RecyclerView is only known here, so the first call adds the touch and scroll
            // listeners.
            attach(recyclerView);
            // Only left swipes; drag flags are 0, so onMove is never used.
            return makeMovementFlags(0, ItemTouchHelper.LEFT);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Never reached: the thresholds below keep rows from being swiped away.
        }

        @Override
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            return Float.MAX_VALUE;
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            // Flings are judged by velocity apart from distance, so this limit also has to be out
            // of reach.
            return Float.MAX_VALUE;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
                // Starting a swipe on another row closes the open one first, so at most one row is
                // open.
                if (openView != null && openView != viewHolder.itemView) {
                    close();
                }
                swipingHolder = viewHolder;
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder == swipingHolder) {
                if (isCurrentlyActive) {
                    // Example at density 2 (160 px button): dragging to dX -100 passes -80 and
                    // marks the row to stay open, and dragging to -200 is held at -160.
                    pendingOpen = dX < -buttonWidth / 2;
                    dX = Math.max(dX, -buttonWidth);
                } else if (pendingOpen) {
                    // After release the helper animates dX back toward 0; pinning it at the button
                    // width keeps the row from sliding shut.
                    dX = -buttonWidth;
                } else {
                    dX = Math.max(dX, -buttonWidth);
                }
                // The button widens with how far the row has moved.
                updateButtonRect(viewHolder.itemView, dX);
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // super.clearView resets the row's translation, so the open offset has to be set after
            // it.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder != swipingHolder) {
                return;
            }
            swipingHolder = null;
            if (pendingOpen) {
                pendingOpen = false;
                openView = viewHolder.itemView;
                // If the holder has no adapter position at release, this is NO_POSITION and a
                // later button tap reports nothing.
                openPosition = viewHolder.getAdapterPosition();
                openView.setTranslationX(-buttonWidth);
                updateButtonRect(openView, -buttonWidth);
            } else {
                openView = null;
                openPosition = RecyclerView.NO_POSITION;
            }
            // Redraws so the ItemDecoration paints the button where it rests, or stops painting
            // it.
            recyclerView.invalidate();
        }

        public void drawCurrentButton(Canvas canvas) {
            View itemView = swipingHolder != null ? swipingHolder.itemView : openView;
            if (itemView == null || buttonRect.width() <= 0) {
                return;
            }
            canvas.drawRect(buttonRect, buttonPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so this centers the text vertically: ascent -28 and descent 8
            // put the baseline 10 px below the center.
            float baseline = buttonRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(buttonText, buttonRect.centerX(), baseline, textPaint);
        }

        private void updateButtonRect(View itemView, float dX) {
            float width = Math.min(-dX, buttonWidth);
            // The rect hugs the row's right edge in RecyclerView coordinates, the same ones the
            // touch listener tests; dX -50 gives a strip 50 px wide.
            buttonRect.set(itemView.getRight() - width, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        }

        private void close() {
            if (openView != null) {
                openView.setTranslationX(0);
            }
            openView = null;
            openPosition = RecyclerView.NO_POSITION;
            // An empty rect stops drawCurrentButton from drawing and makes every button hit test
            // fail.
            buttonRect.setEmpty();
            if (recyclerView != null) {
                recyclerView.invalidate();
            }
        }

        private void attach(RecyclerView rv) {
            if (recyclerView == rv) {
                return;
            }
            recyclerView = rv;
            rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    // Only the first touch of a gesture matters, and only while a row is open.
                    if (openView == null || e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    if (buttonRect.contains(e.getX(), e.getY())) {
                        // A down on the button is taken over so the row beneath doesn't get the
                        // tap; the rest of the gesture goes to onTouchEvent.
                        return true;
                    }
                    // A down anywhere else closes the row and lets the gesture carry on as usual.
                    close();
                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                        // The position and the hit test are read before close(), which resets
                        // openPosition and empties the rect.
                        int position = openPosition;
                        boolean onButton = buttonRect.contains(e.getX(), e.getY());
                        close();
                        if (onButton && position != RecyclerView.NO_POSITION && listener != null) {
                            listener.onButtonClick(position);
                        }
                    } else if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        close();
                    }
                }
            });
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // The row closes only when the user starts dragging the list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        close();
                    }
                }
            });
        }
    }
}
