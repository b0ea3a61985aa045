/*
 * Runs one game session: a player vehicle (kicker) with a turret, five enemy kinds spawned in
 * timed surges, projectiles, pickups, mines and short-lived effects, each held in its own list.
 * update is called once per frame with the player's inputs. It awards bonus health, lets
 * swarmExecutor spawn, advances the lists, resolves bullet, vehicle and mine collisions, and last
 * of all flags game over. Enemies, waves, scrap, upgrades and enemy mortar strikes are also
 * registered in SpatialHashGrids, so collision passes test only nearby objects. Bullets and scrap
 * are recycled through pools, and the removal loops share the len/len2 counter fields, so no
 * update method may be called from inside another one's loop.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;
import com.quanetix.salvage.framework.Pool;
import com.quanetix.salvage.framework.gl.SpatialHashGrid;
import com.quanetix.salvage.framework.math.OverlapTester;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Public lists and fields stay open to outside readers. WORLD_WIDTH by WORLD_HEIGHT is the
 * playfield used by spawning, culling and zone picking.
 */
public class World {

    /**
     * Callbacks for hit, shoot and drive events; the constructor stores the instance it is given
     * in listener.
     */
    public interface WorldListener {

        public void hit();

        public void shoot();

        public void drive();

    }

    /**
     * Scratch results of the latest getPotentialColliders call, shared by objCollideCheck,
     * scrapCollideCheck and checkKickerCollisions; each call overwrites both values.
     */
    private List<GameObject> colliders;
    private int colliderLen = 0;
    /**
     * Score at the last upgradeProb increase; as an int field it starts at 0.
     */
    private int lastProbScore;
    /**
     * Values stored in state; checkGameOver switches to the game-over value once kicker health
     * reaches zero.
     */
    public static final int WORLD_STATE_RUNNING = 0;
    public static final int WORLD_STATE_GAME_OVER = 2;
    /**
     * Playfield size in world units. Enemies spawn 5 units inside its edges, and onScreen culls
     * anything more than 20 units outside it.
     */
    public static final float WORLD_WIDTH = 1920f;
    public static final float WORLD_HEIGHT = 1280f;
    /**
     * Bomb run length in seconds, and the seconds between blast rings, which is also the delay
     * before a bomb starts wiping enemies.
     */
    public static float BOMB_LENGTH = 3f;
    public static float BOMB_WAVE_LENGTH = 0.35f;
    /**
     * 0.24 s written in nanoseconds, because it is compared against differences of
     * System.nanoTime().
     */
    public static float ART_FIRE_TIME = 0.24f * 1000000000;

    /**
     * lastArtFire holds the nanoTime of the last artillery volley; pitchTime counts seconds since
     * the last engine pitch step, taken every nextPitch seconds.
     */
    public float lastArtFire = 0;
    public float pitchTime = 0;
    public float nextPitch = 0.01f;
    /**
     * Twice the share of the vehicle's maximum speed that is being requested, as computed in
     * updateKicker; it scales the engine pitch ceiling.
     */
    private float revFactor = 0f;

    /**
     * Unlock flags copied from Preferences in the constructor. While one is false, randDrop never
     * yields the matching upgrade type (4, 5 or 6).
     */
    private boolean minesActive = false;
    private boolean empActive = false;
    private boolean artilleryActive = false;

    /**
     * spawnCount is recounted from the enemy lists each frame. spawnMax caps surge size and grows
     * with score. surgeSize is the number of enemies still owed by the current surge. spawnType is
     * the kind chosen for an exclusive surge.
     */
    private int spawnCount = 0;
    private int spawnMax = 30;
    private int surgeSize = 0;
    private int spawnType = 0;
    /**
     * Timers in seconds. The cool-down lasts maxCoolTime, a gradual surge may run up to
     * maxSurgeTime, and gradSurgeTime is the gap between chunks.
     */
    private float coolDownTimer = 0f;
    private float maxCoolTime = 3f;
    private float maxSurgeTime = 15f;
    private float gradSurgeTime = 1f;
    private float totalSurgeTimer = 0f;
    private float partSurgeTimer = 0f;
    /**
     * Starts true, so the first surge arrives after 3 seconds of cool-down.
     */
    private boolean coolDownActive = true;
    private boolean enMasse = false;
    /**
     * exclusive makes a whole surge a single enemy type; enMasse spawns the surge in one frame.
     */
    private boolean exclusive = false;
    private boolean surgeActive = false;
    /**
     * Upper bound of randDrop's roll. Raising it lowers the chance of every upgrade, for example
     * from 2/370 to 2/390 for type 1.
     */
    private int upgradeProb = 370;
    /**
     * Shooters spawned minus shooters removed; once it exceeds 30, random spawning leaves shooters
     * out.
     */
    private int totalShooters = 0;
    /**
     * Most enemies an en-masse surge spawns in one frame.
     */
    private static final int maxEnMasse = 200;

    /**
     * Pooled objects must be returned with free when they leave their list so the pool can hand
     * them out again.
     */
    public final List<Bullet> bullets;
    public final Pool<Bullet> bulletPool;
    public final List<Scrap> scraps;
    public final Pool<Scrap> scrapPool;
    public final Kicker kicker;
    public final Turret turret;
    public final List<Slicer> slicers;
    public final List<Charger> chargers;
    public final List<Blaster> blasters;
    public final List<Razer> razers;
    public final List<Shooter> shooters;
    public final List<Wave> waves;
    public final List<Particle> sandTrail;
    public final List<Upgrade> upgrades;
    public final List<Bomb> bombs;
    public final List<DriftParticle> oneUp;
    public final List<Mortar> artilleryFires;
    public final List<Mortar> mortars;
    public final List<Smoke> smokeTrail;
    public final List<Strike> groundStrikes;
    public final List<Mine> mines;
    public final List<Strike> mineExplosions;
    public final List<Bomb> sparks;
    /**
     * Kept for callers; World itself never invokes it.
     */
    public final WorldListener listener;
    /**
     * One grid per collision group. Each enemy grid holds only the members that were alive when
     * their update loop ran this frame.
     */
    public final SpatialHashGrid slicerGrid;
    public final SpatialHashGrid chargerGrid;
    public final SpatialHashGrid blasterGrid;
    public final SpatialHashGrid razerGrid;
    public final SpatialHashGrid shooterGrid;
    public final SpatialHashGrid waveGrid;
    public final SpatialHashGrid scrapGrid;
    public final SpatialHashGrid upgradeGrid;
    public final SpatialHashGrid strikeGrid;

    public final Random rand;

    /**
     * Score baselines: lastScore marks the last spawnMax increase, lastHealthScore the last bonus
     * health point.
     */
    private int lastScore;
    private int lastHealthScore;
    /**
     * True while a bomb run is in progress. bombTimer measures the whole run, and bombWaveTimer
     * measures the time since the last ring.
     */
    private Boolean bombing;
    public float bombWaveTimer;
    public float bombTimer;
    /**
     * Engine sound pitch: 0.5 at start, reset to 0.4 whenever the vehicle stops.
     */
    public float kickerPitch;
    public int score;
    public int state;
    /**
     * nanoTime of the last turret volley; 0 lets the first volley fire at once.
     */
    public long lastShotTime;
    public int randtemp;

    /**
     * Loop bounds shared by many methods; each method resets them before its loop, and removals
     * decrement them.
     */
    int len;
    int len2;

