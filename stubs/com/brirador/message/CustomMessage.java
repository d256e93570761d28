/*
 * Stand-in for the host's user-defined message (U) (com.brirador.message.CustomMessage).
 */
package com.brirador.message;

public class CustomMessage extends Message {

	private static final long serialVersionUID = 1L;

	public CustomMessage() {
		super(0, "U");
	}

	@Override
	public void setMsgType(String msgType) {
		super.setMsgType(msgType);
	}
}
