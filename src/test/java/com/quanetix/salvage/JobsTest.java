/*
 * Each test drives the whole game through Host. It sends controller keys, stick motions, touches
 * and sensor events, runs 16 ms frames, and then checks the current screen, the static Preferences
 * fields and the SharedPreferences file they are saved to. Key paths such as DOWN then A start
 * from the main menu's initial selection, so a change to a menu's layout changes these paths.
 * Because Preferences holds static fields, some tests set those fields directly before acting.
 */
package com.quanetix.salvage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import billing.BillingService;

import com.quanetix.salvage.framework.Input;
import com.quanetix.salvage.framework.impl.ButtonManager;
import com.quanetix.salvage.framework.impl.GLGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

/** One test for each job of the game, each through SalvageGame and its view. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * These are Android key codes: KEYCODE_BUTTON_A, _B, _Y, _L1 and _R1, and DPAD_UP, _DOWN and
     * _RIGHT.
     */
    static final int A = 96, B = 97, Y = 100, L1 = 102, R1 = 103, UP = 19, DOWN = 20, RIGHT = 22;

    /**
     * Mode 0 is MODE_PRIVATE. This reads the same file that Preferences.save writes, so each
     * assertion checks what was persisted.
     */
    static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.PREFS_NAME, 0);
    }

    /** Starts the game and waits on the main menu until it takes keys. */
    static Host menu() {
        Host host = new Host();
        // 0.35 seconds runs ceil(350 / 16) = 22 frames before the first key is sent.
        host.seconds(0.35f);
        assertTrue(host.screen() instanceof MainMenuScreen);
        return host;
    }

    @Test
    public void startOpensWaitScreenThenMainMenuWithPreferencesAndMusic() {
        // The value is written before Host starts the activity, so it is already there when the
        // start loads the preferences.
        saved().edit().putInt("salvage", 77).commit();
        Host host = new Host();
        assertTrue(host.screen() instanceof WaitScreen);
        // One frame moves past WaitScreen to the main menu.
        host.frames(1);
        assertTrue(host.screen() instanceof MainMenuScreen);
        assertEquals(77, Preferences.salvage);
        assertTrue(Assets.music.isPlaying());
        // Host zeroes drawCalls before each frame, so a positive count means the last frame drew.
        assertTrue(host.gl.drawCalls > 0);
    }

    @Test
    public void mainMenuMovesAndOpensEachScreen() {
        Host host = menu();
        host.press(DOWN);
        host.press(A);
        assertTrue(host.screen() instanceof StoreScreen);
        // tap waits first, because a screen that has just opened does not yet take keys.
        host.tap(B);
        // A stick y of 1 points down. Holding it for 22 frames and then centring it moves the menu
        // selection as a DPAD press would.
        host.stick(true, 0, 1);
        host.seconds(0.35f);
        host.stick(true, 0, 0);
        host.press(DOWN);
        host.press(A);
        assertTrue(host.screen() instanceof HelpScreen1);
        host.tap(B);
        host.press(UP);
        host.press(A);
        assertTrue(host.screen() instanceof OptionScreen);
        host.tap(B);
        host.press(UP);
        host.press(RIGHT);
        host.press(A);
        assertTrue(host.screen() instanceof CreditsScreen);
        host.tap(B);
        host.press(A);
        assertTrue(host.screen() instanceof GameScreen);
    }

    @Test
    public void gameDrivesFiresAndRecordsGameOver() {
        Host host = menu();
        host.press(A);
        GameScreen game = (GameScreen) host.screen();
        host.tap(A);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        float x = game.world.kicker.position.x;
        // The left stick pushed right drives the kicker, and the right stick pushed up fires.
        // After 32 frames the kicker has moved more than 0.01 and at least one bullet exists.
        host.stick(true, 1, 0);
        host.stick(false, 0, -1);
        host.seconds(0.5f);
        assertNotEquals(x, game.world.kicker.position.x, 0.01f);
        assertFalse(game.world.bullets.isEmpty());
        host.stick(true, 0, 0);
        // Shots are timed by the wall clock, so few fall in the fast frames here: start from a score.
        game.world.score += 50;
        // The 200000-frame bound keeps the loop finite if game over never comes.
        for (int i = 0; i < 200000 && game.state != GameScreen.GAME_OVER; i++)
            host.frames(1);
        assertEquals(GameScreen.GAME_OVER, game.state);
        int score = game.world.score;
        assertTrue(score >= 50);
        // The final score must appear as the top highscore and as both saved salvage totals, and
        // the run must be counted as one game played.
        assertEquals(score, Preferences.highscores[0]);
        assertEquals(score, saved().getInt("salvage", -1));
        assertEquals(score, saved().getInt("totalSalvage", -1));
        assertEquals(1, saved().getInt("gamesPlayed", -1));
        host.press(A);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    @Test
    public void pauseMenuResumesOrQuits() {
        Host host = menu();
        host.press(A);
        GameScreen game = (GameScreen) host.screen();
        host.tap(A);
        // Y held for several frames pauses once.
        host.seconds(0.35f);
        // Y is held for four frames and then released. A pause that toggled on every held frame
        // would leave the state wrong, so the check shows the pause fires once.
        host.key(Y, true);
        host.frames(4);
        host.key(Y, false);
        host.frames(1);
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        host.press(A);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        // Pausing again and moving the stick down selects the pause menu's second choice, which A
        // uses to quit to the main menu.
        host.tap(Y);
        host.stick(true, 0, 1);
        host.seconds(0.35f);
        host.stick(true, 0, 0);
        host.press(A);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    @Test
    public void storeBuysWithEnoughSalvageOnly() {
        Host host = menu();
        // Saving makes 12000 the stored balance before the store opens. The first purchase leaves
        // 2000, so it cost 10000. The next item costs more than 2000, so both its flag and the
        // balance stay unchanged.
        Preferences.salvage = 12000;
        Preferences.save();
        host.press(DOWN);
        host.press(A);
        host.press(RIGHT);
        host.tap(A);
        assertTrue(saved().getBoolean("buggy", false));
        assertEquals(2000, saved().getInt("salvage", -1));
        host.press(RIGHT);
        host.tap(A);
        assertFalse(Preferences.sabre);
        assertEquals(2000, Preferences.salvage);
    }

    @Test
    public void highscoresShowSavedScoresAndAnswerShoulderKeys() {
        Host host = menu();
        Preferences.addScore(900);
        Preferences.addScore(1200);
        Preferences.save();
        host.press(DOWN);
        host.press(A);
        // From the store, L1 opens the highscores, and L1 again opens the in-app store. Two R1
        // presses walk back to the store.
        host.tap(L1);
        HighscoreScreen scores = (HighscoreScreen) host.screen();
        // Each row is the rank, a dot and a space, then the score.
        assertEquals("1. 1200", scores.highScores[0]);
        assertEquals("2. 900", scores.highScores[1]);
        host.press(L1);
        assertTrue(host.screen() instanceof InAppStoreScreen);
        host.tap(R1);
        host.press(R1);
        assertTrue(host.screen() instanceof StoreScreen);
        host.tap(L1);
        host.press(B);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    @Test
    public void salvageStoreWaitsForBillingAndAddsOnlyPaidPacks() throws Exception {
        Host host = menu();
        host.press(DOWN);
        host.press(A);
        host.tap(R1);
        assertTrue(host.screen() instanceof InAppStoreScreen);
        host.seconds(0.35f);
        // The wait shows while A is held. The next frame idles the main looper, the default
        // billing service answers during that idle, and the wait closes without adding salvage.
        host.key(A, true);
        host.frames(1);
        assertTrue(host.game.waitDisplayed);
        host.key(A, false);
        host.frames(1);
        assertFalse(host.game.waitDisplayed);
        assertEquals(0, saved().getInt("salvage", 0));

        // The private billing field of GLGame is replaced by reflection with a service that always
        // answers paid.
        java.lang.reflect.Field billing = GLGame.class.getDeclaredField("billing");
        billing.setAccessible(true);
        billing.set(host.game, new BillingService() {
            @Override
            public void purchase(String productId, String developerPayload, Listener listener) {
                // Posting to the main looper makes the answer arrive later, while Host.frames
                // idles the looper, instead of arriving inside the purchase call.
                new Handler(Looper.getMainLooper()).post(() -> listener.onAnswer(true));
            }
        });
        host.press(RIGHT);
        host.tap(A);
        // The balance started at 0, so the whole 60000 comes from the one paid pack.
        assertEquals(60000, Preferences.salvage);
        assertEquals(60000, saved().getInt("salvage", 0));
    }

    @Test
    public void optionsTurnMusicAndSoundOffAndSave() {
        Host host = menu();
        // UP selects the options button. In the options screen, A on the first item turns music
        // off, and DOWN then A turns sound off.
        host.press(UP);
        host.press(A);
        host.tap(A);
        assertFalse(saved().getBoolean("musicOn", true));
        assertFalse(Assets.music.isPlaying());
        host.press(DOWN);
        host.tap(A);
        assertFalse(saved().getBoolean("soundOn", true));
        host.press(B);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    @Test
    public void helpPagesCycleAndReturn() {
        Host host = menu();
        host.press(DOWN);
        host.press(DOWN);
        host.press(A);
        // The help pages wrap around: R1 on page three returns to page one, and L1 on page one
        // goes to page three.
        host.tap(R1);
        assertTrue(host.screen() instanceof HelpScreen2);
        host.tap(R1);
        assertTrue(host.screen() instanceof HelpScreen3);
        host.tap(R1);
        assertTrue(host.screen() instanceof HelpScreen1);
        host.tap(L1);
        assertTrue(host.screen() instanceof HelpScreen3);
        host.tap(B);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    @Test
    public void creditsReturnWithB() {
        Host host = menu();
        host.press(UP);
        host.press(RIGHT);
        host.press(A);
        assertTrue(host.screen() instanceof CreditsScreen);
        host.tap(B);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    @Test
    public void salvageScoresAndSettingsSurviveRestart() {
        Host host = menu();
        // These fields are set without calling save. The checks after the restart hold only if the
        // values survive pause, stop, destroy and the next start.
        Preferences.salvage = 4321;
        Preferences.addScore(650);
        Preferences.musicEnabled = false;
        host.restart();
        host.frames(1);
        assertEquals(4321, Preferences.salvage);
        assertEquals(650, Preferences.highscores[0]);
        assertFalse(Preferences.musicEnabled);
        assertFalse(Assets.music.isPlaying());
    }

    @Test
    public void inputLayerReportsKeysSticksTouchAndTilt() {
        Host host = menu();
        Input input = host.game.getInput();
        // Host.stick copies the other stick's current axes into each event, so moving the left
        // stick leaves the right stick's -1 in place.
        host.stick(true, 0.5f, -0.5f);
        host.stick(false, -1, 0);
        assertEquals(0.5f, input.getLeftJoystick().x, 0);
        assertEquals(-1, input.getRightJoystick().x, 0);
        host.stick(true, 0, 0);
        assertEquals(0, input.getLeftJoystick().x, 0);
        assertEquals(0, input.getLeftJoystick().y, 0);

        // isKeyPressed follows the key while it is held. isButtonReleased is true from the key-up
        // until the next frame runs, and false again after that frame.
        host.key(Y, true);
        host.frames(1);
        assertTrue(input.isKeyPressed(Y));
        assertFalse(ButtonManager.isButtonReleased(Y));
        host.key(Y, false);
        assertFalse(input.isKeyPressed(Y));
        assertTrue(ButtonManager.isButtonReleased(Y));
        host.frames(1);
        assertFalse(ButtonManager.isButtonReleased(Y));

        // This touch at (40, 30) reaches the input layer as pointer 0 and is queued as a
        // TOUCH_DOWN event.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 30, 0);
        host.game.dispatchTouchEvent(touch);
        assertTrue(input.isTouchDown(0));
        assertEquals(40, input.getTouchX(0));
        assertEquals(Input.TouchEvent.TOUCH_DOWN, input.getTouchEvents().get(0).type);

        SensorManager sensors = (SensorManager) host.game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer's x value of 2 is reported unchanged by getAccelX.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 2, 0, 9.8f }).build());
        assertEquals(2, input.getAccelX(), 0);
    }
}
