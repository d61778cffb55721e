package com.teltario.rog.auralight;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A phone without the framework class. Its own JVM: the constants are read once. */
@RunWith(RobolectricTestRunner.class)
public class AuraLightManagerNoFrameworkTest {

    @Test
    public void constantsFallBackToTheirDefaults() {
        // Below API 28 the library looks for the older class name, which is not here.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);

        assertEquals(3, AuraLightManager.EFFECT_STROBING);
        assertEquals(0, AuraLightManager.BUMPER_STATE_APPROACHING);
        assertEquals(3, AuraLightManager.BUMPER_STATE_FAR_AWAY);
        assertEquals("asus.rog.extra.STATE", AuraLightManager.EXTRA_BUMPER_STATE);
    }
}
