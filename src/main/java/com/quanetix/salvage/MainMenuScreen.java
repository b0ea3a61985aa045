/*
 * Runs the main menu. It draws the background, title, menu art, a border around the selected
 * button, a gear, a Credits label and a wandering slicer sprite. The joystick or D-pad moves the
 * selection among five linked buttons, and pressing A opens the matching screen. The slicer drifts
 * and bounces in a region somewhat larger than the 960x640 view. Once it is no longer alive and
 * its stateTime passes 0.6 seconds, the screen switches to credits. Pausing saves preferences.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.DPadCommand;
import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.Joystick;
import com.quanetix.salvage.framework.gl.Animation;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.gl.TextureRegion;
import com.quanetix.salvage.framework.impl.GLScreen;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen 
{
	public static final float WORLD_HEIGHT = 640;
	public static final float WORLD_WIDTH = 960;
	
	Camera2D guiCam = new Camera2D(glGraphics, WORLD_WIDTH, WORLD_HEIGHT);
	SpriteBatcher batcher = new SpriteBatcher(glGraphics, 100);
	
	Random rand = new Random();
	
	Slicer credSlicer;
	Joystick selectJoy;
	Button startBtn;
	Button storeBtn;
	Button helpBtn;
	Button optionBtn;
	Button creditsBtn;
	Button activeBtn;
	/**
	 * Seconds since the selection last changed; joystick moves are allowed only after 0.3 seconds,
	 * so a held stick steps through buttons at a steady pace.
	 */
	private float btnSwitchTimer;
		
	public MainMenuScreen(Game game)
	{
		super(game);
		
		Vector2 spawn = randSpawn();
		// Spawns just outside a random screen edge, facing a random angle from 0 to 360.
		credSlicer = new Slicer(spawn.x, spawn.y, rand.nextFloat() * 360);
		selectJoy = new Joystick();
		// Button positions act as centres: the selection border is drawn at position with the
		// button's full width and height.
		startBtn = new Button(480, 345, 384, 75);
		storeBtn = new Button(480, 285, 384, 75);
		helpBtn = new Button(480, 215, 384, 75);
		optionBtn = new Button(50, 50, 45, 45);
		creditsBtn = new Button(830, 50, 240, 45);
		
		// Neighbour links loop the vertical list: start leads to store, store to help, help to
		// option, and option back to start. Option and credits also link to each other through the
		// remaining slots.
		startBtn.setupRelations(optionBtn, storeBtn, null, null);
		storeBtn.setupRelations(startBtn, helpBtn, null, null);
		helpBtn.setupRelations(storeBtn, optionBtn, null, null);
		optionBtn.setupRelations(helpBtn, startBtn, creditsBtn, null);
		creditsBtn.setupRelations(helpBtn, startBtn, null, optionBtn);
		
		activeBtn = startBtn;
	}

	@Override
	public void update(float deltaTime) 
	{
		if (credSlicer.alive)
		{
			// A velocity component flips only when the slicer is past the limit and still heading
			// outward. This keeps it from flipping every frame while it is beyond the edge. The x
			// limits are -250 and 1130, and the y limits are -250 and 810.
			if (credSlicer.position.x >= WORLD_WIDTH + 170 && credSlicer.velocity.x > 0 ||
					credSlicer.position.x <= -250 && credSlicer.velocity.x < 0)
			{
				credSlicer.velocity.x *= -1;
			}
			if (credSlicer.position.y >= WORLD_HEIGHT + 170 && credSlicer.velocity.y > 0 ||
					credSlicer.position.y <= -250 && credSlicer.velocity.y < 0)
			{
				credSlicer.velocity.y *= -1;
			}
			
			credSlicer.position.add(credSlicer.velocity.x * deltaTime, credSlicer.velocity.y * deltaTime);
			
			// The hit box is 120x120, centred on the slicer, and is reset every frame.
			credSlicer.bounds.lowerLeft.set(credSlicer.position.x - 60, credSlicer.position.y - 60);
			credSlicer.bounds.height = 120;
			credSlicer.bounds.width = 120;
		}
		
		// Runs whether or not the slicer is alive; the death check below reads the stateTime it
		// keeps after dying.
		credSlicer.update(deltaTime);
		if (!credSlicer.alive && credSlicer.stateTime > Slicer.SLICER_EXPLOSION_TIME)
		{
			credSlicer = null;
			
			game.setScreen(new CreditsScreen(game));
		}
		
		selectJoy.updateJoy(game.getInput().getLeftJoystick());
		DPadCommand.updatePad(game.getInput());
		
		btnSwitchTimer += deltaTime;
		// The joystick has priority and is rate-limited. The D-pad is checked only if the joystick
		// did not move the selection, and it is not gated by the timer. A null neighbour means
		// there is nothing in that direction, so the selection stays put.
		if (selectJoy.isMoving() && btnSwitchTimer >= Button.BTN_SWITCH_TIME && activeBtn.selectAdjacent(selectJoy.angle) != null)
		{
			activeBtn = activeBtn.selectAdjacent(selectJoy.angle);
			btnSwitchTimer = 0;
		}
		else if (DPadCommand.padPressed && activeBtn.dPadSelect(DPadCommand.direction) != null)
		{
			activeBtn = activeBtn.dPadSelect(DPadCommand.direction);
			btnSwitchTimer = 0;
		}
		
		if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_A))
		{
			if (activeBtn == startBtn)
			{
				Assets.playSound(Assets.bangSound);
				game.setScreen(new GameScreen(game));
			}
			else if (activeBtn == storeBtn)
			{
				Assets.playSound(Assets.bangSound);
				game.setScreen(new StoreScreen(game));
			}
			else if (activeBtn == helpBtn)
			{
				Assets.playSound(Assets.bangSound);
				game.setScreen(new HelpScreen1(game));
			}
			else if (activeBtn == optionBtn)
			{
				Assets.playSound(Assets.bangSound);
				game.setScreen(new OptionScreen(game));
			}
			else if (activeBtn == creditsBtn)
			{
				Assets.playSound(Assets.bangSound);
				game.setScreen(new CreditsScreen(game));
			}
		}
	}

	@Override
	public void present(float deltaTime) 
	{
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Each beginBatch uses one texture, so sprites from the menu, extra and game textures are
		// drawn in three separate batches. Blending is switched on only before the third batch.
		batcher.beginBatch(Assets.menutex);
		
		batcher.drawSprite(WORLD_WIDTH / 2, WORLD_HEIGHT / 2, WORLD_WIDTH, WORLD_HEIGHT, Assets.backgroundRegion);
		batcher.drawSprite(480, 528, 640, 96, Assets.titleRegion);
		batcher.drawSprite(480, 288, 384, 192, Assets.menuRegion);
		
		batcher.endBatch();
		batcher.beginBatch(Assets.extratex);
		
		//Draws activeBtn border
		batcher.drawSprite(activeBtn.position.x, activeBtn.position.y, activeBtn.bounds.width, activeBtn.bounds.height, Assets.wideBorder);
		
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.gametex);
		
		batcher.drawSprite(50, 50, 45, 45, Assets.gearRegion);
		// The text starts 30 units in from the button's left edge: 830 - 240/2 + 30 = 740.
		Assets.font.drawText(batcher, "Credits", creditsBtn.position.x - creditsBtn.bounds.width / 2 + 30, 
				creditsBtn.position.y, 30, 30);
		
		TextureRegion keyFrame;
		// The living slicer uses slicerAnim; once dead it plays slicerDie from the stateTime
		// reached since death.
		if (credSlicer.alive)
		{
			keyFrame = Assets.slicerAnim.getKeyFrame(credSlicer.stateTime, Animation.ANIMATION_LOOPING);
		}
		else
		{
			keyFrame = Assets.slicerDie.getKeyFrame(credSlicer.stateTime, Animation.ANIMATION_NONLOOPING);
		}
		batcher.drawSprite(credSlicer.position.x, credSlicer.position.y, 60, 60, credSlicer.angle, keyFrame);
		
		batcher.endBatch();
	}
	
	/**
	 * Side 0 is below the screen (y = -100), 2 is above it (y = 740), 1 is left (x = -100) and 3
	 * is right (x = 1060). The other coordinate is random along that edge.
	 */
	private Vector2 randSpawn()
	{
		//Pick one of the four screen edges to spawn just outside of
		int side = rand.nextInt(4);
		Vector2 gen = new Vector2(0, 0);
		if (side == 0 || side == 2)
		{
			gen.x = rand.nextFloat() * WORLD_WIDTH;
			if (side == 0)
			{
				gen.y = -100;
			}
			else
			{
				gen.y = WORLD_HEIGHT + 100;
			}
		}
		else
		{
			gen.y = rand.nextFloat() * WORLD_HEIGHT;
			if (side == 1)
			{
				gen.x = -100;
			}
			if (side == 3)
			{
				gen.x = WORLD_WIDTH + 100;
			}
		}
		return gen;
	}
	
	@Override
	public void pause()
	{
		// Preferences are written whenever the menu is paused.
		Preferences.save();
	}

	@Override
	public void resume() 
	{
		
	}

	@Override
	public void dispose() 
	{
		
	}
}
