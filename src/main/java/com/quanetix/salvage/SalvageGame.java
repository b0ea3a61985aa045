/*
 * The launcher activity: the game opens on the main menu.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.Screen;
import com.quanetix.salvage.framework.impl.GLGame;

public class SalvageGame extends GLGame {
    @Override
    public Screen getStartScreen() {
        return new MainMenuScreen(this);
    }
}
