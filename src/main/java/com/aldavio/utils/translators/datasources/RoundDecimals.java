package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;
import com.brirador.utils.Fields;
import com.brirador.utils.Log;

/**
 * When we need to pass the order qty with less decimals,
 * this datasource will handle it 
 */
public class RoundDecimals implements IDataSource{

	public static final int ROUND_DECIMALS_TO = 4;
	public String getData(Ticket ticket,String attributeName) {

		double value = 0.0d;
		try{
			// Input that is not numeric is logged and gives "0.0".
			value = Double.parseDouble (attributeName);
			// The value is rounded to four decimal places, so "1.234567" becomes 1.2346.
			value = Fields.format_double (value, ROUND_DECIMALS_TO);
		}catch (Exception e){
			Log.notice(getClass().getName(),"getData()","Exception :"+e);
		}
		// String.valueOf of a double can give a form like "1.0" or scientific notation.
		return String.valueOf (value);
	}

	public String getData(Ticket ticket,int attributeId) {
		// The int id is treated as the number itself, so 5 returns "5.0".
		return String.valueOf(Fields.format_double(attributeId,ROUND_DECIMALS_TO));
	}

	/**
	 * @return true since the return value has no unique ID
	 */
	public boolean isPassByValue(){
		return true;
	}
}
