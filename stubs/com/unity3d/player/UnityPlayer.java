// Stand-in for Unity's player: Unity ships the real class with itself. Only what AsusRog uses.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /** The activity that the game runs in; the plug-in's static methods reach Android through it. */
    public static Activity currentActivity;
}
