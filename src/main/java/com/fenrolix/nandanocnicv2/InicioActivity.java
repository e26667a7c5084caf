/*
 * Hands over at once with 0 under the "new" extra, where VerBusquedaActivity sends 69 instead.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: opens the books screen and finishes.
 */
public class InicioActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent librosIntent = new Intent(this, VerLibrosActivity.class);
        librosIntent.putExtra("new", 0);
        startActivity(librosIntent);
        // Back from the books screen then leaves the app rather than returning here.
        finish();
    }
}
