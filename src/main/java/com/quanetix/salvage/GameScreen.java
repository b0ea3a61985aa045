/*
 * Runs one play session as a four-state machine (ready, running, paused, game over): update
 * advances the current state and present draws the world, then the matching HUD or menu overlay.
 * While running, the two joystick vectors feed the aimer and the Mover, whose angles and
 * acceleration drive World.update, and score, armor and bomb counts are cached as display strings.
 * When the world reports state 2, the run is recorded in Preferences and achievement tiers are
 * raised and listed in medals for the game-over overlay. One shared timer throttles button presses
 * and pause-menu moves.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.Input;
import com.quanetix.salvage.framework.Joystick;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.impl.GLScreen;
import com.quanetix.salvage.framework.math.Rectangle;
import com.quanetix.salvage.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen {
   static final int GAME_READY = 0;
   static final int GAME_RUNNING = 1;
   static final int GAME_PAUSED = 2;
   static final int GAME_OVER = 3;
   /**
    * One slot per achievement, filled by checkAchievements with the tier reached this game (1, 2
    * or 3) and drawn by presentGameOver as bronze, silver or gold; 0 means nothing was unlocked in
    * that slot.
    */
   int medals[] = new int[8];
   /**
    * Highest armor and bomb counts reached during the run, raised each running frame and checked
    * against the 10/15/20 thresholds at game over.
    */
   int peakArmor=5;
   int peakBombs=3;

   int state;
   /**
    * Seconds since the last accepted press or menu move; presses only count once it reaches 0.3,
    * which keeps a held button from acting on several frames in a row.
    */
   private float btnSwitchTimer=0.0f;
   boolean pressable = false;
   Joystick selectJoy = new Joystick();
   /**
    * Both pause buttons are centred horizontally on the 960-wide GUI camera, stacked 64 units
    * apart.
    */
   Button resumeBtn = new Button(960/2, 352, 223, 70);
   Button quitBtn = new Button(960/2, 288, 223, 70);
   Button activeBtn;
   
   Joystick aimer;
   Mover mover;
   Camera2D guiCam;
   Vector2 touchPoint;
   SpriteBatcher batcher;
   World.WorldListener worldListener;
   World world;
   WorldRenderer renderer;
   Input.TouchEvent lastMover;
   Rectangle pauseBounds;
   Rectangle resumeBounds;
   Rectangle quitBounds;
   Rectangle moverBounds;
   Rectangle aimerBounds;
   int lastScore;
   String scoreString;
   int lastHealth;
   int lastBombs;
   String healthString;
   String bombString;
   public GameScreen(Game game) {
      super(game);
      // Links the two pause buttons to each other so selectAdjacent can move the highlight between
      // them; the other slots are null, so those moves return null and are ignored.
      resumeBtn.setupRelations(null, quitBtn, null, null);
      quitBtn.setupRelations(resumeBtn, null, null, null);
      activeBtn = resumeBtn;
      state = GAME_READY;
      aimer = new Joystick();
      mover = new Mover();
      guiCam = new Camera2D(glGraphics, 960, 640);
      touchPoint = new Vector2();
      batcher = new SpriteBatcher(glGraphics, 4000);
      // Maps the world's driving, shooting and hit callbacks onto sound effects.
      worldListener = new World.WorldListener() {
         @Override
         public void drive() {
            Assets.playSound(Assets.engineSound);
         }

         @Override
         public void shoot() {
            Assets.playSound(Assets.shootSound);
         }

         @Override
         public void hit() {
            Assets.playSound(Assets.bangSound);
         }
      };
      world = new World(worldListener, Preferences.vehicle);
      renderer = new WorldRenderer(glGraphics, batcher, world);
      pauseBounds = new Rectangle(864, 544, 64, 64);
      resumeBounds = new Rectangle(352, 320, 256, 64);
      quitBounds = new Rectangle(352, 256, 256, 64);
      moverBounds = new Rectangle(0, 0, 480, 640);
      aimerBounds = new Rectangle(481, 0, 479, 640);
      lastScore = 0;
      scoreString = "Score: 0";
      // Seeds the cached values from the kicker so the HUD strings are correct before the first
      // running frame.
      lastHealth = world.kicker.health;
      lastBombs = world.kicker.bombs;
      healthString = "" + world.kicker.health;
      bombString = "" + world.kicker.bombs;
   }

   @Override
   public void update(float deltaTime) {
      // Clamps long frame gaps to 0.1 s so a stall or resume does not advance the simulation by
      // one huge step.
      if (deltaTime > 0.1f)
         deltaTime = 0.1f;

      switch (state) {
      case GAME_READY:
         updateReady(deltaTime);
         break;
      case GAME_RUNNING:
         updateRunning(deltaTime);
         break;
      case GAME_PAUSED:
         updatePaused(deltaTime);
         break;
      case GAME_OVER:
         updateGameOver();
         break;
      default:
         break;
      }
   }

   private void updateReady(float deltaTime) {
      // Presses are ignored for the first 0.3 s, so a button still held from the previous screen
      // does not start the game at once; pressable then stays true.
      btnSwitchTimer += deltaTime;
      if (!pressable && btnSwitchTimer >= Button.BTN_FIRST_HIT) {
         pressable = true;
      }
      
      if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_A)) {
         state = GAME_RUNNING;
         // Resetting the timer gives the next screen state a fresh 0.3 s guard.
         btnSwitchTimer = 0;
      }
   }

   private void updateRunning(float deltaTime) {
      Vector2 leftJoy = game.getInput().getLeftJoystick();
      Vector2 rightJoy = game.getInput().getRightJoystick();
      // Pausing only changes state; the rest of this frame still runs the world step below. Y is
      // taken only after the 0.3 s guard, so a held Y does not flip the pause every frame.
      btnSwitchTimer += deltaTime;
      if (btnSwitchTimer >= Button.BTN_SWITCH_TIME && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_Y)) {
         state = GAME_PAUSED;
         btnSwitchTimer = 0.0f;
      }
      boolean dropBomb = false;
      // Either shoulder button requests a bomb for this single frame.
      if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_L1)
            || game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_R1))
         dropBomb = true;

      aimer.updateJoy(rightJoy);
      mover.updateJoy(leftJoy);

      // Mover.update takes the kicker's acceleration factor and is called before World.update,
      // which reads mover.accel and mover.angle.
      mover.update(deltaTime, world.kicker.kickerAccelFactor);
      world.update(deltaTime, mover.accel, mover.angle, aimer.angle,
            aimer.isMoving(), mover.isMoving(), dropBomb);
      if (world.kicker.health > peakArmor)
         peakArmor=world.kicker.health;
      if (world.kicker.bombs > peakBombs)
         peakBombs=world.kicker.bombs;
      // Each display string is rebuilt only when its value changes, so steady frames do not
      // allocate new strings.
      if (world.score != lastScore) {
         lastScore = world.score;
         scoreString = "Score: " + lastScore;
      }
      if (world.kicker.health != lastHealth) {
         lastHealth = world.kicker.health;
         healthString = "" + lastHealth;
      }
      if (world.kicker.bombs != lastBombs) {
         lastBombs = world.kicker.bombs;
         bombString = "" + lastBombs;
      }
      // world state 2: game over
      if (world.state == World.WORLD_STATE_GAME_OVER) {
         // One more world step with dropBomb forced false runs before the switch to GAME_OVER.
         world.update(deltaTime, mover.accel, mover.angle, aimer.angle,
               aimer.isMoving(), mover.isMoving(), false);
         state = GAME_OVER;
         // highscores[4] is compared before addScore runs, so a score equal to that entry also
         // counts as a new highscore.
         if (lastScore >= Preferences.highscores[4]) {
            scoreString = "new highscore: " + lastScore;
         } else {
            scoreString = "score: " + lastScore;
         }
         Preferences.addScore(lastScore);
         Preferences.salvage += lastScore;
         Preferences.lifetimeSalvage += lastScore;
         Preferences.gamesPlayed++;
         checkAchievements();
         // Saving comes after checkAchievements so the raised tiers are stored together with the
         // new totals.
         Preferences.save();
      }
   }
   /**
    * Each block reads the stored tier into grade before testing, then writes the new tier to
    * Preferences and medals. Dalliance uses else-if and rises at most one tier per game: at tier 0
    * with 120 games played it only reaches 1. The other four use separate ifs that all test the
    * old grade, so they can jump several tiers at once: a first score of 1200 at tier 0 sets 1,
    * then 2, and stops there.
    */
   private void checkAchievements(){
      int grade;
      int status;
      //Dalliance - play 50,100,500 games
      grade = Preferences.dalliance;
      status = Preferences.gamesPlayed;
      if(grade == 0 && status >= 50){
         Preferences.dalliance =1;
         medals[0]=1;
      } else if (grade == 1 && status >= 100) {
         Preferences.dalliance =2; 
         medals[0]=2;
      } else if (grade == 2 && status >= 500) {
         Preferences.dalliance =3;
         medals[0]=3;
      }
      //high score - 500 - 1000 - 10000
      grade = Preferences.scrapper;
      status = lastScore;
      if(status >= 500 && grade==0){
         Preferences.scrapper = 1;
         medals[1]=1;
      } if (status >= 1000 && (grade==0 || grade == 1)) {
         Preferences.scrapper = 2; 
         medals[1]=2;
      } if (status >= 10000 && (grade==0 ||grade==1 || grade == 2)) {
         Preferences.scrapper = 3;
         medals[1]=3;
      }
      //total salvage - 10k - 100k - 1mill
      grade = Preferences.accretion;
      status = Preferences.lifetimeSalvage;
      if(status >= 10000 && grade==0){
         Preferences.accretion = 1;
         medals[2]=1;
      } if (status >= 100000 && (grade==0 || grade == 1)) {
         Preferences.accretion = 2; 
         medals[2]=2;
      } if (status >= 1000000 && (grade==0 ||grade==1 || grade == 2)) {
         Preferences.accretion = 3;
         medals[2]=3;
      }
      //bombing - 10, 15,20
      grade = Preferences.bombing;
      status = peakBombs;
      if(status >= 10 && grade==0){
         Preferences.bombing = 1;
         medals[3]=1;
      } if (status >= 15 && (grade==0 || grade == 1)) {
         Preferences.bombing = 2; 
         medals[3]=2;
      } if (status >= 20 && (grade==0 ||grade==1 || grade == 2)) {
         Preferences.bombing = 3;
         medals[3]=3;
      }
      //duct taped - 10,15,20
      grade = Preferences.ductape;
      status = peakArmor;
      if(status >= 10 && grade==0){
         Preferences.ductape = 1;
         medals[4]=1;
      } if (status >= 15 && (grade==0 || grade == 1)) {
         Preferences.ductape = 2; 
         medals[4]=2;
      } if (status >= 20 && (grade==0 ||grade==1 || grade == 2)) {
         Preferences.ductape = 3;
         medals[4]=3;
      }
      //was it worth it = have all others
      grade = Preferences.worthit;
      if(Preferences.dalliance >= 1 && 
            Preferences.accretion >=1 && 
            Preferences.scrapper >=1 && 
            Preferences.bombing >=1 && 
            Preferences.ductape >=1 && 
            Preferences.warranty >=1 && 
            Preferences.lasers >=1 && grade == 0){
         Preferences.worthit = 1;
         medals[7]=1;
      }
      if(Preferences.dalliance >= 2 && 
            Preferences.accretion >=2 && 
            Preferences.scrapper >=2 && 
            Preferences.bombing >=2 && 
            Preferences.ductape >=2 && 
            Preferences.warranty >=2 && 
            Preferences.lasers >=2 && 
            (grade == 0 || grade == 1)){
         Preferences.worthit = 2;
         medals[7]=2;
      }
      if(Preferences.dalliance >= 3 && 
            Preferences.accretion >=3 && 
            Preferences.scrapper >=3 && 
            Preferences.bombing >=3 && 
            Preferences.ductape >=3 && 
            Preferences.warranty >=3 && 
            Preferences.lasers >=3 && 
            (grade == 0 || grade == 1 || grade == 2)){
         Preferences.worthit = 3;
         medals[7]=3;
      }
      }

   private void updatePaused(float deltaTime) {
      // The left stick steers the highlight; a move is accepted only after 0.3 s and only if a
      // neighbour exists in that direction, and accepting it resets the timer.
      selectJoy.updateJoy(game.getInput().getLeftJoystick());
      btnSwitchTimer+=deltaTime;
      if(selectJoy.isMoving() && btnSwitchTimer >= Button.BTN_SWITCH_TIME && activeBtn.selectAdjacent(selectJoy.angle)!=null){
         activeBtn = activeBtn.selectAdjacent(selectJoy.angle);
         btnSwitchTimer=0.0f;
      }
      
      // Looping engine and shot sounds are stopped every paused frame so they do not keep playing
      // behind the menu.
      Assets.stopSound(Assets.shootSound);
      Assets.stopSound(Assets.engineSound);
      if (btnSwitchTimer >= Button.BTN_SWITCH_TIME && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_Y)){
         state = GAME_RUNNING;
         btnSwitchTimer=0.0f;
      }
      else if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_A)) {
         Assets.playSound(Assets.bangSound);
         // A activates whichever button is highlighted: resume returns to running, quit leaves for
         // the main menu.
         if (activeBtn==resumeBtn) {
            state = GAME_RUNNING;
         } else if (activeBtn==quitBtn){
            game.setScreen(new MainMenuScreen(game));
         }
      }

   }

   private void updateGameOver() {
      Assets.stopSound(Assets.engineSound);
      Assets.stopSound(Assets.shootSound);
      if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_A)) {
         Assets.playSound(Assets.bangSound);
         game.setScreen(new MainMenuScreen(game));
      }

   }

   @Override
   public void present(float deltaTime) {
      // The world is drawn first, then the camera switches to the 960x640 GUI space so the HUD is
      // drawn over it with alpha blending.
      GL10 gl = glGraphics.getGL();
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
      gl.glEnable(GL10.GL_TEXTURE_2D);
      renderer.render();
      guiCam.setViewportAndMatrices();
      gl.glEnable(GL10.GL_BLEND);
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      if (state == GAME_PAUSED){
         // The highlight border is drawn in its own batch before the gametex batch, so the pause
         // menu sprite drawn later lies over it.
         batcher.beginBatch(Assets.extratex);
         batcher.drawSprite(activeBtn.position.x, activeBtn.position.y, activeBtn.bounds.width, activeBtn.bounds.height, Assets.wideBorder);
         batcher.endBatch();
      }
      batcher.beginBatch(Assets.gametex);

      switch (state) {
      case GAME_READY:
         presentReady();
         break;
      case GAME_RUNNING:
         presentRunning();
         break;
      case GAME_PAUSED:
         presentPaused();
         break;
      case GAME_OVER:
         presentGameOver();
         break;
      default:
         break;
      }

      batcher.endBatch();
      gl.glDisable(GL10.GL_BLEND);
   }

   private void presentReady() {
      Assets.font.drawText(batcher, "Left Stick = Move", 282, 520, 28, 28);
      Assets.font.drawText(batcher, "Right Stick = Shoot", 254, 480, 28, 28);
      Assets.font.drawText(batcher, "R1/L1 = Drop Bomb", 282, 440, 28, 28);
      Assets.font.drawText(batcher, "50 Pieces of Salvage = +1 Armor", 86, 400, 28, 28);
      Assets.font.drawText(batcher, "Press O to Start", 280, 230, 30, 30);
      Assets.font.drawText(batcher, scoreString, 25, 605);
      Assets.font.drawText(batcher, healthString, 430, 605);
      Assets.font.drawText(batcher, bombString, 660, 605);
      batcher.drawSprite(380, 605, 27, 27, Assets.shieldEmbRegion);
      batcher.drawSprite(600, 605, 31, 31, Assets.bombEmbRegion);
   }

   private void presentRunning() {
      Assets.font.drawText(batcher, scoreString, 25, 605);
      Assets.font.drawText(batcher, healthString, 430, 605);
      Assets.font.drawText(batcher, bombString, 660, 605);
      batcher.drawSprite(380, 605, 27, 27, Assets.shieldEmbRegion);
      batcher.drawSprite(600, 605, 31, 31, Assets.bombEmbRegion);
   }

   private void presentPaused() {
      batcher.drawSprite(960 / 2, 640 / 2, 223, 128, Assets.pauseMenuRegion);
      
      Assets.font.drawText(batcher, scoreString, 25, 605);
      Assets.font.drawText(batcher, healthString, 430, 605);
      Assets.font.drawText(batcher, bombString, 660, 605);
      batcher.drawSprite(380, 605, 27, 27, Assets.shieldEmbRegion);
      batcher.drawSprite(600, 605, 31, 31, Assets.bombEmbRegion);
   }

   private void presentGameOver() {
      Assets.font.drawText(batcher, "Game Over", 298, 470, 45, 45);
      // Centres the score near x 515 using the font's fixed glyph width: 12 characters at width w
      // shifts the start left by 6w.
      float scoreWidth = Assets.font.glyphWidth * scoreString.length();
      Assets.font.drawText(batcher, scoreString, 515 - scoreWidth / 2, 605);
      Assets.font.drawText(batcher, "Press O to continue", 230, 420, 30, 30);
      
      //achievement screen
      //see if any happened
      boolean anyunlocked = false;
      int i;
      int x;
      int y;
      for (i = 0; i < medals.length; i++) {
         if(medals[i]!=0){
            anyunlocked=true;
         }
      }
      
      if(anyunlocked){
         //draw upper text
         Assets.font.drawText(batcher, "Unlocked", 372, 350, 32, 32);
         //draw medals
         
         batcher.endBatch();
         batcher.beginBatch(Assets.extratex);
         y = 295;
         for (i = 0; i < medals.length; i++) {
            // Medals and names use the same centring on the name length and the same 55-unit step,
            // skipping empty slots, so each medal sits 50 units left of its name on the same row;
            // a 10-letter name puts the medal at 340 and the text at 390.
            x = 470 - (HighscoreScreen.achHead[i].length()*26)/2;
            if(medals[i]==1){
               batcher.drawSprite(x, y, 40, 40, Assets.bronzeMedal);
               y -= 55;
            } else if(medals[i]==2){
               batcher.drawSprite(x, y, 40, 40, Assets.silverMedal);
               y -= 55;
            } else if(medals[i]==3){
               batcher.drawSprite(x, y, 40, 40, Assets.goldMedal);
               y -= 55;
            }
         }
         batcher.endBatch();
         //draw achievements
         batcher.beginBatch(Assets.gametex);
         y = 295;
         for (i = 0; i < medals.length; i++) {
            x = 520 - (HighscoreScreen.achHead[i].length()*26)/2;
            if(medals[i]==1 || medals[i]==2 || medals[i]==3){
               Assets.font.drawText(batcher, HighscoreScreen.achHead[i], x, y, 26, 26);
               y -= 55;
            }
         }
      }
   }
   
   @Override
   public void pause() {
      // A system pause only affects a running game; ready and game-over states stay as they are.
      if (state == GAME_RUNNING)
         state = GAME_PAUSED;
   }

   @Override
   public void resume() {

   }

   @Override
   public void dispose() {

   }
}
