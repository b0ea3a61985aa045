/*
 * Loads the game's images, animations, font, music and sounds into public static fields, and
 * offers small helpers to play and stop sounds. load must run before anything reads these fields,
 * because Java starts each static object field as null. It creates three textures, cuts fixed
 * pixel rectangles out of them as regions, groups regions into animations, and then opens the
 * music and sound files through the game's audio. reload later works on the same texture objects
 * that load created, so the regions and animations built in load stay bound to them. The sound
 * helpers check Preferences.soundEnabled on every call, so a settings change takes effect at the
 * next call.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.Music;
import com.quanetix.salvage.framework.Sound;
import com.quanetix.salvage.framework.gl.Animation;
import com.quanetix.salvage.framework.gl.Font;
import com.quanetix.salvage.framework.gl.Texture;
import com.quanetix.salvage.framework.gl.TextureRegion;
import com.quanetix.salvage.framework.impl.GLGame;

/**
 * No instance is ever made; every field and method is static, so all screens share one set of
 * assets.
 */
public class Assets {

	
	/**
	 * The three atlases. Each region below keeps a reference to one of these objects, so putting a
	 * new texture object in one of these fields without rebuilding its regions would leave those
	 * regions on the old object.
	 */
	public static Texture menutex;
	public static Texture gametex;
	public static Texture extratex;
	
	public static TextureRegion menuRegion, helpRegion, shopTitleRegion, titleRegion, backgroundRegion;
	public static TextureRegion pauseRegion, pauseMenuRegion, shakeRegion, gameOverRegion;
	/**
	 * Single-frame sprites from gametex. Several of them also act as frame 0 of an animation built
	 * later in load, either as the same object or as a separate region over the same rectangle.
	 */
	public static TextureRegion scrapRegion, turretRegion, triTurretRegion, bulletRegion, 
	kickerRegion, ruckusRegion, sabreRegion, hyperSabreRegion, daylightRegion, hyperKickerRegion,
	hyperRuckusRegion, hyperDaylightRegion, joyRegion, joyBgRegion, arrowRegion, waveRegion, wrenchRegion, trackRegion,
	shieldEmbRegion, bombEmbRegion, bombRegion, hyperUpRegion, minePickupRegion, empPickupRegion, artPickupRegion, prongRegion,
	artilleryCannonRegion, blitzBlades, gearRegion;
	
	/**
	 * Medals and borders, all cut from extratex.
	 */
	public static TextureRegion bronzeMedal, silverMedal, goldMedal, lockedMedal, medalBorder, wideBorder;
	
	/**
	 * Each animation takes a leading float and then its frame regions in the order given.
	 */
	public static Animation blasterAnim, chargerAnim, slicerAnim, razerAnim, shooterAnim, slicerDie, scrapFade, trailFade,
	wrenchFade, triTurretFade, hyperUpFade, bombUpFade, minePickupFade, blitzPickupFade, empPickupFade, mineBlink, electroZap, artilleryFire,
	bombBlast;
	
	public static Animation invincibleAnim, invincibleRuckus, invincibleSabre, invincibleDaylight;

	public static Animation mortarAnim, smokeAnim, sandBurst;
	
	public static Font font,menuFont;
	
	public static Music music;
	
	public static Sound shootSound, engineSound, ratchetSound, bangSound, hurtSound, bombSound, killSound, empSound;
	
