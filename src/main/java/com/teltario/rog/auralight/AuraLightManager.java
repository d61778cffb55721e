/*
 * Wraps a device lighting system service that is reached only through reflection, so the app can
 * load and run on devices that lack it. A static initializer copies effect-mode, bumper-state and
 * intent-extra constants from the framework class, using built-in defaults when the class or a
 * field cannot be read. The private constructor, reached through getService, resolves each
 * framework method once into a Method field and then fetches the service object. The wrappers
 * catch failures and log them instead of throwing. Effect checks and clamps one step of a custom
 * sequence before setCustomEffect turns each step into a framework effect object, and BumperInfo
 * carries the raw bytes read back from the service.
 */
package com.teltario.rog.auralight;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers cannot construct this class directly; they get the single shared instance through
 * getService.
 */
public final class AuraLightManager {

    private static final String TAG = "AuraLightManager";

    /**
     * Filled in by the static initializer from the framework class's MODE_* fields, so the numbers
     * match what the service expects; they fall back to 0 through 4 when the lookup fails.
     */
    public static final int EFFECT_OFF;
    public static final int EFFECT_STATIC;
    public static final int EFFECT_BREATHING;
    public static final int EFFECT_STROBING;
    public static final int EFFECT_COLOR_CYCLE;

    /**
     * Resolved the same way from the framework's BUMPER_STATE_* fields, with fallbacks 0 through
     * 3.
     */
    public static final int BUMPER_STATE_APPROACHING;
    public static final int BUMPER_STATE_CONNECTED;
    public static final int BUMPER_STATE_DISCONNECTED;
    public static final int BUMPER_STATE_FAR_AWAY;

    /**
     * Unlike the extras below, this action name is a fixed literal and is never looked up by
     * reflection.
     */
    public static final String ACTION_BUMPER_STATE_CHANGED = "asus.rog.intent.action.BUMPER_STATE_CHANGED";

    /**
     * Intent extra keys, read from string fields of the framework class, with fixed fallback keys
     * when they cannot be read.
     */
    public static final String EXTRA_BUMPER_STATE;
    public static final String EXTRA_BUMPER_ID;
    public static final String EXTRA_BUMPER_CONTENTS;
    public static final String EXTRA_BUMPER_VENDOR_ID;
    public static final String EXTRA_BUMPER_GAME_ID;
    public static final String EXTRA_BUMPER_CHARACTER_ID;
    public static final String EXTRA_BUMPER_UID;
    public static final String EXTRA_BUMPER_LIGHT_ID;
    public static final String EXTRA_BUMPER_THEME_ID;

    // Constants for AuraLightManager: lookup index and fallback value of each framework field
    private static final int EFFECT_OFF_REF_INDEX = 0;
    private static final int EFFECT_OFF_DEFAULT = 0;
    private static final int EFFECT_STATIC_REF_INDEX = 1;
    private static final int EFFECT_STATIC_DEFAULT = 1;
    private static final int EFFECT_BREATHING_REF_INDEX = 2;
    private static final int EFFECT_BREATHING_DEFAULT = 2;
    private static final int EFFECT_STROBING_REF_INDEX = 3;
    private static final int EFFECT_STROBING_DEFAULT = 3;
    private static final int EFFECT_COLOR_CYCLE_REF_INDEX = 4;
    private static final int EFFECT_COLOR_CYCLE_DEFAULT = 4;

    // Constants for bumper states
    private static final int BUMPER_STATE_APPROACHING_REF_INDEX = 5;
    /**
     * The lookup indexes for the integer constants run from 0 to 8 without repeats, so one switch
     * in getIntValue can tell them apart. The bumper-state defaults restart at 0, so a default can
     * equal an effect default even though the indexes differ.
     */
    private static final int BUMPER_STATE_APPROACHING_DEFAULT = 0;
    private static final int BUMPER_STATE_CONNECTED_REF_INDEX = 6;
    private static final int BUMPER_STATE_CONNECTED_DEFAULT = 1;
    private static final int BUMPER_STATE_DISCONNECTED_REF_INDEX = 7;
    private static final int BUMPER_STATE_DISCONNECTED_DEFAULT = 2;
    private static final int BUMPER_STATE_FAR_AWAY_REF_INDEX = 8;
    private static final int BUMPER_STATE_FAR_AWAY_DEFAULT = 3;

