/*
 * Checks the wrapper AuraLightManager against the framework service that the configured
 * application registers. The tests cover support detection, how custom effects are forwarded,
 * bumper reads, and whether the wrapper's constants match the framework's. Each test writes
 * through one object and reads back through the other.
 */
package com.teltario.rog.auralight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.AuraLightEffect;
import android.os.AuraLightPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AuraLightPhone.class)
public class AuraLightManagerTest {

    /**
     * getService and getSystemService both run for each test instance, against the application
     * Robolectric builds for that test.
     */
    private final AuraLightManager manager =
            AuraLightManager.getService(RuntimeEnvironment.getApplication());
    private final android.os.AuraLightManager phone = (android.os.AuraLightManager)
            RuntimeEnvironment.getApplication().getSystemService(android.os.AuraLightManager.class);

    @Test
    public void supportedWhereThePhoneRegistersTheService() {
        assertTrue(manager.isSupportAuraLight());
    }

    @Test
    public void customEffectsReachTheFrameworkInOrderOrNotAtAll() {
        // Both effects must reach the framework in argument order, with type, colour, rate and
        // duration unchanged.
        manager.setCustomEffect(
                new AuraLightManager.Effect(AuraLightManager.EFFECT_STATIC, 0xFFFF0000, 0, 1000),
                new AuraLightManager.Effect(AuraLightManager.EFFECT_STROBING, 0xFF0000FF, -9, 2000));

        List<AuraLightEffect> light = phone.getCustomEffect();
        assertEquals(2, light.size());
        assertEquals(AuraLightManager.EFFECT_STATIC, light.get(0).getType());
        assertEquals(0xFFFF0000, light.get(0).getColor());
        assertEquals(AuraLightManager.EFFECT_STROBING, light.get(1).getType());
        assertEquals(-9, light.get(1).getRate());
        assertEquals(2000, light.get(1).getDuration());

        // A failed effect aborts the call: the light keeps what it had.
        manager.setCustomEffect(
                new AuraLightManager.Effect(AuraLightManager.EFFECT_OFF, 0, 0, 0), null);
        // List equality compares the elements with equals, so the framework must still hold the
        // same two effects as before the failed call.
        assertEquals(light, phone.getCustomEffect());
    }

    @Test
    public void bumperInfoComesFromTheAttachedBumper() {
        // Attaching a bumper must show up in the wrapper's BumperInfo, with the id and contents
        // kept as separate arrays.
        phone.setBumper(new byte[] {1, 2}, new byte[] {3, 4, 5});
        AuraLightManager.BumperInfo info = manager.getBumperInfo();
        assertArrayEquals(new byte[] {1, 2}, info.id);
        assertArrayEquals(new byte[] {3, 4, 5}, info.contents);

        // After detaching with (null, null), the wrapper must report no bumper at all rather than
        // empty arrays.
        phone.setBumper(null, null);
        assertNull(manager.getBumperInfo());
    }

    @Test
    public void constantsAreReadFromTheFramework() throws Exception {
        // Robolectric adds an instance field of its own to the framework's class.
        for (Field field : android.os.AuraLightManager.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // The framework's MODE_ names appear as EFFECT_ in the wrapper, and other names such
            // as BUMPER_STATE_CONNECTED are kept; if the wrapper lacks a name, getField throws
            // NoSuchFieldException and the test fails.
            String name = field.getName().replace("MODE_", "EFFECT_");
            // The name is passed as the failure message, so a mismatch names the constant.
            assertEquals(name, field.get(null), AuraLightManager.class.getField(name).get(null));
        }
    }

    @Test
    public void effectRules() {
        // An effect type the wrapper does not know is rejected when the Effect is constructed.
        assertThrows(IllegalArgumentException.class,
                () -> new AuraLightManager.Effect(99, 0, 0, 0));

        // These pin how Effect adjusts the rate by type: for breathing, 3 becomes RATE_SLOW, -10
        // becomes RATE_FAST and RATE_FAST_7 is kept, while for static RATE_FAST_3 becomes
        // RATE_FAST.
        assertEquals(AuraLightManager.Effect.RATE_SLOW, rate(AuraLightManager.EFFECT_BREATHING, 3));
        assertEquals(AuraLightManager.Effect.RATE_FAST,
                rate(AuraLightManager.EFFECT_BREATHING, -10));
        assertEquals(AuraLightManager.Effect.RATE_FAST,
                rate(AuraLightManager.EFFECT_STATIC, AuraLightManager.Effect.RATE_FAST_3));
        assertEquals(AuraLightManager.Effect.RATE_FAST_7,
                rate(AuraLightManager.EFFECT_BREATHING, AuraLightManager.Effect.RATE_FAST_7));

        // The duration is held to the range 0 to 60000, so -1 becomes 0 and 90000 becomes 60000.
        assertEquals(0, new AuraLightManager.Effect(
                AuraLightManager.EFFECT_STATIC, 0, 0, -1).getDuration());
        assertEquals(60000, new AuraLightManager.Effect(
                AuraLightManager.EFFECT_STATIC, 0, 0, 90000).getDuration());
    }

    /**
     * Builds an effect with colour and duration 0 and returns the rate that Effect kept.
     */
    private static int rate(int type, int rate) {
        return new AuraLightManager.Effect(type, 0, rate, 0).getRate();
    }
}
