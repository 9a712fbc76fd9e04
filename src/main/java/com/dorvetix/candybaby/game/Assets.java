/*
 * Loads the two sounds into the one shared instance. Until init runs, both fields are null.
 * DirectedGame.create calls init before it builds any screen.
 */
package com.dorvetix.candybaby.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/** The game's sounds, loaded once at start. */
public class Assets {

	public static final Assets instance = new Assets();

	public final AssetSounds sounds = new AssetSounds();

	private Assets () {
	}

	public void init () {
		sounds.pickupFeather = Gdx.audio.newSound(Gdx.files.internal("sounds/pickup_feather.wav"));
		sounds.liveLost = Gdx.audio.newSound(Gdx.files.internal("sounds/live_lost.wav"));
	}

	public static class AssetSounds {
		public Sound pickupFeather;
		public Sound liveLost;
	}
}