    // Constants for Intent
    private static final int EXTRA_BUMPER_STATE_REF_INDEX = 1;
    /**
     * The string indexes run from 1 to 9 and overlap the integer indexes. This is harmless because
     * only getStringValue's own switch reads them; an index of 0 falls to its default branch.
     */
    private static final String EXTRA_BUMPER_STATE_DEFAULT = "asus.rog.extra.STATE";
    private static final int EXTRA_BUMPER_ID_REF_INDEX = 2;
    private static final String EXTRA_BUMPER_ID_DEFAULT = "asus.rog.extra.ID";
    private static final int EXTRA_BUMPER_CONTENTS_REF_INDEX = 3;
    private static final String EXTRA_BUMPER_CONTENTS_DEFAULT = "asus.rog.extra.CONTENTS";
    private static final int EXTRA_BUMPER_VENDOR_ID_REF_INDEX = 4;
    private static final String EXTRA_BUMPER_VENDOR_ID_DEFAULT = "asus.rog.extra.VENDOR_ID";
    private static final int EXTRA_BUMPER_GAME_ID_REF_INDEX = 5;
    private static final String EXTRA_BUMPER_GAME_ID_DEFAULT = "asus.rog.extra.GAME_ID";
    private static final int EXTRA_BUMPER_CHARACTER_ID_REF_INDEX = 6;
    private static final String EXTRA_BUMPER_CHARACTER_ID_DEFAULT =
            "asus.rog.extra.CHARACTER_ID";
    private static final int EXTRA_BUMPER_UID_REF_INDEX = 7;
    private static final String EXTRA_BUMPER_UID_DEFAULT = "asus.rog.extra.UID";
    private static final int EXTRA_BUMPER_LIGHT_ID_REF_INDEX = 8;
    private static final String EXTRA_BUMPER_LIGHT_ID_DEFAULT = "asus.rog.extra.LIGHT_ID";
    private static final int EXTRA_BUMPER_THEME_ID_REF_INDEX = 9;
    private static final String EXTRA_BUMPER_THEME_ID_DEFAULT = "asus.rog.extra.THEME_ID";

    /**
     * Created lazily by getService on its first call and reused afterwards.
     */
    private static AuraLightManager sInstance = null;
    /**
     * Null when the framework class is missing or getSystemService finds no service.
     * isSupportAuraLight reports support from this field, and every invoke passes it as the
     * target.
     */
    private Object mService;

    // Method references for ASUS Framework API
    private Method setScenarioStatus;
    /**
     * Each of these stays null when its lookup in the constructor fails. Callers either check for
     * null first or let the resulting exception be caught and logged.
     */
    private Method setScenarioEffect;
    private Method getScenarioEffect;
    private Method getLightScenario;
    private Method setCustomEffect;
    private Method getBumperId;
    private Method getBumperContents;

