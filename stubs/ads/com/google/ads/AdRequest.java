/*
 * Stand-in for the ad SDK's request (see AdView): it only holds what the app sets on it.
 */
package com.google.ads;

public class AdRequest {

	public enum Gender {
		UNKNOWN, MALE, FEMALE
	}

	Gender gender = Gender.UNKNOWN;

	public void setGender(Gender gender) {
		this.gender = gender;
	}
}
