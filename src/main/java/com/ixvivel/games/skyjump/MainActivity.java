/*
 * Runs a one-scene side-scrolling flying game: a plane held at a fixed x climbs while the screen
 * is touched and sinks when released, while clouds, stars, a life pickup and six obstacles scroll
 * left past it. The engine calls onCreateEngineOptions, onCreateResources and onCreateScene in
 * that order, and the scene builds its sprites from regions loaded in onCreateResources. The
 * nested sprite classes share the activity's static state: gameIsRunning freezes or resumes all
 * scrolling, the static plane is the target of every collision test, and the static Text and Sound
 * fields are updated from inside Plane. The best distance is kept in SharedPreferences and shown
 * as the record.
 */
package com.ixvivel.games.skyjump;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * Registers itself as the scene touch listener, so one handler both dismisses the how-to screen
 * and steers the plane.
 */
public class MainActivity extends LayoutGameActivity implements IOnSceneTouchListener{
	//GLOBALS
	//----------------------------------------------------------------------------------------------------------
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Pixels the plane's bottom may pass below the camera's bottom edge before a fall counts as a
	 * crash: with 480 + 25, a crash is raised once mY + height exceeds 505.
	 */
	private static final int LIMIT_DOWN = 25;
	/**
	 * Static so the static nested sprite classes can play them without a reference to the
	 * activity.
	 */
	private static Music music;
	private static Sound starSound, lifeSound, explosionSound;
	/**
	 * Preferences file name and the key under which the best distance is stored as an int.
	 */
	public final static String PREFS_CONFIG = "SkyInvadersPrefs", CONF_POINTS = "skyPoints";
	public static SharedPreferences settings;
	private static SharedPreferences.Editor editSettings;
	
	private static Plane plane;
	/**
	 * Vertical speed in pixels per second; a touch-down sets the plane's base velocity to -120
	 * (up) and a release sets it to +120.
	 */
	private final static float PLANE_VELOCITY = 120f;
	/**
	 * PLANE_TIME_RESET counts plane updates, not seconds: after an explosion the plane stays at
	 * alpha 0.6 for 200 updates. TIME_UP_DISTANCE makes the distance grow by one every 13 updates.
	 */
	private final static int PLANE_X = 130, PLANE_Y = 240, PLANE_TIME_RESET = 200;
	private static final int TIME_UP_DISTANCE = 12;
	
	/**
	 * Static, so their values outlive an activity instance within the process; onCreateScene sets
	 * them to paused with the how-to screen shown.
	 */
	private static boolean gameIsRunning = true, showHowTo = true;

	//OVNIS
	//-------------------------------------------------------------------------------------------------------
	private static final float OVNI_MAX_VELOCITY = 800.0f, OVNI_MIN_VELOCITY = 350.0f, OVNI_TIME_COLLISION = 0.5f;
	/**
	 * An obstacle's speed rises by 1 on every 16th call to setRandomVelocity.
	 */
	private static final int OVNI_TIMEUP_VELOCITY = 15;
	/**
	 * Holds only the most recently built obstacle; once attached, each one belongs to the scene
	 * and this field is reused as a loop variable.
	 */
	private Ovni ovni;
	
	//CLOUDS
	//-------------------------------------------------------------------------------------------------------
	private Cloud cloud;
	
	//LIFE
	//-------------------------------------------------------------------------------------------------------
	private Life life;
	
	//STARS
	//-------------------------------------------------------------------------------------------------------
	private Star star;
	
	//TEXT
	//-------------------------------------------------------------------------------------------------------
	private Font arialYellow, arialRed, arialRed2, arialWhite, arialBlack;
	/**
	 * Static because Plane, a static nested class, rewrites these texts during play.
	 */
	private static Text txtLives, txtStars, txtDistance, txtRecord, txtGameOver;
	
	// TEXTURES
	//-----------------------------------------------------------------------------------------------------------------
	private BitmapTextureAtlas atSky, atCloud1, atCloud2, atStar, atLife, atOvni1, atOvni2, atPlane, atExplosion, atHeart
							   , atBtnShare, atBtnPlayAgain, atScreenOver, atScreenHowTo;
	/**
	 * Every region is made with createTiledFromAsset, which is what makes the TiledTextureRegion
	 * casts in onCreateScene hold.
	 */
	private ITextureRegion trSky, trCloud1, trCloud2, trStar, trLife, trOvni1, trOvni2, trPlane, trExplosion, trHeart
						   ,trBtnShare, trBtnPlayAgain, trScreenOver, trScreenHowTo;
	
