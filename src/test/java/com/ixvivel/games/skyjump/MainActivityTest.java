/*
 * Plays the game screen frame by frame under Robolectric: each test starts a new MainActivity,
 * sends touches to its render view and advances engine frames of 16 ms by idling the main looper.
 * Sprites are read from the activity instance, while the plane, texts and music are read from
 * static fields of MainActivity, and the plane's private counters are read or overwritten by
 * reflection. The helpers build on each other: hold() starts play, ontoPlane() sets up a pickup or
 * crash, and gameOver() zeroes the lives before a crash. The record is kept in the activity's
 * shared preferences, which the record tests read back.
 */
package com.ixvivel.games.skyjump;

import static com.ixvivel.games.skyjump.Screens.frames;
import static com.ixvivel.games.skyjump.Screens.get;
import static com.ixvivel.games.skyjump.Screens.set;
import static com.ixvivel.games.skyjump.Screens.shared;
import static com.ixvivel.games.skyjump.Screens.start;
import static com.ixvivel.games.skyjump.Screens.started;
import static com.ixvivel.games.skyjump.Screens.tap;
import static com.ixvivel.games.skyjump.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * started activity, and start() has already idled the main looper once.
     */
    private final ActivityController<MainActivity> controller = start(MainActivity.class);
    private final MainActivity game = controller.get();

    /**
     * Trimming removes only surrounding whitespace, so the zero padding in texts such as "x 01" is
     * still compared.
     */
    private static String text(final String name) {
        return Screens.<Text>get(MainActivity.class, name).getText().toString().trim();
    }

    /**
     * The plane is read from MainActivity's static field on each call, not from this test's game
     * instance.
     */
    private static Entity plane() {
        return get(MainActivity.class, "plane");
    }

    private Entity sprite(final String name) {
        return get(game, name);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the record tests show the best distance saved here under
     * CONF_POINTS.
     */
    private SharedPreferences prefs() {
        return game.getSharedPreferences(MainActivity.PREFS_CONFIG, 0);
    }

    /** Starts play with a held touch; the plane climbs to the top edge and stays there. */
    private void hold() {
        // Only ACTION_DOWN is sent, so the touch stays held; 40 frames are 640 ms, which the
        // climbing test shows is enough to reach y 0.
        touch(game, MotionEvent.ACTION_DOWN, 400, 300);
        frames(40);
    }

    /** Puts a sprite in the middle of the plane. */
    private void ontoPlane(final String name) {
        // Offsets of 40 and 10 from the plane's corner put the sprite inside the plane's
        // rectangle, so the next frame sees them overlapping.
        sprite(name).setPosition(plane().getX() + 40, plane().getY() + 10);
    }

    private void crash() {
        ontoPlane("ovni");
        // Six frames, because the ovni test shows that the life is lost on the sixth frame of
        // overlap, not the fifth.
        frames(6);
    }

    private void gameOver() {
        hold();
        set(plane(), "lives", 0);
        // Lives were set to 0 just before, so this crash ends the run and brings up the game-over
        // panel.
        crash();
    }

    @Test
    public void howToPanelHoldsEverythingStillUntilTheFirstTouch() {
        final float starX = sprite("star").getX();
        // At y 112 the how-to panel is on screen; after the first tap it sits at 960, below the
        // 480-high camera.
        assertEquals(112, Screens.<Entity>get(MainActivity.class, "screenHowTo").getY(), 0);
        // Sixty frames (960 ms) with no touch must leave the star, the plane at y 240 and the
        // distance text all unchanged.
        frames(60);
        assertEquals(starX, sprite("star").getX(), 0);
        assertEquals(240, plane().getY(), 0);
        assertEquals("Distancia: 0", text("txtDistance"));
        tap(game, 400, 300);
        assertEquals(960, Screens.<Entity>get(MainActivity.class, "screenHowTo").getY(), 0);
        frames(20);
        assertTrue(sprite("star").getX() < starX);
    }

    @Test
    public void holdingClimbsToTheTopAndReleasingFalls() {
        touch(game, MotionEvent.ACTION_DOWN, 400, 300);
        frames(5);
        assertTrue(plane().getY() < 240);
        frames(35);
        assertEquals(0, plane().getY(), 0);
        // After release, 30 frames (480 ms) must bring the plane back down more than 20 units from
        // the top edge.
        touch(game, MotionEvent.ACTION_UP, 400, 300);
        frames(30);
        assertTrue(plane().getY() > 20);
    }

    @Test
    public void worldScrollsAndComesBackFromTheRight() {
        final float cloudX = sprite("cloud").getX();
        final float ovniX = sprite("ovni").getX();
        final float lifeX = sprite("life").getX();
        hold();
        assertTrue(sprite("cloud").getX() < cloudX);
        assertTrue(sprite("ovni").getX() < ovniX);
        assertTrue(sprite("life").getX() < lifeX);
        assertEquals("Distancia: 3", text("txtDistance"));
        // Placed at x -40, past the left edge, one frame is enough for the star to be moved beyond
        // x 800 on the right.
        sprite("star").setX(-40);
        frames(1);
        assertTrue(sprite("star").getX() > 800);
    }

    @Test
    public void aStarIsCountedOncePerPass() {
        hold();
        ontoPlane("star");
        // Ten frames of overlap still count the star once, and its alpha of 0 shows it is taken
        // for this pass.
        frames(10);
        assertEquals("x 01", text("txtStars"));
        assertEquals(0, sprite("star").getAlpha(), 0);
    }

    @Test
    public void theHundredthStarGivesALife() {
        hold();
        set(plane(), "acumulatedStars", 99);
        // With 99 stars stored, one more sets the counter back to 00 and raises the three starting
        // lives to four.
        ontoPlane("star");
        frames(1);
        assertEquals("x 00", text("txtStars"));
        assertEquals("x 4", text("txtLives"));
    }

    @Test
    public void theHeartGivesALife() {
        hold();
        ontoPlane("life");
        frames(10);
        assertEquals("x 4", text("txtLives"));
    }

    @Test
    public void livesStopAtFive() {
        hold();
        set(plane(), "lives", 5);
        // The heart and the hundredth star are put on the plane at once; lives must stay at 5
        // while the star counter still goes back to 00.
        ontoPlane("life");
        set(plane(), "acumulatedStars", 99);
        ontoPlane("star");
        frames(1);
        assertEquals(5, (int) get(plane(), "lives"));
        assertEquals("x 00", text("txtStars"));
    }

    @Test
    public void sixFramesOnAnOvniCrashThePlaneWhichThenRecovers() {
        hold();
        ontoPlane("ovni");
        // Five frames of overlap keep the three lives; the sixth costs one.
        frames(5);
        assertEquals("x 3", text("txtLives"));
        frames(1);
        assertEquals("x 2", text("txtLives"));
        final AnimatedSprite explosion = get(MainActivity.class, "explosion");
        assertTrue(explosion.isAnimationRunning());
        assertEquals(1, explosion.getAlpha(), 0);
        // After the crash the plane is placed at x 130 and about y 240 (within 2), while the
        // explosion is shown and animating.
        assertEquals(130, plane().getX(), 0);
        assertEquals(240, plane().getY(), 2);
        // A second crash straight after recovery must not cost a life, and the plane is left at
        // alpha 0.6.
        crash();
        frames(30);
        assertEquals("x 2", text("txtLives"));
        assertEquals(0.6f, plane().getAlpha(), 0);
    }

    @Test
    public void fallingPastTheBottomCostsALife() {
        // A tap releases at once, so the plane falls from y 240; within 70 frames (1.12 s) it
        // passes the bottom, loses a life and is put back near y 240.
        tap(game, 400, 300);
        frames(70);
        assertEquals("x 2", text("txtLives"));
        assertEquals(240, plane().getY(), 2);
    }

    @Test
    public void gameOverSavesANewRecordThatTheNextGameShows() {
        gameOver();
        // The distance the run reached is read from the plane's private field, so the expected
        // texts follow whatever the run reached.
        final int distance = get(plane(), "distance");
        assertEquals("¡Nuevo record!\n" + distance, text("txtGameOver"));
        assertTrue(Screens.<Entity>get(MainActivity.class, "screenOver").getY() < 480);
        assertEquals(distance, prefs().getInt(MainActivity.CONF_POINTS, 0));
        // A second activity is started to check that the saved record is shown when a game opens.
        start(MainActivity.class);
        assertEquals("Record: " + distance, text("txtRecord"));
    }

    @Test
    public void pauseAndResumeAfterGameOverKeepTheRunOver() {
        gameOver();
        // Pausing and resuming after a game over must not restart play: the distance stays the
        // same for 30 frames and the panel stays above y 480.
        controller.pause();
        controller.resume();
        final String distance = text("txtDistance");
        frames(30);
        assertEquals(distance, text("txtDistance"));
        assertTrue(Screens.<Entity>get(MainActivity.class, "screenOver").getY() < 480);
    }

    @Test
    public void anEqualDistanceIsNoNewRecord() {
        hold();
        // The stored record is set to 100 and the plane's distance to 100 before the crash; an
        // equal value must give the plain distance text and leave the stored record at 100.
        prefs().edit().putInt(MainActivity.CONF_POINTS, 100).commit();
        set(plane(), "distance", 100);
        set(plane(), "timeUpDistance", 0);
        set(plane(), "lives", 0);
        crash();
        assertEquals("Distancia recorrida...\n100", text("txtGameOver"));
        assertEquals(100, prefs().getInt(MainActivity.CONF_POINTS, 0));
    }

    @Test
    public void gameOverShareSendsTheDistanceAndFinishes() {
        gameOver();
        // (320, 310) is the game-over share button; the chooser's SEND text must begin with the
        // run's distance, and the game finishes.
        tap(game, 320, 310);
        final String body = shared(game).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("Mi distancia en Sky Invaders es " + get(plane(), "distance") + "."));
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameOverPlayAgainStartsANewGame() {
        gameOver();
        // (480, 310) is the play-again button; it starts a new MainActivity and finishes this one.
        tap(game, 480, 310);
        assertEquals(MainActivity.class.getName(), started(game));
        assertTrue(game.isFinishing());
    }

    @Test
    public void pauseStopsMusicAndHoldsThePlaneLevel() {
        final Music music = get(MainActivity.class, "music");
        tap(game, 400, 300);
        frames(5);
        // Pausing stops the music and resuming starts it again; after resuming, the plane keeps
        // its y for 10 frames while the star keeps scrolling.
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());
        final float planeY = plane().getY();
        final float starX = sprite("star").getX();
        frames(10);
        assertEquals(planeY, plane().getY(), 0);
        assertTrue(sprite("star").getX() < starX);
    }
}
