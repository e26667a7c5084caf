/*
 * Shows the informacion title and text in activity_vertexto, the same layout VerImportanteActivity
 * fills with its own pair of strings.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VerInformacionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertexto);
        ((TextView) findViewById(R.id.tvTituloTexto)).setText(R.string.informacion_titulo);
        ((TextView) findViewById(R.id.tvTexto)).setText(R.string.informacion_texto);
    }
}
