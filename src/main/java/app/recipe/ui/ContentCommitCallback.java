package app.recipe.ui;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.emoji2.text.p_2;
import androidx.lifecycle.LifecycleOwnerKt;

import com.pep1lo.bakerspercentagecalculator.CalculateActivity;

import activityresult.ResultCallback;
import activityresult.ResultData;
import coroutinesupport.Launcher;
import inputcontent.InputContentData;
import kotlinsupport.Checks;
import views.ReceivingView;
import viewsupport.ContentInfoBuilder;
import viewsupport.ContentInfoBuilderCompat;
import viewsupport.ViewContentSupport;

/**
 * The target is a CalculateActivity when this object is used as an activity result callback, and a
 * ReceivingView when it is used for IME content commits. Any other type fails the cast.
 */
public final class ContentCommitCallback implements ResultCallback {
    public final Object target;

    public ContentCommitCallback(Object obj) {
        this.target = obj;
    }

    @Override // activityresult.ResultCallback
    public void onActivityResult(Object obj) {
        CalculateActivity calculateActivity = (CalculateActivity) this.target;
        ResultData result = (ResultData) obj;
        Checks.checkParameterNotNull(result, "result");
        // -1 is Activity.RESULT_OK. A cancelled edit leaves the shown recipe as it was.
        if (result.resultCode == -1) {
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(calculateActivity), null, new RecipeActionCoroutine(calculateActivity, null, 1), 3);
        }
    }

    public boolean commitContent(p_2 inputContentInfoCompat, int i, Bundle bundle) {
        ReceivingView value = (ReceivingView) this.target;
        int i2 = Build.VERSION.SDK_INT;
        // From API 25, flag bit 1 asks for read permission on the content URI. If that request
        // fails, the commit is refused by returning false.
        if (i2 >= 25 && (i & 1) != 0) {
            try {
                ((InputContentData) inputContentInfoCompat.b).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentData) inputContentInfoCompat.b).getInputContentInfo();
            // The caller's bundle is copied rather than modified before the content info is added
            // to it.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentData inputContentInfo = (InputContentData) inputContentInfoCompat.b;
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and later use one builder and older versions the compat builder. Both mark the
        // source as 2, the input-method source.
        if (i2 >= 31) {
            builder = new p_2(clipData, 2);
        } else {
            ContentInfoBuilderCompat compatBuilder = new ContentInfoBuilderCompat();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(bundle);
        // Returns true only when the view consumed all of the content and returned nothing as left
        // over.
        return ViewContentSupport.performReceiveContent(value, builder.build()) == null;
    }
}
