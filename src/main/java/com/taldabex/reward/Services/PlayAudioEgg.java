/*
 * Each start command makes its own MediaPlayer. That player frees itself and asks the service to
 * stop once its sound ends.
 */
package com.taldabex.reward.Services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.taldabex.reward.R;

/**
 * Plays the egg sound once per start and stops itself when the sound ends.
 */
public class PlayAudioEgg extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only ever started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        MediaPlayer player = MediaPlayer.create(this, R.raw.egg_crack);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                // stopSelf(startId) stops the service only if no newer start has arrived. When
                // taps overlap, the service lives until the latest sound ends.
                stopSelf(startId);
            }
        });
        player.start();
        // If the service is killed mid-sound, it is not recreated.
        return START_NOT_STICKY;
    }
}
