/*
 * Exercises the app's side features under Robolectric: the info and important text screens, the
 * one-time new-version dialog, the upgrade purchase through PurchaseManager and IabHelper, the
 * purchase manager's query and consume callbacks, and the package-replaced receiver. Most tests
 * launch InicioActivity through arrancar and then take the VerLibrosActivity it starts. arrancar
 * clears ShadowAlertDialog first, so getLatestAlertDialog only reports a dialog from that launch.
 * The tests seed state in the "MisPreferencias" preferences file and read results back from it,
 * and the outcome of one launch decides what the next launch shows.
 */
package com.fenrolix.nandanocnicv2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.fenrolix.nandanocnicv2.iab.IabHelper;
import com.fenrolix.nandanocnicv2.iab.IabResult;
import com.fenrolix.nandanocnicv2.iab.Inventory;
import com.fenrolix.nandanocnicv2.iab.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /**
     * Opens the private "MisPreferencias" file so tests can seed "code" and read back "iabs",
     * "status" and "text" after the app acts.
     */
    private SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
    }

    /**
     * The reset has to come before the launch; otherwise a dialog left by an earlier launch in the
     * same test would be returned as if this launch had shown it.
     */
    private VerLibrosActivity arrancar() {
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(InicioActivity.class).setup();
        return Datos.siguiente(VerLibrosActivity.class);
    }

    @Test
    public void informacionEImportanteAbrenSusTextos() {
        VerLibrosActivity libros = arrancar();
        VerInformacionActivity info = Datos.pulsar(libros, R.id.ibInfo, VerInformacionActivity.class);
        assertEquals("Información", Datos.texto(info, R.id.tvTituloTexto));
        assertEquals(info.getString(R.string.informacion_texto), Datos.texto(info, R.id.tvTexto));
        VerImportanteActivity importante = Datos.pulsar(libros, R.id.tvImportante, VerImportanteActivity.class);
        assertEquals("Importante", Datos.texto(importante, R.id.tvTituloTexto));
    }

    @Test
    public void dialogoDeNuevaVersionSeMuestraUnaVez() {
        // With no "code" stored, the first launch must show no dialog at all.
        assertNull(arrancarYDialogo());
        // Any non-empty "code" value is enough for the next launch to show the "Nueva versión"
        // dialog.
        preferencias().edit().putString("code", "abc").apply();

        AlertDialog dialogo = arrancarYDialogo();
        assertEquals("Nueva versión", shadowOf(dialogo).getTitle().toString());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's effect is only delivered once the main looper is idled, so
        // UpgradeActivity can be found as the next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Datos.siguiente(UpgradeActivity.class);

        // After the dialog has been accepted, a third launch shows nothing, so it appears once per
        // stored code.
        assertNull(arrancarYDialogo());
    }

    /**
     * Returns null when the launch showed no dialog, because arrancar has just cleared the
     * shadow's record.
     */
    private AlertDialog arrancarYDialogo() {
        arrancar();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void diezDiagnosticosAbrenLaMejoraUnaVez() {
        // Seeds ten diagnoses, ids 1 to 10, each with a third argument of 0.
        for (int id = 1; id <= 10; id++) {
            Datos.diagnostico(id, "Diagnóstico " + id, 0);
        }
        Robolectric.buildActivity(InicioActivity.class).setup();
        // The start screen's intent is taken from the shadow application and used to build
        // VerLibrosActivity by hand, so the books screen receives the same extras the app sent.
        Intent libros = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(VerLibrosActivity.class, libros).setup();
        Datos.siguiente(UpgradeActivity.class);
        // The queue is empty once UpgradeActivity is taken, so the books screen opened the upgrade
        // screen exactly once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The flag is expected to be cleared after the upgrade screen opens.
        assertEquals(false, Utils.showVersions);
    }

    @Test
    public void comprarLaMejoraSoloFuncionaConUnaCompraRegistrada() {
        UpgradeActivity mejora = Datos.pulsar(arrancar(), R.id.upgrade_btn, UpgradeActivity.class);
        // Without a recorded purchase, buying fails: the toast starts with "Error en la compra: "
        // and nothing is stored under "iabs".
        mejora.findViewById(R.id.btnComprar).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error en la compra: "));
        assertEquals("", preferencias().getString("iabs", ""));

        // Records the upgrade SKU with the helper, so the second click succeeds.
        IabHelper.recordPurchase(mejora.getString(R.string.upgrade_sku));
        mejora.findViewById(R.id.btnComprar).performClick();
        assertEquals("Compra realizada", ShadowToast.getTextOfLatestToast());
        assertEquals(mejora.getString(R.string.upgrade_sku), preferencias().getString("iabs", ""));
        // Result code 0 with null data still counts as handled for REQUEST_BUY.
        assertTrue(PurchaseManager.getInstance().handleActivityResult(PurchaseManager.REQUEST_BUY, 0, null));

        // Consuming the SKU undoes the upgrade, so the next launch shows the new-version dialog
        // again.
        PurchaseManager.getInstance().consume(mejora.getString(R.string.upgrade_sku));
        assertEquals("Nueva versión", shadowOf(arrancarYDialogo()).getTitle().toString());
    }

    @Test
    public void purchaseManagerConsultaYConsume() {
        PurchaseManager manager = MyApp.getPurchaseManager();
        // The application's manager and the singleton must be the same instance, so a listener set
        // through one is seen by the other.
        assertSame(PurchaseManager.getInstance(), manager);
        final List<String> avisos = new ArrayList<String>();
        IabHelper.OnQueryInventoryFinishedListener consulta = new IabHelper.OnQueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                avisos.add("inventario " + (inv.getPurchase("a") != null));
            }
        };
        IabHelper.OnConsumeFinishedListener consumo = new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                avisos.add("consumo " + purchase.getSku() + " " + result.isSuccess());
            }
        };

        // No listener is set yet, so this query adds nothing to avisos.
        manager.queryInventory();
        // listener returns the manager itself, so calls can chain; nothing is recorded yet, which
        // gives "inventario false".
        manager.listener(consulta).queryInventory();
        IabHelper.recordPurchase("a");
        // After "a" is recorded, the same query listener reports "inventario true".
        manager.queryInventory();
        manager.consume("a", consumo);
        // The first consume gives "consumo a true"; the second adds no entry, since the expected
        // list holds only one after the first.
        manager.consume("a", consumo);
        // A purchase that was never recorded is reported as "consumo b false".
        manager.consume(new Purchase("b"), consumo);
        IabHelper.recordPurchase("a");
        // A consume listener set through listener is used when consume is called without one,
        // giving "consumo a true".
        manager.listener(consumo).consume("a");
        IabHelper.recordPurchase("a");
        // With all listeners removed, consuming still clears "a" but reports nothing, and the
        // plain query on the next line adds nothing either.
        manager.removeAllListeners().consume(new Purchase("a"));
        manager.queryInventory();
        // A query given its listener directly reports "inventario false", showing that the earlier
        // consume removed "a".
        manager.queryInventory(consulta);

        assertEquals(List.of("inventario false", "inventario true", "consumo a true", "consumo b false",
                "consumo a true", "inventario false"), avisos);
    }

    @Test
    public void actualizarLaAppGuardaLaVersionYMarcaLaActualizacion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences versiones = app.getSharedPreferences("educsa_pro_prefs", 0);
        String clave = app.getString(R.string.property_app_version);

        // For another package's broadcast, the stored version still ends equal to
        // Utils.getAppVersion, but no "status" is written.
        paqueteReemplazado(app, "otro.paquete");
        assertEquals(Utils.getAppVersion(app), versiones.getInt(clave, 0));
        assertEquals(null, preferencias().getString("status", null));

        // With 10 stored and the app's own package replaced, the version ends at 11 and "status"
        // and "text" become "updated" and "update".
        versiones.edit().putInt(clave, 10).apply();
        paqueteReemplazado(app, app.getPackageName());
        assertEquals(11, versiones.getInt(clave, 0));
        assertEquals("updated", preferencias().getString("status", null));
        assertEquals("update", preferencias().getString("text", null));
    }

    /**
     * Delivers the package-replaced broadcast to the receivers that the manifest registers for it,
     * as the system does (Robolectric drops the filter's data scheme, so its own sendBroadcast
     * would not reach them).
     */
    private void paqueteReemplazado(Context app, String paquete) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + paquete));
        List<ResolveInfo> receptores = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match the package-replaced intent, or the test fails
        // before any delivery.
        assertEquals(1, receptores.size());
        // Each receiver is created by reflection from its class name and onReceive is called
        // directly, so its writes are done before the assertions read the preferences.
        for (ResolveInfo receptor : receptores) {
            ((BroadcastReceiver) Class.forName(receptor.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }
}
