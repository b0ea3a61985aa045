/*
 * Holds the game's settings, high scores, salvage totals, upgrade levels and unlock flags as
 * static fields, mirrored to the "SalvagePrefs" shared-preferences file. load must run before
 * save, because save writes through the settings object that load sets. Each field's initial value
 * matches the default passed to its getter, so a first launch and a fresh file agree. The keys in
 * load and save must stay identical, including mapped names such as lifetimeSalvage under
 * "totalSalvage".
 */
package com.quanetix.salvage;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanetix.salvage.framework.impl.GLGame;

public class Preferences {

    public static final String PREFS_NAME = "SalvagePrefs";
    /**
     * This is null until load has run, and save uses it directly.
     */
    public static SharedPreferences settings;
    public static boolean musicEnabled = true;
    public static boolean soundEnabled = true;
    /**
     * The five best scores, highest first. addScore keeps them in that order, and they are stored
     * under the keys Score0 to Score4.
     */
    public static final int[] highscores = new int[5];

    public static int salvage = 0;
    public static int lifetimeSalvage = 0;
    public static int gamesPlayed = 0;
    public static String devPayload = "";

    public static int dalliance = 0;
    public static int scrapper = 0;
    public static int accretion = 0;
    public static int bombing = 0;
    public static int ductape = 0;
    public static int warranty = 0;
    public static int lasers = 0;
    public static int worthit = 0;
    public static int vehicle = 0;

    public static boolean buggy = false;
    public static boolean sabre = false;
    public static boolean daylight = false;

    public static boolean mines = false;
    public static boolean emp = false;
    public static boolean artillery = false;

    public static int startArmor = 5;
    public static int startBomb = 3;

    public static void load(GLGame game) {

        // Mode 0 is Context.MODE_PRIVATE, so the file belongs only to this app.
        settings = game.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        musicEnabled = settings.getBoolean("musicOn", true);
        soundEnabled = settings.getBoolean("soundOn", true);

        for (int i = 0; i < 5; i++) {

            highscores[i] = settings.getInt("Score" + i, 0);
        }

        salvage = settings.getInt("salvage", 0);
        lifetimeSalvage = settings.getInt("totalSalvage", 0);
        gamesPlayed = settings.getInt("gamesPlayed", 0);
        // An absent string value falls back to the empty string.
        devPayload = settings.getString("devPayload", "");

        dalliance = settings.getInt("dalliance", 0);
        scrapper = settings.getInt("scrapper", 0);
        accretion = settings.getInt("accretion", 0);
        bombing = settings.getInt("bombing", 0);
        ductape = settings.getInt("ductape", 0);
        warranty = settings.getInt("warranty", 0);
        lasers = settings.getInt("lasers", 0);
        worthit = settings.getInt("worthit", 0);
        vehicle = settings.getInt("vehicle", 0);

        buggy = settings.getBoolean("buggy", false);
        sabre = settings.getBoolean("sabre", false);
        daylight = settings.getBoolean("daylight", false);

        mines = settings.getBoolean("mines", false);
        emp = settings.getBoolean("emp", false);
        artillery = settings.getBoolean("artillery", false);

        startArmor = settings.getInt("startArmor", 5);
        startBomb = settings.getInt("startBomb", 3);

    }

    public static void save() {

        // Every field is written into one editor and then committed together, so the file always
        // holds a full snapshot.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("musicOn", musicEnabled);
        editor.putBoolean("soundOn", soundEnabled);

        for (int i = 0; i < 5; i++) {
            editor.putInt("Score" + i, highscores[i]);
        }

        editor.putInt("salvage", salvage);
        editor.putInt("totalSalvage", lifetimeSalvage);
        editor.putInt("gamesPlayed", gamesPlayed);
        editor.putString("devPayload", devPayload);

        editor.putInt("dalliance", dalliance);
        editor.putInt("scrapper", scrapper);
        editor.putInt("accretion", accretion);
        editor.putInt("bombing", bombing);
        editor.putInt("ductape", ductape);
        editor.putInt("warranty", warranty);
        editor.putInt("lasers", lasers);
        editor.putInt("worthit", worthit);
        editor.putInt("vehicle", vehicle);

        editor.putBoolean("buggy", buggy);
        editor.putBoolean("sabre", sabre);
        editor.putBoolean("daylight", daylight);

        editor.putBoolean("mines", mines);
        editor.putBoolean("emp", emp);
        editor.putBoolean("artillery", artillery);

        editor.putInt("startArmor", startArmor);
        editor.putInt("startBomb", startBomb);

        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.commit();
    }

    /**
     * Inserts score at the first slot holding a strictly smaller value, shifts the lower entries
     * down and drops the old fifth. For example, [500,300,200,100,0] with 250 gives i=2 and
     * results in [500,300,250,200,100]. A score equal to an existing entry goes below it. A score
     * no higher than all five changes nothing. The result is not saved here.
     */
    public static void addScore(int score) {

        for (int i = 0; i < 5; i++) {

            if (highscores[i] < score) {

                for (int j = 4; j > i; j--) {
                    highscores[j] = highscores[j - 1];
                }

                highscores[i] = score;
                break;

            }
        }
    }
}
