/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): a callback to the game.
 */
package com.zaltevel.listener;

public interface HTExitListener {

	void onHTThirdPartyExit();

	void onHTGameExit();
}
