package com.teltario.rog.auralight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phone that does not register the lighting service. Its own JVM: the instance is cached. */
@RunWith(RobolectricTestRunner.class)
public class AuraLightManagerNoServiceTest {

    @Test
    public void everyCallIsANoOpWithoutTheService() {
        AuraLightManager manager = AuraLightManager.getService(RuntimeEnvironment.getApplication());

        assertFalse(manager.isSupportAuraLight());
        manager.setCustomEffect(new AuraLightManager.Effect(AuraLightManager.EFFECT_STATIC, 0, 0, 0));
        assertNull(manager.getBumperInfo());
    }
}
