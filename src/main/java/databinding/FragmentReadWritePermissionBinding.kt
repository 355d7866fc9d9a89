/*
 * Gives typed access to the storage-permission prompt's grant and deny buttons, each found once by
 * id from a LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_read_write_permission: why the app asks for the files, with grant and deny. */
class FragmentReadWritePermissionBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val grantButton: TextView = rootView.findViewById(R.id.grantButton)
    val denyButton: TextView = rootView.findViewById(R.id.denyButton)

    override fun getRoot() = rootView

    companion object {
        /**
         * Inflates with a null parent. The root therefore gets no layout params from a container
         * and is left unattached.
         */
        fun inflate(inflater: LayoutInflater) =
            FragmentReadWritePermissionBinding(inflater.inflate(R.layout.fragment_read_write_permission, null) as LinearLayout)
    }
}
