package com.aldavio.utils.format.price;

import com.brirador.base.ITickRule;
import com.brirador.base.Security;
import com.brirador.base.TickRuleFactory;
import com.brirador.basketserver.ClientSideProcessor;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Fields;
import com.brirador.utils.Log;
import com.brirador.utils.ObjectListener;
import com.brirador.utils.SecurityMaster;
import com.brirador.utils.properties.PropertyFile;
import com.aldavio.plugin.applicationproperties.ApplicationProperties;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class for parsing and formatting price format to Decimal  
 */
public class PriceFormatUtil
{

    public static final String VERSION = "20161005173807000";

    private static final String CLASS_NAME = PriceFormatUtil.class.getSimpleName();

    // Format instance
    private static final IPriceFormatter PRICE_FORMATTER_INSTANCE = FractionalPriceFormatter.getInstance();
    private static final int DEFAULT_FRACTIONAL_PRICE_BASE = -1;
    private static final String FRACTIONAL_PRICE_FORMAT_TYPE_APP_ID = "FractionalPriceFormat";
    private static final String FRACTIONAL_PRICE_FORMAT_TYPE_KEY = "DEFAULT_TYPE";
    /**
     * Resolved once when the class is initialised, so the connection must already carry a user
     * profile by then. The value never changes for the life of the class.
     */
    private static final String USER_ID = ZConnection.getInstance().getUserProfile().getSubId();

    /**
     * This must stay below the USER_ID field, because static initialisers run in textual order and
     * getDefaultFractionalPriceFormatType reads USER_ID.
     */
    private static PriceFormatType defaultFractionalPriceFormatType = getDefaultFractionalPriceFormatType();

    public static final String PROPERTY_FRACTIONALSUBTICKS = "SUPPORT_FRACTIONAL_SUB_TICKS";

    static
    {
        // Reacts only to a map whose source and target are both "ApplicationProperties" and whose
        // value is "clearCache". Every other object it receives is ignored.
        ObjectListener applicationPropertiesListener = new ObjectListener()
        {
            public void handleObject( Object o )
            {

                if (o instanceof Map<?, ?>)
                {

                    Map<?, ?> map = (Map<?, ?>) o;

                    if ("ApplicationProperties".equals(map.get("source")) && "ApplicationProperties".equals(map.get("target")) && "clearCache".equals(map.get("value")))
                    {
                        // The cache is cleared before the default is recomputed, so that the
                        // recomputation reads fresh effective data instead of the cached copy.
                        ApplicationProperties.getInstance().clearCache();
                        resetDefaultFractionalPriceFormatType();
                    }

                }
            }
        };

        ClientSideProcessor.getInstance().addObjectListener(applicationPropertiesListener);
    }

    /**
     * This method will be called when any data changes in the ApplicationProperties client side processor
     */

    private static void resetDefaultFractionalPriceFormatType()
    {
        // This is a plain static write with no synchronisation. Readers on other threads may keep
        // seeing the previous type for a while.
        defaultFractionalPriceFormatType = getDefaultFractionalPriceFormatType();
    }

    /**
     * Return the default fractional price formatting type. 
     * If the user prefers FUTURES market as the default then in the ApplicationProperties table the value is FUTURES_MARKET
     * If the user prefers SINGLE_DIGIT_DISP as the default then in the ApplicationProperties table the value is SINGLE_DIGIT_DISP
     *  
     * @return PriceFormatType
     */
    private static final PriceFormatType getDefaultFractionalPriceFormatType()
    {
        String type = "";
        Map<String, Properties> userProperties = null;

        try
        {
            // A failed lookup is logged and treated as an empty map, so the method falls through
            // to the FUTURES_MARKET default instead of throwing.
            userProperties = ApplicationProperties.getInstance().getEffectiveData(USER_ID);
        }
        catch (Exception e1)
        {
            Log.warning(CLASS_NAME, "getDefaultFractionalPriceFormatType", "Couldn't find any Application Properties for User: "
                    + ZConnection.getInstance().getUserProfile().getUserId());
            userProperties = Collections.emptyMap();
        }

        if (userProperties != null && userProperties.containsKey(FRACTIONAL_PRICE_FORMAT_TYPE_APP_ID))
        {

            Properties userAppProperties = userProperties.get(FRACTIONAL_PRICE_FORMAT_TYPE_APP_ID);

            if (userAppProperties != null && userAppProperties.containsKey(FRACTIONAL_PRICE_FORMAT_TYPE_KEY))
            {
                type = userAppProperties.getProperty(FRACTIONAL_PRICE_FORMAT_TYPE_KEY);

            }
        }

        // If not found default
        PriceFormatType result = PriceFormatType.FUTURES_MARKET;
        // A blank or missing setting keeps FUTURES_MARKET. A non-blank value must match an enum
        // constant name exactly, case included, or it is logged and FUTURES_MARKET is used.
        if (StringUtils.isNotBlank(type))
        {
            try
            {
                result = PriceFormatType.valueOf(type);
            }
            catch (IllegalArgumentException e)
            {
                // reconfirming the default in case of some issues
                result = PriceFormatType.FUTURES_MARKET;
                Log.error(CLASS_NAME, "getDefaultFractionalPriceFormatType", "Unable to map the " + type + " to PriceFormatType Enum type, defaulting to " + result, e);
            }
        }

        return result;
    }

