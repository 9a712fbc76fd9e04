package com.dorvetix.candybaby.game;

/** The game's score and lives, each with the value that is shown. */
public class WorldController {

	public int score, scoreVisual;
	public int lives = 3, livesVisual = 3;
}
