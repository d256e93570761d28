/*
 * Stand-in for the host's new order single (D) (com.brirador.message.ZOrder).
 */
package com.brirador.message;

public class ZOrder extends OrderMessage {

	private static final long serialVersionUID = 1L;

	public long IOIid;
	public String ProcessCode;
	public String QuoteID;
	public double PrevClosePx;
	public String EffectiveTime;
	public double BidPx;
	public double AskPx;
	public double Price2;
	public String Product;
	public String CfiCode;
	public String Transmit;
	public String udfTag11111;
	public int PegSelectionIndex;

	public ZOrder() {
		super(1, "D");
	}

	/** True for the order types that carry a limit price: limit, stop limit, limit or better, limit on close. */
	public static boolean isLimit(String ordType) {
		return "2".equals(ordType) || "4".equals(ordType) || "7".equals(ordType) || "B".equals(ordType);
	}
}
