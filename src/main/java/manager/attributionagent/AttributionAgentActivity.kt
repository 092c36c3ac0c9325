package manager.attributionagent

import android.app.Activity
import android.os.Bundle
import manager.attributionagent.model.Platform

/**
 * Started by AttributionAgent.init: starts the attribution providers with the settings passed as
 * extras, then closes.
 */
class AttributionAgentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AttributionAgent.initReferralsWith(
            applicationContext,
            intent.getStringExtra("adjustToken"),
            intent.getLongExtra("timeout", 10000),
            intent.getBooleanExtra("isProd", false),
            Platform.valueOf(intent.getStringExtra("platform") ?: Platform.GOOGLE.name)
        )
        finish()
    }
}