    /**
     * Returns -1 (DEFAULT_FRACTIONAL_PRICE_BASE) when the symbol is unknown or has no
     * FRACTIONAL_PRICE_BASE value. Callers treat -1 as "format as DECIMAL_VALUE".
     */
    private static int getFractionalPriceBase( String symbol )
    {
        // Get the fractional price base from sec master for the symbol
        Security security = SecurityMaster.getInstance().getSecurity(symbol);
        String baseString = null;
        if (security != null)
        {
            baseString = security.getValue("FRACTIONAL_PRICE_BASE");
        }

        int base = DEFAULT_FRACTIONAL_PRICE_BASE;
        if (StringUtils.isNotBlank(baseString))
        {
            // The parsed long is narrowed to int without a range check.
            base = (int) FractionalPriceFormatter.getInstance().parseLong(baseString);
        }

        return base;
    }

    /**
     * Helper to return decimal value
     * 
     * @param tickSize tick size for the security
     * @return the number of decimals for the tick size
     */
    protected static int getNumberOfDecimals( double tickSize )
    {
        ITickRule tickRule = TickRuleFactory.getTickRule();
        int numOfDecimals = tickRule.getNumOfDecimals(tickSize);
        return numOfDecimals;
    }

    private static double getTickSize( String symbol, double value )
    {
        Security security = SecurityMaster.getInstance().getSecurity(symbol);
        double tickSize;
        // An unknown symbol falls back to a tick of 1e-08, so formatting keeps up to eight
        // decimals instead of failing.
        if (security == null) // Sec master may not have the information
        {
            tickSize = FractionalPriceFormatter.DEFAULT_TICKSIZE;
        }
        else if (value < 0)
        {
            // A negative value is replaced by 0.0 before the tick lookup. Callers pass -1.0 to
            // mean "no particular price", so they get the tick that applies at zero.
            tickSize = security.getTickSize(0.0); // call with 0 instead of -ve
        }
        else
        {
            tickSize = security.getTickSize(value);
        }
        return tickSize;
    }

    /**
     * Returns price from given value that is a combination of base and increment <br>
     * <i>e.g. </i>
     * <ul>
     * <li>parsePrice( "100.255", 4, 0.000005) would return 100.090</li>
     * <li>parsePrice( "100.25.5", 4, 0.000005) would return 100.090</li>
     * </ul>
     * 
     * @param value - the string value to be parsed
     * @param fractionalBase - numeric base. <br>
     *            Examples for base: -
     *            <br>
     *            e.g. value in base 10 has 10 for example 100.05
     *            e.g. value in base 4 has 4 for example 100.01
     *            e.g. value in base 2 has 2 for example 100.0001
     * @param tickSize The tick size for the security
     * @param givenFormatType Type of format used for parsing the given string
     * @param roundToNumberOfDecimalsForDecimalFormats -- (Optional) only considered, if givenFormatType is Decimal or Decimal Value. If a value > 0 is given, it will round the
     *            decimal value to that number of decimal places
     * @return the parsed value
     */
    public double parsePrice( String value, int fractionalBase, double tickSize, PriceFormatType givenFormatType, int roundToNumberOfDecimalsForDecimalFormats )
    {
        return PRICE_FORMATTER_INSTANCE.parsePrice(value, fractionalBase, tickSize, givenFormatType, roundToNumberOfDecimalsForDecimalFormats);
    }

    /**
     * Return price from the given value using the symbol and the type.
     * 
     * @param value value as defined by the symbol and type.
     * @param symbol symbol for which the value is to be parsed.
     * @param givenFormatType type of the value.
     * @param roundToNumberOfDecimalsForDecimalFormats If a value > 0 is given, it will round the decimal value to that number of decimal places
     * @return the parsed value
     */
    public static double parsePrice( String value, String symbol, PriceFormatType givenFormatType, int roundToNumberOfDecimalsForDecimalFormats )
    {
        int fractionalBase = getFractionalPriceBase(symbol);
        // -1.0 is passed because no parsed price exists yet. getTickSize maps it to the tick at
        // 0.0.
        double tickSize = getTickSize(symbol, -1.0);

        /*
         * In case the fractional price base is not set and the type is other than decimal,
         * use the DECIMAL type to parse the value.
         */
        givenFormatType = fractionalBase == DEFAULT_FRACTIONAL_PRICE_BASE ? PriceFormatType.DECIMAL_VALUE : givenFormatType;
        double result = PRICE_FORMATTER_INSTANCE.parsePrice(value, fractionalBase, tickSize, givenFormatType, roundToNumberOfDecimalsForDecimalFormats);
        return result;
    }

