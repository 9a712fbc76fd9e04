package com.dorvetix.candybaby.screens;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

/** A screen of the DirectedGame, which hands input to the screen's own processor. */
public abstract class AbstractGameScreen implements Screen {

	protected DirectedGame game;

	public AbstractGameScreen (DirectedGame game) {
		this.game = game;
	}

	public abstract InputProcessor getInputProcessor ();

	@Override
	public void resume () {
	}

	@Override
	public void dispose () {
	}
}
