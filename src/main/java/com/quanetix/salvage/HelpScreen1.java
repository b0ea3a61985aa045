/*
 * Shows the first help page: eight story lines over the menu background, with L1 and R1 arrows in
 * the bottom corners. After a 0.3 s guard, B returns to the main menu, L1 opens HelpScreen3 and R1
 * opens HelpScreen2, each with a click sound.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class HelpScreen1 extends GLScreen {
   float xOffset = 0;
   Camera2D guiCam;
   SpriteBatcher batcher;
   /**
    * Counts time since the screen opened; pressable turns true once it reaches 0.3 s and stays
    * true.
    */
   private float btnSwitchTimer=0.0f;
   boolean pressable = false;
   String[] lines;
 
   public HelpScreen1(Game game) {
      super(game);
      guiCam = new Camera2D(glGraphics, 960, 640);
      batcher = new SpriteBatcher(glGraphics, 400);
      lines = new String[8];
      lines[0] = "Earth as we know it, is gone";
      lines[1] = "Machines of war,";
      lines[2] = "long forgotten,";
      lines[3] = "wander the barren sands";
      lines[4] = "You are among the last humans left";
      lines[5] = "You must hunt the machines,";
      lines[6] = "and salvage their scrap,";
      lines[7] = "to stay alive.";
   }

   @Override
   public void update(float deltaTime) {
      btnSwitchTimer+=deltaTime;
      // The guard keeps the press that opened this page from also leaving it on the same frame.
      if(!pressable && btnSwitchTimer >= Button.BTN_FIRST_HIT){
         pressable = true;
      }
      if(pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_B)){
            Assets.playSound(Assets.bangSound);
            game.setScreen(new MainMenuScreen(game));
      }
      if(pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_L1)){
         Assets.playSound(Assets.bangSound);
         game.setScreen(new HelpScreen3(game));
      }if(pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_R1)){
         Assets.playSound(Assets.bangSound);
         game.setScreen(new HelpScreen2(game));
      }
   }

   @Override
   public void present(float deltaTime) {
      GL10 gl = glGraphics.getGL();
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
      guiCam.setViewportAndMatrices();
      gl.glEnable(GL10.GL_TEXTURE_2D);
      // The background fills the whole 960x640 GUI area and is drawn without blending; blending is
      // enabled only for the text and arrows on top.
      batcher.beginBatch(Assets.menutex);
      batcher.drawSprite(480, 320, 960, 640, Assets.backgroundRegion);
      batcher.endBatch();
      gl.glEnable(GL10.GL_BLEND);
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      batcher.beginBatch(Assets.gametex);
      // Lines share a left margin of 45, and continuation lines start further right so each
      // sentence steps across the screen.
      Assets.font.drawText(batcher, lines[0], 45, 580 );
      Assets.font.drawText(batcher, lines[1], 45, 510 );
      Assets.font.drawText(batcher, lines[2], 135, 470 );
      Assets.font.drawText(batcher, lines[3], 225, 430 );
      Assets.font.drawText(batcher, lines[4], 45, 310 );
      Assets.font.drawText(batcher, lines[5], 45, 210 );
      Assets.font.drawText(batcher, lines[6], 175, 170 );
      Assets.font.drawText(batcher, lines[7], 510, 130 );
      Assets.font.drawText(batcher, "R1", 870, 90, 40, 40);
      Assets.font.drawText(batcher, "L1", 55, 90, 40, 40);
      // Both arrows use the same region; the right one is drawn with a rotation of 180, so the two
      // point opposite ways under their R1 and L1 labels.
      batcher.drawSprite(896, 42, 64, 64, 180, Assets.arrowRegion);
      batcher.drawSprite(60, 42, 64, 64, Assets.arrowRegion);
      batcher.endBatch();
      gl.glDisable(GL10.GL_BLEND);
   }

   @Override
   public void resume() {

   }

   @Override
   public void pause() {

   }

   @Override
   public void dispose() {

   }
}
