/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): a callback to the game.
 */
package com.zaltevel.listener;

import com.zaltevel.model.HTAppUpdateInfo;

public interface HTAppUpdateListener {

	void onHTAppUpdate(HTAppUpdateInfo appUpdateInfo);
}
