/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

public enum GameState
{
	LOGGED_IN
}
