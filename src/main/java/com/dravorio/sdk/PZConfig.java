/*
 * Holds the game's SDK settings as plain mutable fields: debug mode, the game id and secret, and
 * whether offline login is allowed; unset booleans stay false and unset strings null.
 */
package com.dravorio.sdk;

public class PZConfig {
	private boolean debug;
	private String gameId;
	private String gameSecret;
	private boolean offlineEnable;

	public boolean isDebug() { return debug; }
	public void setDebug(boolean debug) { this.debug = debug; }
	public String getGameId() { return gameId; }
	public void setGameId(String gameId) { this.gameId = gameId; }
	public String getGameSecret() { return gameSecret; }
	public void setGameSecret(String gameSecret) { this.gameSecret = gameSecret; }
	public boolean isOfflineEnable() { return offlineEnable; }
	public void setOfflineEnable(boolean offlineEnable) { this.offlineEnable = offlineEnable; }
}
