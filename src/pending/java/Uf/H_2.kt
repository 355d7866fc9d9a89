/*
 * Implements one FlowCollector whose emit behaviour is picked by the integer kind fixed at
 * construction, with the untyped fields action and downstream holding whatever that kind needs.
 * Kinds 0 to 4 act as flow operators: they run a suspend lambda kept in action on each value, then
 * forward to the collector in downstream or stop collection by throwing AbortFlowException. Every
 * other kind reads the emitted value as a FileCategory, or as a Boolean for kind 6, and restyles a
 * heading, an input background and an action button. The same three-state styling is repeated for
 * DocumentActivity, for AllFilesFragment with two different bindings, and for
 * SelectFolderFragment. No instance shares state with another; each one touches only the objects
 * passed to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package Uf

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.background.TokenHolderUseCase
import app.binding.DocumentBinding
import app.binding.ItemBinding
import app.binding.RenameFolderBinding
import app.model.FileType
import app.navigation2.AppUtils
import app.navigation2.FileCategory
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.clean.presentation.activity.PdfActivity
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import com.ixviZa.clean.presentation.fragment.selectFolder.SelectFolderFragment
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Collector whose behaviour is selected by [kind]: kinds 0-4 are flow operators that
 * forward to a downstream collector, the others update views from emitted states.
 */
