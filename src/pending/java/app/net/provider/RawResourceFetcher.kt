/*
 * Supplies raw Android resources as InputStream objects and assembles a component graph from a
 * Context. Methods a, b and c report the stream type, open a resource by id from the given
 * Resources, and close a stream passed back. buildComponents needs a context and wires factories
 * into fields a through f of a new j_2, feeding earlier providers into later ones. Method q passes
 * the context and this object to r3.b_2.
 */
package app.net.provider

import android.content.Context
import android.content.res.Resources
import e5.j_2
import e5.m_2
import e5.n_2
import e5.t_2
import f5.e_2
import f5.g_2
import g5.a_2
import java.io.IOException
import java.io.InputStream
import k5.i_2
import k5.k
import r3.f_2
import r3.r_2
import r3.s_2
import r3.x_2

class RawResourceFetcher : s_2, f_2 {
    var context: Context? = null

    /**
     * With any variant other than 2, a null context throws a NullPointerException here.
     */
    constructor(context: Context?, variant: Int) {
        // Variant 2 accepts a missing context; every other variant requires one.
        when (variant) {
            2 -> this.context = context
            else -> this.context = context!!
        }
    }

    /**
     * Leaves context null, so buildComponents throws until context is set.
     */
    constructor()

    override fun a(): Class<*> {
        return InputStream::class.java
    }

    override fun b(resId: Int, theme: Resources.Theme?, resources: Resources): Any {
        return resources.openRawResource(resId)
    }

    @Throws(IOException::class)
    override fun c(resource: Any?) {
        (resource as InputStream).close()
    }

    fun buildComponents(): j_2 {
        val ctx = context
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")

        val component = j_2()

        // Order matters: later providers are built from fields b, c, d and e, so each must be
        // assigned before it is read.
        component.a = a_2.a(m_2.a)
        val contextFactory = e_2(ctx, 1)
        component.b = contextFactory
        val nestedFactory = e_2(contextFactory, 0)
        component.c = a_2.a(g_2(contextFactory, nestedFactory, 0))

        val boundFactory = component.b
        component.d = l5.e_2(boundFactory, 1)
        val cachedFactory = a_2.a(l5.e_2(boundFactory, 0))
        val storeFactory = component.d
        val storeProvider = a_2.a(g_2(storeFactory, cachedFactory, 1))
        component.e = storeProvider

        val configFactory = n_2(1)
        val contextProvider = component.b
        val workScheduler = t_2(contextProvider, storeProvider, configFactory, 1)
        val sharedProvider = component.a
        val registryProvider = component.c

        val scheduler = j5.b_2(sharedProvider, registryProvider, workScheduler, storeProvider, storeProvider)
        val uploader = i_2(contextProvider, registryProvider, storeProvider, workScheduler, sharedProvider, storeProvider, storeProvider)
        val initializer = k(sharedProvider, storeProvider, workScheduler, storeProvider)
        component.f = a_2.a(t_2(scheduler, uploader, initializer, 0))

        return component
    }

    override fun q(factory: x_2): r_2 {
        return r3.b_2(context, this)
    }
}
