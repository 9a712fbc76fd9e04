/*
 * One shared instance that plays the given sound once; a null sound throws NullPointerException.
 */
package com.dorvetix.candybaby.util;

import com.badlogic.gdx.audio.Sound;

/** Plays the game's sounds. */
public class AudioManager {

	public static final AudioManager instance = new AudioManager();

	private AudioManager () {
	}

	public void play (Sound sound) {
		sound.play();
	}
}