class H_2(
    @JvmField val kind: Int,
    @JvmField val action: Any?,
    @JvmField val downstream: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds a kind 1 collector, so each value is passed through transform and the result is
     * emitted to downstream. Note the argument order: downstream comes first here but is stored in
     * the third field.
     */
    constructor(downstream: FlowCollector<*>, transform: suspend (Any?) -> Any?) : this(
        1,
        transform,
        downstream
    )

    /**
     * The caller picks the kind through index, so this constructor can build any of kinds 0 to 4.
     * It is up to the caller to pass a lambda whose shape matches that kind: a Boolean predicate
     * for kinds 0 and 3, any transform for kinds 1, 2 and 4.
     */
    constructor(
        collector: FlowCollector<*>,
        transform: suspend (Any?) -> Any?,
        index: Int
    ) : this(index, transform, collector)

    /**
     * Every branch casts action, downstream and value unchecked. A collector built with the wrong
     * objects for its kind fails with ClassCastException on the first emission, not at
     * construction.
     */
    override suspend fun emit(value: Any?) {
        // Any kind outside 0 to 8, negative values included, falls through to the final else
        // branch, which expects a SelectFolderFragment and an ItemBinding.
        when (val kind = this.kind) {
            // Forwards values while the predicate holds and stops at the first one that fails. For
            // example, with predicate value < 3 and input 1, 2, 5, 4, downstream receives 1 and 2,
            // then 5 triggers the abort and 4 is never collected.
            0 -> {
                val predicate = action as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    ((downstream as FlowCollector<Any?>).emit(value))
                } else {
                    // The exception carries this collector as its owner, so the code that started
                    // the collection can tell this stop apart from aborts raised by other
                    // collectors. The rejected value is not emitted.
                    throw AbortFlowException(this)
                }
            }
            // Emits the transformed result instead of the original value. A null result is emitted
            // as null too.
            1 -> {
                val result = (action as suspend (Any?) -> Any?)(value)
                ((downstream as FlowCollector<Any?>).emit(result))
            }
            // Runs the same code as kind 1. Callers may still tell the two apart by kind.
            2 -> {
                val result = (action as suspend (Any?) -> Any?)(value)
                ((downstream as FlowCollector<Any?>).emit(result))
            }
            // Keeps the first value matching the predicate in the shared Ref.ObjectRef and then
            // stops collection. For example, with predicate value > 1 and input 1, 2, 3, the ref
            // ends up holding 2 and 3 is never seen. If no value matches, the ref is never written
            // and nothing is emitted anywhere.
            3 -> {
                val predicate2 = action as suspend (Any?) -> Boolean
                if (predicate2(value)) {
                    (downstream as Ref.ObjectRef<Any?>).element = value
                    // Throwing here ends the upstream flow right after the match, so the ref
                    // cannot be overwritten by a later value.
                    throw AbortFlowException(this)
                }
            }
            // The lambda's result is ignored: it runs only for its side effect, and the untouched
            // original value is forwarded afterwards. If the lambda throws, the value is not
            // forwarded.
            4 -> {
                (action as suspend (Any?) -> Any?)(value)
                ((downstream as FlowCollector<Any?>).emit(value))
            }
            // In this kind action holds the DocumentBinding and downstream holds the activity, the
            // reverse of kinds 7 and 8.
            5 -> {
                val state = value as FileCategory
                val activity = downstream as DocumentActivity
                val binding = action as DocumentBinding
                val noteContentBackground = binding.noteContentBackground
                val characterLimitMessage = binding.characterLimitMessage
                val actionButton = binding.actionButton
                val noteContentHeading = binding.noteContentHeading
                // Ordinal 0 hides both texts and disables the button. Ordinal 1 shows the heading,
                // hides the limit message and enables the button. Ordinal 2 shows both texts and
                // disables the button again. Each case sets the background and both colors, so the
                // screen ends up the same whatever state came before.
                when (state.ordinal) {
                    0 -> {
                        AppUtils.hideView(noteContentHeading)
                        AppUtils.hideView(characterLimitMessage)
                        DocumentActivity.updateNoteBackground(activity, noteContentBackground, state)
                        // The theme attribute is resolved to a resource id first, then to a color.
                        // If either step throws, the result is null and the button keeps its
                        // current text color.
                        val bindAttrColor = try {
                            val typedValue = TypedValue()
                            activity.theme.resolveAttribute(2130969950, typedValue, true)
                            ContextCompat.getColor(activity, typedValue.resourceId)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that it is not swallowed by the general
                            // Exception catch below and turned into a null color.
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                        if (bindAttrColor != null) { actionButton.setTextColor(bindAttrColor) }
                        actionButton.background = ContextCompat.getDrawable(activity, 2131231052)
                        actionButton.isEnabled = false
                    }
                    1 -> {
                        noteContentHeading.visibility = View.VISIBLE
                        characterLimitMessage.visibility = View.GONE
                        DocumentActivity.updateNoteBackground(activity, noteContentBackground, state)
                        noteContentHeading.setTextColor(ContextCompat.getColor(activity, 2131099793))
                        actionButton.setTextColor(ContextCompat.getColor(activity, 2131101112))
                        actionButton.background = ContextCompat.getDrawable(activity, 2131232161)
                        actionButton.isEnabled = true
                    }
                    2 -> {
                        noteContentHeading.visibility = View.VISIBLE
                        characterLimitMessage.visibility = View.VISIBLE
                        DocumentActivity.updateNoteBackground(activity, noteContentBackground, state)
                        noteContentHeading.setTextColor(ContextCompat.getColor(activity, 2131099830))
                        val bindAttrColor2 = try {
                            val typedValue = TypedValue()
                            activity.theme.resolveAttribute(2130969950, typedValue, true)
                            ContextCompat.getColor(activity, typedValue.resourceId)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                        if (bindAttrColor2 != null) { actionButton.setTextColor(bindAttrColor2) }
                        actionButton.background = ContextCompat.getDrawable(activity, 2131231052)
                        actionButton.isEnabled = false
                    }
                    else -> {
                        // Any FileCategory whose ordinal is above 2 ends collection with this
                        // exception rather than leaving the views in their previous state.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            6 -> {
                // The Boolean is passed as the searching flag; the suspend call runs inside emit,
                // so the flow waits for its delay before the next value.
                this.updatePdfToolbar((value as Boolean))
            }
            // The whole update is skipped while the fragment has no context, for example when it
            // is not attached. The emitted state is then dropped, not queued.
            7 -> {
                val select = value as FileCategory
                val fragment = this.action as AllFilesFragment
                if (fragment.getContext() != null) {
                    val itemBinding = this.downstream as ItemBinding
                    val intBitSet = itemBinding.nameEditTextBackground
                    val autoCleanSwitch = itemBinding.actionButton
                    val smartBinBrushTextView = itemBinding.createFolderTitleHeading

                    // Same three states as kind 5. Here colors and drawables go through AppUtils
                    // helpers that may return null, and a null leaves that property unchanged.
                    when (select.ordinal) {
                        0 -> {
                            AppUtils.hideView(smartBinBrushTextView)
                            fragment.loadFileIcon(intBitSet, select)
                            // A non-null result is converted with toInt and used directly as the
                            // text color.
                            AppUtils.collectStringAtLeast(fragment, 2130969950)?.let {
                                autoCleanSwitch.setTextColor(it.toInt())
                            }
                            AppUtils.collectLatestCapped(fragment, 2131231052)?.let {
                                autoCleanSwitch.background = it
                            }
                            autoCleanSwitch.isEnabled = false
                        }
                        1 -> {
                            smartBinBrushTextView.visibility = View.VISIBLE
                            fragment.loadFileIcon(intBitSet, select)
                            // The context is read again for each lookup, so a fragment detached
                            // mid-update yields null and only the later properties are skipped.
                            val headingColor = try {
                                fragment.getContext()?.let { ctx -> ContextCompat.getColor(ctx, 2131099793) }
                            } catch (e: Exception) {
                                null
                            }
                            if (headingColor != null) { smartBinBrushTextView.setTextColor(headingColor) }
                            val buttonColor = try {
                                fragment.getContext()?.let { ctx -> ContextCompat.getColor(ctx, 2131101112) }
                            } catch (e: Exception) {
                                null
                            }
                            if (buttonColor != null) { autoCleanSwitch.setTextColor(buttonColor) }
                            // Only this lookup rethrows cancellation; the two color lookups above
                            // catch every Exception and fall back to null.
                            val buttonBackground = try {
                                fragment.getContext()?.let { ctx -> ContextCompat.getDrawable(ctx, 2131232161) }
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                null
                            }
                            if (buttonBackground != null) { autoCleanSwitch.background = buttonBackground }
                            // The button is enabled even when a color or background lookup failed,
                            // so ordinal 1 always leaves it usable.
                            autoCleanSwitch.isEnabled = true
                        }
                        2 -> {
                            AppUtils.showView(smartBinBrushTextView)
                            fragment.loadFileIcon(intBitSet, select)
                            AppUtils.extractJsonBody(fragment, 2131099830)?.let { smartBinBrushTextView.setTextColor(it.toInt()) }
                            AppUtils.collectStringAtLeast(fragment, 2130969950)?.let { autoCleanSwitch.setTextColor(it.toInt()) }
                            AppUtils.collectLatestCapped(fragment, 2131231052)?.let { autoCleanSwitch.background = it }
                            autoCleanSwitch.isEnabled = false
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            // Unlike kinds 7 and 9, there is no context check before the switch. States are
            // applied through loadFileIconAlt, and the heading comes from the rename binding.
            8 -> {
                val select2 = value as FileCategory
                val binding2 = this.downstream as RenameFolderBinding
                val intBitSet2 = binding2.nameEditTextBackground
                val autoCleanSwitch2 = binding2.actionButton
                val smartBinBrushTextView2 = binding2.renameFolderTitleHeading
                val fragment2 = this.action as AllFilesFragment

                // Ordinals map to the same heading visibility and button enabled state as in kind
                // 7: 0 hidden and disabled, 1 shown and enabled, 2 shown and disabled.
                when (select2.ordinal) {
                    0 -> {
                        AppUtils.hideView(smartBinBrushTextView2)
                        fragment2.loadFileIconAlt(intBitSet2, select2)
                        AppUtils.collectStringAtLeast(fragment2, 2130969950)?.let { autoCleanSwitch2.setTextColor(it.toInt()) }
                        AppUtils.collectLatestCapped(fragment2, 2131231052)?.let { autoCleanSwitch2.background = it }
                        autoCleanSwitch2.isEnabled = false
                    }
                    1 -> {
                        smartBinBrushTextView2.visibility = View.VISIBLE
                        fragment2.loadFileIconAlt(intBitSet2, select2)
                        // When getContext returns null, let is skipped and the heading color stays
                        // as it was.
                        val headingColor2 = try {
                            fragment2.getContext()?.let { ctx -> ContextCompat.getColor(ctx, 2131099793) }
                        } catch (e2: Exception) {
                            null
                        }
                        if (headingColor2 != null) { smartBinBrushTextView2.setTextColor(headingColor2) }
                        val buttonColor2 = try {
                            fragment2.getContext()?.let { ctx -> ContextCompat.getColor(ctx, 2131101112) }
                        } catch (e2: Exception) {
                            null
                        }
                        if (buttonColor2 != null) { autoCleanSwitch2.setTextColor(buttonColor2) }
                        val buttonBackground2 = try {
                            fragment2.getContext()?.let { ctx -> ContextCompat.getDrawable(ctx, 2131232161) }
                        } catch (e2: CancellationException) {
                            throw e2
                        } catch (e2: Exception) {
                            null
                        }
                        if (buttonBackground2 != null) { autoCleanSwitch2.background = buttonBackground2 }
                        autoCleanSwitch2.isEnabled = true
                    }
                    2 -> {
                        AppUtils.showView(smartBinBrushTextView2)
                        fragment2.loadFileIconAlt(intBitSet2, select2)
                        AppUtils.extractJsonBody(fragment2, 2131099830)?.let { smartBinBrushTextView2.setTextColor(it.toInt()) }
                        AppUtils.collectStringAtLeast(fragment2, 2130969950)?.let { autoCleanSwitch2.setTextColor(it.toInt()) }
                        AppUtils.collectLatestCapped(fragment2, 2131231052)?.let { autoCleanSwitch2.background = it }
                        autoCleanSwitch2.isEnabled = false
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                // Mirrors kind 7 line for line, but action must be a SelectFolderFragment. So any
                // unknown kind with an AllFilesFragment fails on this cast.
                val select3 = value as FileCategory
                val fragment3 = this.action as SelectFolderFragment
                // As in kind 7, a detached fragment drops the state without touching any view.
                if (fragment3.getContext() != null) {
                    val itemBinding2 = this.downstream as ItemBinding
                    val intBitSet3 = itemBinding2.nameEditTextBackground
                    val autoCleanSwitch3 = itemBinding2.actionButton
                    val smartBinBrushTextView3 = itemBinding2.createFolderTitleHeading

                    // Ordinal 0 disables the button, ordinal 1 enables it, ordinal 2 disables it
                    // with the heading visible.
                    when (select3.ordinal) {
                        0 -> {
                            AppUtils.hideView(smartBinBrushTextView3)
                            fragment3.loadFileIcon(intBitSet3, select3)
                            AppUtils.collectStringAtLeast(fragment3, 2130969950)?.let { autoCleanSwitch3.setTextColor(it.toInt()) }
                            AppUtils.collectLatestCapped(fragment3, 2131231052)?.let { autoCleanSwitch3.background = it }
                            autoCleanSwitch3.isEnabled = false
                        }
                        1 -> {
                            smartBinBrushTextView3.visibility = View.VISIBLE
                            fragment3.loadFileIcon(intBitSet3, select3)
                            val headingColor3 = try {
                                fragment3.getContext()?.let { ctx -> ContextCompat.getColor(ctx, 2131099793) }
                            } catch (e3: Exception) {
                                null
                            }
                            if (headingColor3 != null) { smartBinBrushTextView3.setTextColor(headingColor3) }
                            val buttonColor3 = try {
                                fragment3.getContext()?.let { ctx -> ContextCompat.getColor(ctx, 2131101112) }
                            } catch (e3: Exception) {
                                null
                            }
                            if (buttonColor3 != null) { autoCleanSwitch3.setTextColor(buttonColor3) }
                            val buttonBackground3 = try {
                                fragment3.getContext()?.let { ctx -> ContextCompat.getDrawable(ctx, 2131232161) }
                            } catch (e3: CancellationException) {
                                throw e3
                            } catch (e3: Exception) {
                                null
                            }
                            if (buttonBackground3 != null) { autoCleanSwitch3.background = buttonBackground3 }
                            autoCleanSwitch3.isEnabled = true
                        }
                        2 -> {
                            AppUtils.showView(smartBinBrushTextView3)
                            fragment3.loadFileIcon(intBitSet3, select3)
                            AppUtils.extractJsonBody(fragment3, 2131099830)?.let { smartBinBrushTextView3.setTextColor(it.toInt()) }
                            AppUtils.collectStringAtLeast(fragment3, 2130969950)?.let { autoCleanSwitch3.setTextColor(it.toInt()) }
                            AppUtils.collectLatestCapped(fragment3, 2131231052)?.let { autoCleanSwitch3.background = it }
                            autoCleanSwitch3.isEnabled = false
                        }
                        else -> {
                            // Ordinals above 2 throw here, as in the other view kinds.
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the call on downstream, waits 50 ms, and then, only when not searching, records the PDF
     * file type and navigates to R.id.ivBack. The view model reference is taken before the
     * finishing check, but it is read only after the delay.
     */
    suspend fun updatePdfToolbar(searching: Boolean) {
        val activity: PdfActivity = this.action as PdfActivity
        val vm = activity.navigationViewModel
        // An activity that is finishing or destroyed gets no update at all, not even the call on
        // downstream.
        if (activity.isFinishing || activity.isDestroyed) return
        // This call happens for both values of searching, before the delay.
        Rf.F_2.k(this.downstream as Rf.C_2)
        // Suspends, so collector cancellation during these 50 ms ends the method before any
        // navigation.
        delay(50L)
        // With searching true, the call on downstream is all that happens.
        if (searching) return
        try {
            (activity.tokenHolder.value as TokenHolderUseCase).currentFileType = FileType.PDF
            // Navigation happens only when the current destination differs, so repeated false
            // emissions do not navigate again to a destination already shown. A null controller
            // skips navigation silently.
            if (vm.value.navController?.currentDestination?.id != R.id.ivBack) {
                vm.value.navController?.navigate(R.id.ivBack, null, null)
            }
        } catch (e: Exception) {
            // Any failure in the cast, the type update or navigation closes the activity instead
            // of leaving it in a partial state.
            activity.finish()
        }
    }
}
