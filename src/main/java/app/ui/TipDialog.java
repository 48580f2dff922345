/*
 * Shows a ConfirmDialog with no title and the given text as its message, whose only positive
 * button dismisses it.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import core.R;

/**
 * A short note with a single button that closes it.
 */
public class TipDialog extends ConfirmDialog {
    public TipDialog(Context context, String text) {
        super(context, null, text);
        setPositiveButton(R.string.lib_button_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
