package com.core;

import java.io.Serializable;

/** The dating part of a profile (marital_status: 1 married, 2 single, 3 in a relationship, 4 widowed, 5 divorced, 8 gay, 9 engaged). */
public class AfDatingInfo implements Serializable {
	/**
	 * Fixed, so adding fields keeps older serialized copies readable.
	 */
	private static final long serialVersionUID = 1L;

	public String dating_phone;
	public boolean is_show_dating_phone;
	public int dating_phone_flower;
	public boolean is_show_star;
	public byte marital_status;
}
