/*
 * Groups subscription items and product items from the ploutos model types; both lists start empty
 * and are var, so callers may replace them.
 */
package zenvabex.core.models

import com.teknasyon.ploutos.model.ProductItem
import com.teknasyon.ploutos.model.PurchaseSubscriptionItem

import java.util.ArrayList

data class SubscriptionDetail(
    var subscriptions: ArrayList<PurchaseSubscriptionItem> = arrayListOf(),
    var products: ArrayList<ProductItem> = arrayListOf()
)
