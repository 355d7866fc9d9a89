/*
 * Holds one Play Billing connection for the whole app. connect builds the client; once setup
 * succeeds, onBillingSetupFinished asks for the subscriptions' and the lifetime product's details,
 * which go into details, and for the owned purchases, which go to onPurchasesUpdated. That method
 * sets the premium flags. launchPurchase, hasProducts and trialPeriod only read details, so they
 * find nothing until those asynchronous queries have answered.
 */
package billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.navigation2.AppSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.funsol.iap.billing.FunSolBillingHelper
import config.AppConfig
import constants.PremiumConstants

/**
 * The app's Play Billing connection: the product details of the premium screens' products, the
 * purchases the user owns and the purchase flow. [state] turns true once a purchase is owned.
 */
object BillingState : BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * These ids are queried as SUBS; inAppProducts is queried as INAPP.
     */
    private val subscriptions = listOf(
        AppSettings.weeklySubProductId, AppSettings.weeklySubTrialProductId, PremiumConstants.YEARLY_SUBSCRIPTION,
        PremiumConstants.COMBOPACK_SUBSCRIPTION_WEEKLY, PremiumConstants.COMBOPACK_SUBSCRIPTION_MONTHLY
    )
    private val inAppProducts = listOf(AppSettings.lifetimeProductId)

    @JvmField
    var connected = false

    @JvmField
    val state = MutableLiveData(false)

    val isPremium: Boolean get() = state.value == true

    private var client: BillingClient? = null
    private val details = HashMap<String, ProductDetails>()

    fun connect(context: Context) {
        // A second call keeps the first client, so only one connection attempt is made.
        if (client != null) return
        client = BillingClient.newBuilder(context.applicationContext).setListener(this).enablePendingPurchases().build()
        client?.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup leaves connected false and queries nothing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        connected = true
        val client = client ?: return
        // Two rounds, each with one details query and one purchases query: five subscription ids,
        // then one in-app id.
        for ((type, ids) in listOf(BillingClient.ProductType.SUBS to subscriptions, BillingClient.ProductType.INAPP to inAppProducts)) {
            val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
            // A detail replaces any earlier detail under the same product id.
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, list ->
                list.forEach { details[it.productId] = it }
            }
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                onPurchasesUpdated(result, purchases)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        connected = false
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A list with only pending purchases leaves both flags as they were, and nothing here
        // turns them back to false.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        ) {
            AppSettings.isPremium = true
            state.value = true
        }
    }

    /** True when the store gave the details of every product in [productIds]. */
    fun hasProducts(vararg productIds: String) = productIds.all { details.containsKey(it) }

    /** Opens the store's purchase flow for [productId] (its first offer, for a subscription). */
    fun launchPurchase(activity: Activity, productId: String) {
        // Does nothing for an id whose details have not arrived.
        val product = details[productId] ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        // In-app products have no subscription offers, so they get no offer token.
        product.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        client?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build())
    }

    /**
     * The price comes from the helper library, not from details; it is "" when the library gives
     * none.
     */
    @JvmStatic
    fun getWeeklyPrice(context: Context): String =
        FunSolBillingHelper(context).getSubscriptionPrice(AppConfig.productId, null)?.price.orEmpty()

    /** The free trial's period (as P3D) of the weekly offer, or "" when it has none. */
    @JvmStatic
    fun getTrialPeriod(context: Context): String = trialPeriod(AppConfig.productId)

    /**
     * Flattens the pricing phases of all offers and takes the first free one. For example, phases
     * [P3D at 0 micros, P1W at 4990000] give "P3D"; no free phase, or an unknown id, gives "".
     */
    fun trialPeriod(productId: String): String =
        details[productId]?.subscriptionOfferDetails.orEmpty().flatMap { it.pricingPhases.pricingPhaseList }
            .firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod.orEmpty()
}
