// Stand-in for Google Play Billing's product details (Play Billing is not served here): the
// products and prices come from the small table below, keyed by the product ids the app uses
// (AppSettings' lifetime / weekly-sub / weekly-sub-trial, and the premium screens' one_weekly /
// one_month / yearly-sub). An id the table lacks is not found, as an id unknown to the store.
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val name: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String
    )

    class SubscriptionOfferDetails internal constructor(
        val basePlanId: String, val offerId: String?, val offerToken: String, val pricingPhases: PricingPhases
    )

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val billingPeriod: String
    )
}

/** The stand-in's store catalogue: US-dollar prices for the app's product ids. */
object StandInProducts {
    /**
     * Always US dollars in US format: 2_990_000 micros gives "$2.99" and 0 gives "Free". Play
     * Billing formats in the user's currency.
     */
    private fun phase(micros: Long, period: String) = ProductDetails.PricingPhase(
        if (micros == 0L) "Free" else "$" + "%.2f".format(java.util.Locale.US, micros / 1e6), micros, "USD", period
    )

    private fun subs(id: String, name: String, basePlan: String, vararg phases: ProductDetails.PricingPhase) =
        ProductDetails(id, BillingClient.ProductType.SUBS, name, null, listOf(
            ProductDetails.SubscriptionOfferDetails(basePlan, null, "offer-$id-$basePlan", ProductDetails.PricingPhases(phases.toList()))
        ))

    private val table: Map<String, ProductDetails> = listOf(
        ProductDetails("lifetime", BillingClient.ProductType.INAPP, "Lifetime",
            ProductDetails.OneTimePurchaseOfferDetails("$19.99", 19_990_000, "USD"), null),
        subs("weekly-sub", "Weekly", "weekly", phase(2_990_000, "P1W")),
        subs("weekly-sub-trial", "Weekly with trial", "weekly-trial", phase(0, "P3D"), phase(2_990_000, "P1W")),
        subs("one_weekly", "Weekly", "weekly", phase(2_990_000, "P1W")),
        subs("one_month", "Monthly", "monthly", phase(7_990_000, "P1M")),
        subs("yearly-sub", "Yearly", "yearly", phase(29_990_000, "P1Y")),
    ).associateBy { it.productId }

    @JvmStatic
    fun find(productId: String, productType: String? = null): ProductDetails? =
        table[productId]?.takeIf { productType == null || it.productType == productType }
}
