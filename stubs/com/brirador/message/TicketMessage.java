/*
 * Stand-in for the host's message bound to a ticket (com.brirador.message.TicketMessage).
 */
package com.brirador.message;

public class TicketMessage extends Message {

	private static final long serialVersionUID = 1L;

	public String TicketID;
	private String waveID;
	private int direction;

	protected TicketMessage(int type, String msgType) {
		super(type, msgType);
	}

	@Override
	public String getTicketID() {
		return TicketID;
	}

	public void setTicketID(String ticketID) {
		TicketID = ticketID;
	}

	public String getWaveID() {
		return waveID;
	}

	public void setWaveID(String waveID) {
		this.waveID = waveID;
	}

	/** 2 for a message that came in from a client, 1 for one going out. */
	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
