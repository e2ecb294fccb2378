/*
 * A hand-written binding for the QR screen. inflate builds activity_display_qr without a parent,
 * and the constructor looks up the image and the share button by id.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pep1lo.bakerspercentagecalculator.R;

/** Binding of activity_display_qr. */
public final class DisplayQrBinding {
    public final View root;
    public final ImageView qrImage;
    public final Button shareButton;

    private DisplayQrBinding(View root) {
        this.root = root;
        this.qrImage = root.findViewById(R.id.qrImage);
        this.shareButton = root.findViewById(R.id.shareButton);
    }

    public static DisplayQrBinding inflate(LayoutInflater inflater) {
        return new DisplayQrBinding(inflater.inflate(R.layout.activity_display_qr, null, false));
    }
}
