/*
 * Runs InAppPurchaseService.init in production mode with ReplacementServerRule active, and follows
 * it through the events posted on EventBus. The test subscribes first, then waits for the
 * attribution activity the SDK starts and creates it by hand. It then polls until a
 * purchase-success event brings a SubscriptionResponse and the replacement server has received
 * events. The response must be a restore with no subscriptions or products, and the app must stay
 * non-premium.
 */
package com.lanronex.qibla.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.screens.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import manager.attributionagent.AttributionAgentActivity;
import manager.eventbus.EventBus;
import manager.eventbus.EventModel;
import manager.purchasekit.ValidationType;
import zenvabex.core.models.SubscriptionResponse;
import zenvabex.core.models.ZenvaBexEnvironment;
import zenvabex.core.models.ZenvaBexEvent;

/** The paywall service's SDKs set up against the replacement server; the receipt check at start finds nothing paid. */
@RunWith(AppTestRunner.class)
public class InAppPurchaseServiceTest {

    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    @Test
    public void initValidatesTheReceiptAsUnpaid() throws Exception {
        MainActivity main = AppHost.startMain(true);
        // CopyOnWriteArrayList lets events be added from other threads while the loops below
        // iterate the list.
        List<EventModel> events = new CopyOnWriteArrayList<>();
        // Subscribing before init means no event posted during setup is missed.
        EventBus.INSTANCE.subscribe(events::add);
        InAppPurchaseService.INSTANCE.setMode(ZenvaBexEnvironment.PRODUCTION).init(main.getApplication(), main);

        Intent agent = null;
        // Polls at most 100 times at 50 ms, about 5 seconds. Idling the main looper each round
        // runs work posted to the main thread.
        for (int i = 0; i < 100 && agent == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity consumes the recorded starts in order, so any non-agent start
            // is passed over and dropped.
            Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(AttributionAgentActivity.class.getName())) agent = started;
        }
        assertNotNull(agent);
        // Robolectric only records started activities, so the agent activity is built and created
        // here from its intent.
        Robolectric.buildActivity(AttributionAgentActivity.class, agent).create();

        SubscriptionResponse result = null;
        // Polls up to 200 times at 100 ms, about 20 seconds, and stops only when both the response
        // and the server events are in.
        for (int i = 0; i < 200 && (result == null || replacement.server.receivedEvents().isEmpty()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // The whole list is rescanned each round, so the last success event seen wins.
            for (EventModel event : events)
                if (event.getType() == ZenvaBexEvent.PAYWALL_PURCHASE_SUCCESS.getValue()) result = (SubscriptionResponse) event.getData();
        }
        assertTrue(events.stream().anyMatch(e -> e.getType() == ZenvaBexEvent.ZenvaBex_READY.getValue()));
        assertNotNull(result);
        assertEquals(ValidationType.RESTORE, result.getType());
        assertTrue(result.getResult().getSubscriptions().isEmpty() && result.getResult().getProducts().isEmpty());
        assertFalse(InAppPurchaseHelper.isPremium(main));
        assertFalse(replacement.server.receivedEvents().isEmpty());
    }
}