    /**
     * Return price from the given value using the symbol and the type.
     * 
     * @param value value as defined by the symbol and type.
     * @param symbol symbol for which the value is to be parsed.
     * @param givenFormatType type of the value.
     * @return the parsed value
     */
    public static double parsePrice( String value, String symbol, PriceFormatType givenFormatType )
    {
        // Rounding uses the decimal count of the tick at price 0. For example, a tick of 0.01
        // gives 2 decimals.
        double tickSize = getTickSize(symbol, -1.0);
        return parsePrice(value, symbol, givenFormatType, getNumberOfDecimals(tickSize));
    }

    /**
     * Return price from the given value using the symbol and the user preference set in the ApplicationProperties.
     * 
     * @param value value as defined by the symbol and the user.
     * @param symbol symbol for which the value is to be parsed.
     * @return the parsed value
     */
    public static double parsePrice( String value, String symbol )
    {
        int fractionalBase = getFractionalPriceBase(symbol);
        PriceFormatType givenFormatType = getFormatType(fractionalBase);
        return parsePrice(value, symbol, givenFormatType);
    }

    /**
     * Return price from the given value using the symbol and round off the number of decimal places using [roundToNumberOfDecimalsForDecimalFormats]
     * 
     * @param value value as defined by the symbol and the user.
     * @param symbol symbol for which the value is to be parsed.
     * @param roundToNumberOfDecimalsForDecimalFormats to round off the value to a number of decimal places
     * @return the parsed value
     */
    public static double parsePrice( String value, String symbol, int roundToNumberOfDecimalsForDecimalFormats )
    {
        int fractionalBase = getFractionalPriceBase(symbol);
        PriceFormatType givenFormatType = getFormatType(fractionalBase);
        return parsePrice(value, symbol, givenFormatType, roundToNumberOfDecimalsForDecimalFormats);
    }

    /**
     * Formats the value based on a combination of base and tick increment<br>
     * <i>e.g. </i>
     * <ul>
     * <li>formatPrice( 100.09, 4, 0.000005) would return 100-02.5</li>
     * <li>formatPrice( 100.25, 4, 0.000005) would return 100-02.5 (ONLY if PriceFormatType.DECIMAL_VALUE or PriceFormatType.FRACTIONAL_VALUE is given)</li>
     * <li>formatPrice( 100.25, 4, 0.005) would return 100-02.5 (ONLY if PriceFormatType.DECIMAL is given, NOT if PriceFormatType.FRACTIONAL is given)</li>
     * </ul>
     * 
     * @param value the price to be formatted
     * @param base the numeric base. Examples for base:- 32, 10, 8, 4, 2
     * @param tickSize the tick increment value
     * @param requiredFormatType Type of format required
     * @param roundToNumberOfDecimals -- (Optional) if a value > 0 is given, it will round the value to that number of decimal places
     * @return formatted value as a string
     */
    public String formatPrice( double value, int base, double tickSize, PriceFormatType requiredFormatType, int roundToNumberOfDecimals )
    {
        return PRICE_FORMATTER_INSTANCE.formatPrice(value, base, tickSize, requiredFormatType, roundToNumberOfDecimals);
    }

    /**
     * Formats the price for the given symbol. It takes the fractional price base and default format
     * from Sectype, Exchange or Instrument (in order from sec master hierarchy). If the base is not
     * available, then it assumes that the price is to be formatted in decimal place.<br>
     *
     * @param value
     *            price to be formatted
     * @param symbol
     *            symbol for which the formatting is to be done.
     * @param requiredFormatType
     *            Type of format required
     * @param roundToNumberOfDecimalsForDecimalFormats
     *            -- (Optional) if a value > 0 is given, it will round the value to that number of decimal places
     * @return the formatted price
     */
    public static String formatPrice( double value, String symbol, PriceFormatType requiredFormatType, int roundToNumberOfDecimalsForDecimalFormats )
    {
        int fractionalBase = getFractionalPriceBase(symbol);
        // The tick is looked up at the actual price, because tick size may vary with price.
        return PRICE_FORMATTER_INSTANCE.formatPrice(value, fractionalBase, getTickSize(symbol, value),
                fractionalBase == DEFAULT_FRACTIONAL_PRICE_BASE ? PriceFormatType.DECIMAL_VALUE : requiredFormatType, roundToNumberOfDecimalsForDecimalFormats);
    }

