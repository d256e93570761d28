package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;

/**
 * Some mappings require a suffix to be added
 * This datasource will help in those cases
 */
public class StringConcatenator implements IDataSource{

	/**
	 * Appended as a suffix; a null input returns just the suffix.
	 */
	public static final String CONCATENATION_STRING = "se";
	/***
	 * appends the CONCATENATION STRING  to the attributeName
	 */
	public String getData(Ticket ticket,String attributeName) {
		if (attributeName != null) return attributeName+CONCATENATION_STRING;
		return CONCATENATION_STRING;

	}

	/***
	 * this method is unsupported
	 */
	public String getData(Ticket ticket,int attributeId) {

		return null;

	}
	/**
	 * @return true since the return value has no unique ID
	 */
	public boolean isPassByValue(){
		return true;
	}

}
