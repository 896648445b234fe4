// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh layout. It holds one content view, a ClassicsHeader above it (taken from the
 * children, or made when none is given) and a "loading" footer below it. Pulling the content down
 * while it can't scroll further up, past the header's height, and releasing calls
 * OnRefreshListener.onRefresh; pulling it up at its end calls OnLoadMoreListener.onLoadMore. The
 * header / footer stay shown until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;
    private static final int FINISH_DELAY = 300;

    private ClassicsHeader mHeader;
    private TextView mFooter;
    private View mContent;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mState = STATE_NONE;
    private float mSpinner = 0;
    private float mTouchX;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupChildren();
    }

    private void setupChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                if (mHeader == null) {
                    mHeader = (ClassicsHeader) child;
                }
            } else if (child != mFooter && mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            // This stub's footer is a plain TextView with fixed English text. The library uses a
            // RefreshFooter component, which can be replaced or styled.
            mFooter = new TextView(getContext());
            mFooter.setGravity(Gravity.CENTER);
            mFooter.setTextColor(Color.GRAY);
            mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mFooter.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
            mFooter.setText("Pull up to load more");
            addView(mFooter, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof ClassicsHeader) && child != mFooter && mHeader != null) {
            mContent = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null || mFooter == null) {
            setupChildren();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            if (child == mContent) {
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                contentHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                contentWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            } else {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == mContent) {
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + w, ct + h);
            } else if (child == mFooter) {
                child.layout(cl, height, cl + w, height + h);
            } else {
                // the header and any other extra child wait above the content
                child.layout(cl, -h, cl + w, 0);
            }
        }
        moveSpinner(mSpinner);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || (!mEnableRefresh && !mEnableLoadMore)
                || mState == STATE_REFRESHING || mState == STATE_LOADING) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                // the rest of the gesture must reach this layout even when the content doesn't take the touch
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (!mDragging) {
                    // A load-more starts here only by pulling up at the end of the content. The
                    // library can also load more by itself when the list is scrolled to its end,
                    // which this stub never does.
                    if (dy > mTouchSlop && mEnableRefresh
                            && !canScroll(mContent, -1, mTouchX - mContent.getLeft(), mTouchY - mContent.getTop())) {
                        startDrag(ev, STATE_PULL_DOWN, mTouchSlop);
                    } else if (dy < -mTouchSlop && mEnableLoadMore
                            && !canScroll(mContent, 1, mTouchX - mContent.getLeft(), mTouchY - mContent.getTop())) {
                        startDrag(ev, STATE_PULL_UP, -mTouchSlop);
                    }
                }
                if (mDragging) {
                    float spinner = (ev.getY() - mTouchY) * DRAG_RATE;
                    // The pull is halved and then cut off linearly at 2.5 times the taller of
                    // header and footer. SmartRefreshLayout instead damps the drag more and more
                    // as it nears its maximum, so the feel here differs from the library.
                    float max = Math.max(mHeader.getMeasuredHeight(), mFooter.getMeasuredHeight()) * 2.5f;
                    if (mState == STATE_PULL_DOWN) {
                        spinner = Math.min(Math.max(spinner, 0), max);
                        mHeader.setState(spinner >= mHeader.getMeasuredHeight()
                                ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULL);
                    } else {
                        spinner = Math.max(Math.min(spinner, 0), -max);
                        mFooter.setText(-spinner >= mFooter.getMeasuredHeight()
                                ? "Release to load more" : "Pull up to load more");
                    }
                    moveSpinner(spinner);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return mDragging || super.dispatchTouchEvent(ev);
        }
    }

    private void startDrag(MotionEvent ev, int state, float slop) {
        mDragging = true;
        mState = state;
        mTouchY = mTouchY + slop;
        // the content's own gesture ends here
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onRelease() {
        if (mState == STATE_PULL_DOWN && mSpinner >= mHeader.getMeasuredHeight() && mHeader.getMeasuredHeight() > 0) {
            mState = STATE_REFRESHING;
            mHeader.setState(ClassicsHeader.STATE_REFRESHING);
            animateSpinner(mHeader.getMeasuredHeight(), null);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else if (mState == STATE_PULL_UP && -mSpinner >= mFooter.getMeasuredHeight() && mFooter.getMeasuredHeight() > 0) {
            mState = STATE_LOADING;
            mFooter.setText("Loading...");
            animateSpinner(-mFooter.getMeasuredHeight(), null);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        } else {
            resetSpinner();
        }
    }

    private boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- spinner

    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(float target, Animator.AnimatorListener listener) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    private void resetSpinner() {
        mState = STATE_NONE;
        animateSpinner(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mState == STATE_NONE) {
                    mHeader.setState(ClassicsHeader.STATE_PULL);
                    mFooter.setText("Pull up to load more");
                }
            }
        });
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * Ends a running refresh: the header shows "completed" briefly, then slides away. Does
     * nothing when no refresh is running.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mHeader.setState(ClassicsHeader.STATE_FINISH);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == STATE_REFRESHING) {
                        resetSpinner();
                    }
                }
            }, FINISH_DELAY);
        }
        return this;
    }

    /**
     * Ends a running load-more: the footer slides away. Does nothing when none is running.
     */
    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            resetSpinner();
        }
        return this;
    }
}
