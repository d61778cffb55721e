/*
 * Checks the plug-in activity AsusRog inside a Robolectric app whose configured application
 * registers the Aura lighting service. Each test builds the activity first, because the static
 * AsusRog calls take no context, and then reads the result back from the framework service or the
 * shadowed vibrator.
 */
package com.plugin.asusrog.asusrogplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AuraLightEffect;
import android.os.AuraLightManager;
import android.os.AuraLightPhone;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AuraLightPhone.class)
public class AsusRogTest {

    @Test
    public void launcherStartsAsusRogAsTheUnityActivity() {
        // The launcher intent must resolve to AsusRog, so the manifest makes it the entry
        // activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.plugin.asusrog.asusrogplugin");
        assertEquals(AsusRog.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(AsusRog.class, launch).setup().get();
        // setup() runs create, start and resume; afterwards Unity's static current activity must
        // be this very instance.
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void auraLightSendsOneEffectToTheFramework() {
        Activity activity = Robolectric.buildActivity(AsusRog.class).setup().get();

        // The arguments are type, red, green, blue, rate and duration; below they come back as one
        // effect with the channels packed by Color.rgb into an opaque colour, the negative rate -5
        // unchanged, and 3000 as the duration.
        AsusRog.AuraLight(AuraLightManager.MODE_BREATHING, 255, 0, 16, -5, 3000);

        // The configured application hands out one service object per process, so this is the one
        // AsusRog wrote to.
        AuraLightManager service = (AuraLightManager) activity.getApplicationContext()
                .getSystemService(AuraLightManager.class);
        List<AuraLightEffect> light = service.getCustomEffect();
        assertEquals(1, light.size());
        assertEquals(AuraLightManager.MODE_BREATHING, light.get(0).getType());
        assertEquals(Color.rgb(255, 0, 16), light.get(0).getColor());
        assertEquals(-5, light.get(0).getRate());
        assertEquals(3000, light.get(0).getDuration());
    }

    @Test
    public void vibrateRunsTheVibratorForTheGivenTime() {
        Activity activity = Robolectric.buildActivity(AsusRog.class).setup().get();

        // Only the duration is checked; the second argument is not asserted here.
        AsusRog.Vibrate(500, 128);

        ShadowVibrator vibrator = Shadows.shadowOf(activity.getSystemService(Vibrator.class));
        assertTrue(vibrator.isVibrating());
        assertEquals(500, vibrator.getMilliseconds());
    }
}
