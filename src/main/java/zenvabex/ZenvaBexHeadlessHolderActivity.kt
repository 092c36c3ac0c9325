package zenvabex

import android.app.Activity
import android.os.Bundle
import io.reactivex.disposables.Disposable
import manager.eventbus.EventBus

/**
 * A screen without content that ZenvaBex opens to hold a foreground activity; it closes on the
 * event ZenvaBex publishes when it closes the holder.
 */
class ZenvaBexHeadlessHolderActivity : Activity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = EventBus.subscribe { event ->
            if (event.type == 1531563520) finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
