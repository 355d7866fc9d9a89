/*
 * Each click stores the plan's product id on the fragment, repaints all three cards so only the
 * chosen one is highlighted, then updates the description and badge and logs a selection. The
 * stored selectedPlanId is what PlanClickListener reads when buying.
 */
package listeners

import android.view.View
import androidx.core.content.ContextCompat
import com.ixviZa.R
import com.ixviZa.ui.premium.OldPremiumFragment
import constants.PremiumConstants
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import databinding.FragmentOldPremiumBinding

/**
 * A plan card of the three-plan offer (0 weekly, 1 lifetime, the second constructor monthly):
 * selecting it marks its card in [selectedColor] and [selectedTextColor] and shows its terms.
 */
class PurchaseClickListener(
    private val fragment: OldPremiumFragment,
    private val binding: FragmentOldPremiumBinding,
    private val selectedColor: Int,
    private val selectedTextColor: Int,
    private val host: FragmentContextWrapper,
    private val plan: Int
) : View.OnClickListener {

    /**
     * Fixes plan at 2, so this constructor builds the monthly card's listener; its arguments put
     * host before the two colours.
     */
    constructor(fragment: OldPremiumFragment, binding: FragmentOldPremiumBinding, host: FragmentContextWrapper, selectedColor: Int, selectedTextColor: Int) :
        this(fragment, binding, selectedColor, selectedTextColor, host, 2)

    override fun onClick(v: View) {
        val (productId, description) = when (plan) {
            0 -> PremiumConstants.COMBOPACK_SUBSCRIPTION_WEEKLY to "one_weekly"
            1 -> PremiumConstants.PRODUCT_LIFE_TIME to "lifetime"
            else -> PremiumConstants.COMBOPACK_SUBSCRIPTION_MONTHLY to "one_month"
        }
        fragment.selectedPlanId = productId
        val cardColor = ContextCompat.getColor(host, R.color.fr_card)
        // Unselected texts take the close button's text colour as it is at click time.
        val textColor = binding.close.currentTextColor
        // All three cards are repainted on each click, so the previously chosen card returns to
        // the defaults; for plan 1 only lifetimeOffer and its two texts get the selected colours.
        for ((card, texts, selected) in listOf(
            Triple(binding.weeklyOffer, listOf(binding.weekly, binding.pkr200), plan == 0),
            Triple(binding.lifetimeOffer, listOf(binding.lifetime, binding.pkr800), plan == 1),
            Triple(binding.monthlyOffer, listOf(binding.monthly, binding.pkr1500), plan == 2)
        )) {
            card.setCardBackgroundColor(if (selected) selectedColor else cardColor)
            texts.forEach { it.setTextColor(if (selected) selectedTextColor else textColor) }
        }
        fragment.updatePlanDescription(description)
        fragment.updateBadgeVisibility()
        fragment.logPremiumEvent(fragment.getPlanPrefix() + "selected")
    }
}
