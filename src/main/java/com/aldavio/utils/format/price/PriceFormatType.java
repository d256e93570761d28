/*
 * Lists the price display formats. Each has a whole-to-fraction separator, which is "-" unless a
 * constant passes ".".
 */
package com.aldavio.utils.format.price;

public enum PriceFormatType
{
	CASH_MARKET,
	FUTURES_MARKET,
	DECIMAL_VALUE("."),
	FUTURES_MARKET_DOT_SEPARATOR("."),
	FRACTIONAL_FULL_PRECISION,
	FRACTIONAL_FULL_PRECISION_DOT_SEPARATOR("."),
	FRACTIONAL_FULL_PRECISION_WITH_DECIMAL_POINT,
	FRACTIONAL_PRECISION_WITH_FRACTIONS;

	private String separator;
	
	private PriceFormatType()
	{
		this.separator = "-";
	}
	
	private PriceFormatType(String separator)
	{
		this.separator = separator;
	}
	
	String getSeparator()
	{
		return this.separator;
	}
}
