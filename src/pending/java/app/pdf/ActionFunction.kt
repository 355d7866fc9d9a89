/*
 * Wraps a deferred, argument-free action as a Function0 whose invoke picks one of several
 * behaviours by an integer type and reads its inputs from five untyped captured fields. The two
 * typed constructors fix type at 0 or 1 and store their arguments in the fields that the matching
 * branch reads back. The general constructor stores a type and values chosen by the caller. Types
 * 0 and 1 forward the captured values to Fl.a overloads, and types 2 and 3 toggle a favourite
 * item's selection and update its row. Any other type logs an event and starts a rewarded ad for a
 * PDF fragment.
 */
package app.pdf

import ads.RewardedAds
import analytics.AnalyticsLogger
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.inmobi.media.Fl
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import favourites.FavouriteSelection
import favourites.GridAdapter
import favourites.ItemHolder
import files.FavouriteFileRecord
import kotlin.collections.unsigned.a_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser
import app.navigation2.AppSettings
import app.tts.ResourceInfo
import app.premium.ui.UnlockCallback

/** Runs one of several captured actions; [type] selects which one and how the captured values are read. */
class ActionFunction : Function0<Any?> {
    /**
     * Selects the branch in invoke. The typed constructors set 0 or 1; the general constructor
     * passes its own value, and anything other than 0 to 3 falls to the ad branch.
     */
    @JvmField
    val type: Int

