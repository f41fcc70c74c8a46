/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): the game's name and
 * screen direction.
 */
package com.zaltevel.model;

public class HTGameInfo {

	public enum HTDirection {
		Landscape
	}

	public HTGameInfo(String gameName, String gameShortName, HTDirection direction) {
	}
}
