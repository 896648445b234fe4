package com.dradafen.iot.common;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.common.LogUtil;

/**
 * Touch feedback: a key-click sound and a short vibration, each played only when the user's
 * app settings switch it on (value 1).
 */
public class SoundPoolUtil {
    private static final String TAG = "SoundPoolUtil";
    /**
     * Sound id of the key click.
     */
    public static final int SOUND_CLICK = 1;
    private static final long VIBRATE_MILLIS = 30;
    private static volatile SoundPoolUtil instance;

    private final Context mContext;
    private UserAppSettings userAppSettings;

    /**
     * Keeps the application context, so the singleton does not hold on to the Activity or Service
     * it was first asked from.
     */
    private SoundPoolUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static SoundPoolUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundPoolUtil.class) {
                if (instance == null) {
                    instance = new SoundPoolUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * The settings last set, or else those cached for the current user; null when neither is
     * known.
     */
    public UserAppSettings getUserAppSettings() {
        // Once read, the settings stay in this field for later calls and do not follow a change of
        // user id; resetUserAppSettings replaces them.
        if (userAppSettings == null) {
            try {
                // The key is the class's simple name plus the user id, e.g. user 42 gives
                // "UserAppSettings42".
                userAppSettings = (UserAppSettings) CacheHelper.get(UserAppSettings.class.getSimpleName()
                        + SYSdk.getCacheInstance().getUserId(), UserAppSettings.class);
            } catch (Exception e) {
                // A failed read leaves the field null, so the next call tries the cache again.
                LogUtil.e(TAG, "getUserAppSettings() cache read failed", e);
            }
        }
        return userAppSettings;
    }

    /**
     * Null clears the held settings, so the next read goes back to the cache.
     */
    public void resetUserAppSettings(UserAppSettings settings) {
        this.userAppSettings = settings;
    }

    /**
     * Plays the feedback for soundId as the settings allow; nothing when no settings are known.
     */
    public void play(int soundId) {
        UserAppSettings settings = getUserAppSettings();
        if (settings == null) {
            return;
        }
        // The sound is only for SOUND_CLICK; other ids play no sound.
        if (settings.getTouchSound() == 1 && soundId == SOUND_CLICK) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
        // Vibration does not depend on soundId.
        if (settings.getTouchVibration() == 1) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        }
    }
}
