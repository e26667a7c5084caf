/*
 * Shows the app's book menu. It counts each book's entries through DatabaseHelper, fills a
 * LibroAdapter with four rows, or five when medical-diagnosis entries exist, and opens
 * VerListadoActivity with the book id that matches the tapped row. Its unlock-code dialog hands
 * the entered code to CodeCheckTask, which queries the server in the background and saves an
 * accepted code as an MD5 hex string. A rejected code or a failed request cancels the task, whose
 * onCancelled broadcasts "finish" through LocalBroadcastManager. The receiver built in the
 * constructor, registered in onCreate and removed in onDestroy, catches that broadcast and closes
 * the screen.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VerLibrosActivity extends Activity {
    private final String baseUrl = "http://server.example";
    private final String dataPath = "/data/data";
    private ListView bookList;
    private LibroAdapter adapter;
    private  DatabaseHelper dbHelper;
    private int nandaCount, interventionCount, resultCount, medicalCount;
    ImageButton infoButton;
    TextView importantText;
    int newFlag;
    Bundle extras;
    /**
     * Closes this activity when a local "finish" broadcast arrives; it is registered in onCreate
     * and unregistered in onDestroy, so only an instance between those two calls reacts.
     */
    private BroadcastReceiver finishReceiver;
    private TextView upgradeButton;

    public VerLibrosActivity() {
        // The callback calls finish() only for the "finish" action, which is the action
        // CodeCheckTask.onCancelled sends after a rejected or failed code check.
        this.finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("makemachine","Action: " + intent.getAction().toString());
                if (intent.getAction().equals("finish")) {
                    Log.d("makemachine","received");
                    finish();
                }
            }
        };

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        // The launching intent must carry extras, because getExtras() is read here without a null
        // check; VerListadoActivity supplies the "new" extra when it returns to this screen.
        extras = getIntent().getExtras();
        newFlag = extras.getInt("new");
        dbHelper = new DatabaseHelper(this);
        // getNumElementos(1) gives the count shown on the NANDA-I and NNN rows; it also decides
        // below whether UpgradeActivity opens at once and which icon the first row uses.
        nandaCount = dbHelper.getNumElementos(1);
        if (nandaCount == 10){
            Utils.showVersions = true;
        }
        // Utils.showVersions is cleared before UpgradeActivity starts, so the upgrade screen opens
        // once per set flag and not again on every recreation of this activity.
        if(Utils.showVersions){
            Utils.showVersions = false;
            Intent versionsIntent = new Intent(VerLibrosActivity.this,UpgradeActivity.class);
            startActivity(versionsIntent);
        }
        int icon = R.drawable.nanda;
        setContentView(R.layout.activity_verlibros);
        setupTopButtons();
        upgradeButton = (TextView) findViewById(R.id.upgrade_btn);

        getAssets();
        // Ids 2, 3 and 6 give the NIC, NOC and medical-diagnosis counts; the NNN row reuses
        // nandaCount, so no count is read for id 4.
        interventionCount = dbHelper.getNumElementos(2);
        resultCount = dbHelper.getNumElementos(3);
        medicalCount = dbHelper.getNumElementos(6);
        // With exactly 216 diagnoses the first row uses the old_nanda drawable instead of nanda.
        if(nandaCount == 216) {
            icon = R.drawable.old_nanda;
        }
        Libro arrLibros[] = {
                new Libro(icon, "NANDA-I",nandaCount + " Diagnósticos"),
                new Libro(R.drawable.nic, "NIC", interventionCount + " Intervenciones"),
                new Libro(R.drawable.noc, "NOC", resultCount + " Resultados"),
                new Libro(R.drawable.diag, "VÍNCULOS NNN", nandaCount + " Diagnósticos"),

        };
        Libro newArrLibros[] = {
                new Libro(icon, "NANDA-I",nandaCount + " Diagnósticos"),
                new Libro(R.drawable.nic, "NIC", interventionCount + " Intervenciones"),
                new Libro(R.drawable.noc, "NOC", resultCount + " Resultados"),
                new Libro(R.drawable.diag, "VÍNCULOS NNN", nandaCount + " Diagnósticos"),
                new Libro(R.drawable.diag, "VÍNC. DIAG. MÉDICOS", medicalCount + " Diagnósticos Médicos"),
        };

        // The five-row array is used only when at least one medical entry exists; with a count of
        // 0 the list has four rows, so position 4 can never be tapped.
        if (medicalCount > 0){

            adapter = new LibroAdapter(this, R.layout.listalibros_row, newArrLibros);

        } else {
            adapter = new LibroAdapter(this, R.layout.listalibros_row, arrLibros);
        }

        bookList = (ListView) findViewById(R.id.listaLibros);
        bookList.setAdapter(adapter);
        // Registration comes before any CodeCheckTask can be started from the dialog, so a
        // cancelled check finds the receiver in place.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("finish"));

        Boolean ok = prefs.getBoolean("ok", false);
        ok = true;

        // The upgrade label opens UpgradeActivity on every tap, independent of the one-time update
        // dialog.
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent upgradeIntent = new Intent(VerLibrosActivity.this,UpgradeActivity.class);
                startActivity(upgradeIntent);
            }
        });
        adapter.setEnabled(true);
        if (!ok) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("Código de desbloqueo");
            alert.setMessage("Introduzca el código asignado para desbloquear la aplicación");
            // The dialog can't be dismissed by back or an outside touch, so the user must either
            // submit a code or choose Cancelar, which finishes the activity.
            alert.setCancelable(false);

            // The EditText is final so the positive-button callback can read the typed code when
            // the dialog is confirmed.
            final EditText input = new EditText(this);

            alert.setView(input);

            // Capturamos la respuesta
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String value = input.getText().toString();
                    Log.d("makemachine", "click");
                    // The task gets this activity as both Context and Activity; it reports back
                    // only through toasts, the adapter and the finish broadcast.
                    new CodeCheckTask(value, VerLibrosActivity.this, VerLibrosActivity.this).execute();
                }
            });

            alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });

            alert.show();
        }else{
            adapter.setEnabled(true);

        }
        // Called on every creation, but the dialog appears at most once because of the stored seen
        // flag.
        showUpdateDialog();
        // Row positions map to book ids as 0 to 1, 1 to 2, 2 to 3, 3 to 4 and 4 to 6; only the
        // medical row at position 4 sets Utils.nandaAlert to true, and every other row resets it
        // to false before VerListadoActivity starts.
        bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if(position == 0){
                        Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerListadoActivity");
                        Intent listadoIntent = new Intent(VerLibrosActivity.this, cls);
                        listadoIntent.putExtra("libroID", 1);
                        Utils.nandaAlert = false;
                        startActivity(listadoIntent);
                    }else if (position == 1){
                        Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerListadoActivity");
                        Intent listadoIntent = new Intent(VerLibrosActivity.this, cls);
                        listadoIntent.putExtra("libroID", 2);
                        Utils.nandaAlert = false;
                        startActivity(listadoIntent);
                    } else if (position ==2){
                            Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerListadoActivity");
                            Intent listadoIntent = new Intent(VerLibrosActivity.this, cls);
                            listadoIntent.putExtra("libroID", 3);
                            Utils.nandaAlert = false;
                            startActivity(listadoIntent);
                    } else if (position == 3){
                        Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerListadoActivity");
                        Intent listadoIntent = new Intent(VerLibrosActivity.this, cls);
                        listadoIntent.putExtra("libroID", 4);
                        Utils.nandaAlert = false;
                        startActivity(listadoIntent);
                    } else if (position == 4){
                        Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerListadoActivity");
                        Intent listadoIntent = new Intent(VerLibrosActivity.this, cls);
                        listadoIntent.putExtra("libroID", 6);
                        Utils.nandaAlert = true;
                        startActivity(listadoIntent);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops LocalBroadcastManager from holding on to this
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Shows a one-time new-version dialog. It needs a non-empty "iabs" or "code" preference and an
     * unset "update_dialog_seen" flag; for example, once CodeCheckTask has saved a code hash, the
     * next onCreate shows the dialog and marks it seen.
     */
    private void showUpdateDialog() {
        SharedPreferences prefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        Boolean hasIAB = !prefs.getString("iabs", "").equals("");
        Boolean hasCODE = !prefs.getString("code", "").equals("");
        if ( (hasIAB || hasCODE) && !prefs.getBoolean("update_dialog_seen",false)){
            new MaterialDialog.Builder(this)
                .title("Nueva versión")
                .content("Hay una nueva versión, presiona sobre el icono de descarga de la nueva versión para actualizarla")
                .positiveText("Descargar")
                .negativeText("Cerrar")
                .backgroundColorRes(R.color.dialog_background)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent upgradeIntent = new Intent(VerLibrosActivity.this,UpgradeActivity.class);
                        startActivity(upgradeIntent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
            // The seen flag is written right after show() and not in a button callback, so closing
            // the dialog in any way still keeps it from reappearing.
            SharedPreferences.Editor editor = getSharedPreferences("MisPreferencias",MODE_PRIVATE).edit();
            editor.putBoolean("update_dialog_seen", true);
            editor.apply();
            }

    }

    /**
     * Wires the info button and the important-notice text to their activities, each loaded by
     * class name at run time.
     */
    private void setupTopButtons() {
        infoButton = (ImageButton) findViewById(R.id.ibInfo);
        importantText = (TextView) findViewById(R.id.tvImportante);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    infoButton.setColorFilter(Color.argb(1,255,0,0));
                    Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerInformacionActivity");
                    Intent infoIntent = new Intent(VerLibrosActivity.this, cls);
                    startActivity(infoIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        importantText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerImportanteActivity");
                    Intent importanteIntent = new Intent(VerLibrosActivity.this, cls);
                    startActivity(importanteIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks an unlock code against the server. onPreExecute rejects codes with a space, and
     * doInBackground sends the GET request and saves the code when it is accepted. Every rejection
     * path calls cancel(true), so AsyncTask delivers that outcome to onCancelled instead of
     * onPostExecute.
     */
    class CodeCheckTask extends AsyncTask<Void, Integer, Boolean> {
        private String code;
        private Context context;
        private Activity activity;


        public CodeCheckTask(String code, Context context, Activity activity) {
            this.code = code;
            this.context = context;
            this.activity = activity;
        }
        protected Boolean doInBackground(Void... values) {
            HttpClient httpClient = new DefaultHttpClient();

            // The code goes into the query string of the GET request together with a fixed
            // version=students parameter.
            HttpGet get = new HttpGet(baseUrl + "/Codigos/check_code.php?code=" + code+ "&version=students" );
            try {
                HttpResponse response = httpClient.execute(get);

                Log.i("makemachine", response.getStatusLine().toString() );
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    String result= readStream(instream);
                    Log.d("makemachine", "response: " + result );
                    // Any occurrence of the character 0 in the response body counts as a
                    // rejection, and cancel(true) sends the outcome to onCancelled.
                    if (result.contains("0")){
                        cancel(true);
                        return false;
                    }
                    instream.close();
                }

            } catch (Exception e) {
                // Network or I/O failures are handled like a rejection: they are logged, the task
                // is cancelled and false is returned.
                Log.d("makemachine", e.toString());
                cancel(true);
                return false;
            }
            // Reached only when no rejection occurred; saveCode therefore writes to
            // SharedPreferences from this background thread.
            saveCode();
            return true;
        }

        /**
         * Reads the whole body line by line and adds a newline after each line, so a body of "1"
         * comes back as "1\n"; the stream is closed in finally, and after an IOException the text
         * read so far is returned.
         */
        private String readStream(InputStream is) {

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        private void saveCode(){
            Log.d("makemachine","Save code");

            SharedPreferences prefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();

            // Only the MD5 hex of the code is stored, together with ok=true; commit() blocks until
            // the write finishes, which happens here on the background thread and not on the UI
            // thread.
            editor.putString("code", this.md5(this.code));
            editor.putBoolean("ok", true);
            editor.commit();

        }

        /**
         * Returns the lowercase hex MD5 of the UTF-8 bytes of s: the 16 digest bytes give a
         * 32-character string. If either checked exception occurs, the stack trace is printed and
         * null is returned.
         */
        public String md5(final String s)
        {

            String MD5 = "MD5";
            String result = null;
            try
            {
                // Create MD5 Hash
                MessageDigest digest = java.security.MessageDigest
                        .getInstance(MD5);
                digest.update(s.getBytes("UTF-8"));
                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
                for (byte aMessageDigest : messageDigest)
                {
                    // Masking with 0xFF turns a negative byte into the range 0 to 255 before
                    // formatting, so byte -1 becomes "ff" and not a sign-extended value; %02x pads
                    // 10 to "0a".
                    String h = String.format("%02x", 0xFF & aMessageDigest);
                    hexString.append(h);
                }
                result = hexString.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            Log.d("makemachine", "Generated md5: " + result);
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

        protected void handleProgress(Integer... values){
            int progress =(int)(values[0]);

        }
        protected void onPreExecute () {
            // Splitting on a space: "ab cd" gives two parts and the task is cancelled before any
            // request is sent, while a code with no space, including an empty one, gives one part
            // and goes ahead.
            String[] cArr = this.code.split(" ");
            if(cArr.length != 1) {
                cancel(true);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        /**
         * Runs only for a task that was not cancelled; a true result shows a success toast and
         * enables the book list.
         */
        protected void handleResult(Boolean result) {
           if(result) {
                Toast.makeText(context, "Código válido", Toast.LENGTH_LONG).show();
               adapter.setEnabled(true);
            } else {
                Toast.makeText(context, "Fallo de conexión", Toast.LENGTH_LONG).show();
           }
        }

        /**
         * Runs for every cancelled check. It picks the toast by current connectivity, either no
         * connection or an invalid or used code, then broadcasts "finish", which the activity's
         * receiver turns into finish().
         */
        protected void onCancelled (){
            ConnectionDetector cd = new ConnectionDetector(context);
            if (!cd.isConnectingToInternet()) {
                Toast.makeText(context, "Fallo de conexión", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Código inválido o usado", Toast.LENGTH_LONG).show();
            }
            Log.d("makemachine", "Broadcasting");
            Intent intent = new Intent("finish");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
