/*
 * Defers a call on a captured parser, Fl value and boolean reference. Type 0 goes to Fl.b and any
 * other type goes to Fl.a, each with the same three arguments.
 */
package app.pdf

import com.inmobi.media.Fl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class XmlParseFunction(
    @JvmField val parser: XmlPullParser?,
    @JvmField val fl: Fl?,
    @JvmField val ref: Ref.BooleanRef?,
    @JvmField val type: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val booleanRef = ref
        val fl = fl
        val xmlPullParser = parser
        return when (type) {
            0 -> Fl.b(xmlPullParser, fl, booleanRef)
            else -> Fl.a(xmlPullParser, fl, booleanRef)
        }
    }
}
