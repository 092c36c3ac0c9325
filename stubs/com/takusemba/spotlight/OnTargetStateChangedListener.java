// Stands in for Spotlight 1.x com.takusemba.spotlight.OnTargetStateChangedListener.
package com.takusemba.spotlight;

public interface OnTargetStateChangedListener<T> {
    void onStarted(T target);

    void onEnded(T target);
}
