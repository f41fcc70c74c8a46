/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): what the game asks to be
 * paid; the channel reads price, count, name and cpExtendInfo.
 */
package com.zaltevel.model;

public class HTPayInfo {

	public float price;
	public int count;
	public String name;
	public String cpExtendInfo;

	public HTPayInfo(float price, int rate, int count, int buyNum, String coinName, String productId,
			String serverId, String name, String roleId, String description, String cpExtendInfo,
			String customJson) {
		this.price = price;
		this.count = count;
		this.name = name;
		this.cpExtendInfo = cpExtendInfo;
	}
}
