/*
 * Looks up a symbol's exchange rate in the security master, using 1 for an unknown symbol so the
 * value stays unconverted.
 */
package com.aldavio.utils.validators;

import com.brirador.base.Security;
import com.brirador.utils.SecurityMaster;

public class SecurityMasterUtil
{
	private SecurityMasterUtil()
	{}

	public static double getExchangeRateFromSMF(String symbolWithSuffix)
	{
		Security security = SecurityMaster.getInstance().getSecurity(symbolWithSuffix);
		return (security != null) ? security.getExchangeRate() : 1;
	}
}
