// Stand-in for AndEngine's Music: play state only; no sound is played.
package org.andengine.audio.music;

public class Music {
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1;

    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }
}
