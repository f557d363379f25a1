/*
 * Serializable holder for one delivery address and the recipient's contact and name details. Every
 * field is public and mutable, and all stay null when the no-argument constructor is used.
 */
package com.telnovel.palmchat.ui.activity.predictwin.Model;

import java.io.Serializable;

public class AddressRecord implements Serializable {
	public String country;
	public String province;
	public String city;
	public String consignee;
	public String phone;
	public String address;
	public String landmark;
	public String mobileCarrier;
	public String firstName;
	public String lastName;
	public AddressRecord() {
	}
	/**
	 * All ten parameters are Strings, so swapping two arguments still compiles; callers must keep
	 * this exact order.
	 */
	public AddressRecord(String country, String province, String city,String consignee, String phone, String address, String landmark, String mobileCarrier, String firstName,String lastName) {
		this.country = country;
		this.province = province;
		this.city = city;
		this.consignee = consignee;
		this.phone = phone;
		this.address = address;
		this.landmark = landmark;
		this.mobileCarrier = mobileCarrier;
		this.firstName = firstName;
		this.lastName = lastName;
	}
}
