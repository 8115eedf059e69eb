/*
 * Robolectric tests for MediaPlayerWrapper. One registers shadow media info so preparing succeeds,
 * then idles the main looper and checks that the wrapper is prepared and keeps the player. The
 * other passes a player with no data source and expects a RuntimeException and no callback.
 */
package com.anythink.expressad.foundation.media.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerWrapperTest {
    private final MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
    private boolean called;

    @Test
    public void preparesAndCallsListener() throws Exception {
        // Registers info for "a.mp4" so the shadow player accepts that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a.mp4"), new ShadowMediaPlayer.MediaInfo());
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("a.mp4");
        // Captures isPrepared() inside the callback, so the prepared flag must already be set when
        // the listener fires.
        wrapper.setPreparedListener(mp -> called = wrapper.isPrepared());
        wrapper.prepareSource(player, "a.mp4");
        // Runs callbacks queued on the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(called);
        assertSame(player, wrapper.getPlayer());
    }

    @Test
    public void failedPrepareIsThrown() {
        wrapper.setPreparedListener(mp -> called = true);
        assertThrows(RuntimeException.class, () -> wrapper.prepareSource(new MediaPlayer(), "a.mp4"));
        // Idles anyway so that any callback posted late would still show up in the asserts below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrapper.isPrepared());
        assertFalse(called);
    }
}
