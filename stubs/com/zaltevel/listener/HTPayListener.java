/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): a callback to the game.
 */
package com.zaltevel.listener;

import com.zaltevel.model.HTError;
import com.zaltevel.model.HTPayResult;

public interface HTPayListener {

	void onHTPayFailed(HTError error);

	void onHTPayCompleted(HTPayResult result);
}
