/*
 * Places one content view between a header tip above it and a footer tip below it, and shifts all
 * three by the drag distance to give pull-to-refresh and pull-to-load-more. dispatchTouchEvent
 * turns vertical drags into pullDownY or pullUpY, but only when the content cannot scroll further
 * in that direction. onLayout then offsets the stack by their sum. When the finger lifts, release
 * either locks into REFRESHING or LOADING and calls the listener, or springs back. refreshFinish
 * or loadMoreFinish shows the result and returns to INIT after 500 ms. Until then, new drags are
 * ignored.
 */
package com.gallatro.utils.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器, 第一个子控件为内容(列表等);
 * 内容在顶部时下拉触发 onRefresh, 在底部时上拉触发 onLoadMore
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * INIT accepts drags. REFRESHING and LOADING pass all moves through to the children until the
     * matching finish call resets the state to INIT.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** 手指移动距离与控件移动距离之比 */
    private static final float RATIO = 2f;

    private int state = INIT;
    private OnRefreshListener mListener;
    private TextView headView;
    private TextView loadmoreView;
    /** 触发刷新/加载的距离, 也是头尾的高度 */
    private int refreshDist;
    private int touchSlop;
    /** 下拉距离(>=0) */
    private float pullDownY;
    /** 上拉距离(<=0) */
    private float pullUpY;
    /**
     * downY is the gesture's start point, used for the slop check. lastY is the previous event,
     * used for per-move deltas. pulling records whether this gesture has been taken over by the
     * layout.
     */
    private float downY;
    private float lastY;
    private boolean pulling;
    /**
     * Kept so that a new animation can cancel one still running, since both write pullDownY and
     * pullUpY.
     */
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp, so at density 3 the tips are 180 px tall. A drag must move the content 180 px,
        // which is 360 px of finger travel, to trigger.
        refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
        // Moves closer than this to the down point are left to the child, so taps and small
        // jitters still reach the list.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = createTipView("下拉刷新");
        loadmoreView = createTipView("上拉加载更多");
        // The tips are added here, so any XML children come after them. That is why getContentView
        // skips the tips instead of taking child 0.
        addView(headView);
        addView(loadmoreView);
    }

    private TextView createTipView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        // The tip height equals refreshDist, so a pull of exactly the trigger distance reveals the
        // whole tip.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Returns the first child that is neither tip, or null when there is none. Every pull check
     * and layout pass goes through this method.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != loadmoreView) {
                return child;
            }
        }
        return null;
    }

    /**
     * canScrollVertically(-1) being false means the content is at its top, so a downward drag may
     * start a refresh.
     */
    private boolean canPullDown() {
        View content = getContentView();
        return content != null && !content.canScrollVertically(-1);
    }

    /**
     * Pull-up needs the content at its bottom. For a PullListView, its flag must also be on; any
     * other content type at its bottom allows pull-up.
     */
    private boolean canPullUp() {
        View content = getContentView();
        if (content == null || content.canScrollVertically(1)) {
            return false;
        }
        return !(content instanceof PullListView) || ((PullListView) content).isPullUpEnable();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A drag only moves one of the two pulls away from zero while the other is zero. So the
        // sum is just the active pull: pullDownY 90 shifts everything 90 px down, and pullUpY -90
        // shifts it up.
        int offset = (int) (pullDownY + pullUpY) + getPaddingTop();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // The header sits directly above the content's top edge, so it stays out of view above the
        // top padding until pulled down.
        headView.layout(left, offset - headView.getMeasuredHeight(), right, offset);
        View content = getContentView();
        int contentBottom = offset;
        if (content != null) {
            // The content keeps its measured size; only its position changes with the pull.
            contentBottom = offset + content.getMeasuredHeight();
            content.layout(left, offset, left + content.getMeasuredWidth(), contentBottom);
        }
        // The footer hangs directly below the content's bottom edge, so it comes into view as
        // pullUpY lifts the content.
        loadmoreView.layout(left, contentBottom, right, contentBottom + loadmoreView.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A new gesture resets the slop origin and drops any takeover from the previous
            // gesture. The down event itself still goes to the children.
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger delta is divided by RATIO, so dragging 100 px changes the pull by 50
                // px. lastY is updated before any early break so that deltas stay per-event even
                // for skipped moves.
                float dy = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                // Moves are passed through while refreshing or loading. They are also passed
                // through before takeover until the finger is touchSlop away from the down point.
                if (state != INIT || (!pulling && Math.abs(ev.getY() - downY) < touchSlop)) {
                    break;
                }
                // An ongoing pull-down continues in either direction, clamped at zero. A new one
                // needs no pull-up in progress, a downward move and content at its top. Example:
                // with refreshDist 180, pullDownY 170 plus dy 20 gives 190, and the tip switches
                // to the release text.
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && canPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    headView.setText(pullDownY >= refreshDist ? "释放立即刷新" : "下拉刷新");
                } else if (pullUpY < 0 || (pullDownY == 0 && dy < 0 && canPullUp())) {
                    // Mirror of the pull-down branch. pullUpY only goes below zero, and its
                    // magnitude is compared with refreshDist.
                    pullUpY = Math.min(0, pullUpY + dy);
                    loadmoreView.setText(-pullUpY >= refreshDist ? "释放立即加载" : "上拉加载更多");
                } else {
                    // A drag that the content can still scroll is left entirely to the child.
                    break;
                }
                // On the first takeover, the children receive a cancel so that the list stops
                // tracking the finger. Later moves are consumed here.
                if (!pulling) {
                    pulling = true;
                    cancelChildTouch(ev);
                }
                // The layout is redone on every move because onLayout reads the pull fields
                // directly.
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture this view took over is resolved here. Otherwise the up or cancel
                // reaches the children as normal.
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 开始拖动后, 子控件不再处理这次触摸 */
    private void cancelChildTouch(MotionEvent ev) {
        // Sends a copy of the event with its action set to cancel through the parent class's
        // dispatch, so this class's pull logic is not re-entered. The copy is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release() {
        // A refresh holds the content at refreshDist so the refreshing tip stays fully visible. A
        // pull shorter than refreshDist just springs back and leaves the state at INIT.
        if (pullDownY >= refreshDist) {
            state = REFRESHING;
            headView.setText("正在刷新...");
            animateTo(refreshDist, 0);
            // The state is set before the callback, so drags are already blocked while the
            // listener runs.
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (-pullUpY >= refreshDist) {
            state = LOADING;
            loadmoreView.setText("正在加载...");
            animateTo(0, -refreshDist);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            animateTo(0, 0);
        }
    }

    private void animateTo(final float down, final float up) {
        if (animator != null) {
            animator.cancel();
        }
        // Start values are captured now and both pulls are interpolated linearly to the targets
        // over 200 ms. A cancelled animation therefore hands over from wherever it stopped.
        // Example: going from pullDownY 240 to 180, halfway gives 210.
        final float startDown = pullDownY;
        final float startUp = pullUpY;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                pullDownY = startDown + (down - startDown) * f;
                pullUpY = startUp + (up - startUp) * f;
                // Each frame redoes the layout, because onLayout reads the pulls.
                requestLayout();
            }
        });
        animator.start();
    }

    /**
     * 刷新完成
     *
     * @param succeed 是否成功
     */
    public void refreshFinish(boolean succeed) {
        // Only the tip text changes right away. The content stays held open until finish's delayed
        // reset.
        headView.setText(succeed ? "刷新成功" : "刷新失败");
        finish();
    }

    /**
     * 加载完成
     *
     * @param succeed 是否成功
     */
    public void loadMoreFinish(boolean succeed) {
        loadmoreView.setText(succeed ? "加载成功" : "加载失败");
        finish();
    }

    /** 显示结果片刻后收起 */
    private void finish() {
        // After 500 ms, the state returns to INIT, which re-enables drags. Both pulls then animate
        // back to zero, hiding whichever tip was shown.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = INIT;
                animateTo(0, 0);
            }
        }, 500);
    }

    /**
     * Each callback leaves the layout in REFRESHING or LOADING, ignoring drags, until the matching
     * finish method is called.
     */
    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** 上拉加载 */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
