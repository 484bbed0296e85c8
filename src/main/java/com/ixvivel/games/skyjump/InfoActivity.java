/*
 * Shows a full-screen credits image with one exit button over looping background music, driven by
 * the AndEngine lifecycle. onCreateEngineOptions fixes an 800x480 landscape camera,
 * onCreateResources loads the textures and the music, and onCreateScene builds the sprites and
 * starts playback. onPopulateScene only signals completion. The static music reference is shared
 * by pause, resume and scene creation, and each of them checks it for null because loading can
 * fail.
 */
package com.ixvivel.games.skyjump;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.LayoutGameActivity;

public class InfoActivity extends LayoutGameActivity {
    //----------------- Constantes ------------------------------------

    private static final int CAMERA_HEIGHT = 480;
    private static final int CAMERA_WIDTH = 800;

    //-----------------Control --------------------------------------

    private static Music music;

    //----------------- Texturas y Sprites ---------------------------------------

    private BitmapTextureAtlas atSky;
    private ITextureRegion trSky;

    private Sprite sky;
    private BitmapTextureAtlas atBtnExit;
    private ITextureRegion trBtnExit;

    private Sprite btnExit;

    //------------------------------ Nueva Escena----------------------------------

    @Override
    public EngineOptions onCreateEngineOptions() {

        // FillResolutionPolicy stretches this 800x480 view to fill the display.
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // The first argument requests full screen; music support has to be switched on here so
        // that the engine's music manager exists when onCreateResources creates the music.
        final EngineOptions engineoptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
        engineoptions.getAudioOptions().setNeedsMusic(true);
        return engineoptions;


    }

    @Override
    protected void onPause() {
        super.onPause();
        // isGameLoaded is false until loading finishes, so an early pause before the music exists
        // leaves it alone.
        if (this.isGameLoaded() && music != null) {
            music.pause();
        }

    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        if (this.isGameLoaded() && music != null) {
            music.play();
        } //De otro modo se reanuda la musica apenas se inicia la aplicacion
        System.gc();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.exit(0) ends the whole process, not only this activity, once the game has loaded.
        if (this.isGameLoaded()) {
            System.exit(0);
        }
    }

    //------------------------------ Recursos para la pantalla de info.----------------------------------

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // These base paths are static settings of the factories, so every asset name used
        // afterwards is looked up under gfx/ and mfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        MusicFactory.setAssetBasePath("mfx/");

        //------------- Cargando Gfx para el fondo de creditos.----------------------------

        this.atSky = new BitmapTextureAtlas(this.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
        // A 1x1 tiled region placed at atlas position 0,0 covers the whole image, which must fit
        // inside the 1024x512 atlas.
        this.trSky = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.atSky, this, "credits.png", 0, 0, 1, 1);
        this.atSky.load();

        //-----------Cargando Gfx para boton de salida.
        atBtnExit = new BitmapTextureAtlas(this.getTextureManager(), 64, 128, TextureOptions.BILINEAR);
        trBtnExit = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.atBtnExit, this, "exit.png", 0, 0, 1, 1);
        atBtnExit.load();


        //------------- Cargando Mfx.----------------------------
        try {
            // On a read or engine error the exception is only printed and music keeps whatever it
            // held, possibly null.
            music = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "music.mp3");
            music.setLooping(true);
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // The engine only moves on to onCreateScene after this call, so it runs even when the
        // music failed to load.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    //------------------------------ Entidades de la pantalla de info.----------------------------------

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        final Scene scene = new Scene();
        this.mEngine.registerUpdateHandler(scene);
        // The scene is handed over before its children exist; it is the same object, so the
        // sprites attached below still show.
        pOnCreateSceneCallback.onCreateSceneFinished(scene);

		/*Cargando el fondo de creditos.*/

        this.sky = new Sprite(0f, 0f, this.trSky, this.getVertexBufferObjectManager());
        scene.attachChild(this.sky);

		/*Boton de salida*/

        btnExit = new ButtonSprite(170.0f, 300.0f, trBtnExit, trBtnExit, trBtnExit, this.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // finish() leads to onDestroy, where System.exit(0) runs if the game has loaded.
                finish();
            }
        });
        scene.registerTouchArea(btnExit);
        scene.attachChild(btnExit);
        // With binding on, the area that got the finger-down keeps that touch's later events,
        // which ButtonSprite needs to finish a click.
        scene.setTouchAreaBindingOnActionDownEnabled(true);
        // Playback starts only if it is not already running, so it is not restarted.
        if (music != null && !music.isPlaying()) {
            music.play();
        }
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected int getLayoutID() {
        // The layout and surface view ids are the same ones the main menu uses.
        return R.layout.menu_layout;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.menuSurfaceViewId;
    }
}
