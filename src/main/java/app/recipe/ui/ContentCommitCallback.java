/*
 * Serves two roles chosen by how the object is registered: as an activity result callback it
 * reacts to a successful result on a CalculateActivity, and commitContent forwards content
 * committed by an input method to a View's receive-content handling. The Object target is cast on
 * each call, so each role works only with the matching target type.
 */
package app.recipe.ui;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.pep1lo.bakerspercentagecalculator.CalculateActivity;

import coroutinesupport.Launcher;
import kotlin.jvm.internal.Intrinsics;

/**
 * The target is a CalculateActivity when this object is used as an activity result callback, and a
 * View when it is used for IME content commits. Any other type fails the cast.
 */
public final class ContentCommitCallback implements ActivityResultCallback {
    public final Object target;

    public ContentCommitCallback(Object obj) {
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        CalculateActivity calculateActivity = (CalculateActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        // -1 is Activity.RESULT_OK; any other result leaves the screen as it is, and otherwise
        // RecipeActionCoroutine action 1 runs in the activity's lifecycle scope.
        if (result.getResultCode() == -1) {
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(calculateActivity), null, new RecipeActionCoroutine(calculateActivity, null, 1), 3);
        }
    }

    public boolean commitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        View view = (View) this.target;
        int sdk = Build.VERSION.SDK_INT;
        // On API 25 and up, when flag 1 asks for read permission on the content URI, the
        // permission is requested first; a failure is logged and reported as not handled.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContentInfo.unwrap();
            // The caller's bundle is copied rather than changed before the unwrapped content info
            // is added to it.
            opts = opts == null ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        // The source is 2, the input-method source; the builder picks the platform form on API 31+.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns whatever the view did not consume, so true means the view
        // took all of it.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }
}
