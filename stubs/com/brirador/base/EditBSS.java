/*
 * Stand-in for the host's edit of a basket symbol (com.brirador.base.EditBSS): the symbol edited
 * and the changed values by field key (e.g. "b" for the share count).
 */
package com.brirador.base;

import java.util.HashMap;

public class EditBSS extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	private final String oldSymbol;

	public EditBSS(String oldSymbol) {
		this.oldSymbol = oldSymbol;
	}

	public String getOldSymbol() {
		return oldSymbol;
	}
}
