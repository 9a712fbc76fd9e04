package com.dorvetix.candybaby.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.dorvetix.candybaby.game.Assets;

/** Starts on the game screen; a click there opens the question screen, which returns to it. */
public class DirectedGame extends Game {

	public GameScreen gameScreen;
	public QuestionScreen questionScreen;

	@Override
	public void create () {
		Assets.instance.init();
		gameScreen = new GameScreen(this);
		questionScreen = new QuestionScreen(this);
		setScreen(gameScreen);
		setInputProcess();
	}

	/** Sends input back to the game screen. */
	public void setInputProcess () {
		Gdx.input.setInputProcessor(gameScreen.getInputProcessor());
	}
}
