/*
 * Main menu that shows a background with start, exit, info and share buttons over looping music,
 * following the AndEngine order of engine options, resources, scene and populate. Start and info
 * launch MainActivity and InfoActivity on top of this screen, share opens the system chooser with
 * a text message, and exit finishes the activity. The static music field is set while loading
 * resources and read by pause, resume and scene creation, each guarding against null because
 * loading can fail. Every button image gets its own atlas, loaded before onCreateScene turns it
 * into a sprite.
 */
package com.ixvivel.games.skyjump;

import android.content.Intent;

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

public class MenuActivity extends LayoutGameActivity {
    //----------------- Constantes ------------------------------------

    private static final int CAMERA_HEIGHT = 480;
    /**
     * These are scene units stretched to the display by FillResolutionPolicy, and the button
     * positions below are computed against them.
     */
    private static final int CAMERA_WIDTH = 800;

    //-----------------Control --------------------------------------

    private static Music music;

    //----------------- Texturas y Sprites ---------------------------------------

    private BitmapTextureAtlas atSky;
    private ITextureRegion trSky;

    private Sprite sky;

    // ---------------Boton inicio.
    private BitmapTextureAtlas atBtnStart;
    private ITextureRegion trBtnStart;

    private Sprite btnStart;
    private BitmapTextureAtlas atBtnExit;
    private ITextureRegion trBtnExit;

    private Sprite btnExit;
    private BitmapTextureAtlas atBtnInfo;
    private ITextureRegion trBtnInfo;

    private Sprite btnInfo;
    private BitmapTextureAtlas atBtnShare;
    private ITextureRegion trBtnShare;

    private Sprite btnShare;

    //------------------------------ Nueva Escena/Menu----------------------------------

    @Override
    public EngineOptions onCreateEngineOptions() {

        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        final EngineOptions engineoptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
        engineoptions.getAudioOptions().setNeedsMusic(true);
        return engineoptions;


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing happens only after loading, and launching MainActivity or InfoActivity pauses
        // this screen, so the menu music stops while they are in front.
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
        // Once loaded, destroying the menu ends the whole process through System.exit(0).
        if (this.isGameLoaded()) {
            System.exit(0);
        }
    }

    //------------------------------ Recursos para el menu principal.----------------------------------

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // These paths are global factory settings shared with the other screens, so asset names
        // resolve under gfx/ and mfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        MusicFactory.setAssetBasePath("mfx/");

        //------------- Cargando Gfx para el fondo de el menu principal.----------------------------

        this.atSky = new BitmapTextureAtlas(this.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
        // The region spans the whole menu image at 0,0 and must fit inside the 1024x512 atlas.
        this.trSky = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.atSky, this, "menu.png", 0, 0, 1, 1);
        this.atSky.load();

