/*
 * Subclass of the platform ProgressDialog that adds no behaviour.
 */
package com.almebex.app.lib.helper;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
