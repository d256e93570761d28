/*
 * Holds one row of the currency translation table: a major currency, a minor currency and the rate
 * between them, all set once in the constructor and then only read through getters.
 */
package com.aldavio.currency.data;

public class CurrencyData 
{
    private String majorCurrency;
    private String minorCurrency;
    private Double rate;
    
    public CurrencyData(String majorCurrency, String minorCurrency, Double rate) {
        super();
        this.majorCurrency = majorCurrency;
        this.minorCurrency = minorCurrency;
        this.rate = rate;
    }

    /**
     * @return the majorCurrency
     */
    public String getMajorCurrency() 
    {
        return majorCurrency;
    }

    /**
     * @return the minorCurrency
     */
    public String getMinorCurrency() 
    {
        return minorCurrency;
    }

    /**
     * @return the rate
     */
    public Double getRate() 
    {
        return rate;
    }

    /**
     * Produces "CurrencyData [majorCurrency=X, minorCurrency=Y, rate=Z]", printing null for unset
     * fields; this is the form that appears in the manager's load log lines.
     */
    @Override
    public String toString() 
    {
        StringBuilder builder = new StringBuilder();
        builder.append("CurrencyData [majorCurrency=");
        builder.append(majorCurrency);
        builder.append(", minorCurrency=");
        builder.append(minorCurrency);
        builder.append(", rate=");
        builder.append(rate);
        builder.append("]");
        return builder.toString();
    }
    
}
