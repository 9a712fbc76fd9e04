/*
 * Builds a DirectedGame without a window for tests. The first newGame starts one headless
 * application and installs a mocked GL20 that reports every shader compile and program link as
 * successful, so SpriteBatch and BitmapFont can be built. Later calls reuse both. Each call
 * installs a fresh mocked Input, so inputProcessor sees only processors set since the latest
 * newGame.
 */
package com.dorvetix.candybaby;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.dorvetix.candybaby.screens.DirectedGame;

/** Runs the game without a window: a headless libGDX with a GL20 that accepts every shader. */
public final class HeadlessGdx {

	private static HeadlessApplication application;

	public static DirectedGame newGame () {
		if (application == null) {
			application = new HeadlessApplication(new ApplicationAdapter() {});
			GL20 gl = mock(GL20.class);
			// These return non-zero handles, because libGDX treats a zero handle as a failed
			// create.
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			doAnswer(call -> writeOne(call.getArgument(1), GL20.GL_COMPILE_STATUS, call.getArgument(2)))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any());
			doAnswer(call -> writeOne(call.getArgument(1), GL20.GL_LINK_STATUS, call.getArgument(2)))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
			Gdx.gl = Gdx.gl20 = gl;
		}
		Gdx.input = mock(Input.class);
		DirectedGame game = new DirectedGame();
		game.create();
		return game;
	}

	/** The input processor that was set last. */
	public static InputProcessor inputProcessor () {
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		// getValue gives the last captured argument, which is the most recent setInputProcessor
		// call.
		verify(Gdx.input, atLeastOnce()).setInputProcessor(processor.capture());
		return processor.getValue();
	}

	/**
	 * Writes 1 into the result only when the query is the status being faked. Other queries leave
	 * the buffer untouched. It returns null because the stubbed GL methods are void.
	 */
	private static Object writeOne (int query, int status, IntBuffer result) {
		if (query == status) result.put(0, 1);
		return null;
	}
}
