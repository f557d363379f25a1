package com.telnovel.palmchat.ui.activity.store.model;

/**
 * Posted on the EventBus when a store recharge (card or SMS) has succeeded: the coin balance the server gives after it.
 */
public class UpadteRechargeResultEvent {
	/**
	 * The balance after the recharge, not the amount added.
	 */
	public final int balance;

	public UpadteRechargeResultEvent(int balance) {
		this.balance = balance;
	}
}
