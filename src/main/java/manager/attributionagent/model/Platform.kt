/*
 * AttributionAgentActivity reads this store platform by name, and uses GOOGLE when the extra is
 * absent.
 */
package manager.attributionagent.model

enum class Platform {
    GOOGLE,
    HUAWEI
}