	/**
	 * Plane tests whether this animation is running to decide when to move and when to start
	 * recovery.
	 */
	private static AnimatedSprite explosion;
	private Sprite sky, livesIndicator, starIndicator;
    /**
     * Built one camera height below the view and moved up by Plane on game over.
     */
    private static Sprite screenOver, btnShare, btnPlayAgain;
    private static AnimatedSprite screenHowTo;
    //********************************************************************************************************
    //ANDENGINE
    //********************************************************************************************************
	@Override
	public EngineOptions onCreateEngineOptions() {
		// All positions in this class are in these 800x480 camera units; FillResolutionPolicy
		// stretches them to the whole screen.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		// Both flags are needed for the sound and music managers used in onCreateResources.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		// Opened before the scene is built, because txtRecord reads the stored best and Plane
		// writes a new one through editSettings.
		settings = getSharedPreferences(PREFS_CONFIG, MODE_PRIVATE);
		editSettings = settings.edit();
		
		// Asset base paths must be set before any createFromAsset call, since every file name
		// below is relative to them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("fonts/");
		SoundFactory.setAssetBasePath("mfx/");
	    MusicFactory.setAssetBasePath("mfx/");
	    
	    //----------------------------------------------------------------------------------------------
	    //LOAD TEXTURES
	    //----------------------------------------------------------------------------------------------
	    //SKY
	    atSky = new BitmapTextureAtlas(this.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
		// Each image gets its own atlas, which must be at least as large as the image; the last
		// two arguments are tile columns and rows.
		trSky = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atSky, this, "sky.png", 0, 0, 1, 1);
		atSky.load();
		
		//PLANE
		atPlane = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		// One column by two rows gives the two frames that animate(50) cycles while climbing.
		trPlane = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atPlane, this, "plane.png", 0, 0, 1, 2);
		atPlane.load();
		
