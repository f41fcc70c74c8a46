/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): a callback to the game.
 */
package com.zaltevel.listener;

import org.json.JSONObject;

public interface HTWeiXinListener {

	void onHTWeiXinBindQueryCompleted(boolean isSuccess, String errorMsg, JSONObject jsonData);
}
