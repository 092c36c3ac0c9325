/*
 * Keeps two TimeTick listeners in public static fields that any code can read; each setter
 * replaces the previous reference.
 */
package com.lanronex.qibla.widgets.helper;

import com.lanronex.qibla.widgets.listeners.TimeTick;

public class ListenerHelper {
    public static TimeTick mTimeTick;
    public static TimeTick mSpecialDayTick;

    public static void setTimeTick(TimeTick timeTick) {
        mTimeTick = timeTick;
    }

    public static void setSpecialDayTick(TimeTick timeTick){
        mSpecialDayTick = timeTick;
    }
}
