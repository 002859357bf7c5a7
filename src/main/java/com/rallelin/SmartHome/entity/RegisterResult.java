package com.rallelin.SmartHome.entity;

/**
 * Login or register reply; the token identifies the session.
 */
public class RegisterResult {

	/**
	 * Null when the reply has no token; there is no setter.
	 */
	private String token;

	public String getToken() {
		return token;
	}
}
