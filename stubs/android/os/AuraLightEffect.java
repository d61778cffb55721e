// Stand-in for the phone's lighting framework: one effect of the Aura light.
package android.os;

public class AuraLightEffect {

    private final int mType;
    private final int mColor;
    private final int mRate;
    private final int mDuration;

    public AuraLightEffect(int type, int color, int rate, int duration) {
        mType = type;
        mColor = color;
        mRate = rate;
        mDuration = duration;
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
}
