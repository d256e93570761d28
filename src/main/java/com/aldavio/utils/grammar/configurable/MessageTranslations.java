/*
 * An ordered list of actions to run on one message type, plus flags that actions record while they
 * are built from configuration. SetAction sets senderSubIdModified for tag 50 and
 * targetSubIdModified for tag 57, and adds the leading tag of any repeating group whose tag it
 * suppresses. The is...Supported methods return fixed answers that subclasses may override.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MessageTranslations extends ArrayList <IAction<? extends Message>>{
	private final boolean isDestinationInbound;
	boolean senderSubIdModified = false;
	boolean targetSubIdModified = false;
	private final String msgType;	
	//Leading tags of repeating groups whose tags were suppressed by an action.
	private Set<Integer> repeatingGroupsModified = null;
	
	public MessageTranslations(String msgType,boolean isDestinationInbound){
		this.msgType = msgType;
		this.isDestinationInbound = isDestinationInbound;
	}
	
	public boolean isSenderSubIdModified() {
		return senderSubIdModified;
	}

	public void setSenderSubIdModified(boolean senderSubIdModified) {
		this.senderSubIdModified = senderSubIdModified;
	}

	public boolean isTargetSubIdModified() {
		return targetSubIdModified;
	}

	public void setTargetSubIdModified(boolean targetSubIdModified) {
		this.targetSubIdModified = targetSubIdModified;
	}

	/**
	 * In this base class the capability answers are fixed: only SMF lookup returns true.
	 */
	public boolean isCopyUdfSupported() {
		return false;
	}

	public boolean isBlotterAccessSupported(){
		return false;
	}
	
	public boolean isTranslatorChainingSupported() {
		return false;
	}
	
	public boolean isSMFLookupSupported() {
		return true;
	}
	
	public boolean isDestinationInbound(){
		return isDestinationInbound;
	}
	
	public String getMsgType() {
		return msgType;
	}

	public void addRepeatingGroupModified(int repeatingTagModified) {
		// The set is created on the first add, so getRepeatingGroupModified returns null, not an
		// empty set, until some group is recorded, and callers must check for null.
		if (repeatingGroupsModified  == null){ 
			repeatingGroupsModified = new HashSet<Integer>();
		}
		repeatingGroupsModified.add(repeatingTagModified);
	}
	
	public Set<Integer> getRepeatingGroupModified() {
		return repeatingGroupsModified;
	}
}