    /**
     * Creates empty lists, pools and grids and places the vehicle and turret at (480, 320). It
     * copies the starting armor and bombs and the three unlock flags from Preferences. The vehicle
     * argument is passed on to Kicker.
     */
    public World (WorldListener listener, int vehicle) {
        // The factories build blank objects; init sets the real position and angle each time a
        // pooled object is reused.
        Pool.PoolObjectFactory<Bullet> bulletfactory = new Pool.PoolObjectFactory<Bullet>() {
            @Override
            public Bullet createObject () {
                return new Bullet(0, 0, 0);
            }
        };

        Pool.PoolObjectFactory<Scrap> scrapfactory = new Pool.PoolObjectFactory<Scrap>() {
            @Override
            public Scrap createObject () {
                return new Scrap(0, 0);
            }
        };

        this.bullets = new ArrayList<Bullet>();
        // The second argument is the pool parameter passed to Pool: 50 for bullets and 70 for
        // scrap.
        this.bulletPool = new Pool<Bullet>(bulletfactory, 50);
        this.scraps = new ArrayList<Scrap>();
        this.scrapPool = new Pool<Scrap>(scrapfactory, 70);
        this.kicker = new Kicker(480f, 320f, vehicle, Preferences.startArmor, Preferences.startBomb);
        this.turret = new Turret(480f, 320f);
        this.slicers = new ArrayList<Slicer>();
        this.chargers = new ArrayList<Charger>();
        this.blasters = new ArrayList<Blaster>();
        this.razers = new ArrayList<Razer>();
        this.shooters = new ArrayList<Shooter>();
        this.waves = new ArrayList<Wave>();
        this.sandTrail = new ArrayList<Particle>();
        this.upgrades = new ArrayList<Upgrade>();
        this.bombs = new ArrayList<Bomb>();
        this.oneUp = new ArrayList<DriftParticle>();
        this.artilleryFires = new ArrayList<Mortar>();
        this.mortars = new ArrayList<Mortar>();
        this.smokeTrail = new ArrayList<Smoke>();
        this.groundStrikes = new ArrayList<Strike>();
        this.mines = new ArrayList <Mine>();
        this.mineExplosions = new ArrayList<Strike>();
        this.sparks = new ArrayList <Bomb>();
        this.listener = listener;
        // All grids cover the same world area. Enemy, scrap, upgrade and strike grids use 300-unit
        // cells, and the wave grid uses 1900-unit cells.
        this.slicerGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 300f);
        this.chargerGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 300f);
        this.blasterGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 300f);
        this.razerGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 300f);
        this.shooterGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 300f);
        this.waveGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 1900f);
        this.scrapGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 300f);
        this.upgradeGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 300f);
        this.strikeGrid = new SpatialHashGrid(WORLD_WIDTH, WORLD_HEIGHT, 300f);
        this.rand = new Random();
        this.lastScore = 0;
        this.lastHealthScore = 0;
        this.bombing = false;
        this.bombWaveTimer = 0;
        this.bombTimer = 0;

        // Read once here; if Preferences changes later, this world is not affected.
        this.minesActive = Preferences.mines;
        this.empActive = Preferences.emp;
        this.artilleryActive = Preferences.artillery;

        this.kickerPitch = 0.5f;
        this.score = 0;
        this.state = WORLD_STATE_RUNNING;
        this.lastShotTime = 0;
    }

    /**
     * Advances the session by deltaTime seconds. Spawning runs first, so new enemies pass through
     * their update loops before the collision checks. All movement ends before the three collision
     * passes. checkGameOver runs last, so damage taken this frame ends the game in the same frame.
     */
    public void update (float deltaTime, float kickerAccel, float kickerAngle, float turretAngle, Boolean firing, Boolean moving, Boolean bombDropped) {

        // One health point per 50 points of score. For example, score 50 with a baseline of 0
        // gives +1 and moves the baseline to 50; a jump to 120 in one frame still gives a single
        // point and moves the baseline to 120.
        if(score >= lastHealthScore + 50) {
            Assets.playSound(Assets.ratchetSound);
            kicker.health++;
            lastHealthScore = score;
            oneUp.add(new DriftParticle(kicker.position.x, kicker.position.y, 90));
        }

        // Counts enemies and may spawn a surge before anything moves.
        swarmExecutor(deltaTime);
        updateKicker(deltaTime, kickerAccel, kickerAngle, moving);
        updateTurret(kicker.position, turretAngle, deltaTime);
        updateSlicers(deltaTime);
        updateChargers(deltaTime);
        updateBlasters(deltaTime);
        updateRazers(deltaTime);
        updateShooters(deltaTime);
        updateWaves(deltaTime);
        updateBullets(deltaTime, kicker.position, turretAngle, firing, bombDropped);
        updateScrap(deltaTime);
        updateUpgrades(deltaTime);
        updateTrail(deltaTime);
        updateMines(deltaTime);
        updateBomb(deltaTime);
        updateOneUp(deltaTime);
        updateMortars(deltaTime);
        updateSmoke(deltaTime);
        updateStrikes(deltaTime);
        updateMineExplosions(deltaTime);
        updateEMP(deltaTime);
        checkShotCollisions();
        checkKickerCollisions();
        checkMineCollisions();
        checkGameOver();
    }

    /**
     * Drives the engine sound from the input, moves the vehicle, and drops sand-trail particles
     * and, when mine dropping is on, mines.
     */
    private void updateKicker (float deltaTime, float kickerAccel, float kickerAngle, Boolean isMoving) {

        // The isLooping check starts the engine loop only once, instead of restarting it every
        // frame.
        if (isMoving) {
            if(!Assets.engineSound.isLooping()) {
                Assets.playLoopSound(Assets.engineSound, 0.10f);
                Assets.engineSound.setLooping(true);
                Assets.engineSound.setPriorityLevel(9);
            }
            // Every nextPitch seconds the pitch rises by 0.02. Outside hyper mode, once it passes
            // 1.5 × revFactor it falls back to a random value in [1.32, 1.50) × revFactor. For
            // example, asking for half of kickerMaxVeloc gives revFactor 1, so the pitch wobbles
            // between 1.32 and 1.5.
            if(pitchTime >= nextPitch) {
                revFactor = kickerAccel / kicker.kickerMaxVeloc * 2;
                kickerPitch += 0.02;
                if(kickerPitch > 1.50 * revFactor && !kicker.hyperMode) {
                    kickerPitch = (float) (1.32 * revFactor + rand.nextFloat() * (1.50 - 1.32));
                }
                else if (kickerPitch > 2.30 * revFactor && kicker.hyperMode) {
                    kickerPitch = (float) (2.10 * revFactor + rand.nextFloat() * (2.30 - 2.10));
                }

                Assets.engineSound.setPitch(kickerPitch);
                pitchTime = 0;
            }
            pitchTime += deltaTime;
        } else {
            // Resetting to 0.4 makes the next start rev up from a low pitch.
            Assets.stopSound(Assets.engineSound);
            kickerPitch = 0.4f;
        }

        // The trail and mine checks below read the position, dropTimer and mineDropTimer after
        // this move.
        kicker.update(deltaTime, kickerAccel, kickerAngle);

        // In hyper mode a particle drops at half the normal interval, but only if the vehicle has
        // moved since the last drop. Otherwise a particle drops every DROP_FREQ while moving. Both
        // paths reset the timer and record prevLoc.
        if (kicker.hyperMode && kicker.dropTimer > kicker.DROP_FREQ / 2 && (kicker.prevLoc.x != kicker.position.x || kicker.prevLoc.y != kicker.position.y)) {
            kicker.dropTimer = 0;
            sandTrail.add(new Particle(kicker.position.x, kicker.position.y, kicker.motion_angle - 90));
            kicker.prevLoc.x = kicker.position.x;
            kicker.prevLoc.y = kicker.position.y;
        } else if (kicker.dropTimer > kicker.DROP_FREQ && isMoving) {
            kicker.dropTimer = 0;
            sandTrail.add(new Particle(kicker.position.x, kicker.position.y, kicker.motion_angle - 90));
            kicker.prevLoc.x = kicker.position.x;
            kicker.prevLoc.y = kicker.position.y;
        }

        // Mines drop every MINE_FREQ while moving with mine dropping enabled; each takes the
        // vehicle's facing angle.
        if(kicker.mineDropper && kicker.mineDropTimer > kicker.MINE_FREQ && isMoving) {
            kicker.mineDropTimer = 0;
            Mine mine = new Mine(kicker.position.x, kicker.position.y, kicker.angle);
            mines.add(mine);
            kicker.prevLoc.x = kicker.position.x;
            kicker.prevLoc.y = kicker.position.y;
        }
    }

    /**
     * Pins the turret to the vehicle's current position and the aim angle before it updates.
     */
    private void updateTurret (Vector2 turretPos, float turretAngle, float deltaTime) {

        this.turret.position.set(turretPos);
        this.turret.angle = turretAngle;
        this.turret.Update(deltaTime);
    }

    /**
     * Handles the bomb run, the firing sound, new turret bullets, bullet movement and culling, and
     * artillery volleys, in that order.
     */
    private void updateBullets (float deltaTime, Vector2 bulletOrigin, float turretAngle, Boolean firing, boolean bombDropped) {

        Bullet newBullet;
        // A bomb starts only on a frame with no run in progress and at least one bomb in stock, so
        // holding the button through a run uses no extra bombs.
        if (!this.bombing && bombDropped && this.kicker.bombs > 0) {
            this.kicker.bombs--;
            this.bombing = true;
        }
        // During a run a ring is fired whenever bombWaveTimer passes 0.35 s, so roughly every 0.35
        // s until bombTimer passes 3 s. The run then ends, but bombWaveTimer keeps its leftover
        // time.
        if(this.bombing) {
            this.bombTimer += deltaTime;
            this.bombWaveTimer += deltaTime;
            if(this.bombTimer > BOMB_LENGTH) {
                this.bombTimer = 0;
                this.bombing = false;
            } else if (this.bombWaveTimer > BOMB_WAVE_LENGTH) {
                this.bombWaveTimer = 0;
                bombBlast();
                Assets.playSound(Assets.bombSound);
            }
            // After the first 0.35 s, every frame of the run calls die(false) on every listed
            // enemy, so enemies that spawn during a run are also wiped.
            if(this.bombTimer > BOMB_WAVE_LENGTH) {
                for(int i = 0; i < slicers.size(); i++) {
                    slicers.get(i).die(false);
                }
                for(int i = 0; i < chargers.size(); i++) {
                    chargers.get(i).die(false);
                }
                for(int i = 0; i < blasters.size(); i++) {
                    blasters.get(i).die(false);
                }
                for(int i = 0; i < razers.size(); i++) {
                    razers.get(i).die(false);
                }
                for(int i = 0; i < shooters.size(); i++) {
                    shooters.get(i).die(false);
                }
            }
        }

        if(firing) {
            if(!Assets.shootSound.isLooping()) {
                Assets.playLoopSound(Assets.shootSound, 0.25f);
                Assets.shootSound.setLooping(true);
                Assets.shootSound.setPriorityLevel(10);
            }
        } else {
            Assets.stopSound(Assets.shootSound);
        }

        // Volleys are at least 96 ms apart (96,000,000 ns). Turret mode 1 adds two bullets at ±25
        // degrees, making a three-way spread.
        if ((firing && System.nanoTime() - this.lastShotTime > 96000000L)) {
            newBullet = bulletPool.newObject();
            newBullet.init(bulletOrigin.x, bulletOrigin.y, turretAngle);
            bullets.add(newBullet);
            if (this.turret.mode == 1 ) {
                newBullet = bulletPool.newObject();
                Bullet newBulletb = bulletPool.newObject();
                newBullet.init(bulletOrigin.x, bulletOrigin.y, (turretAngle + 25));
                newBulletb.init(bulletOrigin.x, bulletOrigin.y, (turretAngle - 25));
                bullets.add(newBullet);
                bullets.add(newBulletb);
            }
            this.lastShotTime = System.nanoTime();
        }

        // Bullets more than 20 units outside the world go back to the pool. The rest move by
        // velocity × deltaTime, and their bounds' lower-left corner is placed 12.5 units below and
        // left of the new position.
        this.len = bullets.size();
        for (int i = 0; i < this.len; i++) {
            Bullet bullet = this.bullets.get(i);
            if (!onScreen(bullet.position)) {
                bullets.remove(i);
                bulletPool.free(bullet);
                i--;
                this.len--;
            } else {
                bullet.position.add(bullet.velocity.x * deltaTime, bullet.velocity.y * deltaTime);
                bullet.bounds.lowerLeft.set(bullet.position.x - 12.5f, bullet.position.y - 12.5f);
                bullets.set(i, bullet);
            }
        }

        // Every 0.24 s in artillery mode, four shells leave at the blade angle and at +90, −90 and
        // −180 degrees from it. Each starts 20 units out along its own direction with a random
        // extra speed of 0–649.
        if (kicker.artilleryMode && System.nanoTime() - this.lastArtFire > ART_FIRE_TIME) {
            Mortar artillery = new Mortar((kicker.position.x + (float)Math.cos(kicker.bladesAngle * Vector2.TO_RADIANS) * 20), (kicker.position.y + (float)Math.sin(kicker.bladesAngle * Vector2.TO_RADIANS) * 20), kicker.bladesAngle, false);
            artillery.setVarVeloc(rand.nextInt(650));
            artilleryFires.add(artillery);
            artillery = new Mortar((kicker.position.x + (float)Math.cos((kicker.bladesAngle - 180) * Vector2.TO_RADIANS) * 20), (kicker.position.y + (float)Math.sin((kicker.bladesAngle - 180) * Vector2.TO_RADIANS) * 20), kicker.bladesAngle - 180, false);
            artillery.setVarVeloc(rand.nextInt(650));
            artilleryFires.add(artillery);
            artillery = new Mortar((kicker.position.x + (float)Math.cos((kicker.bladesAngle - 90) * Vector2.TO_RADIANS) * 20), (kicker.position.y + (float)Math.sin((kicker.bladesAngle - 90) * Vector2.TO_RADIANS) * 20), kicker.bladesAngle - 90, false);
            artillery.setVarVeloc(rand.nextInt(650));
            artilleryFires.add(artillery);
            artillery = new Mortar((kicker.position.x + (float)Math.cos((kicker.bladesAngle + 90) * Vector2.TO_RADIANS) * 20), (kicker.position.y + (float)Math.sin((kicker.bladesAngle + 90) * Vector2.TO_RADIANS) * 20), kicker.bladesAngle + 90, false);
            artillery.setVarVeloc(rand.nextInt(650));
            artilleryFires.add(artillery);
            this.lastArtFire = System.nanoTime();
        }

    }

    /**
     * Rebuilds the slicer grid from living slicers, so a dead slicer stops colliding from the next
     * rebuild on. A dead slicer stays listed until its stateTime passes 0.6 s; it then drops loot
     * and is removed, and i-- revisits the slot the next element shifted into.
     */
    private void updateSlicers (float deltaTime) {

        slicerGrid.clearDynamicCells();
        len2 = slicers.size();
        for (int i = 0; i < len2; i++) {
            Slicer slicer = slicers.get(i);
            slicer.update(deltaTime);
            if (slicer.alive) {
                slicerGrid.insertDynamicObject(slicer);
            }
            if (!slicer.alive && slicer.stateTime > Slicer.SLICER_EXPLOSION_TIME) {
                deadDrop(slicer.position.x, slicer.position.y, slicer.angle);
                slicers.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Same rebuild-and-reap pattern as slicers; each charger's update also receives the vehicle
     * position.
     */
    private void updateChargers (float deltaTime) {

        chargerGrid.clearDynamicCells();
        len2 = chargers.size();
        for (int i = 0; i < len2; i++) {
            Charger charger = chargers.get(i);
            charger.update(deltaTime, kicker.position);
            if (charger.alive) {
                chargerGrid.insertDynamicObject(charger);
            }
            if (!charger.alive && charger.stateTime > Charger.CHARGER_EXPLOSION_TIME) {
                deadDrop(charger.position.x, charger.position.y, charger.angle);
                chargers.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Same rebuild-and-reap pattern. In addition, each living blaster that has stopped moving, is
     * not zapped and has no wave running gets one Wave at its position, added to both waves and
     * waveGrid.
     */
    private void updateBlasters (float deltaTime) {

        Wave tempWave;
        blasterGrid.clearDynamicCells();
        len2 = blasters.size();
        for (int i = 0; i < len2; i++) {
            Blaster blaster = blasters.get(i);
            blaster.update(deltaTime);
            if (blaster.alive) {
                if (!blaster.moving && !blaster.waveOn && !blaster.zapped) {
                    blaster.waveOn = true;
                    tempWave = new Wave(blaster.position.x, blaster.position.y);
                    blaster.myWave = tempWave;
                    waves.add(tempWave);
                    waveGrid.insertDynamicObject(tempWave);
                }
                blasterGrid.insertDynamicObject(blaster);
            }
            // A wave goes away when its blaster is dead and stopped, or zapped. myWave is not
            // cleared, so the removal calls repeat harmlessly on later frames.
            if (!blaster.alive && !blaster.moving && blaster.myWave != null) {
                waveGrid.removeObject(blaster.myWave);
                waves.remove(blaster.myWave);
            }
            if (blaster.zapped && blaster.myWave != null) {
                waveGrid.removeObject(blaster.myWave);
                waves.remove(blaster.myWave);
            }
            if (!blaster.alive && blaster.stateTime > Blaster.BLASTER_EXPLOSION_TIME) {
                deadDrop(blaster.position.x, blaster.position.y, blaster.angle);
                blasters.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Same rebuild-and-reap pattern as chargers, with the vehicle position passed to each razer.
     */
    private void updateRazers (float deltaTime) {

        razerGrid.clearDynamicCells();
        len2 = razers.size();
        for (int i = 0; i < len2; i++) {
            Razer razer = razers.get(i);
            razer.update(deltaTime, kicker.position);
            if (razer.alive) {
                razerGrid.insertDynamicObject(razer);
            }
            if (!razer.alive && razer.stateTime > Razer.RAZER_EXPLOSION_TIME) {
                deadDrop(razer.position.x, razer.position.y, razer.angle);
                razers.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Same rebuild-and-reap pattern. A firing, unzapped shooter also launches four mortars, each
     * 30 units out at 90-degree steps from its facing, at most once every 1.2 s (1.1999999E9 ns).
     */
    private void updateShooters (float deltaTime) {

        Mortar bomb;
        shooterGrid.clearDynamicCells();
        len2 = shooters.size();
        for (int i = 0; i < len2; i++) {
            Shooter shooter = shooters.get(i);
            shooter.update(deltaTime);
            if (shooter.alive) {
                if (shooter.firing && System.nanoTime() - shooter.lastMortarTime > 1.1999999E9f
                        && !shooter.zapped) {
                    bomb = new Mortar((shooter.position.x + (float)Math.cos(shooter.angle * Vector2.TO_RADIANS) * 30), (shooter.position.y + (float)Math.sin(shooter.angle * Vector2.TO_RADIANS) * 30), shooter.angle, false);
                    mortars.add(bomb);
                    bomb = new Mortar((shooter.position.x + (float)Math.cos((shooter.angle - 180) * Vector2.TO_RADIANS) * 30), (shooter.position.y + (float)Math.sin((shooter.angle - 180) * Vector2.TO_RADIANS) * 30), shooter.angle - 180, false);
                    mortars.add(bomb);
                    bomb = new Mortar((shooter.position.x + (float)Math.cos((shooter.angle - 90) * Vector2.TO_RADIANS) * 30), (shooter.position.y + (float)Math.sin((shooter.angle - 90) * Vector2.TO_RADIANS) * 30), shooter.angle - 90, false);
                    mortars.add(bomb);
                    bomb = new Mortar((shooter.position.x + (float)Math.cos((shooter.angle + 90) * Vector2.TO_RADIANS) * 30), (shooter.position.y + (float)Math.sin((shooter.angle + 90) * Vector2.TO_RADIANS) * 30), shooter.angle + 90, false);
                    mortars.add(bomb);
                    shooter.lastMortarTime = System.nanoTime();
                }
                shooterGrid.insertDynamicObject(shooter);
            }
            if (!shooter.alive && shooter.stateTime > Shooter.SHOOTER_EXPLOSION_TIME) {
                deadDrop(shooter.position.x, shooter.position.y, shooter.angle);
                shooters.remove(i);
                // Keeps totalShooters equal to the number of shooters spawned and not yet removed,
                // which spawnEnemies uses for its shooter cap.
                totalShooters--;
                i--;
                len2--;
            }
        }
    }

    /**
     * Turns a removed enemy into loot at its last position and angle. A roll of 0 gives pooled
     * scrap; any other roll gives an upgrade sized for its type. Both are inserted as static grid
     * objects and stay there until picked up or faded.
     */
    private void deadDrop (float x, float y, float angle) {

        int drop = randDrop();

        if (drop == 0) {
            Scrap scrap = scrapPool.newObject();
            scrap.init(x, y, angle);
            scraps.add(scrap);
            scrapGrid.insertStaticObject(scrap);
        } else {
            Upgrade upgrade;
            switch (drop) {
                case 1:
                    upgrade = new Upgrade(x, y, angle, drop, Upgrade.UPGRADE_WIDTH, Upgrade.UPGRADE_HEIGHT);
                    break;
                case 2:
                    upgrade = new Upgrade(x, y, angle, drop, Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT);
                    break;
                // Types 3 and 4 both use the bomb-up dimensions.
                case 3:
                    upgrade = new Upgrade(x, y, angle, drop, Upgrade.BOMBUP_WIDTH, Upgrade.BOMBUP_HEIGHT);
                    break;
                case 4:
                    upgrade = new Upgrade(x, y, angle, drop, Upgrade.BOMBUP_WIDTH, Upgrade.BOMBUP_HEIGHT);
                    break;
                case 5:
                    upgrade = new Upgrade(x, y, angle, drop, Upgrade.EMP_WIDTH, Upgrade.EMP_HEIGHT);
                    break;
                case 6:
                    upgrade = new Upgrade(x, y, angle, drop, Upgrade.ARTILLERY_WIDTH, Upgrade.ARTILLERY_HEIGHT);
                    break;
                default:
                    upgrade = new Upgrade(x,y,angle,drop, Upgrade.UPGRADE_WIDTH, Upgrade.UPGRADE_HEIGHT);
            }
            upgrades.add(upgrade);
            upgradeGrid.insertStaticObject(upgrade);
        }
    }

    /**
     * Prunes expired waves from the list only; their waveGrid entries are removed in
     * updateBlasters.
     */
    public void updateWaves(float deltaTime) {

        Wave tempWave;
        len2 = waves.size();
        for (int i = 0; i < len2; i++) {
            tempWave = waves.get(i);
            tempWave.update(deltaTime);
            if (!tempWave.alive) {
                waves.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Scrap is removed from the list, the grid and back into the pool once it is fading and its
     * stateTime exceeds SCRAP_FADE_TIME.
     */
    public void updateScrap(float deltaTime) {

        Scrap tempScrap;
        int len = scraps.size();
        for (int i = 0; i < len; i++) {
            tempScrap = scraps.get(i);
            tempScrap.update(deltaTime);
            if(tempScrap.stateTime > Scrap.SCRAP_FADE_TIME && tempScrap.fading) {
                scraps.remove(i);
                scrapGrid.removeObject(tempScrap);
                scrapPool.free(tempScrap);
                i--;
                len--;
            }
        }
    }

    /**
     * Same expiry rule as scrap, using UPGRADE_FADE_TIME; upgrades are not pooled.
     */
    public void updateUpgrades(float deltaTime) {

        Upgrade tempUpgrade;
        int len = upgrades.size();
        for (int i = 0; i < len; i++) {
            tempUpgrade = upgrades.get(i);
            tempUpgrade.update(deltaTime);
            if(tempUpgrade.stateTime > Upgrade.UPGRADE_FADE_TIME && tempUpgrade.fading) {
                upgrades.remove(i);
                upgradeGrid.removeObject(tempUpgrade);
                i--;
                len--;
            }
        }
    }

    /**
     * Drops trail particles whose alive flag is false after their update.
     */
    public void updateTrail(float deltaTime) {

        Particle tempTrail;
        len2 = sandTrail.size();
        for (int i = 0; i < len2; i++) {
            tempTrail = sandTrail.get(i);
            tempTrail.update(deltaTime);
            if (!tempTrail.alive) {
                sandTrail.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * A mine whose alive flag is false becomes a Strike at its spot, with a 50×50 hit box centred
     * on it. The Strike goes into mineExplosions rather than strikeGrid, so checkMineCollisions
     * lets it kill enemies while checkKickerCollisions never tests it against the vehicle.
     */
    public void updateMines(float deltaTime) {

        Strike tempStrike;
        Mine tempMine;
        len2 = mines.size();
        for (int i = 0; i < len2; i++) {
            tempMine = mines.get(i);
            tempMine.update(deltaTime);
            if (!tempMine.alive) {
                tempStrike = new Strike(tempMine.position.x, tempMine.position.y, tempMine.angle, 100f, 100f);
                mineExplosions.add(tempStrike);
                tempStrike.bounds.lowerLeft.set(tempStrike.position.x - 25f, tempStrike.position.y - 25f);
                tempStrike.bounds.width = 50f;
                tempStrike.bounds.height = 50f;
                mines.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * EMP sparks are moved by velocity × deltaTime here before their own update; the removal loop
     * matches the one in updateBomb.
     */
    public void updateEMP(float deltaTime) {

        Bomb tempSpark;
        len2 = sparks.size();
        for (int i = 0; i < len2; i++) {
            tempSpark = sparks.get(i);
            tempSpark.position.add(tempSpark.velocity.x * deltaTime, tempSpark.velocity.y * deltaTime);
            tempSpark.update(deltaTime);
            if (!tempSpark.alive) {
                sparks.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Bomb ring pieces are moved here, then updated, and dropped once not alive.
     */
    public void updateBomb(float deltaTime) {

        Bomb tempBomb;
        len2 = bombs.size();
        for (int i = 0; i < len2; i++) {
            tempBomb = bombs.get(i);
            tempBomb.position.add(tempBomb.velocity.x * deltaTime, tempBomb.velocity.y * deltaTime);
            tempBomb.update(deltaTime);
            if (!tempBomb.alive) {
                bombs.remove(i);
                i--;
                len2--;
            }
        }
    }
    /**
     * Moves and expires the drifting particles created for each bonus health point.
     */
    public void updateOneUp(float deltaTime) {

        DriftParticle tempDrift;
        len2 = oneUp.size();
        for (int i = 0; i < len2; i++) {
            tempDrift = oneUp.get(i);
            tempDrift.position.add(tempDrift.velocity.x * deltaTime, tempDrift.velocity.y * deltaTime);
            tempDrift.update(deltaTime);
            if (!tempDrift.alive) {
                oneUp.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Moves shooter mortars and leaves a smoke puff every Mortar.DROP_FREQ. A spent mortar becomes
     * a 50×50 Strike in groundStrikes and strikeGrid, which checkKickerCollisions tests against
     * the vehicle.
     */
    public void updateMortars(float deltaTime) {

        Strike tempStrike;
        Smoke tempSmoke;
        Mortar tempMortar;
        len2 = mortars.size();
        for (int i = 0; i < len2; i++) {
            tempMortar = mortars.get(i);
            tempMortar.position.add(tempMortar.velocity.x * deltaTime, tempMortar.velocity.y * deltaTime);
            tempMortar.update(deltaTime);
            if(tempMortar.dropTimer > Mortar.DROP_FREQ) {
                tempMortar.dropTimer = 0;
                tempSmoke = new Smoke(tempMortar.position.x, tempMortar.position.y, tempMortar.angle, tempMortar.width, tempMortar.height);
                smokeTrail.add(tempSmoke);
            }
            if (!tempMortar.alive) {
                tempStrike = new Strike(tempMortar.position.x, tempMortar.position.y, tempMortar.angle, 100f, 100f);
                groundStrikes.add(tempStrike);
                tempStrike.bounds.lowerLeft.set(tempStrike.position.x - 25f, tempStrike.position.y - 25f);
                tempStrike.bounds.width = 50f;
                tempStrike.bounds.height = 50f;
                strikeGrid.insertStaticObject(tempStrike);
                mortars.remove(i);
                i--;
                len2--;
            }
        }
        // Artillery shells follow the same flight and smoke rules, but explode into
        // mineExplosions. That makes them harmful to enemies through checkMineCollisions and not
        // to the vehicle.
        len2 = artilleryFires.size();
        for (int i = 0; i < len2; i++) {
            tempMortar = artilleryFires.get(i);
            tempMortar.position.add(tempMortar.velocity.x * deltaTime, tempMortar.velocity.y * deltaTime);
            tempMortar.update(deltaTime);
            if(tempMortar.dropTimer > Mortar.DROP_FREQ) {
                tempMortar.dropTimer = 0;
                tempSmoke = new Smoke(tempMortar.position.x, tempMortar.position.y, tempMortar.angle, tempMortar.width, tempMortar.height);
                smokeTrail.add(tempSmoke);
            }
            if (!tempMortar.alive) {
                tempStrike = new Strike(tempMortar.position.x, tempMortar.position.y, tempMortar.angle, 100f, 100f);
                mineExplosions.add(tempStrike);
                tempStrike.bounds.lowerLeft.set(tempStrike.position.x - 25f, tempStrike.position.y - 25f);
                tempStrike.bounds.width = 50f;
                tempStrike.bounds.height = 50f;
                artilleryFires.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Removes smoke puffs whose alive flag is false.
     */
    public void updateSmoke(float deltaTime) {

        Smoke tempSmoke;
        len2 = smokeTrail.size();
        for (int i = 0; i < len2; i++) {
            tempSmoke = smokeTrail.get(i);
            tempSmoke.update(deltaTime);
            if (!tempSmoke.alive) {
                smokeTrail.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Expired ground strikes are taken out of both strikeGrid and the list.
     */
    public void updateStrikes(float deltaTime) {

        Strike tempStrike;
        len2 = groundStrikes.size();
        for (int i = 0; i < len2; i++) {
            tempStrike = groundStrikes.get(i);
            tempStrike.update(deltaTime);
            if (!tempStrike.alive) {
                strikeGrid.removeObject(tempStrike);
                groundStrikes.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Explosions from mines and artillery are only expired here; their grid-free collision test is
     * in checkMineCollisions.
     */
    public void updateMineExplosions(float deltaTime) {

        Strike tempStrike;
        len2 = mineExplosions.size();
        for (int i = 0; i < len2; i++) {
            tempStrike = mineExplosions.get(i);
            tempStrike.update(deltaTime);
            if (!tempStrike.alive) {
                mineExplosions.remove(i);
                i--;
                len2--;
            }
        }
    }

    /**
     * Tests each bullet against the five enemy grids in turn. Only a living target consumes the
     * bullet. Slicers, chargers and razers die on one hit, while blasters and shooters lose one
     * health point and die at zero. A consumed bullet returns to the pool, and the loop stops
     * testing it.
     */
    public void checkShotCollisions() {

        Bullet bullet;
        List<GameObject> colliders;
        Slicer tempSlicer;
        Blaster tempBlaster;
        Razer tempRazer;
        Shooter tempShooter;
        Charger tempCharger;

        int bulletLen = this.bullets.size();
        for (int i = 0; i < bulletLen; i++) {
            int lenBefore = bulletLen;
            bullet = this.bullets.get(i);

            colliders = slicerGrid.getPotentialColliders(bullet);
            int len = colliders.size();
            for (int j = 0; j < len; j++) {
                tempSlicer = (Slicer) colliders.get(j);
                // Removing the slicer from its grid at once keeps later bullets in this frame from
                // hitting it again.
                if (OverlapTester.overlapRectangles(bullet.bounds, tempSlicer.bounds)) {
                    if(tempSlicer.alive) {
                        slicerGrid.removeObject(tempSlicer);
                        tempSlicer.die();
                        bullets.remove(bullet);
                        bulletPool.free(bullet);
                        bulletLen--;
                        break;
                    }
                }
            }

            // If the bullet just removed was the last one in range, there is nothing left at index
            // i, so the pass ends.
            if (i >= bulletLen) {
                return;
            }
            // Index i is read again because a removal shifts the following bullet into this slot.
            bullet = this.bullets.get(i);

            colliders = chargerGrid.getPotentialColliders(bullet);
            len = colliders.size();
            for (int j = 0; j < len; j++) {
                tempCharger = (Charger) colliders.get(j);
                if (OverlapTester.overlapRectangles(bullet.bounds, tempCharger.bounds)) {
                    if(tempCharger.alive) {
                        chargerGrid.removeObject(tempCharger);
                        tempCharger.die();
                        bullets.remove(bullet);
                        bulletPool.free(bullet);
                        bulletLen--;
                        break;
                    }
                }
            }

            if (i >= bulletLen) {
                return;
            }
            bullet = this.bullets.get(i);

            colliders = blasterGrid.getPotentialColliders(bullet);
            len = colliders.size();
            for (int j = 0; j < len; j++) {
                tempBlaster = (Blaster) colliders.get(j);
                if (OverlapTester.overlapRectangles(bullet.bounds, tempBlaster.bounds)) {
                    if(tempBlaster.alive) {
                        // The bullet is spent even when the blaster survives the hit.
                        tempBlaster.health--;
                        if(tempBlaster.health <= 0) {
                            blasterGrid.removeObject(tempBlaster);
                            tempBlaster.die();
                        }
                        bullets.remove(bullet);
                        bulletPool.free(bullet);
                        bulletLen--;
                        break;
                    }
                }
            }

            if (i >= bulletLen) {
                return;
            }
            bullet = this.bullets.get(i);

            colliders = razerGrid.getPotentialColliders(bullet);
            len = colliders.size();
            for (int j = 0; j < len; j++) {
                tempRazer = (Razer) colliders.get(j);
                if (OverlapTester.overlapRectangles(bullet.bounds, tempRazer.bounds)) {
                    if(tempRazer.alive) {
                        razerGrid.removeObject(tempRazer);
                        tempRazer.die();
                        bullets.remove(bullet);
                        bulletPool.free(bullet);
                        bulletLen--;
                        break;
                    }
                }
            }

            if (i >= bulletLen) {
                return;
            }
            bullet = this.bullets.get(i);

            colliders = shooterGrid.getPotentialColliders(bullet);
            len = colliders.size();
            for (int j = 0; j < len; j++) {
                tempShooter = (Shooter) colliders.get(j);
                if (OverlapTester.overlapRectangles(bullet.bounds, tempShooter.bounds)) {
                    if(tempShooter.alive) {
                        tempShooter.health--;
                        if(tempShooter.health <= 0) {
                            shooterGrid.removeObject(tempShooter);
                            tempShooter.die();
                        }
                        bullets.remove(bullet);
                        bulletPool.free(bullet);
                        bulletLen--;
                        break;
                    }
                }
            }
            // After a removal, slot i holds a bullet that has missed the earlier grids, so it is
            // tested again from the first.
            if (bulletLen < lenBefore)
                i--;
        }
    }

    /**
     * Every object in grid that overlaps object is removed from the grid and killed. object.hit()
     * is called once per overlap, so touching two slicers at once means two hits.
     */
    public void objCollideCheck(SpatialHashGrid grid, GameObject object) {

        this.colliders = grid.getPotentialColliders(object);
        this.colliderLen = this.colliders.size();

        for (int i = 0; i < this.colliderLen; i++) {
            GameObject collide = this.colliders.get(i);
            if (OverlapTester.overlapRectangles(object.bounds, collide.bounds)) {
                grid.removeObject(collide);
                collide.die();
                object.hit();
            }
        }
    }

    /**
     * Each overlapping scrap is collected for one point and returned to the pool.
     */
    public void scrapCollideCheck(GameObject object) {

        Scrap tempScrap;
        this.colliders = scrapGrid.getPotentialColliders(object);
        this.colliderLen = this.colliders.size();

        for (int i = 0; i < this.colliderLen; i++) {
            tempScrap = (Scrap) this.colliders.get(i);
            if (OverlapTester.overlapRectangles(object.bounds, tempScrap.bounds)) {
                scrapGrid.removeObject(tempScrap);
                scraps.remove(tempScrap);
                scrapPool.free(tempScrap);
                this.score++;
            }
        }
    }

    /**
     * Applies everything the vehicle touches: enemies and ground strikes hit it, wave circles hit
     * it, scrap scores, and upgrades take effect.
     */
    public void checkKickerCollisions () {

        Upgrade tempUpgrade;
        Wave tempWave;

        objCollideCheck(slicerGrid, kicker);
        objCollideCheck(chargerGrid, kicker);
        objCollideCheck(blasterGrid, kicker);
        objCollideCheck(razerGrid, kicker);
        objCollideCheck(shooterGrid, kicker);
        // A strike hits the vehicle at most once, because it leaves strikeGrid on contact; it
        // stays in groundStrikes until it expires.
        objCollideCheck(strikeGrid, kicker);

        // In artillery mode the three blades also kill enemies. These kills call hit on the blade
        // objects, not on the vehicle.
        if(kicker.artilleryMode) {
            objCollideCheck(slicerGrid, kicker.bladeA);
            objCollideCheck(slicerGrid, kicker.bladeB);
            objCollideCheck(slicerGrid, kicker.bladeC);
            objCollideCheck(chargerGrid, kicker.bladeA);
            objCollideCheck(chargerGrid, kicker.bladeB);
            objCollideCheck(chargerGrid, kicker.bladeC);
            objCollideCheck(blasterGrid, kicker.bladeA);
            objCollideCheck(blasterGrid, kicker.bladeB);
            objCollideCheck(blasterGrid, kicker.bladeC);
            objCollideCheck(razerGrid, kicker.bladeA);
            objCollideCheck(razerGrid, kicker.bladeB);
            objCollideCheck(razerGrid, kicker.bladeC);
            objCollideCheck(shooterGrid, kicker.bladeA);
            objCollideCheck(shooterGrid, kicker.bladeB);
            objCollideCheck(shooterGrid, kicker.bladeC);
        }

        // A wave is a circle tested against the vehicle rectangle; on contact it is reset instead
        // of removed, and the vehicle takes a hit.
        this.colliders = waveGrid.getPotentialColliders(kicker);
        this.colliderLen = this.colliders.size();

        for (int i = 0; i < this.colliderLen; i++) {
            tempWave = (Wave) this.colliders.get(i);
            if (OverlapTester.overlapCircleRectangle(tempWave.circBounds, kicker.bounds)) {
                tempWave.resetWave();
                kicker.hit();
            }
        }

        scrapCollideCheck(kicker);

        // Upgrade types: 1 upgrades the turret, 2 hyper mode, 3 an extra bomb, 4 the mine dropper,
        // 5 an instant EMP blast, 6 artillery mode. The pickup then leaves the grid and the list.
        this.colliders = upgradeGrid.getPotentialColliders(kicker);
        this.colliderLen = this.colliders.size();

        for (int i = 0; i < this.colliderLen; i++) {
            tempUpgrade = (Upgrade) this.colliders.get(i);
            if (OverlapTester.overlapRectangles(kicker.bounds, tempUpgrade.bounds)) {
                if (tempUpgrade.type == 1) {
                    turret.Upgrade(tempUpgrade.type);
                }
                if (tempUpgrade.type == 2) {
                    kicker.HyperMode();
                }
                if (tempUpgrade.type == 3) {
                    kicker.bombs++;
                }
                if (tempUpgrade.type == 4) {
                    kicker.MineDropper();
                }
                if (tempUpgrade.type == 5) {
                    empBlast();
                }
                if (tempUpgrade.type == 6) {
                    kicker.ArtilleryMode();
                }
                upgradeGrid.removeObject(tempUpgrade);
                upgrades.remove(tempUpgrade);
            }
        }
    }

    /**
     * Both counts are taken up front; objCollideCheck changes only grid contents, not these two
     * lists.
     */
    public void checkMineCollisions () {

        len = mines.size();
        Mine mine;

        len2 = mineExplosions.size();
        Strike mineExp;

        for (int i = 0; i < len; i++) {
            mine = mines.get(i);
            // A mine kills any enemy it overlaps, and mine.hit() runs once per kill.
            objCollideCheck(slicerGrid, mine);
            objCollideCheck(chargerGrid, mine);
            objCollideCheck(razerGrid, mine);
            objCollideCheck(blasterGrid, mine);
            objCollideCheck(shooterGrid, mine);
        }

        // Mine and artillery explosions keep killing overlapping enemies every frame until they
        // expire.
        for (int i = 0; i < len2; i++) {
            mineExp = mineExplosions.get(i);
            objCollideCheck(slicerGrid, mineExp);
            objCollideCheck(chargerGrid, mineExp);
            objCollideCheck(razerGrid, mineExp);
            objCollideCheck(blasterGrid, mineExp);
            objCollideCheck(shooterGrid, mineExp);
        }
    }

    /**
     * Picks a random point 5 units inside one of the four world edges. Sides 0 and 2 vary x on the
     * lines y = 5 and y = WORLD_HEIGHT − 5; sides 1 and 3 vary y on x = 5 and x = WORLD_WIDTH − 5.
     */
    private Vector2 randSpawn () {
        int side = rand.nextInt(4);
        Vector2 gen = new Vector2(0f, 0f);
        if (side == 0 || side == 2) {
            gen.x = rand.nextFloat() * WORLD_WIDTH;
            if (side == 0) {
                gen.y = 5f;
            } else {
                gen.y = WORLD_HEIGHT - 5f;
            }
        } else {
            gen.y = rand.nextFloat() * WORLD_HEIGHT;
            if (side == 1) {
                gen.x = 5f;
            }
            if (side == 3) {
                gen.x = WORLD_WIDTH - 5f;
            }
        }

        return gen;
    }

    /**
     * Returns 0 for scrap or an upgrade type from 1 to 6. With upgradeProb 370 and every feature
     * unlocked, types 1, 2, 4, 5 and 6 each have a 2/370 chance, type 3 has 1/370, and scrap gets
     * the remaining 359/370.
     */
    private int randDrop () {

        int drop;
        int toSet = 0;

        // a few rare rolls map to upgrade types, every other roll drops scrap
        drop = rand.nextInt(upgradeProb);
        if (drop == 1 || drop == 2) {
            toSet = 1;
        }
        if (drop == 6 || drop == 7) {
            toSet = 2;
        }
        if (drop == 16) {
            toSet = 3;
        }
        if ((drop == 19 || drop == 20) && minesActive) {
            toSet = 4;
        }
        if ((drop == 22 || drop == 23) && empActive) {
            toSet = 5;
        }
        if ((drop == 25 || drop == 26) && artilleryActive) {
            toSet = 6;
        }

        return toSet;
    }

    /**
     * Any health at or below zero ends the game. Nothing here sets the state back to running.
     */
    private void checkGameOver () {

        if (kicker.health <= 0) {
            this.state = WORLD_STATE_GAME_OVER;
        }
    }

    /**
     * True while pos is within 20 units beyond the world on every side; for example, x = −20 is
     * still on screen and x = −20.1 is not.
     */
    public static Boolean onScreen (Vector2 pos) {

        if (pos.x > WORLD_WIDTH + 20 || pos.x < -20 || pos.y > WORLD_HEIGHT + 20 || pos.y < -20) {
            return false;
        }

        return true;
    }

    /**
     * Makes the vehicle invincible and tops the enemy count up to spawnTarget using spawnEnemies.
     * For example, 12 live enemies with a target of 20 spawns 8.
     */
    public void forceTestSpawn (int spawnTarget) { //use this for focused testing / balancing

        spawnCount = slicers.size() + chargers.size() + razers.size() + blasters.size() + shooters.size();

        kicker.Invincible();

        if (spawnCount < spawnTarget) {
            spawnEnemies(spawnTarget - spawnCount);
        }
    }

    /**
     * Each frame it recounts enemies and raises difficulty with score. It runs a cool-down once
     * the board is nearly clear, then a surge that spawns either all at once or in random chunks
     * until the surge size is used up.
     */
    public void swarmExecutor (float deltaTime) { //controls the ebb and flow of enemy swarms

        spawnCount = slicers.size() + chargers.size() + razers.size() + blasters.size() + shooters.size();

        // Every 7 points adds 5 to spawnMax. The check happens before the increase, so spawnMax
        // can reach 295 (290 + 5) at most.
        if (score >= lastScore + 7 && spawnMax <= 290) { //adjust ease of play with these values
            spawnMax += 5;
            lastScore = score;
        }

        // Every 50 points makes upgrade drops rarer by widening randDrop's roll by 20.
        if (score >= lastProbScore + 50) {
            upgradeProb += 20;
            lastProbScore = score;
        }

        // Three or fewer enemies with nothing pending starts a fresh cool-down.
        if (spawnCount <= 3 && !coolDownActive && !surgeActive) { //triggers cool down when board is nearly clear
            coolDownTimer = 0;
            coolDownActive = true;
        }

        if (coolDownActive) { //controls cool down interval

            coolDownTimer += deltaTime;

            if (coolDownTimer >= maxCoolTime) {

                coolDownActive = false;
                surgeActive = true;
                // A 1-in-3 chance of spawning en masse and a 1-in-5 chance of a single-type surge.
                // exclusive keeps its value until the next cool-down ends, and spawnEnemies also
                // reads it.
                enMasse = (rand.nextInt(3) == 0);
                exclusive = (rand.nextInt(5) == 0);
                if (exclusive) {
                    spawnType = rand.nextInt(5);
                }
                // A surge size from spawnMax/2 to spawnMax. For example, spawnMax 30 gives
                // nextInt(16) + 15, which is 15 to 30.
                surgeSize = rand.nextInt(spawnMax / 2 + 1) + spawnMax / 2; //size of the surge that follows the cool down

            }
        }

        if (surgeActive) {
            if (enMasse) {
                // En masse, up to 200 spawn in one frame. Any remainder is then spawned gradually,
                // because enMasse is cleared.
                if (surgeSize >= maxEnMasse) {
                    spawnEnemies(maxEnMasse);
                    enMasse = false;
                    surgeSize -= maxEnMasse;
                    if (surgeSize <= 0) {
                        surgeActive = false;
                    }
                } else {
                    spawnEnemies(surgeSize);
                    surgeActive = false;
                }
            } else if (totalSurgeTimer >= maxSurgeTime && surgeSize < maxEnMasse) {
                spawnEnemies(surgeSize);
                totalSurgeTimer = 0;
                partSurgeTimer = 0;
                surgeActive = false;
            } else if (partSurgeTimer >= gradSurgeTime) {
                // Each chunk is 1 to surgeSize enemies, so the surge always shrinks and can never
                // go below zero.
                int spawnChunk = rand.nextInt(surgeSize) + 1;
                spawnEnemies(spawnChunk);
                surgeSize -= spawnChunk;

                if (surgeSize <= 0) {
                    surgeActive = false;
                    totalSurgeTimer = 0;
                    partSurgeTimer = 0;
                }
                partSurgeTimer = 0;
            } else {
                totalSurgeTimer += deltaTime;
                partSurgeTimer += deltaTime;
            }
        }
    }

    /**
     * Spawns spawnAmount enemies at random edge points with random facings. The type is drawn per
     * enemy unless an exclusive surge fixed spawnType.
     */
    public void spawnEnemies (int spawnAmount) {

        Vector2 gen = new Vector2(0f, 0f);
        for (int i = 0; i < spawnAmount; i++) {
            if (!exclusive) {
                // Once more than 30 shooters exist, the roll drops to 0–3, so no more shooters
                // appear until some are removed.
                if (totalShooters <= 30) {
                    spawnType = rand.nextInt(5);
                } else {
                    spawnType = rand.nextInt(4);
                }
            }

            gen = randSpawn();
            if (spawnType == 0) {
                slicers.add(new Slicer(gen.x, gen.y, rand.nextFloat() * 360));
            }
            if (spawnType == 1) {
                chargers.add(new Charger(gen.x, gen.y, rand.nextFloat() * 360));
            }
            if (spawnType == 2) {
                // Blasters also get a random target point in [20, WORLD_WIDTH) × [20,
                // WORLD_HEIGHT).
                blasters.add(new Blaster(gen.x, gen.y, rand.nextFloat() * 360, (rand.nextFloat() * (WORLD_WIDTH - 20) + 20), (rand.nextFloat() * (WORLD_HEIGHT - 20) + 20)));
            }
            if (spawnType == 3) {
                razers.add(new Razer(gen.x, gen.y, rand.nextFloat() * 360));
            }
            if (spawnType == 4) {
                shooters.add(new Shooter(gen.x, gen.y, rand.nextFloat() * 360));
                totalShooters++;
            }
        }
    }

    /**
     * Fires a ring of 25 bomb pieces from the vehicle. Angles use integer division, so they are 0,
     * 14, 28, 43 and so on, rather than exact 14.4-degree steps.
     */
    public void bombBlast () {

        Bomb tempBomb;
        int sectors = 25;

        for(int i = 0; i < sectors; i++) {
            tempBomb = new Bomb(kicker.position.x, kicker.position.y, i * 360 / sectors);
            bombs.add(tempBomb);
        }
    }

    /**
     * Fires 30 sparks 12 degrees apart, zaps every enemy, and cancels any surge in progress.
     */
    public void empBlast () {

        Bomb tempBomb;
        int sectors = 30;

        for(int i = 0; i < sectors; i++) {
            tempBomb = new Bomb(kicker.position.x, kicker.position.y, i * 360 / sectors, true);
            sparks.add(tempBomb);
        }
        Assets.playSound(Assets.empSound);

        for (int i = 0; i < slicers.size(); i++) {
            slicers.get(i).zap();
        }
        for (int i = 0; i < chargers.size(); i++) {
            chargers.get(i).zap();
        }
        for (int i = 0; i < blasters.size(); i++) {
            blasters.get(i).zap();
        }
        for (int i = 0; i < razers.size(); i++) {
            razers.get(i).zap();
        }
        for (int i = 0; i < shooters.size(); i++) {
            shooters.get(i).zap();
        }
        surgeActive = false;
        coolDownActive = true;
        // Starting the cool-down at −15 with a 3 s limit postpones the next surge by 18 s.
        coolDownTimer = -15f;
        totalSurgeTimer = 0f;
        partSurgeTimer = 0f;
    }

    /**
     * Returns a random point within ZoneWidth and ZoneHeight of origin, clamped to the world on
     * each axis. For example, origin.x = 100 and ZoneWidth = 300 give lowZone 100 and highZone
     * 300, so x falls in [0, 400).
     */
    public static Vector2 randPointinZone (Vector2 origin, float ZoneWidth, float ZoneHeight, Random rander) {

        Vector2 ranVec = new Vector2();
        float highZone;
        float lowZone;

        highZone = WORLD_WIDTH - origin.x;
        if (highZone > ZoneWidth) {
            highZone = ZoneWidth;
        }
        lowZone = origin.x;
        if (lowZone > ZoneWidth) {
            lowZone = ZoneWidth;
        }
        ranVec.x = origin.x - lowZone + rander.nextFloat() * (lowZone + highZone);

        highZone = WORLD_HEIGHT - origin.y;
        if (highZone > ZoneHeight) {
            highZone = ZoneHeight;
        }
        lowZone = origin.y;
        if (lowZone > ZoneHeight) {
            lowZone = ZoneHeight;
        }
        ranVec.y = origin.y - lowZone + rander.nextFloat() * (lowZone + highZone);

        return ranVec;
    }

}
