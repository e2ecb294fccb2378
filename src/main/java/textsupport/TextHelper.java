package textsupport;

import kotlin.text.StringsKt;

/** Kotlin's trim, for the Java listeners. */
public final class TextHelper {
    private TextHelper() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
