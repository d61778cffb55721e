// Stand-in for the phone's lighting framework: the system service that drives the Aura light and
// reads the attached bumper. Only the members that the wrapper in com.teltario.rog.auralight calls.
package android.os;

import java.util.ArrayList;
import java.util.List;

public class AuraLightManager {

    public static final int MODE_OFF = 0;
    public static final int MODE_STATIC = 1;
    public static final int MODE_BREATHING = 2;
    public static final int MODE_STROBING = 3;
    public static final int MODE_COLOR_CYCLE = 4;

    public static final int BUMPER_STATE_APPROACHING = 0;
    public static final int BUMPER_STATE_CONNECTED = 1;
    public static final int BUMPER_STATE_DISCONNECTED = 2;
    public static final int BUMPER_STATE_FAR_AWAY = 3;

    public static final String EXTRA_BUMPER_STATE = "stand-in.extra.BUMPER_STATE";
    public static final String EXTRA_BUMPER_ID = "stand-in.extra.BUMPER_ID";
    public static final String EXTRA_BUMPER_CONTENTS = "stand-in.extra.BUMPER_CONTENTS";
    public static final String EXTRA_BUMPER_VENDOR_ID = "stand-in.extra.BUMPER_VENDOR_ID";
    public static final String EXTRA_BUMPER_GAME_ID = "stand-in.extra.BUMPER_GAME_ID";
    public static final String EXTRA_BUMPER_CHARACTER_ID = "stand-in.extra.BUMPER_CHARACTER_ID";
    public static final String EXTRA_BUMPER_UID = "stand-in.extra.BUMPER_UID";
    public static final String EXTRA_BUMPER_LIGHT_ID = "stand-in.extra.BUMPER_LIGHT_ID";
    public static final String EXTRA_BUMPER_THEME_ID = "stand-in.extra.BUMPER_THEME_ID";

    private List<AuraLightEffect> mCustomEffect = new ArrayList<>();
    private byte[] mBumperId;
    private byte[] mBumperContents;

    /** The effects now shown by the light, in order. */
    public List<AuraLightEffect> getCustomEffect() {
        return mCustomEffect;
    }

    public void setCustomEffect(List<AuraLightEffect> effects) {
        mCustomEffect = new ArrayList<>(effects);
    }

    /** Attaches a bumper with this id and these contents; (null, null) detaches it. */
    public void setBumper(byte[] id, byte[] contents) {
        mBumperId = id;
        mBumperContents = contents;
    }

    public byte[] getBumperId() {
        return mBumperId;
    }

    public byte[] getBumperContents() {
        return mBumperContents;
    }
}
