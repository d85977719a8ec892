package com.dravorio.sdk;

/**
 * The player the game entered with; its id is the account id of a purchase.
 */
public class PZPlayer {
	private String playerId;
	private String playerName;
	private String serverId;
	private int level;

	public String getPlayerId() { return playerId; }
	public void setPlayerId(String playerId) { this.playerId = playerId; }
	public String getPlayerName() { return playerName; }
	public void setPlayerName(String playerName) { this.playerName = playerName; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
}
