/*
 * Small working replacement for TalkingData's player account (the SDK isn't served): setAccount
 * returns the account of that id, and its setters record name, level and server in the log.
 */
package com.tendcloud.tenddata;

public class TDGAAccount {

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("account " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String name) {
		TalkingDataGA.record("account " + accountId + " name=" + name);
	}

	public void setLevel(int level) {
		TalkingDataGA.record("account " + accountId + " level=" + level);
	}

	public void setGameServer(String server) {
		TalkingDataGA.record("account " + accountId + " server=" + server);
	}
}
