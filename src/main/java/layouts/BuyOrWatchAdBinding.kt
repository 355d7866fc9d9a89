package layouts

/**
 * Marks the buy-or-watch-an-ad dialog (R.layout.buy_or_watch_ad_speaking_dialog) as bound; its
 * views are looked up one by one where the dialog is built.
 */
class BuyOrWatchAdBinding
