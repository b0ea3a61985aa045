/*
 * Draws one frame of the game world from the state held in a World. render first moves the camera
 * to follow the kicker inside fixed limits and sets the camera's matrices, then draws the tiled
 * background from one texture, then draws all game objects from a second texture inside one
 * blended batch. Most object helpers walk a list in the World, skip entries whose box lies outside
 * the view according to objVisible, and choose a static region or an animation frame from Assets
 * based on the object's flags and timers. The World is only read here, and the SpriteBatcher is
 * supplied by the caller.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.gl.Animation;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.gl.TextureRegion;
import com.quanetix.salvage.framework.impl.GLGraphics;
import com.quanetix.salvage.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class WorldRenderer {
	/**
	 * View size in world units; the camera is built with it, and objVisible uses half of each
	 * value as the distance from the camera centre to the view edge.
	 */
	static final float FRUSTUM_WIDTH = 960;
	static final float FRUSTUM_HEIGHT = 640;
	
	/**
	 * Supplied by the caller; every sprite drawn here goes through it between a beginBatch and an
	 * endBatch.
	 */
	SpriteBatcher batcher;
	World world;
	GLGraphics glGraphics;
	/**
	 * Public so other code can read the camera position and matrices that render set up.
	 */
	public Camera2D cam;
	/**
	 * Scratch loop bounds shared by the helpers: count, count2 and count3 are each overwritten
	 * with a list's size just before a loop. No helper calls another while looping, so reusing
	 * them in sequence does not clash.
	 */
	int count;
	int count2;
	int count3;
	

	public WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, World world) {
		this.glGraphics = glGraphics;
		this.world = world;
		// The camera gets the same width and height that the follow limits in render and the
		// culling test in objVisible assume.
		cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		this.batcher = batcher;
	}
	
	public void render() {
		// The limits keep the view inside a 1920 by 1280 area: with half-width 480, a centre
		// between 480 and 1440 keeps the view between 0 and 1920. Outside the range the camera
		// keeps its last value rather than snapping to the limit; for example, if the kicker jumps
		// from x 500 to x 300, the camera stays at 500.
		if(world.kicker.position.x > 480 && world.kicker.position.x < 1440) {
			cam.position.x = world.kicker.position.x;
		}
		// Same rule vertically: half-height 320 keeps the view between 0 and 1280 for centres
		// between 320 and 960.
		if(world.kicker.position.y > 320 && world.kicker.position.y < 960) {
			cam.position.y = world.kicker.position.y;
		}

		// Must come before any drawing so the batches below use this frame's camera position.
		cam.setViewportAndMatrices();
		renderBackground();
		renderObjects();
	}

	public void renderBackground() {
		// Four 960 by 640 tiles with centres at 481/1439 and 321/959 cover x from 1 to 1919 and y
		// from 1 to 1279. Neighbouring tiles overlap by two units, because 481 plus 480 is 961
		// while 1439 minus 480 is 959.
		batcher.beginBatch(Assets.menutex);
				this.batcher.drawSprite(481, 321, 960, 640, Assets.backgroundRegion);
				this.batcher.drawSprite(1439, 321, 960, 640, Assets.backgroundRegion);
				this.batcher.drawSprite(481, 959, 960, 640, Assets.backgroundRegion);
				this.batcher.drawSprite(1439, 959, 960, 640, Assets.backgroundRegion);
		batcher.endBatch();
	}

	public void renderObjects() {
		GL10 gl = glGraphics.getGL();
		gl.glEnable(GL10.GL_BLEND);
		// With a source factor of GL_ONE, colours are added unscaled, which is premultiplied-alpha
		// blending; blending stays on only for this batch and is switched off again below.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Every helper below draws from this one texture inside one batch, and their order is the
		// order in which sprites are submitted. Trails, strikes and explosions come first and
		// smoke and EMP sparks come last.
		batcher.beginBatch(Assets.gametex);
			renderTrail();
			renderStrikes();
			renderMineExplosions();
			renderScrap();
			renderMines();
			renderUpgrades();
			renderKicker();
			renderTurret();
			renderBullets();
			renderEnemies();
			renderBomb();
			renderOneUp();
			renderMortars();
			renderSmoke();
			renderEMP();
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);

	}
	
	private void renderTrail() {
		this.count = world.sandTrail.size();
		// Trail particles are drawn at the fixed PART_WIDTH and PART_HEIGHT, while the visibility
		// test uses each particle's own bounds.
		for(int i = 0; i < this.count; i++) {
			Particle particle = world.sandTrail.get(i);
			if(objVisible(particle.position, particle.bounds.width, particle.bounds.height)) {
				TextureRegion fade;
				// A fading particle plays trailFade from its stateTime; otherwise it shows the
				// static track region.
				if(particle.fading)
					fade = Assets.trailFade.getKeyFrame(particle.stateTime, Animation.ANIMATION_NONLOOPING);
				else
					fade = Assets.trackRegion;

				this.batcher.drawSprite(particle.position.x, particle.position.y, Particle.PART_WIDTH, Particle.PART_HEIGHT, particle.angle, fade);
			}
		}
	}

	private void renderMines() {
		this.count = world.mines.size();
		for(int i = 0; i < this.count; i++) {
			Mine mine = world.mines.get(i);
			if(objVisible(mine.position, mine.bounds.width, mine.bounds.height)) {
				TextureRegion blink;
				// The blink frame is chosen first so that the small pickup icon, at one third of
				// the mine size, is drawn under the full-size blinking overlay at the same
				// position and angle.
				blink = Assets.mineBlink.getKeyFrame(mine.stateTime, Animation.ANIMATION_LOOPING);
				this.batcher.drawSprite(mine.position.x, mine.position.y, Mine.MINE_WIDTH/3, Mine.MINE_HEIGHT/3, mine.angle, Assets.minePickupRegion);
				this.batcher.drawSprite(mine.position.x, mine.position.y, Mine.MINE_WIDTH, Mine.MINE_HEIGHT, mine.angle, blink);
			}
		}
	}

	private void renderEMP() {
		this.count = world.sparks.size();
		for(int i = 0; i < this.count; i++) {
			Bomb spark = world.sparks.get(i);
			if(objVisible(spark.position, spark.bounds.width, spark.bounds.height)) {
				TextureRegion zap;
				zap = Assets.electroZap.getKeyFrame(spark.stateTime, Animation.ANIMATION_LOOPING);
				// The spark sprite is square, using BOMB_HEIGHT for both sides, and its frame
				// follows the spark's own stateTime.
				this.batcher.drawSprite(spark.position.x, spark.position.y, Bomb.BOMB_HEIGHT, Bomb.BOMB_HEIGHT, spark.angle, zap);
			}
		}
	}

	private void renderKicker() {
		TextureRegion keyFrame;
		// vehicle 0 to 3 each choose a sprite family. Within a family, invincible wins over
		// hyperMode, which wins over the plain region. Any other vehicle value falls back to the
		// plain kicker region. The invincible frames are keyed by invincTimer.
		if(world.kicker.vehicle == 0) {
			if(world.kicker.invincible) {
				keyFrame = Assets.invincibleAnim.getKeyFrame(world.kicker.invincTimer, Animation.ANIMATION_LOOPING);
			}
			else if(this.world.kicker.hyperMode) {
				keyFrame = Assets.hyperKickerRegion;
			}
			else {
				keyFrame = Assets.kickerRegion;
			}
		}
		else if(world.kicker.vehicle == 1) {
			if(world.kicker.invincible) {
				keyFrame = Assets.invincibleRuckus.getKeyFrame(world.kicker.invincTimer, Animation.ANIMATION_LOOPING);
			}
			else if(this.world.kicker.hyperMode) {
				keyFrame = Assets.hyperRuckusRegion;
			}
			else {
				keyFrame = Assets.ruckusRegion;
			}
		}
		else if(world.kicker.vehicle == 2) {
			if(world.kicker.invincible) {
				keyFrame = Assets.invincibleSabre.getKeyFrame(world.kicker.invincTimer, Animation.ANIMATION_LOOPING);
			}
			else if(this.world.kicker.hyperMode) {
				keyFrame = Assets.hyperSabreRegion;
			}
			else {
				keyFrame = Assets.sabreRegion;
			}
		}
		else if(world.kicker.vehicle == 3) {
			if(world.kicker.invincible) {
				keyFrame = Assets.invincibleDaylight.getKeyFrame(world.kicker.invincTimer, Animation.ANIMATION_LOOPING);
			}
			else if(this.world.kicker.hyperMode) {
				keyFrame = Assets.hyperDaylightRegion;
			}
			else {
				keyFrame = Assets.daylightRegion;
			}
		}
		else {
			keyFrame = Assets.kickerRegion;
		}
			// The kicker and its attachments are drawn with no objVisible check, since the camera
			// follows it.
			this.batcher.drawSprite(world.kicker.position.x, world.kicker.position.y, Kicker.KICKER_WIDTH, Kicker.KICKER_HEIGHT, world.kicker.angle, keyFrame);
			// In artillery mode three blades are drawn at bladeA, bladeB and bladeC, with B
			// spinning in the opposite direction. Three prongs are placed around the kicker, and a
			// 30-unit hub in the first shooterAnim frame spins with the blades.
			if(world.kicker.artilleryMode) {
				this.batcher.drawSprite(world.kicker.bladeA.position.x, world.kicker.bladeA.position.y, Kicker.BLADES_DIM, Kicker.BLADES_DIM, world.kicker.bladesAngle, Assets.blitzBlades);
				this.batcher.drawSprite(world.kicker.bladeB.position.x, world.kicker.bladeB.position.y, Kicker.BLADES_DIM, Kicker.BLADES_DIM, -world.kicker.bladesAngle, Assets.blitzBlades);
				this.batcher.drawSprite(world.kicker.bladeC.position.x, world.kicker.bladeC.position.y, Kicker.BLADES_DIM, Kicker.BLADES_DIM, world.kicker.bladesAngle, Assets.blitzBlades);
				// Front prong: 50 units out along the facing angle, which is converted to radians
				// for Math.cos and Math.sin. At angle 0 with the kicker at (500, 400), it lands at
				// (550, 400).
				this.batcher.drawSprite(world.kicker.position.x + (float)(Math.cos(world.kicker.angle*Vector2.TO_RADIANS))*50, world.kicker.position.y + (float)(Math.sin(world.kicker.angle*Vector2.TO_RADIANS))*50, Kicker.BLADES_DIM+5, Kicker.BLADES_DIM/6, world.kicker.angle, Assets.prongRegion);
				// Side prongs sit 40 units out, 80 degrees to either side of the facing angle, and
				// are rotated to match. At angle 0 with the kicker at (500, 400), this one lands
				// near (506.9, 439.4), since cos 80° × 40 ≈ 6.9 and sin 80° × 40 ≈ 39.4.
				this.batcher.drawSprite(world.kicker.position.x + (float)(Math.cos((world.kicker.angle + 80)*Vector2.TO_RADIANS))*40, world.kicker.position.y + (float)(Math.sin((world.kicker.angle + 80)*Vector2.TO_RADIANS))*40, Kicker.BLADES_DIM, Kicker.BLADES_DIM/6, world.kicker.angle + 80, Assets.prongRegion);
				this.batcher.drawSprite(world.kicker.position.x + (float)(Math.cos((world.kicker.angle - 80)*Vector2.TO_RADIANS))*40, world.kicker.position.y + (float)(Math.sin((world.kicker.angle - 80)*Vector2.TO_RADIANS))*40, Kicker.BLADES_DIM, Kicker.BLADES_DIM/6, world.kicker.angle - 80, Assets.prongRegion);
				this.batcher.drawSprite(world.kicker.position.x, world.kicker.position.y, 30, 30, world.kicker.bladesAngle, Assets.shooterAnim.getKeyFrame(0, Animation.ANIMATION_LOOPING));
			}
	}

	private void renderTurret() {
		// Only turret modes 0 and 1 draw anything; for any other mode the turret is not drawn.
		// There is no visibility check.
		if(world.turret.mode == 0)
			this.batcher.drawSprite(world.turret.position.x, world.turret.position.y, Turret.TURRET_WIDTH, Turret.TURRET_HEIGHT, world.turret.angle, Assets.turretRegion);
		else if(world.turret.mode == 1) {
			this.batcher.drawSprite(world.turret.position.x, world.turret.position.y, Turret.TURRET_WIDTH, Turret.TURRET_HEIGHT, world.turret.angle, Assets.triTurretRegion);
		}
	}

	private void renderBullets() {
		this.count = world.bullets.size();
		// Bullets are always drawn at 25 by 25, with no culling.
		for(int i = 0; i < this.count; i++) {
			Bullet bullet = world.bullets.get(i);
			this.batcher.drawSprite(bullet.position.x, bullet.position.y, 25, 25, bullet.angle, Assets.bulletRegion);
		}
	}
	
	/**
	 * Each enemy kind except waves follows the same pattern. A living enemy plays its animation
	 * from zapTime when zapped and from stateTime otherwise. A dead one plays slicerDie at twice
	 * its living size. A zapped one, alive or dead, also gets an unrotated electroZap overlay at
	 * one third of the death size, for example 40 for a 120 slicer.
	 */
	private void renderEnemies() {

		this.count2 = world.slicers.size();
		for(int i = 0; i < this.count2; i++) {
			Slicer enemy = world.slicers.get(i);
			if(objVisible(enemy.position, enemy.bounds.width, enemy.bounds.height)) {
				TextureRegion keyFrame;
				if(enemy.alive){
					if(enemy.zapped) {
						keyFrame = Assets.slicerAnim.getKeyFrame(enemy.zapTime, Animation.ANIMATION_LOOPING);
					}
					else {
						keyFrame = Assets.slicerAnim.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					}
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 60, 60, enemy.angle, keyFrame);
				}
				else {
					keyFrame = Assets.slicerDie.getKeyFrame(enemy.stateTime, Animation.ANIMATION_NONLOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 120, 120, enemy.angle, keyFrame);
				}
				// This overlay is checked separately from alive, so a dead enemy that is still
				// zapped shows it too. Its frame comes from stateTime, not zapTime.
				if(enemy.zapped) {
					keyFrame = Assets.electroZap.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 40, 40, keyFrame);
				}
			}
		}
		this.count2 = world.chargers.size();
		for(int i = 0; i < this.count2; i++) {
			Charger enemy = world.chargers.get(i);
			if(objVisible(enemy.position, enemy.bounds.width, enemy.bounds.height)) {
				TextureRegion keyFrame;
				if(enemy.alive){
					if(enemy.zapped) {
						keyFrame = Assets.chargerAnim.getKeyFrame(enemy.zapTime, Animation.ANIMATION_LOOPING);
					}
					else {
						keyFrame = Assets.chargerAnim.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					}
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 45, 30, enemy.angle, keyFrame);
				}
				else {
					keyFrame = Assets.slicerDie.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 90, 60, enemy.angle, keyFrame);
				}
				if(enemy.zapped) {
					keyFrame = Assets.electroZap.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 30, 20, keyFrame);
				}
			}
		}
		this.count2 = world.waves.size();
		for(int i = 0; i < this.count2; i++) {
			Wave enemy = world.waves.get(i);
			if(objVisible(enemy.position, enemy.bounds.width, enemy.bounds.height)) {
				TextureRegion keyFrame;
				keyFrame = Assets.waveRegion;
				// Waves take their size from per-instance fields and are drawn without rotation.
				this.batcher.drawSprite(enemy.position.x, enemy.position.y, enemy.WaveWidth, enemy.WaveHeight, keyFrame);
			}
		}
		this.count2 = world.blasters.size();
		for(int i = 0; i < this.count2; i++) {
			Blaster enemy = world.blasters.get(i);
			if(objVisible(enemy.position, enemy.bounds.width, enemy.bounds.height)) {
				TextureRegion keyFrame;
				if(enemy.alive){
					if(enemy.zapped) {
						keyFrame = Assets.blasterAnim.getKeyFrame(enemy.zapTime, Animation.ANIMATION_LOOPING);
					}
					else {
						keyFrame = Assets.blasterAnim.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					}
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 85, 100, enemy.angle, keyFrame);
				}
				else {
					keyFrame = Assets.slicerDie.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 170, 200, enemy.angle, keyFrame);
				}
				if(enemy.zapped) {
					keyFrame = Assets.electroZap.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 170f/3, 200f/3, keyFrame);
				}
			}
		}
		this.count2 = world.razers.size();
		for(int i = 0; i < this.count2; i++) {
			Razer enemy = world.razers.get(i);
			if(objVisible(enemy.position, enemy.bounds.width, enemy.bounds.height)) {
				TextureRegion keyFrame;
				if(enemy.alive){
					if(enemy.zapped) {
						keyFrame = Assets.razerAnim.getKeyFrame(enemy.zapTime, Animation.ANIMATION_LOOPING);
					}
					else {
						keyFrame = Assets.razerAnim.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					}
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 28, 43, enemy.angle, keyFrame);
				}
				else {
					keyFrame = Assets.slicerDie.getKeyFrame(enemy.stateTime, Animation.ANIMATION_NONLOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 56, 86, enemy.angle, keyFrame);
				}
				if(enemy.zapped) {
					keyFrame = Assets.electroZap.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 56f/3, 86f/3, keyFrame);
				}
			}
		}
		this.count2 = world.shooters.size();
		for(int i = 0; i < this.count2; i++) {
			Shooter enemy = world.shooters.get(i);
			if(objVisible(enemy.position, enemy.bounds.width, enemy.bounds.height)) {
				TextureRegion keyFrame;
				if(enemy.alive){
					if(enemy.zapped) {
						keyFrame = Assets.shooterAnim.getKeyFrame(enemy.zapTime, Animation.ANIMATION_LOOPING);
					}
					else if(!enemy.firing) {
						keyFrame = Assets.shooterAnim.getKeyFrame(0, Animation.ANIMATION_LOOPING);
					}
					else {
						keyFrame = Assets.shooterAnim.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					}
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 90, 90, enemy.angle, keyFrame);
				}
				else {
					keyFrame = Assets.slicerDie.getKeyFrame(enemy.stateTime, Animation.ANIMATION_NONLOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 180, 180, enemy.angle, keyFrame);
				}
				if(enemy.zapped) {
					keyFrame = Assets.electroZap.getKeyFrame(enemy.stateTime, Animation.ANIMATION_LOOPING);
					this.batcher.drawSprite(enemy.position.x, enemy.position.y, 60, 60, keyFrame);
				}
			}
		}
	}

	private void renderScrap() {
		this.count3 = world.scraps.size();
		for(int i = 0; i < this.count3; i++) {
			Scrap piece = world.scraps.get(i);
			if(objVisible(piece.position, piece.bounds.width, piece.bounds.height)) {
				// Fading scrap plays scrapFade from its stateTime; otherwise it shows the static
				// scrap region at the same fixed size.
				if(piece.fading) {
					TextureRegion keyFrame = Assets.scrapFade.getKeyFrame(piece.stateTime, Animation.ANIMATION_NONLOOPING);
					this.batcher.drawSprite(piece.position.x, piece.position.y, Scrap.SCRAP_WIDTH, Scrap.SCRAP_HEIGHT, piece.angle, keyFrame);

				}
				else {
					this.batcher.drawSprite(piece.position.x, piece.position.y, Scrap.SCRAP_WIDTH, Scrap.SCRAP_HEIGHT, piece.angle, Assets.scrapRegion);
				}
			}
		}
	}

	private void renderUpgrades() {
		this.count3 = world.upgrades.size();
		for(int i = 0; i < this.count3; i++) {
			Upgrade piece = world.upgrades.get(i);
			if(objVisible(piece.position, piece.bounds.width, piece.bounds.height)) {
				// Upgrade types 1 to 6 each pick a static region, or a fade animation while
				// fading. Any other type is culled and tested but draws nothing. The size comes
				// from each upgrade's upgradeWidth and upgradeHeight.
				if(piece.type == 1) {
					if(piece.fading) {
						TextureRegion keyFrame = Assets.triTurretFade.getKeyFrame(piece.stateTime, Animation.ANIMATION_NONLOOPING);
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, keyFrame);

					}
					else {
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, Assets.triTurretRegion);
					}
				}
				else if(piece.type == 2) {
					if(piece.fading) {
						TextureRegion keyFrame = Assets.hyperUpFade.getKeyFrame(piece.stateTime, Animation.ANIMATION_NONLOOPING);
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, keyFrame);

					}
					else {
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, Assets.hyperUpRegion);
					}
				}
				else if(piece.type == 3) {
					if(piece.fading) {
						TextureRegion keyFrame = Assets.bombUpFade.getKeyFrame(piece.stateTime, Animation.ANIMATION_NONLOOPING);
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, keyFrame);

					}
					else {
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, Assets.bombRegion);
					}
				}
				else if(piece.type == 4) {
					if(piece.fading) {
						TextureRegion keyFrame = Assets.minePickupFade.getKeyFrame(piece.stateTime, Animation.ANIMATION_NONLOOPING);
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, keyFrame);

					}
					else {
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, Assets.minePickupRegion);
					}
				}
				else if(piece.type == 5) {
					if(piece.fading) {
						TextureRegion keyFrame = Assets.empPickupFade.getKeyFrame(piece.stateTime, Animation.ANIMATION_NONLOOPING);
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, keyFrame);

					}
					else {
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, Assets.empPickupRegion);
					}
				}
				else if(piece.type == 6) {
					if(piece.fading) {
						TextureRegion keyFrame = Assets.blitzPickupFade.getKeyFrame(piece.stateTime, Animation.ANIMATION_NONLOOPING);
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, keyFrame);

					}
					else {
						this.batcher.drawSprite(piece.position.x, piece.position.y, piece.upgradeWidth, piece.upgradeHeight, piece.angle, Assets.artPickupRegion);
					}
				}
			}
		}
	}

	private void renderBomb() {
		this.count3 = world.bombs.size();
		for(int i = 0; i < this.count3; i++) {
			Bomb bomb = world.bombs.get(i);
			if(objVisible(bomb.position, bomb.bounds.width, bomb.bounds.height)) {
				// Each bomb shows the bombBlast frame for its stateTime at the fixed bomb size.
				this.batcher.drawSprite(bomb.position.x, bomb.position.y, Bomb.BOMB_WIDTH, Bomb.BOMB_HEIGHT, bomb.angle, Assets.bombBlast.getKeyFrame(bomb.stateTime, Animation.ANIMATION_NONLOOPING));
				
			}
		}
	}
	
	private void renderOneUp() {
		this.count3 = world.oneUp.size();
		// One-up particles are drawn with no visibility check, always at 40 by 40.
		for(int i = 0; i < this.count3; i++) {
			DriftParticle up = world.oneUp.get(i);
			TextureRegion keyFrame = Assets.wrenchFade.getKeyFrame(up.stateTime, Animation.ANIMATION_NONLOOPING);
			this.batcher.drawSprite(up.position.x, up.position.y, 40, 40, up.angle, keyFrame);
		}
	}
	
	private void renderStrikes() {
		this.count3 = world.groundStrikes.size();
		for(int i = 0; i < this.count3; i++) {
			Strike strike = world.groundStrikes.get(i);
			if(objVisible(strike.position, strike.bounds.width, strike.bounds.height)) {
				// A strike is three layers at one spot: a sand burst at the strike's own size, a
				// 10-unit mortar frame, and a 50-unit slicerDie frame.
				TextureRegion keyFrame = Assets.sandBurst.getKeyFrame(strike.stateTime, Animation.ANIMATION_LOOPING);
				this.batcher.drawSprite(strike.position.x, strike.position.y, strike.width, strike.height, strike.angle, keyFrame);
				keyFrame = Assets.mortarAnim.getKeyFrame(strike.stateTime, Animation.ANIMATION_LOOPING);
				this.batcher.drawSprite(strike.position.x, strike.position.y, 10, 10, strike.angle, keyFrame);
				// Subtracting 0.025 from stateTime makes this layer trail the other two by that
				// much time; at stateTime 0.1 it shows the frame for 0.075.
				keyFrame = Assets.slicerDie.getKeyFrame(strike.stateTime-.025f, Animation.ANIMATION_LOOPING);
				this.batcher.drawSprite(strike.position.x, strike.position.y, 50, 50, strike.angle, keyFrame);
			}
		}
	}

	private void renderMineExplosions() {
		this.count3 = world.mineExplosions.size();
		for(int i = 0; i < this.count3; i++) {
			Strike explode = world.mineExplosions.get(i);
			if(objVisible(explode.position, explode.bounds.width, explode.bounds.height)) {
				// Mine explosions use the same sand-burst and slicerDie layers as strikes, but
				// with no mortar layer and no time offset.
				TextureRegion keyFrame = Assets.sandBurst.getKeyFrame(explode.stateTime, Animation.ANIMATION_LOOPING);
				this.batcher.drawSprite(explode.position.x, explode.position.y, explode.width, explode.height, explode.angle, keyFrame);
				keyFrame = Assets.slicerDie.getKeyFrame(explode.stateTime, Animation.ANIMATION_LOOPING);
				this.batcher.drawSprite(explode.position.x, explode.position.y, 50, 50, explode.angle, keyFrame);
			}
		}
	}

	private void renderMortars() {
		this.count3 = world.mortars.size();
		for(int i = 0; i < this.count3; i++) {
			Mortar mortar = world.mortars.get(i);
			if(objVisible(mortar.position, mortar.bounds.width, mortar.bounds.height)) {
				TextureRegion keyFrame = Assets.mortarAnim.getKeyFrame(mortar.stateTime, Animation.ANIMATION_LOOPING);
				this.batcher.drawSprite(mortar.position.x, mortar.position.y, mortar.width, mortar.height, mortar.angle, keyFrame);
			}
		}
		// Artillery rounds share mortarAnim with mortars and differ only in which World list they
		// come from.
		this.count3 = world.artilleryFires.size();
		for(int i = 0; i < this.count3; i++) {
			Mortar artRound = world.artilleryFires.get(i);
			if(objVisible(artRound.position, artRound.bounds.width, artRound.bounds.height)) {
				TextureRegion keyFrame = Assets.mortarAnim.getKeyFrame(artRound.stateTime, Animation.ANIMATION_LOOPING);
				this.batcher.drawSprite(artRound.position.x, artRound.position.y, artRound.width, artRound.height, artRound.angle, keyFrame);
			}
		}
	}

	
	private void renderSmoke() {
		this.count3 = world.smokeTrail.size();
		for(int i = 0; i < this.count3; i++) {
			Smoke particle = world.smokeTrail.get(i);
			if(objVisible(particle.position, particle.bounds.width, particle.bounds.height)) {
				// Smoke frames come from each puff's stateTime, and each puff is drawn at its own
				// width and height.
				TextureRegion keyFrame = Assets.smokeAnim.getKeyFrame(particle.stateTime, Animation.ANIMATION_NONLOOPING);
				this.batcher.drawSprite(particle.position.x, particle.position.y, particle.width, particle.height, particle.angle, keyFrame);
			}
		}
	}
		
	
	// True when the object's box overlaps the camera view widened by a small margin
	public boolean objVisible(Vector2 pos, float width, float height) {
		// A 20-unit margin on each side widens the view. With the camera at x 480, the right limit
		// is 480 + 20 + 480 = 980. An object 40 wide at x 995 has its left edge at 975 and is
		// kept, while at x 1005 its edge is at 985 and it is culled. Touching the limit exactly
		// still counts as visible.
		float offX, offY;
		offX = 20;
		offY = 20;
		if((pos.x - width/2 > cam.position.x + offX + FRUSTUM_WIDTH/2) || (pos.x + width/2 < cam.position.x - offX - FRUSTUM_WIDTH/2) || (pos.y - height/2 > cam.position.y + offY + FRUSTUM_HEIGHT/2) || (pos.y + height/2 < cam.position.y - offY - FRUSTUM_HEIGHT/2)) 
			return false;
		else 
			return true;
	}



}
