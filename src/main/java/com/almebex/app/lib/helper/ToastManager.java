/*
 * Shows a message as a long-duration toast in the context it was built with.
 */
package com.almebex.app.lib.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    private final Context mContext;

    public ToastManager(Context context) {
        mContext = context;
    }

    public void showWarningMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
}
