/*
 * Drives AsusRog from a command line as a Unity game would, then prints what the light, the
 * vibrator and the bumper show after each call. play() builds the activity and fills the three
 * fields that call() and shown() use, so it must run before them. Each call string is split on
 * whitespace, and its first word chooses the action. Any exception ends only that call and prints
 * its message.
 */
package com.plugin.asusrog.asusrogplugin;

import android.app.Activity;
import android.os.AuraLightEffect;
import android.os.AuraLightPhone;
import android.os.Vibrator;

import com.teltario.rog.auralight.AuraLightManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import java.util.HexFormat;

/**
 * The start: does the Unity game's part on the stand-in phone. It launches AsusRog and makes the
 * calls given in the system property "calls", separated by ';', printing what the phone shows
 * after each. Run it with: mvn -q test -Dtest=UnityGame -Dcalls="AuraLight 2 255 0 16 -5 3000"
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AuraLightPhone.class)
public class UnityGame {

    /**
     * Lower-case hex with no delimiters; parseHex rejects text of odd length or with non-hex
     * characters.
     */
    private static final HexFormat HEX = HexFormat.of();

    private Activity activity;
    /**
     * The wrapper under test, used for effect arrays and to read the bumper.
     */
    private AuraLightManager manager;
    /**
     * The framework service itself, used to attach bumpers and to read the effects now shown.
     */
    private android.os.AuraLightManager phone;

    @Test
    public void play() {
        activity = Robolectric.buildActivity(AsusRog.class).setup().get();
        manager = AuraLightManager.getService(activity.getApplicationContext());
        phone = (android.os.AuraLightManager) activity.getApplicationContext()
                .getSystemService(android.os.AuraLightManager.class);
        System.out.println("Aura light supported: " + manager.isSupportAuraLight());

        // With no property, the default "" splits to a single empty string, which the check below
        // skips, as it does empty pieces such as the one in "a;;b".
        for (String call : System.getProperty("calls", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            // A malformed call, such as "Vibrate" with no number, throws
            // ArrayIndexOutOfBoundsException; it is caught here so the remaining calls still run.
            try {
                call(call.split("\\s+"));
                System.out.println(call + " -> " + shown());
            } catch (Exception e) {
                System.out.println(call + " -> error: " + e.getMessage());
            }
        }
    }

    private void call(String[] words) {
        switch (words[0]) {
            case "AuraLight":
                AsusRog.AuraLight(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3]), Integer.parseInt(words[4]),
                        Integer.parseInt(words[5]), Integer.parseInt(words[6]));
                break;
            case "Vibrate":
                AsusRog.Vibrate(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "Effects":
                // Each effect takes four words after "Effects", so 5 words give 1 effect and any
                // words beyond a full group of four are ignored.
                AuraLightManager.Effect[] effects = new AuraLightManager.Effect[(words.length - 1) / 4];
                for (int i = 0; i < effects.length; i++) {
                    effects[i] = new AuraLightManager.Effect(Integer.parseInt(words[4 * i + 1]),
                            Integer.parseUnsignedInt(words[4 * i + 2], 16),
                            Integer.parseInt(words[4 * i + 3]), Integer.parseInt(words[4 * i + 4]));
                }
                manager.setCustomEffect(effects);
                break;
            case "Bumper":
                // "Bumper" alone detaches the bumper; otherwise words[1] is the id and words[2]
                // the contents, both in hex.
                if (words.length == 1) {
                    phone.setBumper(null, null);
                } else {
                    phone.setBumper(HEX.parseHex(words[1]), HEX.parseHex(words[2]));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown call " + words[0]);
        }
    }

    private String shown() {
        StringBuilder shown = new StringBuilder("light:");
        for (AuraLightEffect effect : phone.getCustomEffect()) {
            // %08x prints the colour as eight hex digits, alpha first.
            shown.append(String.format(" [type %d color %08x rate %d duration %d]", effect.getType(),
                    effect.getColor(), effect.getRate(), effect.getDuration()));
        }
        ShadowVibrator vibrator = Shadows.shadowOf(activity.getSystemService(Vibrator.class));
        shown.append(vibrator.isVibrating()
                ? "; vibrator: on " + vibrator.getMilliseconds() + " ms" : "; vibrator: off");
        // A null result means no bumper is attached.
        AuraLightManager.BumperInfo bumper = manager.getBumperInfo();
        shown.append(bumper == null ? "; bumper: none" : "; bumper: id " + HEX.formatHex(bumper.id)
                + " contents " + HEX.formatHex(bumper.contents));
        return shown.toString();
    }
}
