/*
 * Small working replacement for TalkingData's item reports (the SDK isn't served): a purchase is
 * recorded in the log with the item, the number and the price in virtual currency.
 */
package com.tendcloud.tenddata;

public class TDGAItem {

	public static void onPurchase(String item, int number, double price) {
		TalkingDataGA.record("purchase " + item + " x" + number + " price=" + price);
	}
}
