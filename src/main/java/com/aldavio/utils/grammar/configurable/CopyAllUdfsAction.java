package com.aldavio.utils.grammar.configurable;

import com.brirador.message.TicketMessage;
import com.aldavio.utils.grammar.IAction;
import com.aldavio.utils.translators.DefaultTranslatorMethods;

/** Takes a TicketMessage and returns the same message after copying all UDFs of the ticket message. */
public class CopyAllUdfsAction implements IAction<TicketMessage> {
	
	private CopyAllUdfsAction() { }
	
	/** Takes a TicketMessage and returns the same message after copying all UDFs of the ticket message. */
	public TicketMessage execute(TicketMessage message) throws Exception {
		// The message is changed in place and returned for chaining.
		DefaultTranslatorMethods.getInstance().copyAllUdfs(message);
		return message;
	}
	
	//-------------------------------------------------------------------------
	// Singleton Instance
	//-------------------------------------------------------------------------
	private static final CopyAllUdfsAction _instance = new CopyAllUdfsAction();
	public static CopyAllUdfsAction getInstance() {
		return _instance;
	}
}
