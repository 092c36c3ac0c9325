// Stands in for Spotlight 1.x com.takusemba.spotlight.shape.Shape.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A shape draws itself and reports its width and height.
 */
public interface Shape {
    void draw(Canvas canvas, PointF point, float value, Paint paint);

    int getWidth();

    int getHeight();
}
