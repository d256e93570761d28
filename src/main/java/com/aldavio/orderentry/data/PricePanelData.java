package com.aldavio.orderentry.data;

import java.io.Serializable;

/**
 * 
 * Bean class to hold the data for Pricing Panel.
 * 
 * This class basically acts as a placeholder 
 * for the data that is to be shown on the UI.
 */
public class PricePanelData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	protected Integer quoteType;
	protected Integer deltaType;
	protected Double delta;
	/**
	 * Defaults to an empty string, unlike the other fields, which start as null.
	 */
	protected String quoteTypeName = "";
	
	/**
	 * @return the quoteTypeName
	 */
	public String getQuoteTypeName() {
		return quoteTypeName;
	}

	/**
	 * @param quoteTypeName the quoteTypeName to set
	 */
	public void setQuoteTypeName(String quoteTypeName) {
		this.quoteTypeName = quoteTypeName;
	}

	public PricePanelData() {
	}

	/**
	 * @param quoteType
	 * @param deltaType
	 * @param delta
	 */
	public PricePanelData(Integer quoteType, Integer deltaType, Double delta) {
		super();
		this.quoteType = quoteType;
		this.deltaType = deltaType;
		this.delta = delta;
	}

	/**
	 * @param quoteType
	 * @param deltaType
	 * @param delta
	 * @param quoteTypeName
	 */
	public PricePanelData(Integer quoteType, Integer deltaType, Double delta,
			String quoteTypeName) {
		super();
		this.quoteType = quoteType;
		this.deltaType = deltaType;
		this.quoteTypeName = quoteTypeName;
		this.delta = delta;
	}

	/**
	 * @param quoteType
	 */
	public void setQuoteType(Integer quoteType) {
		this.quoteType = quoteType;
	}

	/**
	 * @param delta
	 */
	public void setDelta(Double delta) {
		this.delta = delta;
	}

	/**
	 * @param deltaType
	 */
	public void setDeltaType(Integer deltaType) {
		this.deltaType = deltaType;
	}

	/**
	 * @return
	 */
	public Integer getQuoteType() {
		return quoteType;
	}

	/**
	 * @return
	 */
	public Integer getDeltaType() {
		return deltaType;
	}

	/**
	 * @return
	 */
	public Double getDelta() {
		return delta;
	}
	
	/**
	 * Valid needs a non-negative quoteType and deltaType and a non-null delta; quote type 24 also
	 * needs a delta above zero.
	 */
	public boolean isValid(){
		boolean allRequiredDataPresent = false;
		boolean valid = false;
		
		allRequiredDataPresent = 
			quoteType !=null &&  quoteType >= 0 && deltaType !=null && deltaType >= 0 && delta != null;
		if(allRequiredDataPresent){
			if (quoteType.intValue() == 24
				&& Double.compare(delta, 0.0) <= 0 ){//quote type 24 requires a positive delta
				valid = false;
			}else{
				valid = true;
			}
		}
		return valid;
	}

	@Override
	public String toString() {
		// quoteTypeName is left out of this text.
		return "PricePanelData [quoteType=" + quoteType + ", deltaType="
				+ deltaType + ", delta=" + delta + "]";
	}
	
}
