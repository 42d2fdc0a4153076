/*
 * Builds an alert dialog that shows the given message with a single OK button. Pressing OK
 * dismisses the dialog, so the caller only has to call show().
 */
package com.IxneDor.surahyunaswithmp3.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a note with one button that closes it.
 */
public class NoteDialog extends AlertDialog {

    public NoteDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
