// Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves. It
// answers unpaid: the connection succeeds, product details come from the small table in
// ProductDetails.kt (StandInProducts), a purchase flow never completes a purchase (the
// PurchasesUpdatedListener gets USER_CANCELED) and queried purchases are empty. Only a test may
// mark a product as bought, with setPurchasedForTest. Every answer arrives on the main thread, as
// from the real client.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.TaskExecutors

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener?) {
    @Volatile
    private var ready = false

    /**
     * Becomes true inside startConnection, before the setup callback is even posted, whereas the
     * real client reports ready only once its service connection is up.
     */
    fun isReady(): Boolean = ready

    fun startConnection(listener: BillingClientStateListener) {
        ready = true
        post { listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)) }
    }

    fun endConnection() { ready = false }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = params.productList.mapNotNull { StandInProducts.find(it.productId, it.productType) }
        post { listener.onProductDetailsResponse(result(), found) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val owned = synchronized(purchased) { purchased.toList() }
            .filter { StandInProducts.find(it, params.productType) != null }
            .map { Purchase(listOf(it)) }
        post { listener.onQueryPurchasesResponse(result(), owned) }
    }

    /** Opens no purchase screen: the flow ends at once as cancelled by the user. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!ready) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED)
        post { purchasesUpdatedListener?.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult.of(BillingResponseCode.OK)
    }

    private fun result() = BillingResult.of(if (ready) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    private fun post(block: () -> Unit) = TaskExecutors.MAIN_THREAD.execute(block)

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        fun enablePendingPurchases(): Builder = this
        // Builds without checks, whereas the real build() throws IllegalArgumentException when
        // setListener was not called.
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        private val purchased = LinkedHashSet<String>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** For tests only: from now on, queried purchases hold this product. Nothing in the app calls it. */
        @JvmStatic
        fun setPurchasedForTest(productId: String) {
            synchronized(purchased) { purchased.add(productId) }
        }
    }
}

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    companion object {
        internal fun of(code: Int) = BillingResult(code, if (code == BillingClient.BillingResponseCode.OK) "" else "stand-in: code $code")
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

/** A purchase that setPurchasedForTest made: purchased and acknowledged. */
class Purchase internal constructor(val products: List<String>) {
    val purchaseState: Int get() = PurchaseState.PURCHASED
    val purchaseToken: String get() = "stand-in-token-" + products.joinToString(",")
    val isAcknowledged: Boolean get() = true

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = BillingClient.ProductType.INAPP
            fun setProductId(productId: String): Builder = apply { id = productId }
            fun setProductType(productType: String): Builder = apply { type = productType }
            /**
             * Unset fields fall back to an empty id and INAPP, whereas the real
             * Product.Builder.build() throws when the id or type is missing.
             */
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>): Builder = apply { list = productList.toList() }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var type = BillingClient.ProductType.INAPP
        fun setProductType(productType: String): Builder = apply { type = productType }
        /**
         * Defaults to INAPP, whereas the real builder throws when no product type was set.
         */
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails): Builder = apply { details = productDetails }
            fun setOfferToken(offerToken: String): Builder = apply { token = offerToken }
            fun build() = ProductDetailsParams(details ?: error("ProductDetails is required"), token)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>): Builder = apply { this.list = list.toList() }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
