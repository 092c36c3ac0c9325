// Stands in for Spotlight 1.x com.takusemba.spotlight.target.CustomTarget: a point, a shape, an overlay view and a listener.
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.Shape;

/**
 * An immutable target that Builder fills in. Builder starts from the origin point and a
 * Circle(100f) shape, and setPoint takes the view's centre in window coordinates. Overlay and
 * listener stay null unless they are set.
 */
public class CustomTarget {

    private final PointF point;
    private final Shape shape;
    private final View overlay;
    private final OnTargetStateChangedListener<CustomTarget> listener;

    private CustomTarget(PointF point, Shape shape, View overlay, OnTargetStateChangedListener<CustomTarget> listener) {
        this.point = point;
        this.shape = shape;
        this.overlay = overlay;
        this.listener = listener;
    }

    public PointF getPoint() {
        return point;
    }

    public Shape getShape() {
        return shape;
    }

    public View getOverlay() {
        return overlay;
    }

    public OnTargetStateChangedListener<CustomTarget> getListener() {
        return listener;
    }

    public static class Builder {
        private PointF point = new PointF();
        private Shape shape = new Circle(100f);
        private View overlay;
        private OnTargetStateChangedListener<CustomTarget> listener;

        public Builder(Activity activity) {
        }

        /** The point is the centre of the view, in window coordinates. */
        public Builder setPoint(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            point = new PointF(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnSpotlightStartedListener(OnTargetStateChangedListener<CustomTarget> listener) {
            this.listener = listener;
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(point, shape, overlay, listener);
        }
    }
}
