package fc

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ixviZa.activity.MainActivity

/** Starts the app again from its launcher activity, closing what is open. */
class RelaunchAction(private val kind: Int, private val fragment: Fragment, private val context: Context) : () -> Unit {
    override fun invoke() {
        // NEW_TASK together with CLEAR_TASK clears the whole task before MainActivity starts, so
        // Back leads to none of the old screens.
        context.startActivity(
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        fragment.activity?.finish()
    }
}
