package zenvabex.core.models

/**
 * productType is the provider value of a page product: Google or Huawei in-app billing, or Zotlo.
 */
enum class PageProductProvider(val productType: String) {
    GIAP("giap"),
    HIAP("hiap"),
    ZOTLO("zotlo")
}