        //-----------Cargando Gfx para boton de play.
        atBtnStart = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        // The region takes the image's own size, and the centering math in onCreateScene reads it.
        trBtnStart = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.atBtnStart, this, "start.png", 0, 0, 1, 1);
        atBtnStart.load();

        //-----------Cargando Gfx para boton de exit.
        atBtnExit = new BitmapTextureAtlas(this.getTextureManager(), 64, 128, TextureOptions.BILINEAR);
        trBtnExit = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.atBtnExit, this, "exit.png", 0, 0, 1, 1);
        atBtnExit.load();

        //-----------Cargando Gfx para boton de info.
        atBtnInfo = new BitmapTextureAtlas(this.getTextureManager(), 64, 128, TextureOptions.BILINEAR);
        trBtnInfo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.atBtnInfo, this, "info.png", 0, 0, 1, 1);
        atBtnInfo.load();
        //-----------Cargando Gfx para boton de share.
        atBtnShare = new BitmapTextureAtlas(this.getTextureManager(), 64, 128, TextureOptions.BILINEAR);
        trBtnShare = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.atBtnShare, this, "share.png", 0, 0, 1, 1);
        atBtnShare.load();

        //------------- Cargando Mfx para el menu principal.----------------------------
        try {
            // On failure the error is only printed and music may stay null, which later uses
            // check.
            music = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "music.mp3");
            music.setLooping(true);
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // Without this call the engine never reaches onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    //------------------------------ Entidades del Menu Principal.----------------------------------

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        final Scene scene = new Scene();
        // Scene is an update handler, so the engine updates it every frame.
        this.mEngine.registerUpdateHandler(scene);
        // The scene goes to the engine first, and the sprites attached afterwards land on that
        // same object.
        pOnCreateSceneCallback.onCreateSceneFinished(scene);

		/*Cargando el fondo del menu principal.*/

        this.sky = new Sprite(0f, 0f, this.trSky, this.getVertexBufferObjectManager());
        scene.attachChild(this.sky);

		/*Boton de inicio*/

        float pX = (CAMERA_WIDTH - trBtnStart.getWidth()) / 2;
        // pX centers the start image across the 800-wide camera, so an image 200 wide gives (800 -
        // 200) / 2 = 300, and pY centers it vertically and then shifts it by 110; getWidth returns
        // a float, so fractions are kept.
        float pY = (CAMERA_HEIGHT - trBtnStart.getHeight()) / 2 + 110;

        btnStart = new ButtonSprite(pX, pY, trBtnStart, trBtnStart, trBtnStart, this.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // The alpha drops to 0.5 and returns to 1.0 within this one call, around launching
                // the game.
                pButtonSprite.setAlpha(0.5f);
                // MainActivity opens on top of the menu, which stays underneath.
                Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                MenuActivity.this.startActivity(intent);
                pButtonSprite.setAlpha(1.0f);
            }
        });
        scene.registerTouchArea(btnStart);
        scene.attachChild(btnStart);

        //Boton de salida.

        btnExit = new ButtonSprite(710.0f, 25.0f, trBtnExit, trBtnExit, trBtnExit, this.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // finish() reaches onDestroy, which calls System.exit(0) when the game is loaded.
                finish();
            }
        });
        scene.registerTouchArea(btnExit);
        scene.attachChild(btnExit);

        //Boton de info.
        pX = (CAMERA_WIDTH - trBtnInfo.getWidth()) / 2;
        // pX centers the info image and the button is then drawn 120 to the right of that, while
        // pY uses the exit image height, so a 100-high image gives 480 - 100 - 70 = 310.
        pY = (CAMERA_HEIGHT - trBtnExit.getHeight()) - 70;
        btnInfo = new ButtonSprite(pX + 120, pY, trBtnInfo, trBtnInfo, trBtnInfo, this.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // InfoActivity loads its own music into its own static field, so the menu's track
                // pauses while the info screen plays.
                Intent intent = new Intent(MenuActivity.this, InfoActivity.class);
                MenuActivity.this.startActivity(intent);
            }
        });
        scene.registerTouchArea(btnInfo);
        scene.attachChild(btnInfo);


        // Share sits at 30,25 at the left edge, opposite the exit button at 710,25.
        btnShare = new ButtonSprite(30.0f, 25.0f, trBtnShare, trBtnShare, trBtnShare, this.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {

            @Override
            public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // ACTION_SEND with text/plain plus subject and text extras targets apps that
                // accept shared text, and createChooser shows a picker titled "Compartir".
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Sky Invaders! El juego más adictivo para Android! Juega gratis ahora!! http://play.google.com/store/apps/details?id=com.ixvivel.games.skyjump";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sky Invaders");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Compartir"));
            }
        });
        scene.registerTouchArea(btnShare);
        scene.attachChild(btnShare);


        // Binding keeps a touch's later events on the button it started on, so ButtonSprite can
        // complete its click.
        scene.setTouchAreaBindingOnActionDownEnabled(true);
        // Playback only starts if it is stopped, so a running track is not restarted.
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
        // LayoutGameActivity inflates this layout and renders into the surface view with the id
        // below.
        return R.layout.menu_layout;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.menuSurfaceViewId;
    }


}
