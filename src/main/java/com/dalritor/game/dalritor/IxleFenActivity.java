/*
 * Once the channel SDK's splash ends, opens DalriTorSplashActivity and finishes this activity so
 * that pressing back does not return to it.
 */
package com.dalritor.game.dalritor;

import android.content.Intent;

import com.dalritor.sdk.view.activity.DalriTorSplashActivity;
import com.ixlefen.game.unionsdk.YWSplashActivity;

public class IxleFenActivity extends YWSplashActivity {

    @Override
    public void onSplashEnd() {

        try {
            Intent intent = new Intent(this, DalriTorSplashActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
