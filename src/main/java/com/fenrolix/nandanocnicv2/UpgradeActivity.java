/*
 * Starts a purchase of the upgrade SKU when the buy button is tapped and reports the outcome in a
 * toast. onActivityResult hands each result to PurchaseManager first and passes it to the
 * superclass only when PurchaseManager does not take it.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenrolix.nandanocnicv2.iab.IabHelper;
import com.fenrolix.nandanocnicv2.iab.IabResult;
import com.fenrolix.nandanocnicv2.iab.Purchase;
import com.fenrolix.nandanocnicv2.model.UpgradeItem;

/**
 * Offers the upgrade and buys it through PurchaseManager. A bought SKU is recorded under "iabs"
 * in MisPreferencias, which the books screen reads.
 */
public class UpgradeActivity extends Activity {

    UpgradeItem upgrade;
    Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        // The SKU comes from the upgrade_sku string resource, so changing the product means
        // changing that resource.
        upgrade = new UpgradeItem(getString(R.string.upgrade_sku));
        buyButton = (Button) findViewById(R.id.btnComprar);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseManager.getInstance().purchase(UpgradeActivity.this, upgrade, PurchaseManager.REQUEST_BUY, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        // On failure nothing is stored; the toast shows the billing message.
                        if (result.isFailure()) {
                            Toast.makeText(UpgradeActivity.this, "Error en la compra: " + result.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only the last bought SKU is kept, as a later purchase overwrites the
                        // "iabs" value; apply writes in the background without blocking the UI
                        // thread.
                        SharedPreferences.Editor editor = getSharedPreferences("MisPreferencias", MODE_PRIVATE).edit();
                        editor.putString("iabs", info.getSku());
                        editor.apply();
                        Toast.makeText(UpgradeActivity.this, "Compra realizada", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PurchaseManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
