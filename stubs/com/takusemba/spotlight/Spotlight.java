// Stands in for Spotlight 1.x com.takusemba.spotlight.Spotlight: a dimmed overlay on the activity's decor view with each target's shape cut out at its point.
package com.takusemba.spotlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.takusemba.spotlight.target.CustomTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Unlike Spotlight 1.x, this stub has no setOnSpotlightStateListener, so nothing reports when the
 * whole spotlight starts or ends; only each target's own listener is called.
 */
public class Spotlight {

    /**
     * The overlay colour is fixed here, whereas Spotlight 1.x lets a caller set it with
     * setOverlayColor.
     */
    private static final int OVERLAY_COLOR = 0xCC000000;

    private final WeakReference<Activity> activityRef;
    private final ArrayList<CustomTarget> targets = new ArrayList<>();
    private long duration = 1000L;
    private TimeInterpolator animation = new DecelerateInterpolator(2f);
    private boolean closedOnTouchedOutside;
    private SpotlightView spotlightView;

    private Spotlight(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(CustomTarget... targets) {
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    public void start() {
        Activity activity = activityRef.get();
        if (activity == null || targets.isEmpty() || spotlightView != null) return;
        spotlightView = new SpotlightView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(spotlightView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        spotlightView.setAlpha(0f);
        spotlightView.animate().alpha(1f).setDuration(duration).setInterpolator(animation);
        startTarget();
    }

    /** Shrinks the current target away, reports its end, then shows the next target or closes. */
    public void closeCurrentTarget() {
        if (spotlightView == null || targets.isEmpty() || spotlightView.isAnimating()) return;
        SpotlightView view = spotlightView;
        view.animateTarget(1f, 0f, () -> {
            CustomTarget ended = targets.remove(0);
            if (ended.getListener() != null) ended.getListener().onEnded(ended);
            if (spotlightView != view) return;
            if (targets.isEmpty()) closeSpotlight();
            else startTarget();
        });
    }

    /** Fades the overlay out and removes it from the decor view. */
    public void closeSpotlight() {
        if (spotlightView == null) return;
        SpotlightView view = spotlightView;
        spotlightView = null;
        view.animate().alpha(0f).setDuration(duration).setInterpolator(animation).withEndAction(() -> {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        });
    }

    private void startTarget() {
        CustomTarget target = targets.get(0);
        spotlightView.show(target);
        spotlightView.animateTarget(0f, 1f, null);
        if (target.getListener() != null) target.getListener().onStarted(target);
    }

    private final class SpotlightView extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private CustomTarget target;
        private float value;
        private ValueAnimator animator;

        SpotlightView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_HARDWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(v -> {
                if (closedOnTouchedOutside) closeCurrentTarget();
            });
        }

        void show(CustomTarget target) {
            this.target = target;
            removeAllViews();
            if (target.getOverlay() != null) {
                addView(target.getOverlay(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        boolean isAnimating() {
            return animator != null && animator.isRunning();
        }

        void animateTarget(float from, float to, Runnable endAction) {
            animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(duration);
            animator.setInterpolator(animation);
            animator.addUpdateListener(a -> {
                value = (float) a.getAnimatedValue();
                invalidate();
            });
            if (endAction != null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        endAction.run();
                    }
                });
            }
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(OVERLAY_COLOR);
            if (target != null) target.getShape().draw(canvas, target.getPoint(), value, clearPaint);
        }
    }
}
