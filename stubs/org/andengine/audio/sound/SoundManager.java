// Stand-in for AndEngine's SoundManager; with no speaker it holds nothing.
package org.andengine.audio.sound;

public class SoundManager {
}
