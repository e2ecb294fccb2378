package androidx.emoji2.text;

import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** Binding of one recipe card (item_recipe): a the card, b delete, c share, d the name. */
public final class w_2 {
    public final MaterialCardView a;
    public final ImageButton b;
    public final ImageButton c;
    public final TextView d;

    public w_2(MaterialCardView card, ImageButton delete, ImageButton share, TextView name) {
        this.a = card;
        this.b = delete;
        this.c = share;
        this.d = name;
    }
}
