/*
 * One class serves as several unrelated callback types, and the constructor's variant number
 * decides what each callback does. Each method switches on variant by itself, and any value a
 * method does not list falls to that method's else branch, so every variant gives a result from
 * every interface. Mapping and component creation cast their input and delegate to static
 * functions. The insets callback pads the passed view, and the task callbacks only write log
 * lines.
 */
package app.ui2

import android.util.Log
import android.view.View
import arch.MappingFunction
import com.applovin.impl.h5_2
import com.applovin.impl.k3_2
import com.applovin.impl.sdk.ad.b_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.datatransport.TransportRegistrar
import components.ComponentCreator
import components.ComponentSource
import extractor.Extractor
import extractor.ExtractorFactory
import functions.ObjectMapper
import primaryextractor.PrimaryExtractor
import runtime.ScopedComponentSource
import secondaryextractor.SecondaryExtractor
import support.OutlinedCalls

class ExtractPageRequest(val variant: Int) : ComponentCreator, ObjectMapper, InsetsListener,
    OnCompleteListener<Any?>, OnFailureListener, ExtractorFactory, MappingFunction {

    override fun apply(o: Any?): Any? {
        // A null or non-h5_2 input makes this cast throw. Variants outside 23 to 28 use b_2.u.
        val item = o as h5_2
        return when (variant) {
            23 -> k3_2.h(item)
            24 -> b_2.J(item)
            25 -> b_2.t(item)
            26 -> b_2.z(item)
            27 -> b_2.N(item)
            28 -> b_2.D(item)
            else -> b_2.u(item)
        }
    }

    override fun createExtractors(): Array<Extractor> = when (variant) {
        // Only variant 13 gets PrimaryExtractor, and each array holds exactly one extractor.
        13 -> arrayOf<Extractor>(PrimaryExtractor())
        else -> arrayOf<Extractor>(SecondaryExtractor())
    }

    override fun create(container: ComponentSource): Any? {
        // Throws unless the container is a ScopedComponentSource. Variants other than 1 and 2 use
        // TransportRegistrar.a.
        val source = container as ScopedComponentSource
        return when (variant) {
            1 -> TransportRegistrar.c(source)
            2 -> TransportRegistrar.b(source)
            else -> TransportRegistrar.a(source)
        }
    }

    // Pads the view by the insets of the given type mask (655, 519, 647, 8).
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsInfo): WindowInsetsInfo {
        when (variant) {
            5, 6, 11, 12, 19 -> {
                val bars = insets.impl.getInsets(655)
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            }
            9, 20 -> {
                val bars = insets.impl.getInsets(655)
                // Every setPadding call replaces all four sides, so a side passed as 0 clears any
                // earlier padding.
                view.setPadding(0, bars.top, 0, 0)
            }
            10, 18 -> {
                val bars = insets.impl.getInsets(655)
                view.setPadding(0, bars.top, 0, bars.bottom)
            }
            15 -> {
                val bars = insets.impl.getInsets(655)
                // Passes the top inset and these strings to logValue, then pads the same way as
                // variants 10 and 18.
                OutlinedCalls.logValue(bars.top, "Show: ", "systemBar", "tag", "initialMessage")
                view.setPadding(0, bars.top, 0, bars.bottom)
            }
            16 -> {
                val impl = insets.impl
                if (impl.isVisible(8)) {
                    // bottom padding is what the type 8 insets add beyond the type 647 insets
                    val keyboard = impl.getInsets(8)
                    val bars = impl.getInsets(647)
                    // For example, a type 8 bottom of 900 and a type 647 bottom of 120 give a
                    // bottom padding of 780.
                    val bottom = keyboard.bottom - bars.bottom
                    view.setPadding(0, bars.top, 0, bottom)
                } else {
                    val bars = impl.getInsets(655)
                    view.setPadding(0, bars.top, 0, 0)
                }
            }
            else -> {
                // Unlisted variants, such as 13 or 23, pad all four sides from mask 519 instead of
                // 655.
                val bars = insets.impl.getInsets(519)
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            }
        }
        return insets
    }

    override fun onComplete(task: Task<Any?>) {
        // getResult throws on a failed or canceled task
        val result = if (task.isSuccessful) task.result else null
        // result is null both for a failed task and for a successful task whose result is null.
        Log.i("MyRatingTag", "showInAppRating: result -> $result")
        Log.i("MyRatingTag", "showInAppRating: exception -> ${task.exception}")
        Log.i("MyRatingTag", "showInAppRating: success -> ${task.isSuccessful}")
        Log.i("MyRatingTag", "showInAppRating: complete -> ${task.isComplete}")
    }

    override fun onFailure(e: Exception) {
        // Logs the exception with its stack trace and does not rethrow it.
        Log.i("MyRatingTag", "showInAppRating: ", e)
    }
}