		//CLOUDS
		atCloud1 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trCloud1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atCloud1, this, "cloud-normal.png", 0, 0, 1, 1);
		atCloud1.load();
		atCloud2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trCloud2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atCloud2, this, "cloud-normal-2.png", 0, 0, 1, 1);
		atCloud2.load();
		
		//STARS
		atStar = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		// Two by two tiles give four frames, cycled every 200 ms for each star.
		trStar = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atStar, this, "star.png", 0, 0, 2, 2);
		atStar.load();
		
		//LIFE
		atLife = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		trLife = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atLife, this, "hearts.png", 0, 0, 2, 2);
		atLife.load();
		
		//OVNIS
		atOvni1 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trOvni1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atOvni1, this, "ovni.png", 0, 0, 2, 2);
		atOvni1.load();
		atOvni2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trOvni2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atOvni2, this, "ovni2.png", 0, 0, 2, 2);
		atOvni2.load();
		
		//EXPLOSION
		atExplosion = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		trExplosion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atExplosion, this, "explosion.png", 0, 0, 2, 2);
		atExplosion.load();
		
		// Single-frame heart drawn next to the lives count.
		atHeart = new BitmapTextureAtlas(this.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		trHeart = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atHeart, this, "heart.png", 0, 0, 1, 1);
		atHeart.load();
		
		// ************************************************************************************************
		// FONTS
		// ************************************************************************************************
		arialYellow = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				256, 256, TextureOptions.BILINEAR, getAssets(),
				"arial_bold.ttf", 30f, true, Color.YELLOW);
		// All fonts come from the same TTF file, each in its own 256x256 texture, differing only
		// in size and color.
		arialYellow.load();
		
		arialRed = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				256, 256, TextureOptions.BILINEAR, getAssets(),
				"arial_bold.ttf", 30f, true, Color.RED);
		arialRed.load();
		
		arialRed2 = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				256, 256, TextureOptions.BILINEAR, getAssets(),
				"arial_bold.ttf", 18f, true, Color.RED);
		arialRed2.load();
		
		arialBlack = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				256, 256, TextureOptions.BILINEAR, getAssets(),
				"arial_bold.ttf", 18f, true, Color.BLACK);
		arialBlack.load();
		
		arialWhite = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				256, 256, TextureOptions.BILINEAR, getAssets(),
				"arial_bold.ttf", 22f, true, Color.WHITE);
		arialWhite.load();
		
		// ************************************************************************************************
		// SCREENS AND BUTTONS
		// ************************************************************************************************
		atScreenOver = new BitmapTextureAtlas(this.getTextureManager(),
				512, 256, TextureOptions.BILINEAR);
		trScreenOver = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.atScreenOver, this, "game-over-screen.png", 0, 0, 1, 1);
		atScreenOver.load();
		
		atBtnShare = new BitmapTextureAtlas(this.getTextureManager(),
				256, 64, TextureOptions.BILINEAR);
		trBtnShare = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.atBtnShare, this, "btn-share.png", 0, 0, 1, 1);
		atBtnShare.load();
		
		atBtnPlayAgain = new BitmapTextureAtlas(this.getTextureManager(),
				256, 64, TextureOptions.BILINEAR);
		trBtnPlayAgain = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.atBtnPlayAgain, this, "btn-play-again.png", 0, 0, 1, 1);
		atBtnPlayAgain.load();
		
		atScreenHowTo = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR);
		trScreenHowTo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.atScreenHowTo, this, "how-to-play.png", 0, 0, 1, 2);
		atScreenHowTo.load();
	    
	    //----------------------------------------------------------------------------------------------
	    //LOAD MUSIC
	    //----------------------------------------------------------------------------------------------
	    try {
	        
			// If any call in this block throws, the trace is printed and loading goes on, so the
			// music or sound fields from that call onward are left unset.
			music = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "music.mp3");
			music.setLooping(true);
			music.setVolume(2.0f);
		
	        starSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "star.mp3");
	        starSound.setVolume(0.8f);
	        
	        lifeSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "life.mp3");
	        lifeSound.setVolume(0.8f);
	        
	        explosionSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "explosion.mp3");
	        explosionSound.setVolume(0.6f);
		
	    } catch (final IllegalStateException e) {			
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		// Tells the engine that resources are ready; it then calls onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene();
		// The scene is handed over before it is filled; children attached below still show because
		// it is the same Scene object.
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
		scene.setOnSceneTouchListener(this);
		
		// Children are drawn in attach order, so the sky goes first to stay behind everything
		// else.
		sky = new Sprite(0, 0, this.trSky, getVertexBufferObjectManager());
		scene.attachChild(sky);
		
		final int thereAreClouds = 5, thereAreStars = 20;
		int initialX = CAMERA_WIDTH;
		for(int i = 0; i < thereAreClouds; i++){
			// Indices 0, 2 and 4 use the first cloud image and 1 and 3 the second, giving three
			// and two clouds.
			if((i % 2) == 0)
				cloud = new Cloud(0, 0, (TiledTextureRegion) trCloud1, getVertexBufferObjectManager());
			else
				cloud = new Cloud(0, 0, (TiledTextureRegion) trCloud2, getVertexBufferObjectManager());
			scene.attachChild(cloud);
		}
		initialX = CAMERA_WIDTH;
		// Stars start at x = 800, 1200, … 8400; each keeps its start x and returns there when it
		// leaves the screen, so the 400-pixel spacing holds.
		for(int i = 0; i < thereAreStars; i++){
			star = new Star(initialX, 0, (TiledTextureRegion) trStar, getVertexBufferObjectManager());
			star.animate(200);
			initialX += 400;
			scene.attachChild(star);
		}
		// The x given here is replaced at once, because the Life constructor calls reset, which
		// picks a random x between 8000 and 16000.
		life = new Life(CAMERA_WIDTH, 0, (TiledTextureRegion) trLife, getVertexBufferObjectManager());
		life.animate(100);
		scene.attachChild(life);
		initialX = CAMERA_WIDTH;
		// initialX is not reset between the two obstacle loops, so the first kind starts at 800,
		// 1200 and 1600 and the second at 2000, 2400 and 2800; the first y is random in 0 to 415.
		for(int i = 0; i < 3; i++){
			ovni = new Ovni(initialX, (new Random()).nextInt(416), (TiledTextureRegion) trOvni1, getVertexBufferObjectManager());
			ovni.animate(100);
			ovni.setScale(0.7f);
			scene.attachChild(ovni);
			initialX += 400;
		}
		for(int i = 0; i < 3; i++){
			ovni = new Ovni(initialX, (new Random()).nextInt(416), (TiledTextureRegion) trOvni2, getVertexBufferObjectManager());
			ovni.animate(100);
			ovni.setScale(0.7f);
			scene.attachChild(ovni);
			initialX += 400;
		}
		plane = new Plane(PLANE_X, PLANE_Y, (TiledTextureRegion) trPlane, getVertexBufferObjectManager());
		plane.setScale(0.7f);
		scene.attachChild(plane);
		
		// Kept in the scene but invisible at alpha 0; Plane moves it to each crash point and shows
		// it.
		explosion = new AnimatedSprite(0, 0, (TiledTextureRegion) trExplosion, getVertexBufferObjectManager());
		explosion.setAlpha(0);
		scene.attachChild(explosion);
		
		//*************************************************************************************************************************
		//TEXT
		//*************************************************************************************************************************
		VertexBufferObjectManager vertexBufferObjectManager = getVertexBufferObjectManager();
		
		livesIndicator = new Sprite(10, 10, trHeart, getVertexBufferObjectManager());
        scene.attachChild(livesIndicator);
        
        // "x 3" matches the three lives a Plane starts with.
        txtLives = new Text(48, 8, arialRed, "x 3",
        		new TextOptions(HorizontalAlign.RIGHT), vertexBufferObjectManager);
        scene.attachChild(txtLives);
        
        starIndicator = new Sprite(10, 46, trStar, getVertexBufferObjectManager());
        scene.attachChild(starIndicator);
        
        // Two-digit format, the same one addStar writes.
        txtStars = new Text(48, 44, arialYellow, "x 00",
        		new TextOptions(HorizontalAlign.RIGHT), vertexBufferObjectManager);
        scene.attachChild(txtStars);
        
        // Shows the stored best at scene creation; a new record later appears only on the
        // game-over text.
        txtRecord = new Text(550, 10, arialRed2, "Record: " + settings.getInt(CONF_POINTS, 0),
        		new TextOptions(HorizontalAlign.RIGHT), vertexBufferObjectManager);
        scene.attachChild(txtRecord);
        
        // A Text's capacity is fixed by the length of its initial string, so the trailing spaces
        // reserve room for longer distances; the placeholder digits in txtGameOver do the same.
        txtDistance = new Text(550, 30, arialBlack, "Distancia: 0                       ",
        		new TextOptions(HorizontalAlign.RIGHT), vertexBufferObjectManager);
        scene.attachChild(txtDistance);
        
        // ************************************************************************************************
        // SCREENS AND BUTTONS
        // ************************************************************************************************
        int centerX = Math.round(400 - trScreenOver.getWidth() / 2);
		// Adding CAMERA_HEIGHT puts the panel one screen below the view; Plane subtracts 480 on
		// game over. For a 256-pixel-high image, 240 - 128 + 480 = 592, which becomes 112 after
		// the move.
		int centerY = Math.round(240 - trScreenOver.getHeight() / 2) + CAMERA_HEIGHT;
		screenOver = new Sprite(centerX, centerY, this.trScreenOver, getVertexBufferObjectManager());
		scene.attachChild(screenOver);
		
		centerX = Math.round(400 - trBtnShare.getWidth() / 2 - 80);
		// 80 pixels left of centre and 70 below, also offset one screen down.
		centerY = Math.round(240 - trBtnShare.getHeight() / 2 + 70) + CAMERA_HEIGHT;
		
		// The same region for normal, pressed and disabled states, so the button never changes
		// look.
		btnShare = new ButtonSprite(centerX, centerY, trBtnShare, trBtnShare, trBtnShare,
				getVertexBufferObjectManager(),
	            new ButtonSprite.OnClickListener() {     
					 public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						// Reads the plane's private distance field, which the enclosing class may
						// access.
						String shareBody = "Mi distancia en Sky Invaders es " + plane.distance + ". Juega gratis ahora!! http://play.google.com/store/apps/details?id=com.ixvivel.games.skyjump";
						sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sky Invaders");
						sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(sharingIntent, "Compartir"));
						// The static flags are reset before finish because they outlive this
						// activity.
						gameIsRunning = false;
						showHowTo = true;
						finish();
					}
				}); 
		// The button is only clickable because it is registered as a touch area; while it sits
		// below the view it cannot be reached.
		scene.registerTouchArea(btnShare);
		scene.attachChild(btnShare);
		
		centerX = Math.round(400 - trBtnPlayAgain.getWidth() / 2 + 80);
		centerY = Math.round(240 - trBtnPlayAgain.getHeight() / 2 + 70) + CAMERA_HEIGHT;
		
		btnPlayAgain = new ButtonSprite(centerX, centerY, trBtnPlayAgain, trBtnPlayAgain, trBtnPlayAgain,
				getVertexBufferObjectManager(),
	            new ButtonSprite.OnClickListener() {     
					 public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						// Restarts play by launching a new instance of this activity, which builds
						// a new scene, and then finishing this one.
						Intent intent = new Intent(MainActivity.this, MainActivity.class);
						startActivity(intent);
						gameIsRunning = false;
						showHowTo = true;
						finish();
					}
				}); 
		scene.registerTouchArea(btnPlayAgain);
		scene.attachChild(btnPlayAgain);
		
		// Off-screen start point; on game over Plane recentres the text horizontally using its
		// width after setText.
		centerX = Math.round(400 - 115);
		centerY = Math.round(240 - 30) + CAMERA_HEIGHT;
		
		txtGameOver = new Text(centerX, centerY, arialWhite, "Distancia recorrida...\n00000000000!!",
        		new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
		scene.attachChild(txtGameOver);
		
		centerX = Math.round(400 - trScreenHowTo.getWidth() / 2);
		// Centred on screen with no offset, so the how-to screen is visible from the start.
		centerY = Math.round(240 - trScreenHowTo.getHeight() / 2);
		screenHowTo = new AnimatedSprite(centerX, centerY, (TiledTextureRegion) trScreenHowTo, getVertexBufferObjectManager());
		screenHowTo.animate(500);
        scene.attachChild(screenHowTo);
        
        // The scene starts paused behind the how-to screen until the first touch.
        gameIsRunning = false;
        showHowTo = true;
		
		// Music is started only if it is not already playing.
		if(music.isPlaying() == false)
        	music.play();
	}
	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Nothing to add here; every entity is attached in onCreateScene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
		if(event.isActionDown()){
			// The first touch-down hides the how-to screen by moving it to y 960, two screens
			// below, and starts the game; since gameIsRunning is now true, the same touch also
			// starts a climb.
			if(showHowTo){
				screenHowTo.stopAnimation();
				screenHowTo.setY(960);
				gameIsRunning = true;
				showHowTo = false;
				plane.stopAnimation();
			}
			if(gameIsRunning){
				// Climb: base -120 and aceleration -240, so Plane's first update sets vy = -360,
				// and since aceleration drops by 7.5 per update, the climb grows faster the longer
				// the finger stays down.
				plane.instantVelocity = -PLANE_VELOCITY;
				plane.aceleration = plane.instantVelocity * 2;
				plane.impulse = true;
				// Clearing estable releases the plane from the level hold set at start, on pause
				// and after a crash.
				plane.estable = false;
				if(plane.isAnimationRunning() == false)
					plane.animate(50);
				return true;
			}
		}
		// Release: Plane sets vy = 120 - aceleration and lowers aceleration by 15 each update, so
		// vy runs -120, -105, … and reaches 0 on the ninth update, giving a short rise before the
		// fall.
		if(event.isActionUp() && gameIsRunning){
			plane.instantVelocity = PLANE_VELOCITY;
			plane.aceleration = plane.instantVelocity * 2;
			plane.impulse = false;
			return true;
		}
		// Reached for moves, and for any touch while the game is stopped.
		return false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// onPause can run before the engine has loaded the game, when music, sounds and plane are
		// not yet built.
		if(this.isGameLoaded()){
			music.pause();
			explosionSound.stop();
			starSound.stop();
			// Holds the plane level so it does not drift while the activity is away.
			plane.estable = true;
		}
	}
	@Override
	protected synchronized void onResume() {
		super.onResume();
		if(this.isGameLoaded()){
			music.play();
			// Resuming restarts scrolling unless the run is over (lives below zero), with the plane
			// held level until the next touch-down.
			if(gameIsRunning == false && plane.lives >= 0){
				gameIsRunning = true;
				plane.estable = true;
			}
			System.gc();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(this.isGameLoaded()){
			// Resets the static flags and then ends the whole process.
			gameIsRunning = true;
			showHowTo = true;
			System.exit(0);
		}
	}
	@Override
    protected int getLayoutID() {
        // The engine renders into the surface view with this ID inside this layout.
        return R.layout.menu_layout;
    }
    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.menuSurfaceViewId;
        
    }
    //********************************************************************************************************
    //SPRITES
  	//********************************************************************************************************
    private static class Plane extends AnimatedSprite{
    	/**
    	 * Per update the vertical speed is instantVelocity plus aceleration (climbing) or minus it
    	 * (falling), and aceleration falls by 7.5 or 15 per update.
    	 */
    	private float instantVelocity = 0.0f;
    	private float aceleration = 25.0f;
    	private boolean impulse = false;
		private int lives = 3;
		/**
		 * crashed is raised by an obstacle hit or a fall below the limit and handled in the same
		 * Plane update; inRecover covers the explosion and fade period; estable holds the vertical
		 * speed at 0.
		 */
		private boolean crashed = false, inRecover = false, estable = true;
		/**
		 * timeReset counts down the 200 faded updates; acumulatedStars wraps at 100;
		 * timeUpDistance counts updates toward the next distance step.
		 */
		private int timeReset = PLANE_TIME_RESET, acumulatedStars = 0, timeUpDistance = 0, distance = 0;
		/**
		 * Registered in the constructor, so the velocities set below move the plane on each engine
		 * update.
		 */
		private final PhysicsHandler physicsHandler = new PhysicsHandler(this);
		//---------------------------------------------------------------------------
		/**
         * Constructor del avión.
         */
    	public Plane(final float pX, final float pY, final TiledTextureRegion pTextureRegion
                , final VertexBufferObjectManager pVertexBufferObjectManager) {
        
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			registerUpdateHandler(physicsHandler);
			// The plane starts with estable true, so its first update sets the vertical speed to 0
			// before it moves.
			physicsHandler.setVelocity(0.0f, PLANE_VELOCITY);
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la variables.
		 */
		@Override
		public void reset(){
			// Restores start position, star count and level hold; lives and distance are kept.
			acumulatedStars = 0;
			mX = PLANE_X;
			mY = PLANE_Y;
			impulse = false;
			physicsHandler.setVelocity(0.0f, PLANE_VELOCITY);	
			estable = true;
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite saber si el avión está estrellado
		 * @return
		 */
		public boolean isCrashed() {
			return crashed;
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite establecer si el avión a colisionado
		 * @param crashed
		 */
		public void setCrashed(boolean crashed) {
			this.crashed = crashed;
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite saber si está en recuperación
		 * @return
		 */
		public boolean isInRecover() {
			return inRecover;
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite incrementar una estrella
		 */
		public void addStar(){
			// Every 100 stars the count goes back to 0 and a life is added if there are fewer than
			// 5.
			acumulatedStars++;
			if(acumulatedStars == 100){
				if(plane.lives < 5){
					plane.lives += 1;
					lifeSound.play();
					updateLives();
				}
				acumulatedStars = 0;
			}
			
			// Pads to two digits: 7 shows "x 07" and 42 shows "x 42".
			if(acumulatedStars < 10)
				txtStars.setText("x 0" + acumulatedStars);
			else
				txtStars.setText("x " + acumulatedStars);
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite agregar una vida
		 */
		public void addLife(){
			// At 5 lives the pickup is used up with no effect or sound.
			if(plane.lives < 5){
				plane.lives += 1;
				lifeSound.play();
				updateLives();
			}
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la cantidad de vidas actuales
		 */
		public void updateLives(){
			txtLives.setText("x " + lives);
		}
		//---------------------------------------------------------------------------
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			// Sets a base vertical speed, then applies movement rules, crash handling, recovery
			// fading and distance counting, and lets super move the sprite.
			if(estable)
				physicsHandler.setVelocityY(0.0f);
			else
				physicsHandler.setVelocityY(instantVelocity);
			
			// Steering is skipped while the explosion plays, so the plane keeps the base speed,
			// which is 0 after a crash because estable is then true.
			if(crashed == false && explosion.isAnimationRunning() == false){				
				
				// Climbing stops at the top edge, y = 0.
				if(mY <= 0 && impulse){
					physicsHandler.setVelocityY(0.0f);
					mY = 0;
				}else{
					if(estable == false){
						if(impulse){
							physicsHandler.setVelocityY(instantVelocity + aceleration);
							setRotationCenterX(0);
							aceleration = aceleration - 7.50f;
						}else{
							// Falling past the bottom limit counts as a crash and is handled below
							// in the same update.
							if((mY + getHeight()) > (CAMERA_HEIGHT + LIMIT_DOWN)){
									crashed = true;
							}else{
								physicsHandler.setVelocityY(instantVelocity - aceleration);
								setRotationCenterX(15);
							}
								// This runs whether or not the crash branch was taken.
								aceleration = aceleration - 15.0f;
						}
					}
				}
				
			}
			// Starting from 3 lives, crashes leave 2, 1, 0 and then -1, so without pickups the
			// fourth crash ends the game.
			if(crashed){
				lives = lives - 1;
				if(lives < 0){					
					// Only a strictly greater distance replaces the stored best; commit writes it
					// at once.
					if(distance > settings.getInt(CONF_POINTS, 0)){
						editSettings.putInt(CONF_POINTS, distance);
						editSettings.commit();
						txtGameOver.setText("¡Nuevo record!\n" + distance);
					}else{
						txtGameOver.setText("Distancia recorrida...\n" + distance);
					}
					// Centred after setText, because the width depends on the new text.
					txtGameOver.setX(400 - (txtGameOver.getWidth() / 2));
					// Moves the game-over panel, text and buttons up by 480 into view.
					screenOver.setY(screenOver.getY() - CAMERA_HEIGHT);
					txtGameOver.setY(txtGameOver.getY() - CAMERA_HEIGHT);
					btnShare.setY(btnShare.getY() - CAMERA_HEIGHT);
					btnPlayAgain.setY(btnPlayAgain.getY() - CAMERA_HEIGHT);
					gameIsRunning = false;
					inRecover = true;
				}else{
					updateLives();
				}
				// The plane goes invisible and returns to its start point; the explosion plays
				// once at the crash point.
				estable = true;
				setAlpha(0.0f);
				starSound.stop();
				explosionSound.play();
				// The explosion takes the crash position before setX and setY move the plane back.
				explosion.setPosition(getX(), getY());
				explosion.setAlpha(1.0f);
				explosion.animate(100, false);
				setY(PLANE_Y);
				setX(PLANE_X);
				crashed = false;	
				inRecover = true;
			}
			// Once the explosion ends, the plane stays at alpha 0.6 for 200 updates; obstacles
			// ignore it during this time, while stars and the life pickup can still be collected.
			if(gameIsRunning && inRecover && explosion.isAnimationRunning() == false){
				explosion.setAlpha(0);				
				if(timeReset > 0){
					setAlpha(0.6f);
					timeReset--;
				}else{
					setAlpha(1.0f);
					inRecover = false;
					timeReset = PLANE_TIME_RESET;
				}
			}
			// The counter runs whether or not the game is running, but distance grows only while
			// it runs; the text is rewritten on every 13th update.
			if(timeUpDistance == TIME_UP_DISTANCE){
				if(gameIsRunning)
					distance += 1;
				timeUpDistance = 0;
				txtDistance.setText("Distancia: " + distance);
			}
			else
				timeUpDistance++;
			// super applies the registered PhysicsHandler and advances the animation.
			super.onManagedUpdate(pSecondsElapsed);
		}
    }
    //********************************************************************************************************
    //*********************************************************************************************************
    
    //********************************************************************************************************
    //OVNI
  	//********************************************************************************************************
    private static class Ovni extends AnimatedSprite{

    	/**
    	 * Every obstacle starts at 350 px/s; initialX is the x it returns to on each reset.
    	 */
    	private float velocity = OVNI_MIN_VELOCITY, initialX = 0;
    	private int timeUpVelocity = 0;
    	/**
    	 * Time the obstacle has overlapped the plane, checked against OVNI_TIME_COLLISION.
    	 */
    	private float timeCollission = 0;
    	private final PhysicsHandler physicsHandler = new PhysicsHandler(this);
    	//---------------------------------------------------------------------------
    	/**
         * Constructor del ovni.
         */
    	public Ovni(final float pX, final float pY, final TiledTextureRegion pTextureRegion
                , final VertexBufferObjectManager pVertexBufferObjectManager) {
        
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			registerUpdateHandler(physicsHandler);
			initialX = pX;
			// Here this only advances the speed-up counter.
			this.setRandomVelocity();
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la variables.
		 */
		@Override
		public void reset(){
			// Shows the obstacle again and sends it back to its start x with a new random y.
			this.setAlpha(1);
			this.setRandomPosition();
			this.setRandomVelocity();
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la posición
		 */
		public void setRandomPosition() {
			
			final Random rand = new Random();
			
			this.setX(initialX);
			// y is in 0 to 480 - height - 1, measured with the unscaled height.
			this.setY(rand.nextInt((int) (CAMERA_HEIGHT - this.getHeight())));
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la velocidad
		 */
		public void setRandomVelocity() {
			
			// Speed changes only on construction and reset: every 16th call adds 1, up to 800, so
			// going from 350 to 800 takes 450 steps, or 7200 resets.
			if(timeUpVelocity == OVNI_TIMEUP_VELOCITY){
				if(velocity < OVNI_MAX_VELOCITY)
					velocity += 1;
				timeUpVelocity = 0;
			}else{
				timeUpVelocity++;
			}
		}
		//---------------------------------------------------------------------------
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			if(gameIsRunning){
				// Overlaps do not count while the plane is crashed or recovering.
				if(collidesWith(plane) && plane.isCrashed() == false && plane.isInRecover() == false){
					// Overlap is counted in steps of 0.1 per update, and the crash is applied only
					// when the count equals OVNI_TIME_COLLISION. The count starts at 0 and goes
					// back to 0 when the overlap ends, so a single overlapping frame is never enough.
					if(timeCollission == OVNI_TIME_COLLISION){
						plane.setCrashed(true);
						// Hidden after a hit until its next reset.
						this.setAlpha(0);
						timeCollission = 0;
					}else{
						timeCollission = timeCollission + 0.1f;
					}
				}else{
					timeCollission = 0;
				}
				// Respawns once its right edge passes the left edge of the screen.
				if (this.mX + this.getWidth() <= 0) {
                    this.reset();
				}
				// Speed is applied as negative x so the obstacle moves left; when the game stops,
				// all scrolling halts.
				physicsHandler.setVelocityX(-1 * velocity);
			}else
				physicsHandler.setVelocityX(0);
			super.onManagedUpdate(pSecondsElapsed);
		}
    }
    //********************************************************************************************************
    //*********************************************************************************************************
    
    //********************************************************************************************************
    //CLOUDS
  	//********************************************************************************************************
    private static class Cloud extends AnimatedSprite{

    	/**
    	 * Speed is random between 35 and 100 px/s, and scale is 0.01 times speed, so a cloud at 80
    	 * px/s is drawn at 0.8 and faster clouds look larger.
    	 */
    	private float velocity = 80.0f, minVelocity = 35.0f, maxVelocity = 100.0f;
    	private float alpha = 0.8f, minAlpha = 0.3f, maxAlpha = 0.8f;
    	/**
    	 * The first placement may be anywhere across the screen; later ones start at the right
    	 * edge.
    	 */
    	private boolean firstRandom = true; 
    	private final PhysicsHandler physicsHandler = new PhysicsHandler(this);
    	//---------------------------------------------------------------------------
    	/**
         * Constructor de las nubes.
         */
    	public Cloud(final float pX, final float pY, final TiledTextureRegion pTextureRegion
                , final VertexBufferObjectManager pVertexBufferObjectManager) {
        
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			registerUpdateHandler(physicsHandler);
			// Calling reset here gives each cloud its first random alpha, position and speed.
			this.reset();
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la variables.
		 */
		@Override
		public void reset(){
			this.setRandomAlpha();
			this.setRandomPosition();
			this.setRandomVelocity();
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la posición de la nube
		 */
		public void setRandomPosition() {
			
			final Random rand = new Random();
			if(firstRandom){
				// x in 0 to 800 - width - 1, so the first cloud is fully on screen.
				this.setX(rand.nextInt((int) (CAMERA_WIDTH - this.getWidth())));
				firstRandom = false;
			}else
				this.setX(CAMERA_WIDTH);
			
			// y in the range 0 to below 340.
			this.setY((0 + (rand.nextFloat() * (340 - 0))));
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la velocidad
		 */
		public void setRandomVelocity() {
			
			final Random rand = new Random();
			
			velocity = (rand.nextFloat() * (maxVelocity - minVelocity)) + minVelocity;
			this.setScale(0.01f * velocity);
		}
		//---------------------------------------------------------------------------
		public void setRandomAlpha(){
			
			final Random rand = new Random();
			// Alpha in the range 0.3 to below 0.8.
			alpha = (rand.nextFloat() * (maxAlpha - minAlpha)) + minAlpha;
			this.setAlpha(alpha);
		}
		//---------------------------------------------------------------------------
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			if(gameIsRunning){
				// Respawns at the right edge with new alpha, height and speed after leaving on the
				// left.
				if ((this.mX + this.getWidth()) <= 0) {
                    this.reset();
				}
				physicsHandler.setVelocityX(-1 * velocity);
			}else
				physicsHandler.setVelocityX(0);
			super.onManagedUpdate(pSecondsElapsed);
		}
    }
    //********************************************************************************************************
    //********************************************************************************************************
  //********************************************************************************************************
    //STARS
  	//********************************************************************************************************
    private static class Star extends AnimatedSprite{

    	/**
    	 * velocity is already negative and is applied as is.
    	 */
    	private float velocity = -130.0f, initialX = 0;
    	private int minHeight = 40, maxHeight = 440;
    	/**
    	 * Makes sure each pass gives at most one star; the hidden star keeps moving until it
    	 * respawns.
    	 */
    	private boolean visible = true;
    	private final PhysicsHandler physicsHandler = new PhysicsHandler(this);
    	//---------------------------------------------------------------------------
    	/**
         * Constructor de las estrellas.
         */
    	public Star(final float pX, final float pY, final TiledTextureRegion pTextureRegion
                , final VertexBufferObjectManager pVertexBufferObjectManager) {
        
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			registerUpdateHandler(physicsHandler);
			initialX = pX;
			this.reset();
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la variables.
		 */
		@Override
		public void reset(){
			visible = true;
			this.setAlpha(1);
			this.setRandomPosition();
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la posición de la estrella
		 */
		public void setRandomPosition() {
			
			final Random rand = new Random();
			
			this.setX(initialX);
			// y in the range 40 to below 440.
			this.setY((minHeight + (rand.nextFloat() * (maxHeight - minHeight))));
		}
		//---------------------------------------------------------------------------
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			if(gameIsRunning){
				// Collection is skipped while the plane is crashed; the star sound and the counter
				// update happen once, when visible is cleared.
				if(visible && plane.crashed == false && gameIsRunning && collidesWith(plane)){
					this.setAlpha(0);
					starSound.play();
					plane.addStar();
					visible = false;
				}
				// Back to its own start x, which keeps the gap between stars.
				if (this.mX + this.getWidth() <= 0) {
                    this.reset();
				}
				physicsHandler.setVelocityX(velocity);
			}else
				physicsHandler.setVelocityX(0);
			super.onManagedUpdate(pSecondsElapsed);
		}
    }
    //********************************************************************************************************
    //********************************************************************************************************
    
    //********************************************************************************************************
    //LIFE
  	//********************************************************************************************************
    private static class Life extends AnimatedSprite{

    	private float velocity = -130.0f;
    	/**
    	 * Starting x is random between 8000 and 16000; at 130 px/s, a pickup starting at 8000
    	 * reaches the plane at x 130 after about (8000 - 130) / 130 ≈ 60.5 seconds of play.
    	 */
    	private int minHeight = 40, maxHeight = 420, minWidth = 8000, maxWidth = 16000;
    	private boolean visible = true;
    	private final PhysicsHandler physicsHandler = new PhysicsHandler(this);
    	//---------------------------------------------------------------------------
    	/**
         * Constructor de las vidas.
         */
    	public Life(final float pX, final float pY, final TiledTextureRegion pTextureRegion
                , final VertexBufferObjectManager pVertexBufferObjectManager) {
        
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			registerUpdateHandler(physicsHandler);
			this.reset();
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la variables.
		 */
		@Override
		public void reset(){
			visible = true;
			this.setAlpha(1);
			this.setRandomPosition();
		}
		//---------------------------------------------------------------------------
		/**
		 * Permite poner la posición de la vida
		 */
		public void setRandomPosition() {
			
			final Random rand = new Random();
			
			// The pickup reappears far to the right after each reset, so it shows up only now and
			// then.
			this.setX(minWidth + (rand.nextFloat() * (maxWidth - minWidth)));
			this.setY((minHeight + (rand.nextFloat() * (maxHeight - minHeight))));
		}
		//---------------------------------------------------------------------------
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			if(gameIsRunning){
				if(visible && plane.crashed == false && gameIsRunning && collidesWith(plane)){
					this.setAlpha(0);
					// addLife plays the sound and updates the count only when there are fewer than
					// 5 lives.
					plane.addLife();
					visible = false;
				}
				if (this.mX + this.getWidth() <= 0) {
                    this.reset();
				}
				// Moves at the same speed as the stars and halts while the game is stopped.
				physicsHandler.setVelocityX(velocity);
			}else
				physicsHandler.setVelocityX(0);
			super.onManagedUpdate(pSecondsElapsed);
		}
    }
    //********************************************************************************************************
    //********************************************************************************************************
    
}
