/*
 * Wraps an Android MediaPlayer so callers can start asynchronous preparation, poll whether it
 * finished and attach a prepared callback. prepareSource installs an internal listener that sets
 * the prepared flag under the shared lock and forwards to whichever listener is set when the
 * callback fires.
 */
package com.anythink.expressad.foundation.media.player;

import android.media.MediaPlayer;

/**
 * MediaPlayer Wrapper,support OnPreparedListener
 */
public final class MediaPlayerWrapper {

    /**
     * Shared monitor for the listener, the prepared flag and the callback that sets them.
     */
    Object lock = new Object();

    private MediaPlayer player;
    private volatile boolean preparing;
    private volatile boolean prepared = false;
    private volatile MediaPlayer.OnPreparedListener preparedListener;
    private String dataSource;


    private boolean isPreparing() {
        synchronized (lock) {
            return preparing;
        }
    }

    private String getDataSource() {
        return dataSource;
    }

    /**
     * @param preparedListener OnPreparedListener
     */
    public final void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        synchronized (lock) {
            this.preparedListener = preparedListener;
        }
    }

    /**
     * Starts asynchronous preparation of the given player and marks it prepared once done.
     */
    public final void prepareSource(MediaPlayer player, String source) {
        this.player = player;
        dataSource = source;
        // Both flags are reset, so a reused wrapper reports not prepared until this source's
        // onPrepared arrives.
        preparing = true;
        prepared = false;
        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mp) {
                synchronized (lock) {
                    prepared = true;
                    if (preparedListener != null) {
                        // Runs while holding the lock, so concurrent setPreparedListener or
                        // isPrepared calls wait until this listener returns.
                        preparedListener.onPrepared(mp);
                    }
                }
            }
        });
        // A failure here clears preparing and is thrown to the caller.
        try {
            this.player.prepareAsync();
        } catch (Throwable e) {
            preparing = false;
            throw e;
        }
    }

    /**
     * Becomes true only after the latest prepareSource's callback has run.
     */
    public final boolean isPrepared() {
        synchronized (lock) {
            return prepared;
        }
    }

    public final MediaPlayer getPlayer() {
        return player;
    }

}
