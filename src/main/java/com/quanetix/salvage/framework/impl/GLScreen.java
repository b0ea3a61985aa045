/*
 * A screen drawn with OpenGL: it keeps the GLGame that it is given and that game's GLGraphics.
 */
package com.quanetix.salvage.framework.impl;

import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;
    protected final GLGame glGame;

    public GLScreen(Game game) {
        super(game);
        glGame = (GLGame) game;
        glGraphics = glGame.getGLGraphics();
    }
}
