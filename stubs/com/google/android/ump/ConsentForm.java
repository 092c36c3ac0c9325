// Stands in for UMP com.google.android.ump.ConsentForm (its dismissed listener).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
