package zenvabex.core.react

/**
 * The paywall in landscape; the manifest fixes its orientation.
 */
class SDKLandscapeActivity : SDKActivity()
