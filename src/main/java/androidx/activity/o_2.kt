package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.k0_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.q0_2

import java.util.ArrayList

// One lambda class for several activity initializers; b selects which one runs.
class o_2(@JvmField val c: f.h, @JvmField val b: Int) : o4.g(0), n4.a_2<Any> {

    /**
     * The value of b picks the case that runs, and the value returned depends on that case.
     */
    override fun a(): Any {
        return when (b) {
            0 -> {
                c.reportFullyDrawn()
                d4.e_2.c
            }
            1 -> {
                val activity = c
                val executor: l_2 = activity.f_3
                // This is case 0 of this same class, so its a() calls reportFullyDrawn on the same
                // activity.
                val reportFullyDrawn = o_2(activity, 0)
                s_2(executor, reportFullyDrawn)
            }
            2 -> {
                val activity = c
                val dispatcher = z_2(d_2(activity, 1))
                // Below API 33 the dispatcher is returned without this registration.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Registration has to happen on the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        val mainLooper = Looper.getMainLooper()
                        // The posted work runs later on the main thread, so the dispatcher is
                        // returned before it runs.
                        Handler(mainLooper).post(p_2(activity, dispatcher, 0))
                    } else {
                        activity.a.a(h(dispatcher, activity))
                    }
                }
                dispatcher
            }
            else -> {
                val list = ArrayList<z0.d_2<*>>()
                val clazz: Class<k0_2> = k0_2::class.java
                list.add(z0.d_2(clazz))
                val initializers = list.toTypedArray()
                val factory = t3.a_2(*initializers)
                val owner: q0_2 = c
                val store: p0_2 = owner.d()
                // Only owners that are androidx.lifecycle.h supply their own extras; others get
                // z0.a_2.b.
                val extras: z0.b_2 = if (owner is androidx.lifecycle.h) owner.c() else z0.a_2.b
                // The lookup uses a fixed key rather than one derived from the class.
                androidx.fragment.app.g(store, factory, extras)
                    .p(k0_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as k0_2
            }
        }
    }
}
