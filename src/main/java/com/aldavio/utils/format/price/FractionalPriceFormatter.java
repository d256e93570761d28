/*
 * Converts prices between doubles and display strings in which the digits after the separator
 * count 1/base units, optionally followed by one token for a quarter, half or three-quarter unit.
 * parsePrice first checks the text with validatePriceFormat. It then either parses a plain decimal
 * or splits the text in convertToDecimal, and snaps the result to the tick size. formatPrice snaps
 * the value to the tick and then to a quarter unit, and joins the whole number, the zero-padded
 * unit count and a trailing token that StandardFraction picks per format type. One shared instance
 * is used, and the only shared data is the enum's lookup map, filled once when the class loads.
 */
package com.aldavio.utils.format.price;

import com.brirador.base.ITickRule;
import com.brirador.base.TickRuleFactory;
import com.brirador.utils.Fields;
import com.brirador.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FractionalPriceFormatter implements IPriceFormatter
{
	/**
	 * Base used by the overloads that take no base argument.
	 */
	public static final int BASE_32 = 32;
	
	/**
	 * Tick used by the overloads that take no tick size, so results are snapped to steps of 1e-8.
	 */
	public static final double DEFAULT_TICKSIZE = 1e-8;

	private static final int DEFAULT_PAR = 100;

	private static final char NEGATIVE_SIGN = '-';

	private static final String DECIMAL_POINT = ".";

	private static final String EMPTY_STRING = "";

	private static final String SINGLE_SPACE = " ";

	private static final String HYPHEN = "-";

	private static final String PLUS_SYMBOL = "+";

	private static final String NUMBER_0 = "0";

	private static final String NUMBER_2 = "2";

	private static final String NUMBER_5 = "5";

	private static final String NUMBER_6 = "6";

	private static final String NUMBER_7 = "7";

	private static final String NUMBER_25 = "25";

	private static final String NUMBER_75 = "75";

	private static final String NUMBER_DECIMAL_25 = DECIMAL_POINT + "25";

	private static final String NUMBER_DECIMAL_5 = DECIMAL_POINT + "5";

	private static final String NUMBER_DECIMAL_75 = DECIMAL_POINT + "75";

	/**
	 * These three single-character tokens are the trailing values that
	 * FRACTIONAL_PRECISION_WITH_FRACTIONS reads and writes.
	 */
	private static final String QUARTER_FRACTION = String.valueOf((char) 188);

	private static final String HALF_FRACTION = String.valueOf((char) 189);

	private static final String THREE_FOURTH_FRACTION = String.valueOf((char) 190);

	private static final String CLASS_NAME = FractionalPriceFormatter.class.getSimpleName();


	/**
	 * Eager singleton; the private constructor leaves getInstance as the only way to obtain a
	 * formatter.
	 */
	private static final FractionalPriceFormatter instance = new FractionalPriceFormatter();

	private FractionalPriceFormatter()
	{
		
	}

	public static FractionalPriceFormatter getInstance()
	{
		return instance;
	}

	/**
	 * Each constant ties a sub-unit fraction (0, 0.25, 0.5 or 0.75 of one 1/base unit) to the
	 * trailing token shown by each family of format types. The column order is cash, futures,
	 * decimal-point, glyph and no-decimal. NON_STANDARD, with value -1, is returned for anything
	 * else.
	 */
	private enum StandardFraction
	{
		/**
		 * Empty tokens mean an exact unit count gets no trailing character.
		 */
		WHOLE(0d, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING),
		THREE_FOURTH(0.75d, NUMBER_6, NUMBER_7, NUMBER_DECIMAL_75, THREE_FOURTH_FRACTION, NUMBER_75),
		/**
		 * In cash-market form a half unit is shown as "+". For example, 101 plus 16.5/32 is
		 * written "101-16+".
		 */
		HALF(0.5d, PLUS_SYMBOL, NUMBER_5, NUMBER_DECIMAL_5, HALF_FRACTION, NUMBER_5),
		QUARTER(0.25d, NUMBER_2, NUMBER_2, NUMBER_DECIMAL_25, QUARTER_FRACTION, NUMBER_25),
		NON_STANDARD(-1, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);

		private static final Map<String, StandardFraction> conversionMap = new HashMap<String, StandardFraction>();

		private double value;
		private String cashMarketDisplayValue;
		private String futuresMarketDisplayValue;
		private String decimalDisplayValue;
		private String fractionalDisplayValue;
		private String withOutDecimalDisplayValue;

		/**
		 * The first loop keys each constant by String.valueOf of its value ("0.0", "0.75", "0.5",
		 * "0.25", "-1.0") so getFraction(double) can find it. The later puts add every display
		 * token so that parsing a trailing character resolves to the same constant. Shared tokens
		 * agree across formats: "2" and "25" mean a quarter, "+" and "5" a half, "6", "7" and "75"
		 * three quarters, and "" and "0" a whole unit.
		 */
		static
		{
			for (StandardFraction standardFraction : StandardFraction.values())
			{
				conversionMap.put(String.valueOf(standardFraction.getValue()), standardFraction);
			}

			conversionMap.put(EMPTY_STRING, WHOLE);
			conversionMap.put(NUMBER_0, WHOLE);

			conversionMap.put(NUMBER_2, QUARTER);
			conversionMap.put(PLUS_SYMBOL, HALF);
			conversionMap.put(NUMBER_5, HALF);
			conversionMap.put(NUMBER_6, THREE_FOURTH);
			conversionMap.put(NUMBER_7, THREE_FOURTH);

			conversionMap.put(NUMBER_DECIMAL_25, QUARTER);
			conversionMap.put(NUMBER_DECIMAL_5, HALF);
			conversionMap.put(NUMBER_DECIMAL_75, THREE_FOURTH);

			conversionMap.put(NUMBER_25, QUARTER);
			conversionMap.put(NUMBER_75, THREE_FOURTH);

			conversionMap.put(QUARTER_FRACTION, QUARTER);
			conversionMap.put(HALF_FRACTION, HALF);
			conversionMap.put(THREE_FOURTH_FRACTION, THREE_FOURTH);
		}

		StandardFraction(double value, String cashMarketDisplayValue, String futuresMarketDisplayValue, String decimalDisplayValue, String fractionalDisplayValue, String withOutDecimalDisplayValue)
		{
			this.value = value;
			this.cashMarketDisplayValue = cashMarketDisplayValue;
			this.futuresMarketDisplayValue = futuresMarketDisplayValue;
			this.decimalDisplayValue = decimalDisplayValue;
			this.fractionalDisplayValue = fractionalDisplayValue;
			this.withOutDecimalDisplayValue = withOutDecimalDisplayValue;
		}

		private double getValue()
		{
			return value;
		}

		private String getCashMarketDisplayValue()
		{
			return cashMarketDisplayValue;
		}

		private String getFuturesMarketDisplayValue()
		{
			return futuresMarketDisplayValue;
		}

		private String getDecimalDisplayValue()
		{
			return decimalDisplayValue;
		}

		private String getFractionalDisplayValue()
		{
			return fractionalDisplayValue;
		}

		private String getWithOutDecimalDisplayValue()
		{
			return withOutDecimalDisplayValue;
		}

		/**
		 * A key that is not in the map yields NON_STANDARD rather than null, so callers never get
		 * null back.
		 */
		public static StandardFraction getFraction(String value)
		{
			StandardFraction result = conversionMap.get(value);
			if (result == null)
			{
				result = NON_STANDARD;
			}
			return result;
		}

		/**
		 * Matching depends on the exact text of the double, so the caller must round first. A
		 * value such as 0.7500001 would come back as NON_STANDARD.
		 */
		public static StandardFraction getFraction(double value)
		{
			return getFraction(String.valueOf(value));
		}
	}

	/**
	 * Returns the signed decimal value of a fractional price, using the digit count of the base (2
	 * for base 32) as the width of the unit count. For example, "101-16+" with base 32 in
	 * CASH_MARKET gives whole part 101 and fraction text "16+". That is 16/32 plus a half unit
	 * (0.5/32), so the result is 101.515625.
	 */
	private double convertToDecimal(String value, PriceFormatType givenFormatType, int base)
	{
		int digitLength = getIntegerDigitLength(base);

		if (value != null)
		{
			
			// The sign is stripped before the separator search because the default separator is
			// also "-" and would otherwise be found at index 0.
			boolean negativeValue = value.charAt(0) == NEGATIVE_SIGN;
			
			if (negativeValue && value.length() > 1)
			{
				value = value.substring(1);
			}
			
			int indexOfSeparator = value.indexOf(givenFormatType.getSeparator());

			// A bare integer gets the separator and zero padding to the format's maximum scale.
			// For example, "101" in CASH_MARKET with base 32 becomes "101-000", which parses as
			// unit count 00 plus the WHOLE token "0".
			if ( (indexOfSeparator == -1) && isWholeNumber(value) )
			{
				value += givenFormatType.getSeparator();
				value = StringUtils.rightPad( value, (value.length() + getPriceFormatTypeMaxScale(givenFormatType, digitLength) ), '0');
				indexOfSeparator = value.indexOf(givenFormatType.getSeparator());
			}

			if (indexOfSeparator != -1)
			{
				// An empty whole part parses as 0.
				long wholeNumber = parseLong(value.substring(0, indexOfSeparator).trim(), true);				
				String fValue = value.substring(indexOfSeparator + 1).trim();

				// fraction symbols may be separated from the digits by spaces
				if (givenFormatType == PriceFormatType.FRACTIONAL_PRECISION_WITH_FRACTIONS)
				{
					fValue = fValue.replace( SINGLE_SPACE, EMPTY_STRING );
				}
				
				// Text longer than the unit digits plus one token is a full-precision form, read
				// as decimal digits of the unit count. For example, FRACTIONAL_FULL_PRECISION
				// "101-1650" becomes "0.1650". That times 100 is 16.5 units, and 16.5 divided by
				// 32 is 0.515625.
				if (fValue.length() > (digitLength + 1))
				{
					// for all other cases
					String decimalPartString = value.substring(indexOfSeparator).trim();

					if ( (givenFormatType == PriceFormatType.FRACTIONAL_FULL_PRECISION_DOT_SEPARATOR) ||
						 (givenFormatType == PriceFormatType.FRACTIONAL_FULL_PRECISION) ||
						 (givenFormatType == PriceFormatType.FRACTIONAL_FULL_PRECISION_WITH_DECIMAL_POINT) )
					{
						decimalPartString = "0." + decimalPartString.replace( DECIMAL_POINT, EMPTY_STRING ).replace( HYPHEN, EMPTY_STRING ).trim();
					}

					double decimalPart = (parseDouble( decimalPartString, true ) * Math.pow(10, digitLength)) / base;
					
					// Unit counts of base or more are rejected. For example, "101-3200" gives
					// 32/32 = 1.
					if (decimalPart >= 1)
					{
						throw new FractionalPriceFormatException("Invalid Price " + value + " for fractional base " + base);
					}
					
					double result = wholeNumber + decimalPart;
					
					if (negativeValue)
					{
						 result *= -1;
					}
					
					return result;
				}	
				
				// The unit count must use the full digit width. With base 32, "101-5" is rejected
				// and "101-05" is accepted.
				if (fValue.length() < digitLength)
				{
					throw new FractionalPriceFormatException("Invalid Price Format " + value);
				}

				double inverseOfBase = 1d / base;
				String firstPartString = fValue.substring(0, Math.min(digitLength, fValue.length()));
				
				long firstPart = 0;
				if (firstPartString.length() > 0)
				{
					firstPart = parseLong(firstPartString, true);
				}
				
				double firstPartValue = firstPart * inverseOfBase;
				
				double lastPartValue = 0;
				// Exactly one character after the unit digits is a trailing token. It adds its
				// quarter, half or three-quarter unit, and an unknown token throws. With no token
				// the part adds 0.
				if (fValue.length() == (digitLength + 1))
				{
					String secondPartChar = fValue.substring(digitLength).trim();
					lastPartValue = getStandardFractionValue(secondPartChar, givenFormatType) * inverseOfBase;
				}

				double decimalPart = firstPartValue + lastPartValue;

				// For example, "101-32" is rejected, but "101-31+" (31.5/32) is accepted.
				if (decimalPart >= 1)
				{
					throw new FractionalPriceFormatException("Invalid Price " + value + " for fractional base " + base);
				}

				double result = wholeNumber + decimalPart;
				
				if (negativeValue)
				{
					 result *= -1;
				}

				return result;
			}
			else
			{
				throw new FractionalPriceFormatException("Invalid Price " + value);
			}
		}

		throw new FractionalPriceFormatException("Invalid Price " + value);
	}

	/**
	 * A blank value counts as whole. Long.parseLong rejects decimal text, so "101.5" is not whole,
	 * while surrounding spaces are allowed because of the trim.
	 */
	private boolean isWholeNumber(String value) {
		boolean result = true;
		if (StringUtils.isNotBlank( value ))
		{
			try
			{
				Long.parseLong( value.trim() );
			}
			catch (NumberFormatException e)
			{
				result = false;
			}
		}
		return result;
	}	
	
	/**
	 * Reports, without throwing, whether the text has a plausible shape for the format. Blank text
	 * fails, and text without a separator must be an integer. With a separator, the fraction (with
	 * spaces removed) must not exceed the format's maximum scale. DECIMAL_VALUE must also parse as
	 * a double.
	 */
	private boolean validatePriceFormat(String value, PriceFormatType priceFormatType, int digitLength)
	{
		boolean result = true;
		
		if (StringUtils.isBlank( value ))
		{
			result = false;
		}
		else
		{
			boolean negativeValue = value.charAt(0) == NEGATIVE_SIGN;
	
			if (negativeValue && value.length() > 1)
			{
				value = value.substring(1);
			}

			int indexOfSeparator = value.indexOf(priceFormatType.getSeparator());
	
			if (indexOfSeparator == -1)
			{
				result = isWholeNumber(value);
			}
			else
			{
				String fValue = value.substring( indexOfSeparator + 1 ).trim();
				fValue = fValue.replace( SINGLE_SPACE, EMPTY_STRING );
				
				if (fValue.length() > getPriceFormatTypeMaxScale(priceFormatType, digitLength))
				{
					// invalid value
					result = false;
				}				
				else
				{	
					if (priceFormatType == PriceFormatType.DECIMAL_VALUE)
					{
						// this parse call will validate the price format
						try
						{
							parseDouble( value, true );
						}
						catch (FractionalPriceFormatException e)
						{
							result = false;
						}
					}
					
					if (priceFormatType == PriceFormatType.FRACTIONAL_FULL_PRECISION_WITH_DECIMAL_POINT)
					{
						// A fraction longer than the unit digits must carry its decimal point, so
						// "16.5" passes and "165" fails.
						if ( (fValue.length() > digitLength) && (fValue.indexOf(DECIMAL_POINT) == -1) )
						{
							// invalid value;
							result = false;
						}
					}	
				}
			}
		}
		
		return result;
	}	
	
	/**
	 * Gives the maximum number of characters after the separator: the unit digits plus one token,
	 * plus two (e.g. "1650"), or plus three (e.g. "16.75"). The default of 3 applies only to
	 * constants not listed here.
	 */
	private static int getPriceFormatTypeMaxScale(PriceFormatType priceFormatType, int baseDigitLength)
	{
		int scale;
		
		switch (priceFormatType)
		{
			case CASH_MARKET:
			case FUTURES_MARKET:
			case FUTURES_MARKET_DOT_SEPARATOR:
			case FRACTIONAL_PRECISION_WITH_FRACTIONS:
				scale = baseDigitLength + 1;
				break;

			case FRACTIONAL_FULL_PRECISION:
			case FRACTIONAL_FULL_PRECISION_DOT_SEPARATOR:
				scale = baseDigitLength + 2;
				break;

			case FRACTIONAL_FULL_PRECISION_WITH_DECIMAL_POINT:
				scale = baseDigitLength + 3;
				break;

			case DECIMAL_VALUE:
				scale = 64;
				break;

			default:
				scale = 3;				
		}
		
		return scale;
	}	
	
	/**
	 * Digits are counted from the string form, so a minus sign would be counted too.
	 */
	private int getLongDigitLength(long longValue)
	{
		String stringValue = Long.toString(longValue);
		int digitLength = stringValue.length();
		return digitLength;
	}

	/**
	 * For example, base 32 gives 2 and base 128 gives 3.
	 */
	private int getIntegerDigitLength(int integerValue)
	{
		String stringValue = Integer.toString(integerValue);
		int digitLength = stringValue.length();
		return digitLength;
	}

	/**
	 * DECIMAL_VALUE skips tick snapping and is rounded to the given number of decimals instead.
	 * Every other type is converted and then snapped to tickSize.
	 */
	@Override
	public double parsePrice(String value, int base, double tickSize, PriceFormatType givenFormatType, int roundToNumberOfDecimalsForDecimalFormats)
	{
		// validate input price
		int digitBaseLength = getIntegerDigitLength(base); 

		boolean isValueInCorrectFormat = validatePriceFormat(value, givenFormatType, digitBaseLength);
		
		if (!isValueInCorrectFormat)
		{
			throw new FractionalPriceFormatException("Invalid Price " + value + " as per format type " + givenFormatType);
		}

		double result;	
		try
		{
			if (givenFormatType == PriceFormatType.DECIMAL_VALUE)
			{
				double decimalValue =  parseDouble(value, true);

				return Fields.format_double( decimalValue, roundToNumberOfDecimalsForDecimalFormats );
			}

			result = convertToDecimal( value, givenFormatType, base );
		}
		catch (FractionalPriceFormatException e)
		{
			// The conversion error is replaced with one that also names the format type and the
			// base.
			throw new FractionalPriceFormatException("Invalid Price " + value + " as per format type " + givenFormatType + " and base " + base );
		}

		return formatPriceToTicksize( result, tickSize );
	}
	
	public double parsePrice(String value, int base, double tickSize, PriceFormatType givenFormatType)
	{
		// The rounding precision is derived from the tick size.
		return parsePrice( value, base, tickSize, givenFormatType, PriceFormatUtil.getNumberOfDecimals( tickSize ) );
	}	

	public double parsePrice(String value, int base, PriceFormatType givenFormatType)
	{
		return parsePrice( value, base, DEFAULT_TICKSIZE, givenFormatType );
	}	

	public double parsePrice(String value, double tickSize, PriceFormatType givenFormatType)
	{
		return parsePrice( value, BASE_32, tickSize, givenFormatType );
	}	

	public double parsePrice(String value, PriceFormatType givenFormatType)
	{
		return parsePrice( value, BASE_32, DEFAULT_TICKSIZE, givenFormatType );
	}	

	private String getFractionalPriceLastDigitOrChar(PriceFormatType priceFormatType, StandardFraction standardFraction)
	{
		return getFractionalPriceLastDigitOrChar(priceFormatType, standardFraction, EMPTY_STRING);
	}

	/**
	 * Picks the StandardFraction column that matches the format type. DECIMAL_VALUE reaches the
	 * else branch and throws, so defaultValue only ever appears in the log message.
	 */
	private String getFractionalPriceLastDigitOrChar(PriceFormatType priceFormatType, StandardFraction standardFraction, String defaultValue)
	{
		String result = defaultValue;

		if (priceFormatType == PriceFormatType.CASH_MARKET)
		{
			result = standardFraction.getCashMarketDisplayValue();
		}
		else if (priceFormatType == PriceFormatType.FUTURES_MARKET || priceFormatType == PriceFormatType.FUTURES_MARKET_DOT_SEPARATOR)
		{
			result = standardFraction.getFuturesMarketDisplayValue();
		}
		else if (priceFormatType == PriceFormatType.FRACTIONAL_FULL_PRECISION_WITH_DECIMAL_POINT)
		{
			result = standardFraction.getDecimalDisplayValue();
		}
		else if (priceFormatType == PriceFormatType.FRACTIONAL_PRECISION_WITH_FRACTIONS)
		{
			result = standardFraction.getFractionalDisplayValue();
		}
		else if(priceFormatType == PriceFormatType.FRACTIONAL_FULL_PRECISION || priceFormatType == PriceFormatType.FRACTIONAL_FULL_PRECISION_DOT_SEPARATOR)
		{
			result = standardFraction.getWithOutDecimalDisplayValue();
		}		
		else
		{
			log("getFractionalPriceLastDigitOrChar", "unable to interpret the last digit/char for the given QuoteFormatType: " + priceFormatType + " and StandardFraction: " + standardFraction + " , returning the defaultValue:-->" + defaultValue + "<--");
			throw new FractionalPriceFormatException("unable to interpret the last digit/char for the given QuoteFormatType: " + priceFormatType);
		}
		return result;
	}
	
	/**
	 * Returns the part after the decimal point, rounded to the tick rule's decimals for the tick
	 * size. The long cast truncates toward zero, so callers pass non-negative values. For example,
	 * 101.515625 gives 0.515625.
	 */
	private static double getFractionalDecimal(double decimalValue, double tickSize)
	{
		ITickRule tickRule = TickRuleFactory.getTickRule();
		int numOfDec = tickRule.getNumOfDecimals( tickSize );
		long wholeNumber = (long) decimalValue;
		return Fields.format_double( decimalValue - wholeNumber, numOfDec );
	}

	/**
	 * Left-pads the unit count with zeros to the base's digit width. For example, 5 becomes "05"
	 * for base 32 and "005" for base 128.
	 */
	private String getFormattedPrecisionFirstPart(long number, int baseDigitLength)
	{
		int digitLength = getLongDigitLength( number );
		int digitDiff = (baseDigitLength - digitLength);

		return (digitDiff > 0) ? appendZeroInFront( number, digitDiff ) : String.valueOf( number );
	}

	private String appendZeroInFront(long number, int digitDiff)
	{
		String returnString = EMPTY_STRING + number;

		for (int i = 0; i < digitDiff; i++)
		{
			returnString = NUMBER_0 + returnString;
		}

		return returnString;
	}

	/**
	 * Trace for 101.515625, base 32, tick 1e-8, CASH_MARKET: the snap to 0.25/32 = 0.0078125
	 * leaves the value unchanged. The fraction 0.515625 times 32 is 16.5, whose remainder 0.5
	 * selects HALF, and the result is "101-16+". FUTURES_MARKET gives "101-165" and the
	 * decimal-point form gives "101-16.5".
	 */
	@Override
	public String formatPrice(double value, int base, double tickSize, PriceFormatType requiredFormatType, int roundToNumberOfDecimals)
	{
		int baseDigitLength = getIntegerDigitLength( base );

		if (requiredFormatType == PriceFormatType.DECIMAL_VALUE)
		{
			value = Fields.format_double( value, roundToNumberOfDecimals );
			
			return String.valueOf( value );
		}
		else
		{
			// Snapping to the tick size, then to a quarter of 1/base, before splitting keeps floating
			// error and finer ticks from producing tick fractions that are not standard.
			value = formatPriceToTicksize( formatPriceToTicksize( value, tickSize ), 0.25 / base );
		}

		// The sign is handled apart so that truncation and fraction extraction work on the
		// magnitude. For example, -101.515625 gives "-101-16+".
		boolean negativeValue = false;

		if (value < 0)
		{
			negativeValue = true;
			value = Math.abs( value );
		}

		double fractionValue = getFractionalDecimal( value, tickSize );
		double convertedFraction = fractionValue * base;

		// After the quarter-unit snap this remainder should be 0, 0.25, 0.5 or 0.75 of a unit.
		double decimalOfConvertedFraction = getFractionalDecimal( convertedFraction, tickSize );
		
		// round to two decimals so the value matches a standard fraction key
		decimalOfConvertedFraction = (Math.round(decimalOfConvertedFraction*100))/100.0;

		StandardFraction standardFraction = StandardFraction.getFraction( decimalOfConvertedFraction );

		long wholeNumber = (long) value;
		// The cast drops the sub-unit remainder, so 16.5 becomes 16.
		long precisionBaseFirstPart = (long) convertedFraction;

		String formattedPrecisionFirstPart = getFormattedPrecisionFirstPart( precisionBaseFirstPart, baseDigitLength );
		String formattedPrecisionLastPart = getFractionalPriceLastDigitOrChar(requiredFormatType, standardFraction);

		String result = (negativeValue ? HYPHEN : EMPTY_STRING) + wholeNumber + requiredFormatType.getSeparator() + formattedPrecisionFirstPart + formattedPrecisionLastPart;

		return result;
	}	
	
	public String formatPrice(double value, int base, double tickSize, PriceFormatType requiredFormatType)
	{
		return formatPrice( value, base, tickSize, requiredFormatType, PriceFormatUtil.getNumberOfDecimals( tickSize ) );
	}

	public String formatPrice(double value, int base, PriceFormatType requiredFormatType)
	{
		return formatPrice( value, base, DEFAULT_TICKSIZE, requiredFormatType );
	}	

	public String formatPrice(double value, double tickSize, PriceFormatType requiredFormatType)
	{
		return formatPrice( value, BASE_32, tickSize, requiredFormatType );
	}	

	public String formatPrice(double value, PriceFormatType requiredFormatType)
	{
		return formatPrice( value, BASE_32, DEFAULT_TICKSIZE, requiredFormatType );
	}

	/**
	 * These shortcuts use the default tick of 1e-8, so only the quarter-unit snap limits
	 * precision.
	 */
	public String formatToCashMarketPrice(double value, int base)
	{
		return formatPrice( value, base, DEFAULT_TICKSIZE, PriceFormatType.CASH_MARKET );
	}

	public String formatToCashMarketPrice(double value)
	{
		return formatPrice( value, BASE_32, DEFAULT_TICKSIZE, PriceFormatType.CASH_MARKET );
	}

	public String formatToFuturesMarketPrice(double value, int base)
	{
		return formatPrice( value, base, DEFAULT_TICKSIZE, PriceFormatType.FUTURES_MARKET );
	}

	public String formatToFuturesMarketPrice(double value)
	{
		return formatPrice( value, BASE_32, DEFAULT_TICKSIZE, PriceFormatType.FUTURES_MARKET );
	}	

	/**
	 * Turns a trailing token into its sub-unit fraction, so "0" gives 0 and "+" gives 0.5. Unknown
	 * tokens throw.
	 */
	private static double getStandardFractionValue(String value, PriceFormatType priceFormatType)
	{
		double result;

		StandardFraction fraction = StandardFraction.getFraction( value );

		if (fraction == StandardFraction.NON_STANDARD)
		{
			throw new FractionalPriceFormatException("Invalid standard = " + value);
		}

		result = fraction.getValue();

		return result;
	}

	/**
	 * Rounds to the nearest multiple of the tick, halves rounding up. For example, 101.51 with
	 * tick 0.0078125 is 12993.28 ticks, which rounds to 12993 ticks, or 101.5078125.
	 */
	private double formatPriceToTicksize(double price, double tickSize)
	{
		int numOfDec = PriceFormatUtil.getNumberOfDecimals( tickSize );
		double tickCount = price / tickSize;

		return Fields.format_double( (java.lang.Math.round( tickCount ) * tickSize), numOfDec );
	}

	long parseLong(String value) 
	{
		return parseLong(value, false);
	}
	
	/**
	 * Parses through Double.valueOf, so "16.0" gives 16 and "16.9" is truncated to 16. Blank text
	 * gives 0. Unparsable text is logged and gives 0 unless rethrowException is set.
	 */
	long parseLong(String value, boolean rethrowException) 
	{
		long result = 0;

		if (StringUtils.isNotBlank( value ))
		{
			try
			{
				result = Double.valueOf( value ).longValue();
			}
			catch (NumberFormatException e)
			{
				log("Double.valueOf", e);
				if (rethrowException)
				{
					throw new FractionalPriceFormatException("unable to parse " + value + " to long");
				}
			}
		}
		return result;
	}

	/**
	 * Blank text gives 0. Unparsable text logs a warning and gives 0 unless rethrowException is
	 * set.
	 */
	static double parseDouble(String value, boolean rethrowException)
	{
		double result = 0;

		if (StringUtils.isNotBlank( value ))
		{
			try
			{
				result = Double.parseDouble( value );
			}
			catch (NumberFormatException e)
			{
				Log.warning(CLASS_NAME, "parseDouble", "Exception occurred while parsing "+ value +" to double " + e.getMessage());
				if (rethrowException)
				{
					throw new FractionalPriceFormatException("unable to parse " + value + " to double");
				}
			}
		}

		return result;
	}

	
	static double parseDouble(String value)
	{
		return parseDouble(value, false);
	}
	
	private void log(String methodName, String message)
	{
		Log.debug(CLASS_NAME, methodName, message);
	}
	
	private static void log(String methodName, Exception e)
	{
		Log.warning(CLASS_NAME, methodName, e);
	}
}
