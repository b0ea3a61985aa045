/*
 * Base for a game state: it keeps its game and must supply per-frame update and present plus
 * lifecycle hooks.
 */
package com.quanetix.salvage.framework;

public abstract class Screen {
    protected final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);
    
    public abstract void pause();
    
    public abstract void resume();
    
    public abstract void dispose();
}
