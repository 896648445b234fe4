/*
 * Turns touches on an image into colors, working like ColorSelectView but inflating
 * view_color_select2 and keeping no current color. init, called by each constructor, inflates the
 * layout and installs a touch handler. Each touch moves a marker to the finger and, subject to a
 * 400 ms throttle, reads the pixel under the finger from a decoded copy of the color image and
 * hands it to the listener. downSend, move and lastControlColor hold state between the events of
 * one gesture.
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

public class ColorSelectView2 extends RelativeLayout {
    /**
     * Uses the same log tag string as ColorSelectView.
     */
    private static final String TAG = "ColorSelectView";
    CircularView mCircularView;
    /**
     * Lookups index this bitmap directly with the image view's touch coordinates, after clamping.
     */
    Bitmap curBitmap;
    ImageView mImageView;
    ImageView mIvTouch;
    OnColorSelectListener mOnColorSelectListener;

    /**
     * Starts at 0, so the first event of the first gesture is never throttled.
     */
    long lastControlColor;
    /**
     * Records that the down event sent a color; move records that a move event arrived, whether
     * sent or not, and both reset on up.
     */
    boolean downSend;
    boolean move;


    public ColorSelectView2(Context context) {
        super(context);
        init(context);
    }

    public ColorSelectView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorSelectView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void init(Context context) {
        View view = View.inflate(context, R.layout.view_color_select2, this);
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
                        mIvTouch.setVisibility(GONE);
                        // ignore false skips the 400 ms throttle so the lift point is reported,
                        // unless down already sent and the finger never moved.
                        controlColor(event, false);
                        move = false;
                        downSend = false;
                        break;
                }
                return true;
            }

            private void updateTouchPosition(MotionEvent event) {
                LayoutParams layoutParams = (LayoutParams) mIvTouch.getLayoutParams();
                layoutParams.leftMargin = (int) event.getX();
                layoutParams.topMargin = (int) event.getY();
                mIvTouch.setVisibility(VISIBLE);
                mIvTouch.setLayoutParams(layoutParams);
            }

            // Returns true only when a color reached the listener. Example: down at 0 ms sends;
            // the next gesture's down at 300 ms is throttled and returns false, so downSend stays
            // false and the up at 350 ms sends the lift color.
            private boolean controlColor(MotionEvent event, boolean ignore) {
                long sendTime = System.currentTimeMillis() - lastControlColor;
                if (sendTime < 400 && ignore) {
                    Log.d(TAG, "controlColor() called with: event = [" + event + "], ignore = [" + ignore + "] 距离上传控制小于400毫秒");
                    return false;
                }
                if (MotionEvent.ACTION_UP == event.getAction() && downSend && !move) return false;//ACTION_DOWN 发送了，抬起不再重复发送
                // Updated only on a real send, so dropped events do not restart the 400 ms window.
                lastControlColor = System.currentTimeMillis();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Keeps x in 0..width-1: with a 300 px wide bitmap, 299.6 truncates to 299 and
                // stays, 300 or more becomes 299, and a negative value becomes 0.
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
     * Only forwards the color to the circular view; nothing is stored.
     */
    public void updateColor(int color) {
        mCircularView.invalidate(color);
    }


    public void setOnColorSelectListener(OnColorSelectListener onColorSelectListener) {
        mOnColorSelectListener = onColorSelectListener;
    }

    public interface OnColorSelectListener {
        boolean onColorSelected(int color);
    }
}
