package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;

/**
 * Removes every "/" from the value passed in as the attribute name.
 */
public class ReplaceCharFromString implements IDataSource{
	public static final String CHAR_TO_REPLACE = "/";
	public static final String REPLACEMENT_CHAR = "";   
	
	public String getData(Ticket ticket,String attributeName) {
		// replaceAll takes a regex; "/" has no special meaning, so "A/B/C" becomes "ABC". A null
		// input throws.
		return attributeName.replaceAll (CHAR_TO_REPLACE, REPLACEMENT_CHAR);
	}

	/***
	 * this method is unsupported
	 */
	public String getData(Ticket ticket,int attributeId) {

		return null;// this method is unsupported

	}

	/**
	 * @return true since the return value has no unique ID
	 */
	public boolean isPassByValue(){
		return true;
	}

}
