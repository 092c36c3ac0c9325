/*
 * Draws a rounded rectangle for the spotlight library's Shape interface, centred on the given
 * point and scaled by the animation value.
 */
package com.lanronex.qibla.messageeditor.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.takusemba.spotlight.shape.Shape;

public  class RoundedRectangle implements Shape {

    private float height;
    private float width;
    private float radius;

    /**
     * Arguments come as height, width, radius, so width is not first.
     */
    public RoundedRectangle(final float height,final float width,final float radius) {

        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    @Override
    public void draw(final Canvas canvas, final PointF point, final float value, final Paint paint) {
        // Size scales with value but the corner radius does not; e.g. width 200, height 100, value
        // 0.5 at point (300,400) gives the rect (250,375)-(350,425).
        float halfWidth =  (width/2f) * value;
        float halfHeight =  (height/2f) * value;

        float aX = point.x - halfWidth;
        float aY = point.y - halfHeight;
        float bX = point.x + halfWidth;
        float bY = point.y + halfHeight;

        canvas.drawRoundRect(new RectF(aX,aY,bX,bY), radius,radius, paint);
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
