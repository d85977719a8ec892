/*
 * Holds a player's id and display name as plain settable values, both null until set.
 */
package com.dravorio.sdk;

public class PZPlayer {
	private String playerId;
	private String playerName;

	public String getPlayerId() { return playerId; }
	public void setPlayerId(String playerId) { this.playerId = playerId; }
	public String getPlayerName() { return playerName; }
	public void setPlayerName(String playerName) { this.playerName = playerName; }
}