    /**
     * Formats the price for the given symbol. It takes the fractional price base and default format
     * from Sectype, Exchange or Instrument (in order from sec master hierarchy). If the base is not
     * available, then it assumes that the price is to be formatted in decimal place.<br>
     *
     * @param value
     *            price to be formatted
     * @param symbol
     *            symbol for which the formatting is to be done.
     * @param requiredFormatType
     *            Type of format required
     * @return the formatted price
     */
    public static String formatPrice( double value, String symbol, PriceFormatType requiredFormatType )
    {

        double tickSize = getTickSize(symbol, value);

        // Have the price in proper denominations
        double lPriceQuantToConsider = tickSize;
        int lFractionalBase = getFractionalPriceBase(symbol);
        // Sub-ticks are on by default when the property is absent. For base 32, 0.25/32 =
        // 0.0078125, so a quarter of a 1/32 can be shown whenever the symbol's tick is coarser
        // than that.
        if (lFractionalBase > 0 && PropertyFile.getInstance().getBoolean(PROPERTY_FRACTIONALSUBTICKS, true))
        {
            // 1/4 = 0.25 => Fraction, 0.5 => Half, 0.75 => 3-SQT
            lPriceQuantToConsider = Math.min(tickSize, 0.25 / lFractionalBase);
        }

        // The decimal count follows the possibly finer sub-tick quantum, not the raw tick size, so
        // that sub-tick digits are not rounded away.
        return PRICE_FORMATTER_INSTANCE.formatPrice(value, lFractionalBase, lPriceQuantToConsider, lFractionalBase == DEFAULT_FRACTIONAL_PRICE_BASE ? PriceFormatType.DECIMAL_VALUE
                : requiredFormatType, getNumberOfDecimals(lPriceQuantToConsider));
    }

    /**
     * Formats the price for the given symbol. It takes the fractional price base and default format
     * from Sectype, Exchange or Instrument (in order from sec master hierarchy). If the base is not
     * available, then it assumes that the price is to be formatted in decimal place.<br>
     * The value is rounded off based on the tick size for the symbol.
     *
     * @param value
     *            price to be formatted
     * @param symbol
     *            symbol for which the formatting is to be done.
     * @return the formatted price
     */
    public static String formatPrice( double value, String symbol )
    {
        int fractionalBase = getFractionalPriceBase(symbol);
        PriceFormatType requiredFormatType = getFormatType(fractionalBase);
        return formatPrice(value, symbol, requiredFormatType);
    }

    /**
     * Formats the value based on a combination of base and tick increment<br>
     * 
     * 
     * @param pValue the price to be formatted
     * @param pSymbol the symbol for which the formatting is to be done
     * @param pRoundTo the tick size to which pValue is rounded before formatting
     * @return formatted value as a string
     */
    public static String formatPrice( double pValue, String pSymbol, double pRoundTo )
    {
        // The value is snapped to a multiple of pRoundTo first, then formatted with the symbol's
        // own rules.
        return formatPrice(formatPriceToTicksize(pValue, pRoundTo), pSymbol);
    }

    /**
     * Formats the value based on a combination of base and tick increment<br>
     * 
     * 
     * @param value the price to be formatted
     * @param symbol the symbol for which the formatting is to be done
     * @param roundToNumberOfDecimalsForDecimalFormats round the value to number of decimal places if specified
     * @return formatted value as a string
     */
    public static String formatPrice( double value, String symbol, int roundToNumberOfDecimalsForDecimalFormats )
    {
        int fractionalBase = getFractionalPriceBase(symbol);
        PriceFormatType requiredFormatType = getFormatType(fractionalBase);
        return formatPrice(value, symbol, requiredFormatType, roundToNumberOfDecimalsForDecimalFormats);
    }

    /**
     * 
     * @return the {@link PriceFormatType}
     */
    public static PriceFormatType getDefaultPriceFormatType()
    {
        return defaultFractionalPriceFormatType;
    }

    private static PriceFormatType getFormatType( int base )
    {
        if (base == DEFAULT_FRACTIONAL_PRICE_BASE)
            return PriceFormatType.DECIMAL_VALUE;
        // Any real fractional base uses the user's default type, which may be reset by the
        // clearCache listener.
        return defaultFractionalPriceFormatType;
    }

    private static double formatPriceToTicksize( double price, double tickSize )
    {
        int numOfDec = getNumberOfDecimals(tickSize);

        // For example, price 100.07 with tick 0.05 gives 2001.4, which rounds to 2001, and 2001 ×
        // 0.05 = 100.05, trimmed to 2 decimals. A tickSize of 0 would divide by zero.
        double tickCount = price / tickSize;
        return Fields.format_double(Math.round(tickCount) * tickSize, numOfDec);
    }
}
