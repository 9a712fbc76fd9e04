/*
 * Draws the shown score and lives at the top left. A touch fills the question screen's fields with
 * a new sum and switches to that screen. The batch and font exist only between show and hide. Each
 * show makes new ones and each hide disposes them, so render and resize need show to have run
 * first.
 */
package com.dorvetix.candybaby.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.dorvetix.candybaby.game.WorldController;

/** Shows the score and lives; a click asks a new question. */
public class GameScreen extends AbstractGameScreen {

	public WorldController worldController = new WorldController();
	private SpriteBatch batch;
	private BitmapFont font;

	private final InputProcessor input = new InputAdapter() {
		@Override
		public boolean touchDown (int screenX, int screenY, int pointer, int button) {
			QuestionScreen question = game.questionScreen;
			// random(9) is inclusive, so each operand is 0 to 9. A subtraction can go as low as 0
			// - 9 = -9.
			question.iNumber1 = MathUtils.random(9);
			question.iNumber2 = MathUtils.random(9);
			question.sOperator = MathUtils.randomBoolean() ? "+" : "-";
			// The answer follows the operator just chosen, so 4 - 7 gives -3.
			question.iAnswer = question.sOperator.equals("+") ? question.iNumber1 + question.iNumber2
				: question.iNumber1 - question.iNumber2;
			game.setScreen(question);
			return true;
		}
	};

	public GameScreen (DirectedGame game) {
		super(game);
	}

	@Override
	public void render (float deltaTime) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The score line is 10 pixels below the window's top edge, and the lives line is one font
		// line lower.
		float top = Gdx.graphics.getHeight() - 10;
		batch.begin();
		font.draw(batch, "Score: " + worldController.scoreVisual, 10, top);
		font.draw(batch, "Lives: " + worldController.livesVisual, 10, top - font.getLineHeight());
		batch.end();
	}

	@Override
	public void resize (int width, int height) {
		// One unit is one window pixel, so the text positions in render are pixel offsets.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}

	@Override
	public void show () {
		batch = new SpriteBatch();
		font = new BitmapFont();
	}

	@Override
	public void hide () {
		batch.dispose();
		font.dispose();
	}

	@Override
	public void pause () {
	}

	@Override
	public InputProcessor getInputProcessor () {
		return input;
	}
}
