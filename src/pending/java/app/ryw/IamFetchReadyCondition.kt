package app.ryw

import app.ryw.token.TokenType
import app.ryw.condition.ReadyCondition
import app.ryw.condition.TokenKey

/**
 * Ready condition for the IAM fetch.
 * Met only when a USER token is present for the key.
 */
class IamFetchReadyCondition(private val key: String) : ReadyCondition {

    companion object {
        const val ID = "IamFetchReadyCondition"
    }

    override val id: String = ID

    /**
     * Without an entry for the key the condition is never met; a SUBSCRIPTION token alone does not
     * meet it either.
     */
    override fun isMet(indexedTokens: Map<String, Map<TokenKey, app.ryw.RywData?>>): Boolean {
        val iamFetchIndexData = indexedTokens[key] ?: return false
        return iamFetchIndexData[TokenType.USER] != null
    }

    /**
     * Get the [RywData] with the greatest token (String comparison)
     * among the USER and SUBSCRIPTION entries, OR null if there is none.
     */
    override fun getRywData(indexedTokens: Map<String, Map<TokenKey, app.ryw.RywData?>>): app.ryw.RywData? {
        val iamFetchIndexData = indexedTokens[key] ?: return null
        // Lexicographic order: tokens "9" and "10" yield "9". On a tie the USER entry wins, being
        // first.
        return listOfNotNull(
            iamFetchIndexData[TokenType.USER],
            iamFetchIndexData[TokenType.SUBSCRIPTION]
        ).maxByOrNull { it.rywToken }
    }
}
