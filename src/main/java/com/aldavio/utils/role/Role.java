package com.aldavio.utils.role;

/**
 * The roles a plug-in's access is given to.
 */
public enum Role {
	/**
	 * Templates loop over every value, so a new role gets an entry automatically.
	 */
	ADMIN, USER
}
