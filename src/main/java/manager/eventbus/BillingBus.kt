/*
 * A serialized PublishSubject carries each billing event to its subscribers on the thread that
 * publishes it. A subscriber gets only the events published after it subscribes; earlier ones are
 * not replayed.
 */
package manager.eventbus

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Bus of billing results, published by PurchaseKit.
 */
object BillingBus {

    private val subject: Subject<BillingEventModel> = PublishSubject.create<BillingEventModel>().toSerialized()

    fun publish(event: BillingEventModel) {
        subject.onNext(event)
    }

    /**
     * Dispose the returned Disposable to stop receiving events.
     */
    fun subscribe(consumer: Consumer<BillingEventModel>): Disposable = subject.subscribe(consumer)
}
