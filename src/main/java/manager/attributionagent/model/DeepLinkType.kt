/*
 * Whether an install's attribution, as in DeepLinkResponse, is marketing or organic.
 */
package manager.attributionagent.model

enum class DeepLinkType {
    MARKETING,
    ORGANIC
}
