package com.android.eventhubcore

import io.reactivex.functions.Consumer
import manager.attributionagent.AttributionAgent
import manager.eventbus.EventModel

/**
 * Takes the advertising id, attributions and tracker ids into the event meta once the
 * attribution agent has published them.
 */
internal object ListenEventsConsumer : Consumer<EventModel> {

    override fun accept(event: EventModel) {
        if (event.type == -1237606189) {
            val deepLinkResponse = AttributionAgent.deepLinkResponse
            EventHubCore.advertiseId = deepLinkResponse.gpsAdId ?: ""
            EventHubCore.attributionAgentInfo = deepLinkResponse.attributions
            EventHubCore.advertisingTrackerIds = deepLinkResponse.trackerIds ?: emptyMap()
        }
    }
}
