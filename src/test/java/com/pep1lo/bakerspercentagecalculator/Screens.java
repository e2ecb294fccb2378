package com.pep1lo.bakerspercentagecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.Job;

/** Test helper: runs the main looper until the screen's coroutines (and their IO work) have ended. */
final class Screens {
    private Screens() {
    }

    static void settle(LifecycleOwner owner) {
        Job job = (Job) LifecycleOwnerKt.getLifecycleScope(owner).getCoroutineContext().get(Job.Key);
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Job child : kotlin.sequences.SequencesKt.asIterable(job.getChildren())) {
                busy |= child.isActive();
            }
            if (!busy) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("coroutines still running");
    }
}
