/*
 * Starts the service once and checks that it is still running while the sound plays, then stops
 * itself when playback ends.
 */
package com.taldabex.reward.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioEggTest {

    @Test
    public void eachStartPlaysTheSoundAndStopsWhenItEnds() {
        // Every media source gets a 150 ms duration and no preparation delay, so the sound can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // Start id 1 is the only start, so the service's stopSelf(1) may stop it.
        PlayAudioEgg service = Robolectric.buildService(PlayAudioEgg.class).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isStoppedBySelf());

        // 200 ms passes the 150 ms end, so the completion listener runs.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
