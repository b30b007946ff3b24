package com.almebex.app.lib.app;

public class AppConfig {

    // Home page endpoint, under SessionManager.getWebUrl()
    public static final String HOME_URL = "home";
}
