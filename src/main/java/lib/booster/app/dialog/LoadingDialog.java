/*
 * Shows a modal spinner that neither back nor a tap outside can dismiss, so the screen that shows
 * it must dismiss it itself.
 */
package lib.booster.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while a screen works.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
