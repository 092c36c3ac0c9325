package zenvabex.core.models

/**
 * Event types on the EventBus. The paywall page sends CLOSE ... EXTRA_DATA and reads the list
 * from the ZenvaBexConstants module; the SDK publishes the rest. Codes 13, 14 and -16 are used
 * as bare numbers by the billing code, so no entry takes them.
 */
enum class ZenvaBexEvent(val value: Int) {
    CLOSE(1),
    CLOSED(2),
    ALERT(3),
    PURCHASE(4),
    RESTORE(5),
    RESTORE_FAILED(6),
    SHOW_LOADER(7),
    ENVIRONMENT_STATE_CHANGED(8),
    DO_NOT_SHOW(9),
    CANCELED(10),
    PURCHASE_FAILED(11),
    EXTRA_DATA(12),
    ZenvaBex_READY(20),
    PAYWALL_REQUESTED(21),
    PAYWALL_RESPONSE_RECEIVED(22),
    PAYWALL_RESPONSE_FAILURE(23),
    PAYWALL_OPENED(24),
    PAYWALL_NOT_OPENED(25),
    PAYWALL_PURCHASING_PRODUCT(26),
    PAYWALL_PURCHASE_SUCCESS(27),
    PAYWALL_PURCHASE_FAILED(28),
    PAYWALL_RESTORE_SUCCESS(29),
    PAYWALL_RESTORE_FAILED(30),
    CONSUME_SUCCESS(-1964286336),
    CONSUME_FAILURE(1488947617)
}
