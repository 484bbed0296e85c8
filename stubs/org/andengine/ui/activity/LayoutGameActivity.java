// Stand-in for AndEngine's LayoutGameActivity: creates the game through the resource, scene and
// populate callbacks once the first onResume has returned, and runs the engine while resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Builds the Engine and routes touches from the layout's surface view to it. After the first
 * onResume it posts a chain of resources, then scene, then populate callbacks, and starts the
 * engine when populating finishes. Later resumes restart the engine once loaded, and pauses stop
 * it.
 */
public abstract class LayoutGameActivity extends Activity {
    public interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    public interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene pScene);
    }

    public interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }

    private interface Step {
        void run() throws Exception;
    }

    protected Engine mEngine;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private boolean mGameCreated;
    private boolean mGameLoaded;

    public abstract EngineOptions onCreateEngineOptions();

    public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

    public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

    public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

    protected abstract int getLayoutID();

    protected abstract int getRenderSurfaceViewID();

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = new Engine(this.onCreateEngineOptions());
        this.setContentView(this.getLayoutID());
        this.findViewById(this.getRenderSurfaceViewID()).setOnTouchListener(this.mEngine);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.mGameCreated) {
            // As when the GL surface appears: the game is created after this onResume returns.
            this.mGameCreated = true;
            new Handler(Looper.getMainLooper()).post(() -> run(() -> this.onCreateResources(
                    () -> run(() -> this.onCreateScene(this::onSceneCreated)))));
        } else if (this.mGameLoaded) {
            this.mEngine.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mEngine.stop();
    }

    private void onSceneCreated(final Scene pScene) {
        this.mEngine.setScene(pScene);
        run(() -> this.onPopulateScene(pScene, () -> {
            this.mGameLoaded = true;
            // Populating can finish after a pause, so the engine starts only while the activity is
            // still resumed.
            if (this.isResumed()) {
                this.mEngine.start();
            }
        }));
    }

    private static void run(final Step pStep) {
        try {
            pStep.run();
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isGameLoaded() {
        return this.mGameLoaded;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }
}
