package clicks

import android.view.View

/** Takes a tap and does nothing with it (kind 1), so it does not reach the views behind. */
class SimpleClickListener(private val kind: Int) : View.OnClickListener {
    /**
     * Setting a listener makes the view clickable, and that is what stops the tap.
     */
    override fun onClick(view: View?) {}
}
