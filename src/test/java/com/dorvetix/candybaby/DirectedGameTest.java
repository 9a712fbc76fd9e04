/*
 * Checks the state after create in a headless game. The game screen must be current, show a score
 * of 0 and three lives, and be the last input processor set.
 */
package com.dorvetix.candybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.dorvetix.candybaby.screens.DirectedGame;

public class DirectedGameTest {

	@Test
	public void startsOnTheGameScreenWithScoreZeroAndThreeLives () {
		DirectedGame game = HeadlessGdx.newGame();
		assertSame(game.gameScreen, game.getScreen());
		assertEquals(0, game.gameScreen.worldController.scoreVisual);
		assertEquals(3, game.gameScreen.worldController.livesVisual);
		assertSame(game.gameScreen.getInputProcessor(), HeadlessGdx.inputProcessor());
	}
}
