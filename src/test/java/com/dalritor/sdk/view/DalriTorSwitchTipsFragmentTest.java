package com.dalritor.sdk.view;

import static com.dalritor.sdk.view.DalriTorMainActivityTest.view;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorSwitchTipsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DalriTorSwitchTipsFragmentTest {

    /** As DalriTorGameSDK.switchClient() opens it for a bound account; optional, so it can be left. */
    private DalriTorMainActivity open(boolean mandatory) {
        DalriTorConfig.switchClient.setStatus(true);
        DalriTorConfig.switchClient.setBind(true);
        DalriTorConfig.switchClient.setMandatory(mandatory);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DalriTorMainActivity main = Robolectric.buildActivity(DalriTorMainActivity.class,
                new Intent(game, DalriTorMainActivity.class).putExtra("switchClient", "true")).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof DalriTorSwitchTipsFragment);
        return main;
    }

    @Test
    public void anOptionalSwitchCanBeLeftAndAMandatoryOneCannot() {
        DalriTorMainActivity main = open(false);
        view(main, "switchTipsFgBack").performClick();
        assertTrue(main.isFinishing());

        main = open(true);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }
}
