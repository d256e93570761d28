/*
 * Contract for a configured function: check its setup, compute a value from a message, describe
 * itself.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;

public interface IFunction {

	public void validate() throws Exception;

	public Object execute(Message inputMessage) throws Exception;

	public String getDescription();

}
