/*
 * Carries the game's version string as a plain settable value.
 */
package com.dravorio.sdk;

public class PZGameInfo {
	private String gameVersion;

	public String getGameVersion() { return gameVersion; }
	public void setGameVersion(String gameVersion) { this.gameVersion = gameVersion; }
}
