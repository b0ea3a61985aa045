/*
 * The start driver: plays the game as a player would, with the steps of the "play" property
 * (mvn -q test -Dtest=Play -Dplay="..."), separated by spaces or commas:
 *   A B Y L1 R1 UP DOWN LEFT RIGHT  press and release a key; +KEY holds it, -KEY lets it go
 *   left:x:y right:x:y  moves a stick (x and y from -1 to 1, y down); frames:N seconds:S run frames
 *   restart  restarts the activity
 * After the start and each step it prints the screen, the saved values and the last frame's draw calls.
 */
package com.quanetix.salvage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {
    static final Map<String, Integer> KEYS = new HashMap<String, Integer>();
    static {
        String[] names = { "A", "B", "Y", "L1", "R1", "UP", "DOWN", "LEFT", "RIGHT" };
        int[] codes = { 96, 97, 100, 102, 103, 19, 20, 21, 22 };
        for (int i = 0; i < names.length; i++)
            KEYS.put(names[i], codes[i]);
    }

    @Test
    public void play() {
        Host host = new Host();
        show(host, "start");
        for (String step : System.getProperty("play", "").trim().split("[\\s,]+")) {
            if (step.isEmpty())
                continue;
            String[] parts = step.split(":");
            char sign = step.charAt(0);
            if (step.equals("restart"))
                host.restart();
            else if (parts[0].equals("frames"))
                host.frames(Integer.parseInt(parts[1]));
            else if (parts[0].equals("seconds"))
                host.seconds(Float.parseFloat(parts[1]));
            else if (parts[0].equals("left") || parts[0].equals("right"))
                host.stick(parts[0].equals("left"), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
            else if (sign == '+' || sign == '-')
                host.key(code(step.substring(1)), sign == '+');
            else
                host.press(code(step));
            show(host, step);
        }
    }

    static int code(String key) {
        Integer code = KEYS.get(key.toUpperCase());
        if (code == null)
            throw new IllegalArgumentException("unknown step " + key);
        return code;
    }

    static void show(Host host, String step) {
        System.out.println(step + ": " + host.screen().getClass().getSimpleName()
                + " salvage=" + Preferences.salvage + " lifetimeSalvage=" + Preferences.lifetimeSalvage
                + " gamesPlayed=" + Preferences.gamesPlayed + " highscores=" + Arrays.toString(Preferences.highscores)
                + " vehicle=" + Preferences.vehicle + " buggy=" + Preferences.buggy + " sabre=" + Preferences.sabre
                + " daylight=" + Preferences.daylight + " mines=" + Preferences.mines + " emp=" + Preferences.emp
                + " artillery=" + Preferences.artillery + " upgrades=" + Arrays.toString(new int[] {
                        Preferences.dalliance, Preferences.scrapper, Preferences.accretion, Preferences.bombing,
                        Preferences.ductape, Preferences.warranty, Preferences.lasers, Preferences.worthit })
                + " startArmor=" + Preferences.startArmor + " startBomb=" + Preferences.startBomb
                + " music=" + Preferences.musicEnabled + " sound=" + Preferences.soundEnabled
                + " drawCalls=" + host.gl.drawCalls);
    }
}
