/*
 * Static entry points, callable from Unity scripts, that set a custom Aura light effect and fire a
 * one-shot vibration. Each call posts its work to the current Unity activity's UI thread, which
 * fetches the service handle once into a static field and reuses it on later calls; a null service
 * makes the call do nothing.
 */
package com.plugin.asusrog.asusrogplugin;

import android.content.Context;
import android.graphics.Color;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.teltario.rog.auralight.AuraLightManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class AsusRog extends UnityPlayerActivity {

    private static Vibrator mVibrator;
    private static AuraLightManager mAuraLightManager;

    /*
     type : AuraLight 모드
     colorR : 레드 0~255
     colorG : 그린 0~255
     colorB : 블루 0~255
     rate : 깜빡임 속도
     duration : 지속 시간
     더 자세한 정의는 AuraLightManager 참조
    */
    public static void AuraLight(int type, int colorR, int colorG, int colorB, int rate, int duration)
    {
        // The Runnable runs later on the UI thread, so this method returns before the effect is
        // applied.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If getService returns null, the lookup is simply retried on the next call.
                if(mAuraLightManager == null)
                    mAuraLightManager = AuraLightManager.getService(UnityPlayer.currentActivity.getApplicationContext());

                if (mAuraLightManager != null) {
                    // Packs the channels into one int with full alpha, e.g. 255,0,0 gives
                    // 0xFFFF0000.
                    int color = Color.rgb(colorR, colorG, colorB);
                    AuraLightManager.Effect effect = new AuraLightManager.Effect(type, color, rate, duration);

                    mAuraLightManager.setCustomEffect(effect);
                }
            }
        });
    }

    // duration : 진동 시간(ms), amplitude : 진동 세기
    public static void Vibrate(int duration, int amplitude)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mVibrator == null)
                    mVibrator = (Vibrator)UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);

                if(mVibrator != null) {

                    // Devices without vibration hardware are skipped silently.
                    if(mVibrator.hasVibrator()) {
                        // Throws IllegalArgumentException unless duration is positive and
                        // amplitude is 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE.
                        VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration, amplitude);
                        mVibrator.vibrate(vibrationEffect);
                    }
                }
            }
        });
    }
}
