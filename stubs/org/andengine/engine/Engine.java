// Stand-in for AndEngine's Engine: a frame loop on the main looper that updates the registered
// handlers and the scene, and hands the render view's touches to the scene in camera units.
// Nothing is drawn.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine implements View.OnTouchListener, Runnable {
    private static final long FRAME_MILLIS = 16;

    private final EngineOptions mEngineOptions;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public MusicManager getMusicManager() {
        if (!this.mEngineOptions.getAudioOptions().needsMusic()) {
            throw new IllegalStateException("Music is not enabled in the EngineOptions");
        }
        return this.mMusicManager;
    }

    public SoundManager getSoundManager() {
        if (!this.mEngineOptions.getAudioOptions().needsSound()) {
            throw new IllegalStateException("Sound is not enabled in the EngineOptions");
        }
        return this.mSoundManager;
    }

    /**
     * Frames are posted to the main looper every 16 ms, so tests advance them by idling its clock;
     * AndEngine runs its updates on its own update thread instead.
     */
    public void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTick = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this, FRAME_MILLIS);
        }
    }

    public void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - this.mLastTick) / 1000f;
        this.mLastTick = now;
        for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
            this.mUpdateHandlers.get(i).onUpdate(secondsElapsed);
        }
        // A null scene throws here; AndEngine skips the scene update when no scene is set.
        this.mScene.onUpdate(secondsElapsed);
        if (this.mRunning) {
            this.mHandler.postDelayed(this, FRAME_MILLIS);
        }
    }

    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        if (!this.mRunning) {
            return false;
        }
        // FillResolutionPolicy: the camera is stretched over the whole view.
        final Camera camera = this.mEngineOptions.getCamera();
        final float x = pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
        final float y = pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
        this.mScene.onSceneTouchEvent(new TouchEvent(x, y, pMotionEvent.getActionMasked()));
        return true;
    }
}
