/*
 * Lets Java start a coroutine through kotlinx's launch, with Kotlin's default-argument mask
 * spelled out by hand.
 */
package coroutinesupport;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Starts a coroutine block in a scope; bit 1 of defaults leaves the context at its default, the start is always the default. */
public final class Launcher {
    private Launcher() {
    }

    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        // The callers here pass a null context with defaults 3. Bit 1 then swaps in the empty
        // context, so the block runs in the scope's own context.
        return BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }
}