    static {
        // The class is resolved once and shared by all lookups. If it is null, every constant
        // takes its default without any reflection.
        final Class<?> auraLightManagerClass = getAuraLightManagerClass();
        EFFECT_OFF = getIntValue(auraLightManagerClass, EFFECT_OFF_REF_INDEX);
        EFFECT_STATIC = getIntValue(auraLightManagerClass, EFFECT_STATIC_REF_INDEX);
        EFFECT_BREATHING = getIntValue(auraLightManagerClass, EFFECT_BREATHING_REF_INDEX);
        EFFECT_STROBING = getIntValue(auraLightManagerClass, EFFECT_STROBING_REF_INDEX);
        EFFECT_COLOR_CYCLE = getIntValue(auraLightManagerClass, EFFECT_COLOR_CYCLE_REF_INDEX);

        BUMPER_STATE_APPROACHING =
                getIntValue(auraLightManagerClass, BUMPER_STATE_APPROACHING_REF_INDEX);
        BUMPER_STATE_CONNECTED =
                getIntValue(auraLightManagerClass, BUMPER_STATE_CONNECTED_REF_INDEX);
        BUMPER_STATE_DISCONNECTED =
                getIntValue(auraLightManagerClass, BUMPER_STATE_DISCONNECTED_REF_INDEX);
        BUMPER_STATE_FAR_AWAY =
                getIntValue(auraLightManagerClass, BUMPER_STATE_FAR_AWAY_REF_INDEX);

        EXTRA_BUMPER_STATE =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_STATE_REF_INDEX);
        EXTRA_BUMPER_ID =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_ID_REF_INDEX);
        EXTRA_BUMPER_CONTENTS =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_CONTENTS_REF_INDEX);
        EXTRA_BUMPER_VENDOR_ID =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_VENDOR_ID_REF_INDEX);
        EXTRA_BUMPER_GAME_ID =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_GAME_ID_REF_INDEX);
        EXTRA_BUMPER_CHARACTER_ID =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_CHARACTER_ID_REF_INDEX);
        EXTRA_BUMPER_UID =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_UID_REF_INDEX);
        EXTRA_BUMPER_LIGHT_ID =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_LIGHT_ID_REF_INDEX);
        EXTRA_BUMPER_THEME_ID =
                getStringValue(auraLightManagerClass, EXTRA_BUMPER_THEME_ID_REF_INDEX);
    }

    /**
     * Maps a lookup index to a framework field name and a fallback value, then reads that field.
     * For example, index 2 selects "MODE_BREATHING" with fallback 2: if the class is null or the
     * read throws, the result is 2. An index outside the switch is returned unchanged.
     */
    private static int getIntValue(Class<?> classRef, int index) {
        final String fieldName;
        final int defaultValue;
        switch (index) {
            case EFFECT_OFF_REF_INDEX:
                fieldName = "MODE_OFF";
                defaultValue = EFFECT_OFF_DEFAULT;
                break;
            case EFFECT_STATIC_REF_INDEX:
                fieldName = "MODE_STATIC";
                defaultValue = EFFECT_STATIC_DEFAULT;
                break;
            case EFFECT_BREATHING_REF_INDEX:
                fieldName = "MODE_BREATHING";
                defaultValue = EFFECT_BREATHING_DEFAULT;
                break;
            case EFFECT_STROBING_REF_INDEX:
                fieldName = "MODE_STROBING";
                defaultValue = EFFECT_STROBING_DEFAULT;
                break;
            case EFFECT_COLOR_CYCLE_REF_INDEX:
                fieldName = "MODE_COLOR_CYCLE";
                defaultValue = EFFECT_COLOR_CYCLE_DEFAULT;
                break;

            case BUMPER_STATE_APPROACHING_REF_INDEX:
                fieldName = "BUMPER_STATE_APPROACHING";
                defaultValue = BUMPER_STATE_APPROACHING_DEFAULT;
                break;
            case BUMPER_STATE_CONNECTED_REF_INDEX:
                fieldName = "BUMPER_STATE_CONNECTED";
                defaultValue = BUMPER_STATE_CONNECTED_DEFAULT;
                break;
            case BUMPER_STATE_DISCONNECTED_REF_INDEX:
                fieldName = "BUMPER_STATE_DISCONNECTED";
                defaultValue = BUMPER_STATE_DISCONNECTED_DEFAULT;
                break;
            case BUMPER_STATE_FAR_AWAY_REF_INDEX:
                fieldName = "BUMPER_STATE_FAR_AWAY";
                defaultValue = BUMPER_STATE_FAR_AWAY_DEFAULT;
                break;

            default:
                return index;
        }

        if (classRef == null) {
            return defaultValue;
        }

        try {
            // getInt(null) reads a static field. A field that is missing, not static or not an int
            // throws, and the method then falls through to the default after logging.
            return classRef.getField(fieldName).getInt(null);
        } catch (Exception e) {
            Log.w(TAG, "Get field " + fieldName + " failed, err: " + e.getMessage());
        }
        return defaultValue;
    }

    /**
     * The string counterpart of getIntValue: it picks the EXTRA_* field name and fallback key for
     * the index and reads the field. An index outside the switch returns an empty string without
     * any lookup.
     */
    private static String getStringValue(Class<?> classRef, int index) {
        final String fieldName;
        final String defaultValue;
        switch (index) {
            case EXTRA_BUMPER_STATE_REF_INDEX:
                fieldName = "EXTRA_BUMPER_STATE";
                defaultValue = EXTRA_BUMPER_STATE_DEFAULT;
                break;
            case EXTRA_BUMPER_ID_REF_INDEX:
                fieldName = "EXTRA_BUMPER_ID";
                defaultValue = EXTRA_BUMPER_ID_DEFAULT;
                break;
            case EXTRA_BUMPER_CONTENTS_REF_INDEX:
                fieldName = "EXTRA_BUMPER_CONTENTS";
                defaultValue = EXTRA_BUMPER_CONTENTS_DEFAULT;
                break;
            case EXTRA_BUMPER_VENDOR_ID_REF_INDEX:
                fieldName = "EXTRA_BUMPER_VENDOR_ID";
                defaultValue = EXTRA_BUMPER_VENDOR_ID_DEFAULT;
                break;
            case EXTRA_BUMPER_GAME_ID_REF_INDEX:
                fieldName = "EXTRA_BUMPER_GAME_ID";
                defaultValue = EXTRA_BUMPER_GAME_ID_DEFAULT;
                break;
            case EXTRA_BUMPER_CHARACTER_ID_REF_INDEX:
                fieldName = "EXTRA_BUMPER_CHARACTER_ID";
                defaultValue = EXTRA_BUMPER_CHARACTER_ID_DEFAULT;
                break;
            case EXTRA_BUMPER_UID_REF_INDEX:
                fieldName = "EXTRA_BUMPER_UID";
                defaultValue = EXTRA_BUMPER_UID_DEFAULT;
                break;
            case EXTRA_BUMPER_LIGHT_ID_REF_INDEX:
                fieldName = "EXTRA_BUMPER_LIGHT_ID";
                defaultValue = EXTRA_BUMPER_LIGHT_ID_DEFAULT;
                break;
            case EXTRA_BUMPER_THEME_ID_REF_INDEX:
                fieldName = "EXTRA_BUMPER_THEME_ID";
                defaultValue = EXTRA_BUMPER_THEME_ID_DEFAULT;
                break;

            default:
                return "";
        }

        if (classRef == null) {
            return defaultValue;
        }

        try {
            // A field value that is not a String raises ClassCastException inside the try, so it
            // also ends in the fallback key. A field that holds null is returned as null.
            return (String) classRef.getField(fieldName).get(null);
        } catch (Exception e) {
            Log.w(TAG, "Get field " + fieldName + " failed, err: " + e.getMessage());
        }
        return defaultValue;
    }

    /**
     * Get the shared instance of AuraLightManager
     *
     * @param context context used to look up the system service
     * @return instance of AuraLightManager
     */
    public static AuraLightManager getService(Context context) {
        // Only the context from the first call is used; later calls return the cached instance and
        // ignore their argument.
        if (sInstance == null) {
            sInstance = new AuraLightManager(context);
        }
        return sInstance;
    }

    /**
     * Each method is looked up in its own try block, so one missing method only leaves that one
     * reference null and the others still resolve.
     */
    private AuraLightManager(Context context) {
        final Class<?> auraLightManagerClass = getAuraLightManagerClass();
        if (auraLightManagerClass != null) {
            try {
                setScenarioStatus = auraLightManagerClass.getMethod(
                        "setScenarioStatus", int.class, boolean.class);
            } catch (Exception e) {
                Log.w(TAG, "Get method setScenarioStatus failed, err: " + e.getMessage());
            }

            try {
                // getMethod needs the exact public parameter list (int, boolean, int, int, int);
                // any difference in the framework signature makes the lookup fail here.
                setScenarioEffect = auraLightManagerClass.getMethod(
                        "setScenarioEffect", int.class, boolean.class, int.class, int.class,
                        int.class);
            } catch (Exception e) {
                Log.w(TAG, "Get method setScenarioEffect failed, err: " + e.getMessage());
            }

            try {
                getScenarioEffect = auraLightManagerClass.getMethod(
                        "getScenarioEffect", int.class, int[].class);
            } catch (Exception e) {
                Log.w(TAG, "Get method getScenarioEffect failed, err: " + e.getMessage());
            }

            try {
                getLightScenario = auraLightManagerClass.getMethod(
                        "getLightScenario");
            } catch (Exception e) {
                Log.w(TAG, "Get method getLightScenario failed, err: " + e.getMessage());
            }

            try {
                setCustomEffect = auraLightManagerClass.getMethod(
                        "setCustomEffect", List.class);
            } catch (Exception e) {
                Log.w(TAG, "Get method setCustomEffect failed, err: " + e.getMessage());
            }

            try {
                getBumperId = auraLightManagerClass.getMethod(
                        "getBumperId");
            } catch (Exception e) {
                Log.w(TAG, "Get method getBumperId failed, err: " + e.getMessage());
            }

            try {
                getBumperContents = auraLightManagerClass.getMethod(
                        "getBumperContents");
            } catch (Exception e) {
                Log.w(TAG, "Get method getBumperContents failed, err: " + e.getMessage());
            }
        }

        // This resolves the same class again, so the result matches the one used for the method
        // lookups above.
        final Class<?> serviceClass = getAuraLightManagerClass();
        if (serviceClass != null) {
            // getSystemService(Class) gives null when no service is registered for the class. That
            // null is what isSupportAuraLight reports as no support.
            mService = context.getSystemService(serviceClass);
        }
    }

    private static Class<?> getAuraLightManagerClass() {
        try {
            // Android P and later use the class named AuraLightManager, and earlier releases use
            // AuraSyncManager. Either lookup failing returns null through the catch block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                return Class.forName("android.os.AuraLightManager");
            else
                return Class.forName("android.os.AuraSyncManager");
        } catch (Exception e) {
            Log.w(TAG, "Can't get AuraLightManager");
            return null;
        }
    }

    /**
     * Check if device support aura lighting feature
     *
     * @return if device support aura lighting feature
     */
    public boolean isSupportAuraLight() {
        return mService != null;
    }

    /**
     * Like the other private wrappers below, this does nothing when the method reference or the
     * service is missing, and it logs invocation errors instead of rethrowing them.
     */
    private void setScenarioStatus(int scenarioIndex, boolean isAllow) {
        if (setScenarioStatus == null || mService == null) {
            return;
        }

        try {
            setScenarioStatus.invoke(mService, scenarioIndex, isAllow);
        } catch (Exception e) {
            Log.w(TAG, "Invoke setScenarioStatus failed, err: " + e.getMessage());
        }
    }

    private void setScenarioEffect(int scenarioIndex, boolean isLightAsBreath, int iColor, int iEffect,
                                   int iUseStamp) {
        if (setScenarioEffect == null || mService == null) {
            return;
        }

        try {
            setScenarioEffect.invoke(mService,
                    scenarioIndex, isLightAsBreath, iColor, iEffect, iUseStamp);
        } catch (Exception e) {
            Log.w(TAG, "Invoke setScenarioEffect failed, err: " + e.getMessage());
        }
    }

    /**
     * The framework fills the caller's ret array. False means either that the framework returned
     * false or that the call could not be made, so ret should only be read after true.
     */
    private boolean getScenarioEffect(int scenarioIndex, int[] ret) {
        if (getScenarioEffect == null || mService == null) {
            return false;
        }

        try {
            return (boolean) getScenarioEffect.invoke(mService, scenarioIndex, ret);
        } catch (Exception e) {
            Log.w(TAG, "Invoke getScenarioEffect failed, err: " + e.getMessage());
        }
        return false;
    }

    /**
     * -1 is the result both when the call cannot be made and when it fails; otherwise the
     * framework's value is unboxed from the reflective result.
     */
    private int getLightScenario() {
        if (getLightScenario == null || mService == null) {
            return -1;
        }

        try {
            return (int) getLightScenario.invoke(mService);
        } catch (Exception e) {
            Log.w(TAG, "Invoke getLightScenario failed, err: " + e.getMessage());
        }
        return -1;
    }

    /**
     * Get current bumper device's ID and contents
     *
     * @return current bumper device info, or null if no ID is available
     */
    public BumperInfo getBumperInfo() {
        // Before Android P this returns null without calling the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final BumperInfo info = new BumperInfo();
            try {
                // If the getBumperId lookup failed, invoke on the null reference throws; the catch
                // logs it and id stays null, which leads to the null return below.
                info.id = (byte[]) getBumperId.invoke(mService);
            } catch (Exception e) {
                Log.w(TAG, "Invoke getBumperId failed, err: " + e.getMessage());
            }
            // With no ID, the contents are not read at all.
            if (info.id == null) {
                return null;
            }
            try {
                // A failure here still returns the info object, with an ID but with contents left
                // null.
                info.contents = (byte[]) getBumperContents.invoke(mService);
            } catch (Exception e) {
                Log.w(TAG, "Invoke getBumperContents failed, err: " + e.getMessage());
            }
            return info;
        }
        return null;
    }

    /**
     * Set a custom sequence of lighting effects
     *
     * @param effects	the effects to apply, in order
     */
    public void setCustomEffect(Effect... effects) {
        // effects must not be null, because its length is read before any other check.
        Log.d(TAG, "setCustomEffect(), length=" + effects.length);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // The framework effect class and its constructor of four ints are resolved on
                // every call. The arguments are passed in the order type, color, rate, duration.
                final Class<?> auraLightEffectClass = Class.forName("android.os.AuraLightEffect");
                final Constructor<?> auraLightEffectConstructor =
                        auraLightEffectClass.getConstructor(
                        int.class, int.class, int.class, int.class);
                List<Object> list = new ArrayList<>();
                for (Effect effect : effects) {
                    Object auraLightEffect = auraLightEffectConstructor.newInstance(
                            effect.getType(), effect.getColor(),
                            effect.getRate(), effect.getDuration());
                    list.add(auraLightEffect);
                }
                // All steps are sent in one call. If constructing any element throws, control
                // jumps to the catch before this line, so none of the sequence is applied.
                setCustomEffect.invoke(mService, list);
            } catch (Exception e) {
                Log.w(TAG, "Invoke setCustomEffect failed, err: " + e.getMessage());
            }
        }
    }

    /**
     * One step of a custom lighting sequence. Its constructor checks the type and clamps the rate
     * and duration, so a built object always holds values that validate accepts.
     */
    public static class Effect {

        /**
         * The rates get faster as the value gets more negative: RATE_SLOW is 0, RATE_MEDIUM is -1,
         * and RATE_FAST to RATE_FAST_7 run from -2 down to -9.
         */
        public static final int RATE_FAST = -2;
        public static final int RATE_FAST_1 = -3;
        public static final int RATE_FAST_2 = -4;
        public static final int RATE_FAST_3 = -5;
        public static final int RATE_FAST_4 = -6;
        public static final int RATE_FAST_5 = -7;
        public static final int RATE_FAST_6 = -8;
        public static final int RATE_FAST_7 = -9;
        public static final int RATE_MEDIUM = -1;
        public static final int RATE_SLOW = 0;

        /**
         * The most negative rate that validate keeps unchanged is -9.
         */
        private static final int MAX_RATE = RATE_FAST_7;
        /**
         * The duration limit is 60000, and validate clamps any value above it.
         */
        private static final int MAX_DURATION = 60000;

        private int mType;
        private int mColor;
        private int mRate;
        private int mDuration;

        public Effect(int type, int color, int rate, int duration) {
            mType = type;
            mColor = color;
            mRate = rate;
            mDuration = duration;
            // validate can throw IllegalArgumentException for an unknown type, and it can also
            // overwrite the rate and duration given here.
            validate();
        }

        public int getType() {
            return mType;
        }

        public int getColor() {
            return mColor;
        }

        public int getRate() {
            return mRate;
        }

        public int getDuration() {
            return mDuration;
        }

        private void validate() {
            // The type is compared against the five constants resolved at class load, so valid
            // values depend on what the framework reported or on the fallbacks 0 through 4.
            if (mType != EFFECT_OFF &&
                    mType != EFFECT_STATIC &&
                    mType != EFFECT_BREATHING &&
                    mType != EFFECT_STROBING &&
                    mType != EFFECT_COLOR_CYCLE) {
                throw new IllegalArgumentException("Unknown aura lighting effect type: " + mType);
            }

            // Positive rates become 0, so 5 becomes RATE_SLOW. Values below -9 become -2, so -12
            // becomes RATE_FAST. Values from -9 to 0, such as -4, pass unchanged.
            if (mRate > 0) {
                mRate = RATE_SLOW;
            } else if (mRate < MAX_RATE) {
                mRate = RATE_FAST;
            }

            // Rates faster than RATE_FAST only apply to breathing and strobing
            if (mType != EFFECT_BREATHING && mType != EFFECT_STROBING && mRate < RATE_FAST) {
                // For example, a static effect with rate -5 ends up at -2, while a strobing effect
                // with rate -5 keeps it.
                mRate = RATE_FAST;
            }

            // Clamps the duration into 0..60000: -1 becomes 0, and 90000 becomes 60000.
            if (mDuration < 0) {
                mDuration = 0;
            } else if (mDuration > MAX_DURATION) {
                mDuration = MAX_DURATION;
            }
        }

    }

    /**
     * A plain holder filled by getBumperInfo. Its fields are public and mutable, and contents may
     * be null even when id is set.
     */
    public static class BumperInfo {

        /** The bumper device's identifier */
        public byte[] id;
        /** The bumper device's contents */
        public byte[] contents;

    }

}
