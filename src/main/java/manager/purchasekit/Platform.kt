/*
 * The store chosen in BillingClient.newBuilder; each value maps to one builder class.
 */
package manager.purchasekit

enum class Platform {
    GOOGLE,
    HUAWEI
}
