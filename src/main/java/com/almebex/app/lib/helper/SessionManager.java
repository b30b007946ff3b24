/*
 * Reads session values from a private SharedPreferences file and app settings from string
 * resources. The static getters read resources through AppController's instance, so they need the
 * application to have been created first. The instance getters read the preference file named in
 * the constructor and return false or the string "0" for keys never written.
 */
package com.almebex.app.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.almebex.app.lib.R;
import com.almebex.app.lib.app.AppController;

public class SessionManager {

    private final SharedPreferences pref;

    public SessionManager(Context context, String sessionName) {
        pref = context.getSharedPreferences(sessionName, Context.MODE_PRIVATE);
    }

    public static String getSessionName() { return AppController.getInstance().getString(R.string.session_name); }
    public static String getDatabaseName() { return AppController.getInstance().getString(R.string.database_name); }
    public static String getWebUrl() { return AppController.getInstance().getString(R.string.web_url); }
    public static String getAuthToken() { return AppController.getInstance().getString(R.string.api_token); }

    public boolean isLoggedIn() { return pref.getBoolean("isLoggedIn", false); }
    public String getCartSessionId() { return pref.getString("cartSessionId", "0"); }
    public String getAddressID() { return pref.getString("addressId", "0"); }
    public String getCurrencyId() { return pref.getString("currencyId", "0"); }
    public String getCartOrderId() { return pref.getString("cartOrderId", "0"); }
    public String getLanguageId() { return pref.getString("languageId", "0"); }
}
