/*
 * Lets the user pick a color by touching an image: touches on the inner image view move a marker
 * to the finger, read the pixel under it from a decoded copy of the color image and pass it to the
 * registered listener. Every constructor calls init, which inflates the layout, finds the child
 * views and installs the touch handler. downSend, move and lastControlColor carry state across the
 * events of one gesture so that sends can be throttled and not repeated. Touching never changes
 * currentColor; only updateColor and setCurrentColor write it.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradafen.iot.R;

public class ColorSelectView extends RelativeLayout {
    private static final String TAG = "ColorSelectView";
    CircularView mCircularView;
    /**
     * Decoded once in init and used only for pixel lookups, indexed directly by the image view's
     * touch coordinates after clamping.
     */
    Bitmap curBitmap;
    int currentColor;
    ImageView mImageView;
    ImageView mIvTouch;
    OnColorSelectListener mOnColorSelectListener;

    /**
     * Time in milliseconds of the last color actually sent; it starts at 0, so the first touch is
     * never throttled.
     */
    long lastControlColor;
    /**
     * True when the ACTION_DOWN of the current gesture sent a color; cleared on ACTION_UP.
     */
    boolean downSend;
    /**
     * Set by every ACTION_MOVE, even a throttled one, and cleared on ACTION_UP.
     */
    boolean move;

    public ColorSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorSelectView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void init(Context context) {
        View view = View.inflate(context, R.layout.view_color_select, this);
        mCircularView = view.findViewById(R.id.cv_color);
        mIvTouch = view.findViewById(R.id.iv_touch);
        mImageView = view.findViewById(R.id.iv_color);
        curBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_color2);
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG,"onTouch() called MotionEvent.ACTION_DOWN ");
                        updateTouchPosition(event);
                        // Keeping the result lets ACTION_UP skip sending the same point again.
                        downSend = controlColor(event, true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG,"onTouch() called MotionEvent.ACTION_MOVE ");
                        move = true;
                        updateTouchPosition(event);
                        controlColor(event, true);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG,"onTouch() called MotionEvent.ACTION_UP ");
                        // The marker is hidden first; the lift point is sent with ignore false, so
                        // the 400 ms throttle does not apply.
                        mIvTouch.setVisibility(GONE);
                        controlColor(event, false);
                        move = false;
                        downSend = false;
                        break;
                }
                // Returning true for every action keeps the later events of the gesture coming
                // here; actions other than down, move and up only return true.
                return true;
            }

            private void updateTouchPosition(MotionEvent event) {
                LayoutParams layoutParams = (LayoutParams) mIvTouch.getLayoutParams();
                layoutParams.leftMargin = (int) event.getX();
                layoutParams.topMargin = (int) event.getY();
                mIvTouch.setVisibility(VISIBLE);
                mIvTouch.setLayoutParams(layoutParams);
            }

            // Returns true only when a color was read and passed on. With ignore true (down and
            // move), a call within 400 ms of the last send is dropped. Example: down at 0 ms
            // sends, a move at 250 ms is dropped, and up at 300 ms sends because move is true; had
            // the finger not moved, up would send nothing.
            private boolean controlColor(MotionEvent event, boolean ignore) {
                long sendTime = System.currentTimeMillis() - lastControlColor;
                if (sendTime < 400 && ignore) {
                    Log.d(TAG, "controlColor() called with: event = [" + event + "], ignore = [" + ignore + "] 距离上传控制小于400毫秒");
                    return false;
                }
                if (MotionEvent.ACTION_UP == event.getAction() && downSend && !move) return false;//ACTION_DOWN 发送了，抬起不再重复发送
                // Stamped only after both checks pass, so dropped calls do not extend the 400 ms
                // window.
                lastControlColor = System.currentTimeMillis();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Clamps to the bitmap so getPixel always gets a valid coordinate; with width 300,
                // x = -5 becomes 0 and x = 320 becomes 299.
                if (event.getX() < 0) x = 0;
                else if (event.getX() >= curBitmap.getWidth()) {
                    x = curBitmap.getWidth() - 1;
                }
                if (event.getY() < 0) y = 0;
                else if (event.getY() >= curBitmap.getHeight()) {
                    y = curBitmap.getHeight() - 1;
                }
                int selectedColor = curBitmap.getPixel(x, y);
                if (mOnColorSelectListener != null) {
                    mOnColorSelectListener.onColorSelected(selectedColor);
                }
                return true;
            }
        });
    }

    /**
     * Hands the color to the circular view and stores it for getCurrentColor; setCurrentColor
     * stores a value without updating the circular view.
     */
    public void updateColor(int color) {
        mCircularView.invalidate(color);
        currentColor = color;
    }


    public void setOnColorSelectListener(OnColorSelectListener onColorSelectListener) {
        mOnColorSelectListener = onColorSelectListener;
    }

    /**
     * Called from the touch handler on the UI thread with the picked pixel as a packed ARGB int.
     */
    public interface OnColorSelectListener {
        boolean onColorSelected(int color);
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }
}
