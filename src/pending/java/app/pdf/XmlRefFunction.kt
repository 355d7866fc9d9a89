/*
 * Defers one of two Fl.a overloads on a captured parser, Fl value and two boolean references. The
 * constructors differ only in where the first reference sits among their parameters. Each records
 * a type so that invoke passes the values back in that same order.
 */
package app.pdf

import com.inmobi.media.Fl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class XmlRefFunction : Function0<Any?> {
    @JvmField
    val type: Int

    @JvmField
    val parser: XmlPullParser?

    @JvmField
    val fl: Fl?

    @JvmField
    val firstRef: Ref.BooleanRef?

    @JvmField
    val secondRef: Ref.BooleanRef?

    constructor(xmlPullParser: XmlPullParser?, fl: Fl?, booleanRef: Ref.BooleanRef?, booleanRef2: Ref.BooleanRef?) {
        this.type = 1
        this.parser = xmlPullParser
        this.fl = fl
        this.firstRef = booleanRef
        this.secondRef = booleanRef2
    }

    constructor(xmlPullParser: XmlPullParser?, booleanRef: Ref.BooleanRef?, fl: Fl?, booleanRef2: Ref.BooleanRef?) {
        this.type = 0
        this.parser = xmlPullParser
        this.firstRef = booleanRef
        this.fl = fl
        this.secondRef = booleanRef2
    }

    override fun invoke(): Any? =
        when (type) {
            // Type 0 comes from the constructor that takes the reference before fl, so that
            // argument order is kept here.
            0 -> Fl.a(parser, firstRef, fl, secondRef)
            else -> Fl.a(parser, fl, firstRef, secondRef)
        }
}
