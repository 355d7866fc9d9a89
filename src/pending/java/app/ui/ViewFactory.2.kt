/*
 * Handles more of ViewFactory.invoke's kinds, again casting receiver to each kind's expected type.
 * Kind 1 inflates the chat screen, checks seven required children in turn, and only then builds
 * its binding. Kinds 7 through 18 pass the receiver to a static method and return whatever it
 * gives. Kinds 6 and 22 produce serialization results, 20 and 21 empty a folder-name field, 25
 * wraps the activity, and 28 returns certificates typed as X509Certificate. The secondary
 * constructor always sets kind 29, which no numbered branch matches, so its invoke runs the else
 * branch that closes the property dialog.
 */
package app.ui

import analytics.AnalyticsLogger
import android.support.v4.media.session.a_2
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import builders.SerialDescriptorBuilder
import callbacks.DescriptorInitializer
import com.inmobi.media.A0_2
import com.inmobi.media.Ed_2
import com.inmobi.media.Ic_2
import com.inmobi.media.L0_2
import com.inmobi.media.S2
import com.inmobi.media.V5_2
import com.inmobi.media.Wm
import com.inmobi.media.a2_2
import com.inmobi.media.bb_2
import com.inmobi.media.fd
import com.inmobi.media.i3_2
import com.inmobi.media.ja_2
import com.inmobi.media.y2_2
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.presentation.activity.ChatActivity
import common.PropertyDialogHolder
import common.UiUtils
import databinding.ChatBinding
import descriptors.ChatSession
import descriptors.DescriptorKinds
import descriptors.ElementDescriptor
import folders.ItemBinding
import java.security.cert.X509Certificate
import navigation.NavHostHelper
import serializers.ChatMessageFactory
import serializers.ResultHolder
import tls.CertificateSource
import views.FolderNameBinding