	/**
	 * Order matters here: each texture is created before the regions cut from it.
	 * minePickupRegion, empPickupRegion, artPickupRegion, artilleryCannonRegion and the four plain
	 * vehicle regions must exist before the animations that reuse them as frames. Calling load
	 * again replaces the fields with new objects.
	 */
	public static void load(GLGame game) {
		
		////////////////////// global menu sprites
		
		menutex = new Texture(game, "menuatlas2.jpg");
		
		// The numbers give position and then size in atlas pixels. The background covers 960 by
		// 640, and the title strip starts directly below it at y 640.
		backgroundRegion = new TextureRegion(menutex,0,0,960,640);
		titleRegion = new TextureRegion(menutex, 0, 640, 640, 96);
		menuRegion = new TextureRegion(menutex, 640,640,384,192);
		helpRegion = new TextureRegion(menutex, 0, 736, 416, 64);
		shopTitleRegion = new TextureRegion(menutex, 0, 800, 416, 64);
		
		extratex = new Texture(game, "salvageExtras.png");
		
		// Medals sit side by side in the top 128-pixel row at x 0, 128, 256 and 384. The borders
		// stack below them, starting at y 128 (192 tall) and at y 320.
		bronzeMedal = new TextureRegion(extratex, 0, 0, 128, 128);
		silverMedal = new TextureRegion(extratex, 128, 0, 128, 128);
		goldMedal = new TextureRegion(extratex, 256, 0, 128, 128);
		lockedMedal = new TextureRegion(extratex, 384, 0, 128, 128);
		medalBorder = new TextureRegion(extratex, 0, 128, 192, 192);
		wideBorder = new TextureRegion(extratex, 0, 320, 512, 192);
		
		/////////////////////// in-game sprites
		
		gametex = new Texture(game, "outpostatlas.png");
		
		shakeRegion = new TextureRegion(gametex, 928, 736, 96, 96);
		
		scrapRegion = new TextureRegion(gametex, 160, 0, 64, 64);
		turretRegion = new TextureRegion(gametex, 416, 0, 64, 32);
		triTurretRegion = new TextureRegion(gametex, 416, 96, 64, 32);
		bulletRegion = new TextureRegion(gametex, 480, 0, 32, 32);
		
		pauseRegion = new TextureRegion(gametex, 224, 0, 64, 64);
		pauseMenuRegion = new TextureRegion(gametex, 0, 128, 224, 128);
		gameOverRegion = new TextureRegion(gametex, 0, 0, 128, 96);
		
		// All eight vehicle sprites are 160 by 96.
		kickerRegion = new TextureRegion(gametex, 224, 64, 160, 96);
		hyperKickerRegion = new TextureRegion(gametex, 800, 0, 160, 96);
		ruckusRegion = new TextureRegion(gametex, 800, 96, 160, 96);
		hyperRuckusRegion = new TextureRegion(gametex, 800, 192, 160, 96);
		sabreRegion = new TextureRegion(gametex, 800, 288, 160, 96);
		hyperSabreRegion = new TextureRegion(gametex, 576, 352, 160, 96);
		daylightRegion = new TextureRegion(gametex, 512, 608, 160, 96);
		hyperDaylightRegion = new TextureRegion(gametex, 672, 608, 160, 96);
		
		joyBgRegion = new TextureRegion(gametex, 512, 0, 128, 128);
		joyRegion = new TextureRegion(gametex, 352, 0, 64, 64);
		arrowRegion = new TextureRegion(gametex, 288, 0, 64, 64);
		
		waveRegion = new TextureRegion(gametex, 640, 0, 160, 160);
		
		wrenchRegion = new TextureRegion(gametex, 0, 896, 64, 64);
		trackRegion = new TextureRegion(gametex, 0, 960, 64, 64);
		
		shieldEmbRegion = new TextureRegion(gametex, 0, 448, 64, 64);
		bombEmbRegion = new TextureRegion(gametex, 64, 448, 64, 64);
		bombRegion = new TextureRegion(gametex, 128, 448, 64, 64);
		
		/////// pickups
		
		hyperUpRegion = new TextureRegion(gametex, 960, 0, 32, 32);
		// Each of these three pickup regions is also passed as frame 0 of its fade animation, as
		// the same object.
		minePickupRegion = new TextureRegion(gametex, 0, 704, 32, 32);
		empPickupRegion = new TextureRegion(gametex, 224, 704, 32, 32);
		artPickupRegion = new TextureRegion(gametex, 256, 672, 32, 32);

		artilleryCannonRegion = new TextureRegion(gametex, 832, 384, 32, 80);
		blitzBlades = new TextureRegion(gametex, 720, 704, 80, 80);
		prongRegion = new TextureRegion(gametex, 288, 672, 96, 16);
		gearRegion = new TextureRegion(gametex, 800, 704, 128, 128);
		
		//////////////////////////////// the animation mess
		
		//////////// player
		blasterAnim = new Animation(0.12f, new TextureRegion(gametex, 0, 512, 96, 96),
				new TextureRegion(gametex, 96, 512, 96, 96), new TextureRegion(gametex, 192, 512, 96, 96),
				new TextureRegion(gametex, 288, 512, 96, 96), new TextureRegion(gametex, 384, 512, 96, 96),
				new TextureRegion(gametex, 480, 512, 96, 96), new TextureRegion(gametex, 576, 512, 96, 96),
				new TextureRegion(gametex, 672, 512, 96, 96));
		
		////////////// enemies
		
		chargerAnim = new Animation(0.1f, new TextureRegion(gametex, 480, 160, 96, 64),
				new TextureRegion(gametex, 576, 160, 96, 64), new TextureRegion(gametex, 672, 160, 96, 64));
		
		slicerAnim = new Animation(0.08f, new TextureRegion(gametex, 0, 256, 96, 96),
				new TextureRegion(gametex, 96, 256, 96, 96), new TextureRegion(gametex, 192, 256, 96, 96),
				new TextureRegion(gametex, 288, 256, 96, 96), new TextureRegion(gametex, 384, 256, 96, 96),
				new TextureRegion(gametex, 480, 256, 96, 96), new TextureRegion(gametex, 576, 256, 96, 96), 
				new TextureRegion(gametex, 672, 256, 96, 96));
		
		// Eight 64-pixel frames laid along y 608, from x 0 to x 448.
		razerAnim = new Animation(0.06f, new TextureRegion(gametex, 0, 608, 64, 64),
				new TextureRegion(gametex, 64, 608, 64, 64), new TextureRegion(gametex, 128, 608, 64, 64),
				new TextureRegion(gametex, 192, 608, 64, 64), new TextureRegion(gametex, 256, 608, 64, 64),
				new TextureRegion(gametex, 320, 608, 64, 64), new TextureRegion(gametex, 384, 608, 64, 64), 
				new TextureRegion(gametex, 448, 608, 64, 64));
		
		// Ten frames. The first four are distinct cells stacked at x 944 (y 384, 464, 544, 624).
		// After that the first cell repeats six more times, so for the last six steps the sprite
		// rests on its opening frame.
		shooterAnim = new Animation(0.12f, new TextureRegion(gametex, 944, 384, 80, 80),
				new TextureRegion(gametex, 944, 464, 80, 80), new TextureRegion(gametex, 944, 544, 80, 80),
				new TextureRegion(gametex, 944, 624, 80, 80), new TextureRegion(gametex, 944, 384, 80, 80),
				new TextureRegion(gametex, 944, 384, 80, 80), new TextureRegion(gametex, 944, 384, 80, 80),
				new TextureRegion(gametex, 944, 384, 80, 80), new TextureRegion(gametex, 944, 384, 80, 80), 
				new TextureRegion(gametex, 944, 384, 80, 80));
		
		// Six frames along y 352, directly below slicerAnim's row at y 256. Both use 96-pixel
		// squares.
		slicerDie = new Animation(0.1f, new TextureRegion(gametex, 0, 352, 96, 96),
				new TextureRegion(gametex, 96, 352, 96, 96), new TextureRegion(gametex, 192, 352, 96, 96),
				new TextureRegion(gametex, 288, 352, 96, 96), new TextureRegion(gametex, 384, 352, 96, 96),
				new TextureRegion(gametex, 480, 352, 96, 96));
		
		////////////// scrap
		
		scrapFade = new Animation(0.2f, new TextureRegion(gametex, 224, 160, 64, 64), 
				new TextureRegion(gametex, 288, 160, 64, 64), new TextureRegion(gametex, 352, 160, 64, 64),
				new TextureRegion(gametex, 416, 160, 64, 64));
		
		// Frame 0 covers the same rectangle as trackRegion (0, 960). Seven more cells follow every
		// 64 pixels.
		trailFade = new Animation(0.4f, new TextureRegion(gametex, 0, 960, 64, 64),
				new TextureRegion(gametex, 64, 960, 64, 64), new TextureRegion(gametex, 128, 960, 64, 64),
				new TextureRegion(gametex, 192, 960, 64, 64), new TextureRegion(gametex, 256, 960, 64, 64),
				new TextureRegion(gametex, 320, 960, 64, 64), new TextureRegion(gametex, 384, 960, 64, 64),
				new TextureRegion(gametex, 448, 960, 64, 64));
		
		// Frame 0 covers the same rectangle as wrenchRegion (0, 896), one row above trailFade's
		// row.
		wrenchFade = new Animation(0.15f, new TextureRegion(gametex, 0, 896, 64, 64),
				new TextureRegion(gametex, 64, 896, 64, 64), new TextureRegion(gametex, 128, 896, 64, 64),
				new TextureRegion(gametex, 192, 896, 64, 64), new TextureRegion(gametex, 256, 896, 64, 64),
				new TextureRegion(gametex, 320, 896, 64, 64), new TextureRegion(gametex, 384, 896, 64, 64), 
				new TextureRegion(gametex, 448, 896, 64, 64));
		
		triTurretFade = new Animation(0.3f, new TextureRegion(gametex, 224, 224, 64, 32),
				new TextureRegion(gametex, 288, 224, 64, 32), new TextureRegion(gametex, 352, 224, 64, 32),
				new TextureRegion(gametex, 416, 224, 64, 32), new TextureRegion(gametex, 480, 224, 64, 32),
				new TextureRegion(gametex, 544, 224, 64, 32));
		
		// Frame 0 repeats the hyperUpRegion rectangle (960, 0) as a new region. The other eight
		// frames step along y 128 from x 384 to x 608, 32 pixels apart.
		hyperUpFade = new Animation(0.26f, new TextureRegion(gametex, 960, 0, 32, 32),
				new TextureRegion(gametex, 384, 128, 32, 32), new TextureRegion(gametex, 416, 128, 32, 32),
				new TextureRegion(gametex, 448, 128, 32, 32), new TextureRegion(gametex, 480, 128, 32, 32),
				new TextureRegion(gametex, 512, 128, 32, 32), new TextureRegion(gametex, 544, 128, 32, 32),
				new TextureRegion(gametex, 576, 128, 32, 32), new TextureRegion(gametex, 608, 128, 32, 32));
		
		// Starts on the bombRegion rectangle (128, 448), then runs through eight cells along y
		// 736.
		bombUpFade = new Animation(0.26f, new TextureRegion(gametex, 128, 448, 64, 64),
				new TextureRegion(gametex, 0, 736, 64, 64), new TextureRegion(gametex, 64, 736, 64, 64),
				new TextureRegion(gametex, 128, 736, 64, 64), new TextureRegion(gametex, 192, 736, 64, 64),
				new TextureRegion(gametex, 256, 736, 64, 64), new TextureRegion(gametex, 320, 736, 64, 64),
				new TextureRegion(gametex, 384, 736, 64, 64), new TextureRegion(gametex, 448, 736, 64, 64));
			
		// Seven frames: minePickupRegion, then x 32 through 192 along y 704. The same row then
		// continues with empPickupRegion at x 224 for the next animation.
		minePickupFade = new Animation(0.3429f, minePickupRegion, new TextureRegion(gametex, 32, 704, 32, 32),
				new TextureRegion(gametex, 64, 704, 32, 32), new TextureRegion(gametex, 96, 704, 32, 32),
				new TextureRegion(gametex, 128, 704, 32, 32), new TextureRegion(gametex, 160, 704, 32, 32),
			new TextureRegion(gametex, 192, 704, 32, 32));
		
		empPickupFade = new Animation(0.3f, empPickupRegion, new TextureRegion(gametex, 256, 704, 32, 32),
				new TextureRegion(gametex, 288, 704, 32, 32), new TextureRegion(gametex, 320, 704, 32, 32),
				new TextureRegion(gametex, 352, 704, 32, 32), new TextureRegion(gametex, 384, 704, 32, 32),
				new TextureRegion(gametex, 416, 704, 32, 32), new TextureRegion(gametex, 448, 704, 32, 32));
		
		// Frame 0 is artPickupRegion at (256, 672). The other seven frames come from a different
		// row, y 800, from x 512 to 704.
		blitzPickupFade = new Animation(0.3f, artPickupRegion, new TextureRegion(gametex, 512, 800, 32, 32),
				new TextureRegion(gametex, 544, 800, 32, 32), new TextureRegion(gametex, 576, 800, 32, 32),
				new TextureRegion(gametex, 608, 800, 32, 32), new TextureRegion(gametex, 640, 800, 32, 32),
				new TextureRegion(gametex, 672, 800, 32, 32), new TextureRegion(gametex, 704, 800, 32, 32));
				
		// mineBlink takes x 0 to 96 on row y 672. electroZap continues that row at x 128 to 224,
		// and artPickupRegion and prongRegion follow it at 256 and 288.
		mineBlink = new Animation(0.2f, new TextureRegion(gametex, 0, 672, 32, 32),
				new TextureRegion(gametex, 32, 672, 32, 32), new TextureRegion(gametex, 64, 672, 32, 32),
				new TextureRegion(gametex, 96, 672, 32, 32));
		
		electroZap = new Animation(0.1f, new TextureRegion(gametex, 128, 672, 32, 32),
				new TextureRegion(gametex, 160, 672, 32, 32), new TextureRegion(gametex, 192, 672, 32, 32),
				new TextureRegion(gametex, 224, 672, 32, 32));

		// Four frames down the single column at x 832, each 80 tall: y 384, 464, 544, 624.
		artilleryFire = new Animation(0.075f, artilleryCannonRegion, new TextureRegion(gametex, 832, 464, 32, 80),
				new TextureRegion(gametex, 832, 544, 32, 80), new TextureRegion(gametex, 832, 624, 32, 80));
		
		bombBlast = new Animation(0.12f, new TextureRegion(gametex, 0, 800, 64, 96), new TextureRegion(gametex, 64, 800, 64, 96),
				new TextureRegion(gametex, 128, 800, 64, 96), new TextureRegion(gametex, 192, 800, 64, 96), 
				new TextureRegion(gametex, 256, 800, 64, 96));
		
		// Each invincible animation has two frames: the plain vehicle sprite and a shared cell at
		// (704, 448). That cell is 160 by 64, so it is 32 pixels shorter than the 96-high vehicle
		// regions.
		invincibleAnim = new Animation(0.1f, kickerRegion, 
				new TextureRegion(gametex, 704, 448, 160, 64));
			
		invincibleRuckus = new Animation(0.1f, ruckusRegion,
				new TextureRegion(gametex, 704, 448, 160, 64));
				
		invincibleSabre = new Animation(0.1f, sabreRegion, 
				new TextureRegion(gametex, 704, 448, 160, 64));
		
		invincibleDaylight = new Animation(0.1f, daylightRegion, new TextureRegion(gametex, 704, 448, 160, 64));
		
		mortarAnim = new Animation(0.075f, new TextureRegion(gametex, 192, 448, 64, 64),
				new TextureRegion(gametex, 256, 448, 64, 64), new TextureRegion(gametex, 320, 448, 64, 64),
				new TextureRegion(gametex, 384, 448, 64, 64));
		
		smokeAnim = new Animation(0.075f, new TextureRegion(gametex, 448, 448, 64, 64),
				new TextureRegion(gametex, 512, 448, 64, 64), new TextureRegion(gametex, 576, 448, 64, 64), 
				new TextureRegion(gametex, 640, 448, 64, 64));
		
		// Column x 864 sits between the artillery column (832 plus 32 wide ends at 864) and the
		// shooter column (864 plus 80 wide reaches 944).
		sandBurst = new Animation(0.125f, new TextureRegion(gametex, 864, 384, 80, 80),
				new TextureRegion(gametex, 864, 464, 80, 80), new TextureRegion(gametex, 864, 544, 80, 80),
				new TextureRegion(gametex, 864, 624, 80, 80));
		
////////////////////////////// fonts
		
		font = new Font(gametex, 512, 832, 16, 32, 32);
		
		///////////// sounds
		
		music = game.getAudio().newMusic("combosoundtrack1.ogg");
		// Looping and half volume are set even when music is off. Playback starts here only if
		// Preferences.musicEnabled is true at load time.
		music.setLooping(true);
		music.setVolume(0.5f);
		if(Preferences.musicEnabled) {
			music.play();
		}
		// Each sound is opened once here and kept in its field; the helpers below receive these
		// objects.
		shootSound = game.getAudio().newSound("machinegun2.ogg");
		engineSound = game.getAudio().newSound("engine2.ogg");
		ratchetSound = game.getAudio().newSound("rustyRatchet2.ogg");
		bangSound = game.getAudio().newSound("onebang2.ogg");
		hurtSound = game.getAudio().newSound("metaljangle4.ogg");
		bombSound = game.getAudio().newSound("hmfireball1.ogg");
		killSound = game.getAudio().newSound("firewhoosh3.ogg");
		empSound = game.getAudio().newSound("singlezap.ogg");
	}
	
