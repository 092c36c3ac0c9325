package zenvabex.core.models

/**
 * Answer of the ZenvaBex page API. pageBundleData is the paywall page's script.
 */
data class PageResponse(val data: Data?) {

    data class Data(
        val testPageId: Int?,
        val testId: Int?,
        val relatedTestId: Int?,
        val products: List<PageProduct>?,
        val onClose: OnCloseProduct?,
        val showPage: Boolean?,
        val cdnBaseUrl: String?,
        val viewData: ViewHistoryResponse?,
        val pageBundleData: String?
    ) {
        /**
         * provider is a PageProductProvider productType.
         */
        data class PageProduct(
            val code: String,
            val provider: String?,
            val priceText: String?,
            val price: Double?
        )
    }
}