// Cases of ViewFactory (src/main/java/app/ui/ViewFactory.kt) that R8 merged into it from libraries
// (kotlinx-serialization descriptors, InMobi, a TLS certificate source), and the screen cases whose
// classes exist nowhere under any name: ChatActivity's binding (databinding.ChatBinding), the
// folder-name bindings cleared by 20 and 21 (folders.ItemBinding, views.FolderNameBinding),
// navigation.NavHostHelper, and MainActivity's property dialog (common.PropertyDialogHolder).

    constructor(activity: FragmentActivity, holder: PropertyDialogHolder?) : this(activity, 29)

            1 -> {
                val activity = this.receiver as ChatActivity
                val view = activity.layoutInflater.inflate(2131558429, null, false)
                // missingId starts at the container id because the path where the pager is found
                // but the container is missing never reassigns it. On every earlier failure, the
                // current checkedId is copied in instead.
                var missingId = 2131362622
                // Id of the view looked up at each step, reported when it is missing
                var checkedId = 2131361894
                // Each null result stops the chain. For example, if view1 and layout are found but
                // view2 is null, checkedId was just set to 2131362139, so that id is reported.
                val view1 = a_2.k(2131361894, view)
                if (view1 != null) {
                    checkedId = 2131361885
                    val layout = a_2.k(2131361885, view) as ConstraintLayout?
                    if (layout != null) {
                        checkedId = 2131362139
                        val view2 = a_2.k(2131362139, view)
                        if (view2 != null) {
                            checkedId = 2131362140
                            val view3 = a_2.k(2131362140, view)
                            if (view3 != null) {
                                checkedId = 2131362161
                                val pager = a_2.k(2131362161, view) as ViewPager2?
                                if (pager != null) {
                                    // The container lookup is only checked, not kept, since
                                    // ChatBinding takes no container argument. The root cast below
                                    // happens only after this check passes.
                                    if (a_2.k(2131362622, view) as FragmentContainerView? != null) {
                                        val layout1 = view as ConstraintLayout
                                        // missingId is set before the last lookup, so a null view4
                                        // reports that id.
                                        missingId = 2131363503
                                        val view4 = a_2.k(2131363503, view)
                                        if (view4 != null) {
                                            return ChatBinding(layout1, view1, layout, view2, view3, pager, view4)
                                        }
                                    }
                                } else {
                                    missingId = checkedId
                                }
                            } else {
                                missingId = checkedId
                            }
                        } else {
                            missingId = checkedId
                        }
                    } else {
                        missingId = checkedId
                    }
                } else {
                    missingId = checkedId
                }
                // Any path that does not return arrives here, with missingId naming the first
                // required child found absent.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            6 -> {
                val session = this.receiver as ChatSession
                // The session is passed together with its own parameterDescriptors, and the
                // computed value is returned unchanged.
                return ChatMessageFactory.compute(session, session.parameterDescriptors)
            }

            /**
             * Kinds 7 to 18 share one shape: cast the receiver, pass it to a static method, and
             * return the result as is. A receiver of another type throws ClassCastException before
             * any call.
             */
            7 -> {
                return A0_2.b(this.receiver as A0_2)
            }

            8 -> {
                return Ed_2.a(this.receiver as Ed_2)
            }

            9 -> {
                return Ic_2.a(this.receiver as Ic_2)
            }

            10 -> {
                return L0_2.a(this.receiver as L0_2)
            }

            11 -> {
                return V5_2.a(this.receiver as V5_2)
            }

            12 -> {
                return Wm.a(this.receiver as Wm)
            }

            13 -> {
                return a2_2.e(this.receiver as a2_2)
            }

            14 -> {
                return bb_2.a(this.receiver as bb_2)
            }

            15 -> {
                return fd.a(this.receiver as fd)
            }

            16 -> {
                // Kind 16 casts the receiver to S2 but calls a method on i3_2, so the receiver
                // must be an S2 here.
                return i3_2.b(this.receiver as S2)
            }

            17 -> {
                return ja_2.d(this.receiver as ja_2)
            }

            18 -> {
                return y2_2.a(this.receiver as y2_2)
            }

            20 -> {
                // Kinds 20 and 21 both set empty text on the folder-name field. They differ only
                // in the binding class the receiver must be, and a field that is not an EditText
                // fails the cast.
                val editText = (this.receiver as ItemBinding).folderNameEditText as EditText
                UiUtils.setText(editText, "")
                return Unit
            }

            21 -> {
                val editText = (this.receiver as FolderNameBinding).folderNameEditText as EditText
                UiUtils.setText(editText, "")
                return Unit
            }

            22 -> {
                val holder = this.receiver as ResultHolder
                // Builds an object-kind descriptor named "kotlin.Unit" with no elements. The
                // holder reaches the builder only through DescriptorInitializer with 17.
                return SerialDescriptorBuilder.build(
                    "kotlin.Unit",
                    DescriptorKinds.objectKind,
                    emptyArray<ElementDescriptor>(),
                    DescriptorInitializer(holder, 17)
                )
            }

            25 -> {
                // A new NavHostHelper is created on every call; none is reused.
                return NavHostHelper(this.receiver as AppCompatActivity)
            }

            28 -> {
                // Certificate order is kept. Any certificate that is not an X509Certificate throws
                // ClassCastException, and no list is returned.
                val certificates = (this.receiver as CertificateSource).certificates()
                return certificates.map { it as X509Certificate }
            }

            else -> {
                // Kind 29 from the secondary constructor lands here, as does any other unmatched
                // kind, and the receiver must be a MainActivity. Dismissal is skipped when no
                // dialog is held, but the shared field is cleared either way, so a later call
                // finds null.
                val activity = this.receiver as MainActivity
                AnalyticsLogger.logEvent(activity, "close_property_dialog")
                val dialog = PropertyDialogHolder.dialog
                dialog?.dismiss()
                PropertyDialogHolder.dialog = null
                return Unit
            }
