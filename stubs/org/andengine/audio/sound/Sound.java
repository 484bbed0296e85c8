// Stand-in for AndEngine's Sound: volume only; no sound is played.
package org.andengine.audio.sound;

public class Sound {
    private float mVolume = 1;

    public void play() {
    }

    public void stop() {
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }
}
