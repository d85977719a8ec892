package com.dravorio.sdk;

/**
 * What the game tells about itself for the BI attributes.
 */
public class PZGameInfo {
	private String gameVersion;
	private String channel;

	public String getGameVersion() { return gameVersion; }
	public void setGameVersion(String gameVersion) { this.gameVersion = gameVersion; }
	public String getChannel() { return channel; }
	public void setChannel(String channel) { this.channel = channel; }
}