    /**
     * The captured values are stored untyped. Each branch of invoke casts them back, so a value of
     * the wrong class fails with ClassCastException only when invoke runs, not at construction.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    constructor(first: Any?, second: Any?, callback: KeyEvent.Callback?, fourth: Any?, fifth: Any?, type: Int) {
        // Values are stored as given with no checks, so the caller must pair the type with values
        // in the slots that branch reads.
        this.type = type
        this.first = first
        this.second = second
        this.third = callback
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        xmlPullParser: XmlPullParser?,
        fl: Fl?,
        arrayList: ArrayList<*>?,
        objectRef: Ref.ObjectRef<*>?,
        arrayList2: ArrayList<*>?,
    ) {
        // The order matters: arrayList2 goes into fourth and objectRef into fifth, which is the
        // reverse of the parameter order, and branch 0 reads them back from those same slots.
        this.type = 0
        this.first = xmlPullParser
        this.second = fl
        this.third = arrayList
        this.fifth = objectRef
        this.fourth = arrayList2
    }

    constructor(
        xmlPullParser: XmlPullParser?,
        fl: Fl?,
        booleanRef: Ref.BooleanRef?,
        booleanRef2: Ref.BooleanRef?,
        arrayList: ArrayList<*>?,
    ) {
        // The boolean references go into fourth and fifth and the list into third, matching the
        // argument order that branch 1 rebuilds.
        this.type = 1
        this.first = xmlPullParser
        this.second = fl
        this.fourth = booleanRef
        this.fifth = booleanRef2
        this.third = arrayList
    }

    /**
     * Each call evaluates the branch again on the same captured objects, so repeated calls repeat
     * any side effects.
     */
    override fun invoke(): Any? =
        when (type) {
            0 -> {
                // The nullable casts let null values through to Fl.a unchanged.
                val xmlPullParser = first as XmlPullParser?
                val fl = second as Fl?
                val arrayList = third as ArrayList<*>?
                val objectRef = fifth as Ref.ObjectRef<*>?
                val arrayList2 = fourth as ArrayList<*>?
                Fl.a(xmlPullParser, fl, arrayList, objectRef, arrayList2)
            }
            // The arguments are passed in the order parser, fl, fourth, fifth, third, which undoes
            // the slot layout of the type-1 constructor.
            1 -> Fl.a(
                first as XmlPullParser?,
                second as Fl?,
                fourth as Ref.BooleanRef?,
                fifth as Ref.BooleanRef?,
                third as ArrayList<*>?,
            )
            // Selection toggle for a row whose holder is an ItemHolder with a CardView root. It
            // does nothing unless the selection is in selecting mode.
            2 -> {
                val favouriteSelection = first as FavouriteSelection
                val item = second as FavouriteFileRecord
                // The subtitle is nullable here but is dereferenced with !! on the deselect path
                // and on the all-selected path, so it must be non-null whenever those paths run.
                val tvSubTitle = third as TextView?
                val holder = fourth as ItemHolder
                val ivSelect = fifth as ImageView?
                if (favouriteSelection.isSelecting) {
                    val selectedItems = favouriteSelection.selectedItems
                    // A tap on an item that is already selected removes it and shows the
                    // unselected marker. It also resets the subtitle to the text and drawable pair
                    // used when not everything is selected.
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item)
                        val itemBinding = holder.binding
                        val card = itemBinding.rootView as CardView
                        val noSelect = itemBinding.noSelect as ImageView
                        tvSubTitle!!.setText(card.context.getString(2132018054))
                        tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232299, 0)
                        val ivSelected = itemBinding.selected as ImageView
                        AppSettings.setVisible(noSelect, true)
                        AppSettings.setVisible(ivSelected, false)
                        // Removing the last selected item leaves selecting mode altogether. The
                        // menu icon returns, the select control and subtitle hide, and
                        // notifyDataSetChanged redraws every row. ivSelect must be non-null at
                        // this point.
                        if (selectedItems.isEmpty()) {
                            AppSettings.setVisible(ivSelected, false)
                            AppSettings.setVisible(noSelect, false)
                            val ivMenu = itemBinding.ivMenu as ImageView
                            AppSettings.setVisible(ivMenu, true)
                            AppSettings.setVisible(ivSelect!!, false)
                            AppSettings.setVisible(tvSubTitle, false)
                            favouriteSelection.isSelecting = false
                            favouriteSelection.notifyDataSetChanged()
                        }
                    } else {
                        selectedItems.add(item)
                        val itemBinding = holder.binding
                        val ivSelected = itemBinding.selected as ImageView
                        AppSettings.setVisible(ivSelected, true)
                        val noSelect = itemBinding.noSelect as ImageView
                        AppSettings.setVisible(noSelect, false)
                        // The subtitle changes only when the selection grows to the full list. For
                        // example, with three items and two selected, selecting the third makes
                        // both sizes 3.
                        if (selectedItems.size == favouriteSelection.allItems.size) {
                            val cardView = itemBinding.rootView as CardView
                            tvSubTitle!!.setText(cardView.context.getString(2132018700))
                            tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231886, 0)
                        }
                    }
                }
                // All selection paths return Unit, whether or not anything changed.
                Unit
            }
            // Same logic as type 2, but for a GridAdapter holder whose root is a ConstraintLayout.
            // Changes to one branch usually need the same change in the other.
            3 -> {
                val favouriteSelection2 = first as FavouriteSelection
                val item2 = second as FavouriteFileRecord
                val tvSubTitle2 = third as TextView?
                val holder2 = fourth as GridAdapter
                val ivSelect2 = fifth as ImageView?
                if (favouriteSelection2.isSelecting) {
                    val selectedItems2 = favouriteSelection2.selectedItems
                    if (selectedItems2.contains(item2)) {
                        selectedItems2.remove(item2)
                        val itemBinding2 = holder2.binding
                        val clMain = itemBinding2.rootView as ConstraintLayout
                        val noSelect2 = itemBinding2.noSelect as ImageView
                        tvSubTitle2!!.setText(clMain.context.getString(2132018054))
                        tvSubTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232299, 0)
                        val ivSelected2 = itemBinding2.selected as ImageView
                        AppSettings.setVisible(noSelect2, true)
                        AppSettings.setVisible(ivSelected2, false)
                        // Emptying the selection leaves selecting mode and refreshes the whole
                        // adapter, as in type 2.
                        if (selectedItems2.isEmpty()) {
                            AppSettings.setVisible(ivSelected2, false)
                            AppSettings.setVisible(noSelect2, false)
                            val ivMenu2 = itemBinding2.ivMenu as ImageView
                            AppSettings.setVisible(ivMenu2, true)
                            AppSettings.setVisible(ivSelect2!!, false)
                            AppSettings.setVisible(tvSubTitle2, false)
                            favouriteSelection2.isSelecting = false
                            favouriteSelection2.notifyDataSetChanged()
                        }
                    } else {
                        selectedItems2.add(item2)
                        val itemBinding2 = holder2.binding
                        val ivSelected2 = itemBinding2.selected as ImageView
                        AppSettings.setVisible(ivSelected2, true)
                        val noSelect2 = itemBinding2.noSelect as ImageView
                        AppSettings.setVisible(noSelect2, false)
                        // Switches the subtitle only at the moment every item in allItems is
                        // selected.
                        if (selectedItems2.size == favouriteSelection2.allItems.size) {
                            val clMain2 = itemBinding2.rootView as ConstraintLayout
                            tvSubTitle2!!.setText(clMain2.context.getString(2132018700))
                            tvSubTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231886, 0)
                        }
                    }
                }
                Unit
            }
            else -> {
                // Reached for every type other than 0 to 3. All five slots must hold these exact
                // non-null types or the casts throw.
                val pdfFragment = first as PdfFragment
                val watchAdClicked = second as Ref.BooleanRef
                val activity = third as FragmentActivity
                val resourceInfo = fourth as ResourceInfo
                val text = fifth as String
                // The analytics event is sent only when this call returns a non-null value. The
                // flag, the fragment callback and the ad below still run when it returns null.
                val context = a_2.e(pdfFragment, "<this>", "pdf_voice_unlock_dialog_watch_ad", "text")
                if (context != null) {
                    AnalyticsLogger.logEvent(context, "pdf_voice_unlock_dialog_watch_ad")
                }
                // The shared flag is set before the ad is requested, so code that holds the same
                // reference sees it as true even if the ad never shows.
                watchAdClicked.element = true
                PdfFragment.onWatchAdChosen(pdfFragment)
                // The UnlockCallback receives the fragment, resource and text captured here, and
                // runs once the rewarded ad reports back.
                RewardedAds.show(activity, "Speaking_Accent", UnlockCallback(pdfFragment, resourceInfo, text, 10))
                Unit
            }
        }
}
