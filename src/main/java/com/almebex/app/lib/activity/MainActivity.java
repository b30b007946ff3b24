/*
 * Shows NewHomeFragment as the whole content of this screen.
 */
package com.almebex.app.lib.activity;

import android.app.Activity;
import android.os.Bundle;

import com.almebex.app.lib.fragment.NewHomeFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment from saved state, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new NewHomeFragment()).commit();
        }
    }
}
