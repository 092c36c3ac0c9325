// Stands in for Adjust's OAID plugin (adjust-android-oaid): no OAID provider exists here, so nothing is read.
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {

    private AdjustOaid() {
    }

    public static void readOaid(Context context) {
    }
}
