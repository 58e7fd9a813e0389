package com.android.vending.billing;

/**
 * Stand-in for the market's in-app billing, which is not rebuilt here. It notes the item asked
 * for and answers unpaid.
 */
public class Billing {
	public static volatile int lastItem = -1;

	/** Returns true when the item is paid for. */
	public static boolean purchase(int item) {
		lastItem = item;
		return false;
	}
}
