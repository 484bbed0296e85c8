// Stand-in for AndEngine's AudioOptions: whether the engine offers music and sound.
package org.andengine.engine.options;

public class AudioOptions {
    private boolean mNeedsMusic;
    private boolean mNeedsSound;

    public boolean needsMusic() {
        return this.mNeedsMusic;
    }

    public void setNeedsMusic(final boolean pNeedsMusic) {
        this.mNeedsMusic = pNeedsMusic;
    }

    public boolean needsSound() {
        return this.mNeedsSound;
    }

    public void setNeedsSound(final boolean pNeedsSound) {
        this.mNeedsSound = pNeedsSound;
    }
}
