/*
 * Drives the question screen through a headless game. click touches the game screen's processor.
 * type fires touchUp on keypad buttons found by their text. field and labels read back the
 * children of the stage's first table. Each test reseeds the random generator, builds a fresh game
 * and puts mocked sounds into Assets so that plays can be verified.
 */
package com.dorvetix.candybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.dorvetix.candybaby.game.Assets;
import com.dorvetix.candybaby.game.WorldController;
import com.dorvetix.candybaby.screens.DirectedGame;
import com.dorvetix.candybaby.screens.QuestionScreen;

public class QuestionScreenTest {

	private DirectedGame game;
	private WorldController world;
	private Sound pickupFeather, liveLost;

	@Before
	public void setUp () {
		// With this seed the first question is "5 - 6 = ", whose answer is -1.
		MathUtils.random.setSeed(55);
		game = HeadlessGdx.newGame();
		world = game.gameScreen.worldController;
		// The mocks are set after newGame because its create runs Assets.init, which would
		// overwrite them.
		Assets.instance.sounds.pickupFeather = pickupFeather = mock(Sound.class);
		Assets.instance.sounds.liveLost = liveLost = mock(Sound.class);
	}

	@Test
	public void aClickAsksAQuestionFromTheNumbersSet () {
		QuestionScreen question = click();
		assertSame(question, game.getScreen());
		int a = question.iNumber1, b = question.iNumber2;
		assertTrue(a >= 0 && a <= 9 && b >= 0 && b <= 9);
		assertEquals(question.sOperator.equals("+") ? a + b : a - b, question.iAnswer);
		List<String> labels = labels();
		// The first label holds the countdown, expected to start at 15. The countdown test relies
		// on it being the table's first child.
		assertEquals("15", labels.get(0));
		assertTrue(labels.contains("DO THE MATHS:"));
		assertTrue(labels.contains(a + " " + question.sOperator + " " + b + " = "));
	}

	@Test
	public void keysAppendUpToThreeCharactersAndDelRemovesTheLast () {
		click();
		// The fourth key is dropped, which checks the three-character limit.
		type("-123");
		assertEquals("-12", field().getText());
		type("D");
		assertEquals("-1", field().getText());
		type("DDD");
		assertEquals("", field().getText());
	}

	@Test
	public void aRightAnswerAddsThreeHundredAndTheNextClickAsksAgain () {
		QuestionScreen question = click();
		// The answer is negative, so typing it also uses the minus key.
		assertTrue(question.iAnswer < 0);
		type(question.iAnswer + "E");
		assertEquals(300, world.score);
		assertEquals(300, world.scoreVisual);
		assertEquals(3, world.lives);
		// One right answer is expected to play the pickup sound twice.
		verify(pickupFeather, times(2)).play();
		verify(liveLost, never()).play();
		assertSame(game.gameScreen, game.getScreen());
		assertSame(game.gameScreen.getInputProcessor(), HeadlessGdx.inputProcessor());
		// A second click returns the same screen object, and its field is expected to be empty
		// again.
		assertSame(game.questionScreen, click());
		assertEquals("", field().getText());
	}

	@Test
	public void aWrongOrUnparsableAnswerTakesOneLife () {
		assertEquals(-1, click().iAnswer);
		// "3-" is not a number, so it counts as a wrong answer.
		type("3-E");
		assertEquals(2, world.lives);
		assertEquals(2, world.livesVisual);
		verify(liveLost).play();
		QuestionScreen question = click();
		type((question.iAnswer + 1) + "E");
		assertEquals(1, world.lives);
		assertEquals(1, world.livesVisual);
		assertEquals(0, world.score);
		verify(pickupFeather, never()).play();
		assertSame(game.gameScreen, game.getScreen());
	}

	@Test
	public void theCountdownEndsTheRoundAsAWrongAnswer () throws InterruptedException {
		click();
		game.render();
		((Label)table().getChildren().first()).setText("1");
		// Polls every 50 ms for up to 100 tries, about five seconds, until a life is lost.
		for (int wait = 0; wait < 100 && world.lives == 3; wait++)
			Thread.sleep(50);
		assertEquals(2, world.lives);
		assertEquals(2, world.livesVisual);
		assertSame(game.gameScreen, game.getScreen());
	}

	private QuestionScreen click () {
		game.gameScreen.getInputProcessor().touchDown(10, 10, 0, 0);
		return game.questionScreen;
	}

	/** Presses keypad keys; "D" stands for Del and "E" for Enter. */
	private void type (String keys) {
		for (char key : keys.toCharArray()) {
			String text = key == 'D' ? "Del" : key == 'E' ? "Enter" : String.valueOf(key);
			for (Actor actor : table().getChildren()) {
				// Only the first button with matching text is fired. A character with no button
				// does nothing.
				if (actor instanceof TextButton && ((TextButton)actor).getText().toString().equals(text)) {
					InputEvent event = new InputEvent();
					event.setType(InputEvent.Type.touchUp);
					actor.fire(event);
					break;
				}
			}
		}
	}

	private Table table () {
		// The question screen's input processor is its Stage, and the keypad table is the stage's
		// first actor.
		return (Table)((Stage)game.questionScreen.getInputProcessor()).getActors().first();
	}

	private TextField field () {
		for (Actor actor : table().getChildren())
			if (actor instanceof TextField) return (TextField)actor;
		// Returns null when the table has no text field, so the callers' getText would throw.
		return null;
	}

	private List<String> labels () {
		List<String> texts = new ArrayList<>();
		for (Actor actor : table().getChildren())
			if (actor instanceof Label) texts.add(((Label)actor).getText().toString());
		return texts;
	}
}
