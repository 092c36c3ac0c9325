package zenvabex.core.models

/**
 * value is what the paywall page receives as "environment".
 */
enum class ZenvaBexEnvironmentStyle(val value: Int) {
    AUTO(0),
    LIGHT(1),
    DARK(2)
}
