// Stand-in for the Funsol billing helper's price model (the helper is not served here): one
// product's price as the premium screens show it.
package com.funsol.iap.billing.model

class ProductPriceInfo(val productId: String, val basePlanId: String, val duration: String, val price: String)
