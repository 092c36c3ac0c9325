// Stands in for Facebook's in-app notifications library (com.facebook.notifications): the card renderer is not rebuilt, so no push is presented as a card.
package com.facebook.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class NotificationsManager {

    private NotificationsManager() {
    }

    public static boolean canPresentCard(Bundle notificationBundle) {
        return false;
    }

    public static void presentNotification(Context context, Bundle notificationBundle, Intent notificationIntent) {
    }
}
