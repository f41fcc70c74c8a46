/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): a callback to the game.
 */
package com.zaltevel.listener;

import java.util.Map;

import com.zaltevel.model.HTError;
import com.zaltevel.model.HTUser;

public interface HTLoginListener {

	void onHTLoginFailed(HTError error);

	void onHTLoginCompleted(HTUser user, Map<String, String> customParams);
}
