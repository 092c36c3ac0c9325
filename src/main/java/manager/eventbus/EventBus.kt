package manager.eventbus

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * App-wide bus of SDK events; subscribers run on the publishing thread.
 */
object EventBus {

    private val subject: Subject<EventModel> = PublishSubject.create<EventModel>().toSerialized()

    fun publish(event: EventModel) {
        subject.onNext(event)
    }

    fun subscribe(consumer: Consumer<EventModel>): Disposable = subject.subscribe(consumer)
}
