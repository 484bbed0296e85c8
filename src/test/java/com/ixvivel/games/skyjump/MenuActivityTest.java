/*
 * Exercises the menu screen through Screens: each test gets a freshly started MenuActivity, taps
 * its render view at fixed points of the 800 by 480 landscape layout, and checks which activity or
 * share chooser was started, or that the menu finishes. The music state is read from a static
 * field of MenuActivity, so the pause and resume test sees the effect of the lifecycle calls made
 * through the controller.
 */
package com.ixvivel.games.skyjump;

import static com.ixvivel.games.skyjump.Screens.get;
import static com.ixvivel.games.skyjump.Screens.shared;
import static com.ixvivel.games.skyjump.Screens.start;
import static com.ixvivel.games.skyjump.Screens.started;
import static com.ixvivel.games.skyjump.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuActivityTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts its own menu, and
     * start() has already idled the main looper once.
     */
    private final ActivityController<MenuActivity> controller = start(MenuActivity.class);
    private final MenuActivity menu = controller.get();

    private boolean musicPlays() {
        return Screens.<Music>get(MenuActivity.class, "music").isPlaying();
    }

    @Test
    public void launchLoadsTheMenuAndPlaysMusic() {
        // The field name is also the assertion message, so a null field is reported by name;
        // Screens.get fails with an AssertionError when no such field is declared.
        for (final String part : new String[] {"sky", "btnStart", "btnInfo", "btnShare", "btnExit"}) {
            assertNotNull(part, get(menu, part));
        }
        assertTrue(musicPlays());
    }

    @Test
    public void startButtonOpensTheGame() {
        tap(menu, 400, 350);
        assertEquals(MainActivity.class.getName(), started(menu));
    }

    @Test
    public void infoButtonOpensTheCredits() {
        tap(menu, 520, 378);
        assertEquals(InfoActivity.class.getName(), started(menu));
    }

    @Test
    public void shareButtonOffersThePromotionText() {
        // The tap starts a chooser, which is the next started activity; shared() takes the SEND
        // intent that the chooser carries in EXTRA_INTENT.
        tap(menu, 62, 57);
        final Intent send = shared(menu);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sky Invaders!"));
    }

    @Test
    public void exitButtonFinishesTheMenu() {
        tap(menu, 742, 57);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void musicPausesAndResumesWithTheActivity() {
        controller.pause();
        assertFalse(musicPlays());
        controller.resume();
        assertTrue(musicPlays());
    }
}
