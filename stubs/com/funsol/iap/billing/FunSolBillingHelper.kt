// Stand-in for the Funsol billing helper (com.funsol.iap.billing), which no registry here serves.
// Its price look-ups read the Play Billing stand-in's product table (StandInProducts): a
// subscription's price is the recurring phase of the base plan asked for (any plan when none is
// named), an in-app product's its one-time price; an unknown id gives null.
package com.funsol.iap.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInProducts
import com.funsol.iap.billing.model.ProductPriceInfo

class FunSolBillingHelper(context: Context) {

    fun getSubscriptionPrice(productId: String, basePlanId: String?): ProductPriceInfo? {
        val offers = StandInProducts.find(productId, BillingClient.ProductType.SUBS)?.subscriptionOfferDetails ?: return null
        val offer = offers.firstOrNull { basePlanId.isNullOrEmpty() || it.basePlanId == basePlanId } ?: return null
        val phase = offer.pricingPhases.pricingPhaseList.last()
        return ProductPriceInfo(productId, offer.basePlanId, phase.billingPeriod, phase.formattedPrice)
    }

    fun getInAppPrice(productId: String): ProductPriceInfo? {
        val offer = StandInProducts.find(productId, BillingClient.ProductType.INAPP)?.oneTimePurchaseOfferDetails ?: return null
        return ProductPriceInfo(productId, "", "", offer.formattedPrice)
    }
}
