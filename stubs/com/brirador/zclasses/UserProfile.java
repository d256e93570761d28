/*
 * Stand-in for the host's profile of the user logged in (com.brirador.zclasses.UserProfile).
 */
package com.brirador.zclasses;

public class UserProfile {

	private final String userId;
	private final String subId;

	public UserProfile(String userId, String subId) {
		this.userId = userId;
		this.subId = subId;
	}

	public String getUserId() {
		return userId;
	}

	/** The application the user runs, e.g. "client" or "server". */
	public String getSubId() {
		return subId;
	}
}
