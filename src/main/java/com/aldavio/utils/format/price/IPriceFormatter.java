/*
 * Declares two-way conversion between a double price and its display string for a given base, tick
 * and format.
 */
package com.aldavio.utils.format.price;

public interface IPriceFormatter
{
	public String formatPrice(double value, int base, double tickSize, PriceFormatType requiredFormatType,int numberOfDecimals);

	public double parsePrice(String value, int base, double tickSize, PriceFormatType givenFormatType, int numberOfDecimals);
}
