/*
 * Launches the credits screen under Robolectric in an 800 by 480 landscape configuration, checks
 * that its sky field is set and that the music held in a static field of InfoActivity is playing,
 * then taps the render view at (202, 332) and expects the activity to finish.
 */
package com.ixvivel.games.skyjump;

import static com.ixvivel.games.skyjump.Screens.get;
import static com.ixvivel.games.skyjump.Screens.start;
import static com.ixvivel.games.skyjump.Screens.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class InfoActivityTest {
    @Test
    public void launchShowsCreditsWithMusicAndExitFinishes() {
        final InfoActivity info = start(InfoActivity.class).get();
        assertNotNull(get(info, "sky"));
        assertTrue(Screens.<Music>get(InfoActivity.class, "music").isPlaying());
        tap(info, 202, 332);
        assertTrue(info.isFinishing());
    }
}
