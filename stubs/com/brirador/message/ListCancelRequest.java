/*
 * Stand-in for the host's list cancel request (K) (com.brirador.message.ListCancelRequest).
 */
package com.brirador.message;

public class ListCancelRequest extends Message {

	private static final long serialVersionUID = 1L;

	private String listID;
	private String transactTime;
	private String text;
	private String encodedText;

	public ListCancelRequest() {
		this(12, "K");
	}

	protected ListCancelRequest(int type, String msgType) {
		super(type, msgType);
	}

	public String getListID() {
		return listID;
	}

	public void setListID(String listID) {
		this.listID = listID;
	}

	public String getTransactTime() {
		return transactTime;
	}

	public void setTransactTime(String transactTime) {
		this.transactTime = transactTime;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getEncodedTextLen() {
		return encodedText == null ? 0 : encodedText.length();
	}

	public String getEncodedText() {
		return encodedText;
	}

	public void setEncodedText(String encodedText) {
		this.encodedText = encodedText;
	}
}
