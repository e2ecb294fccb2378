/*
 * Tests the shared listener classes with throwaway views on a MainActivity. ActionClickListener
 * picks its behaviour from the integer kind passed in. ContentCommitCallback forwards
 * keyboard-committed content to a view's receive-content listener, and ImportClickListener
 * finishes the activity for the kind tried. The field helper builds a TextInputLayout holding one
 * TextInputEditText with the given text, since the listeners reach the text through getEditText.
 */
package com.pep1lo.bakerspercentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.internal.inputmethod.IInputContentUriToken;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.recipe.ui.ActionClickListener;
import app.recipe.ui.ContentCommitCallback;
import app.recipe.ui.ImportClickListener;

@RunWith(RobolectricTestRunner.class)
public class SharedListenersTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.setupActivity(MainActivity.class);

    private TextInputLayout field(String text) {
        TextInputLayout layout = new TextInputLayout(activity);
        layout.addView(new TextInputEditText(layout.getContext()));
        layout.getEditText().setText(text);
        return layout;
    }

    @Test
    public void kindThreeClearsTheField() {
        TextInputLayout layout = field("secret");
        new ActionClickListener(3, layout).onClick(null);
        assertEquals("", layout.getEditText().getText().toString());
    }

    @Test
    public void kindFourRunsTheHandedInController() {
        int[] clicks = {0};
        // The cast selects the ActionController constructor, letting a lambda count how often the
        // listener runs it.
        new ActionClickListener(4, (fields.ActionController) () -> clicks[0]++).onClick(null);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void kindFiveTogglesThePasswordMaskAndKeepsTheCursor() {
        TextInputLayout layout = field("secret");
        layout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        layout.getEditText().setSelection(3);
        // Kind 5 removes the mask and kind 6 restores the password transformation; after each, the
        // selection end must still be 3.
        new ActionClickListener(5, layout).onClick(null);
        assertNull(layout.getEditText().getTransformationMethod());
        assertEquals(3, layout.getEditText().getSelectionEnd());
        new ActionClickListener(6, layout).onClick(null);
        assertTrue(layout.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(3, layout.getEditText().getSelectionEnd());
    }

    private static final Uri CONTENT = Uri.parse("content://images/1");
    private static final Uri LINK = Uri.parse("https://example.com/1");

    private static InputContentInfoCompat content(boolean permissionFails) {
        InputContentInfo info = new InputContentInfo(CONTENT, new ClipDescription("image", new String[]{"image/png"}), LINK);
        if (permissionFails) {
            // A URI token whose take throws RemoteException makes the read-permission request for
            // the content fail.
            info.setUriToken(new IInputContentUriToken.Default() {
                @Override
                public void take() throws RemoteException {
                    throw new RemoteException("refused");
                }
            });
        }
        return InputContentInfoCompat.wrap(info);
    }

    @Test
    public void commitContentHandsTheContentToTheView() {
        View view = new View(activity);
        List<ContentInfoCompat> received = new ArrayList<>();
        boolean[] takeAll = {true};
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            received.add(payload);
            // Returning null tells the view all content was consumed; returning the payload leaves
            // it unconsumed, which the callback reports as false.
            return takeAll[0] ? null : payload;
        });
        Bundle extras = new Bundle();
        extras.putString("key", "value");

        assertTrue(new ContentCommitCallback(view).commitContent(content(false), 1, extras));
        ContentInfoCompat payload = received.get(0);
        assertEquals(CONTENT, payload.getClip().getItemAt(0).getUri());
        assertEquals(LINK, payload.getLinkUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.getSource());
        assertEquals("value", payload.getExtras().getString("key"));
        // The callback adds the InputContentInfo to a copy of the extras, so the caller's bundle
        // stays unchanged.
        assertTrue(payload.getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));

        takeAll[0] = false;
        // Flag 0 requests no read permission, so the false result comes from the listener leaving
        // the payload unconsumed. With flag 1 and a failing token, the permission request fails
        // and the content never reaches the listener, so only two payloads arrive in total.
        assertFalse(new ContentCommitCallback(view).commitContent(content(false), 0, null));
        assertFalse(new ContentCommitCallback(view).commitContent(content(true), 1, null));
        assertEquals(2, received.size());
    }

    @Test
    public void otherImportKindsFinishTheActivity() {
        // Kind 1 with position 0 must finish the activity.
        new ImportClickListener(1, activity).onClick(null, 0);
        assertTrue(activity.isFinishing());
    }
}