	/**
	 * Calls reload on the three existing texture objects instead of creating new ones, so the
	 * regions and animations from load keep valid references. The music settings are reapplied and
	 * the track restarted only when music is enabled; otherwise the music object is left as it is.
	 */
	public static void reload(GLGame game) {
		menutex.reload();
		gametex.reload();
		extratex.reload();
		if(Preferences.musicEnabled) {
			
			music.setLooping(true);
			music.setVolume(0.5f);
			music.play();
		}
	}
	
	/**
	 * Passes full volume 1.0 and 0 as the second argument. When sound is off the sound object is
	 * never touched, so even a null argument causes no error.
	 */
	public static void playSound(Sound sound) {
		if(Preferences.soundEnabled)
			sound.play(1.0f, 0);
	}
	
	public static void playSound(Sound sound, float vol) {
		if(Preferences.soundEnabled)
			sound.play(vol, 0);
	}
	
	/**
	 * Same check as playSound, but passes -1 instead of 0 as the second argument. Pair it with
	 * stopSound.
	 */
	public static void playLoopSound(Sound sound, float vol) {
		if(Preferences.soundEnabled)
			sound.play(vol, -1);
	}
	/**
	 * Not gated by Preferences.soundEnabled, so a sound started while sound was on can still be
	 * stopped after it has been turned off.
	 */
	public static void stopSound(Sound sound) {
		sound.stop();
	}
}
