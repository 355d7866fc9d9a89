package extensions

import android.content.Context
import android.widget.Toast

/** Shows [message] briefly. */
fun Context.show(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
