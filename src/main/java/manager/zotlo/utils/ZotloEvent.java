package manager.zotlo.utils;

/**
 * Event codes Zotlo publishes on the EventBus. Java, so Kotlin can read both eventCode and
 * getEventCode().
 */
public enum ZotloEvent {
    ZOTLO_PURCHASE_SUCCESS(101),
    ZOTLO_PURCHASE_FAILED(102),
    ZOTLO_FORM_RESPONSE_FAILURE(103),
    ZOTLO_FORM_OPENED(104),
    ZOTLO_FORM_CLOSED(105),
    CLOSE_WEBVIEW(106);

    private final int eventCode;

    ZotloEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode() {
        return eventCode;
    }
}
