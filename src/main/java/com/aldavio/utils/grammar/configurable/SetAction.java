/*
 * Parses one "target=source" configuration action into a target tag, a value getter and a
 * TagUpdater strategy, all chosen once in the constructor; execute only delegates to that
 * strategy. The constructor also records side effects on the shared MessageTranslations: symbol
 * modified for tags 55 and 65, sub-ID flags for 50 and 57, and suppressed repeating groups. It
 * replaces the default OUTBOUND critical-tag handler with INBOUND when the destination is inbound.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IAction;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;

import org.apache.commons.lang.StringUtils;

public class SetAction implements IAction<Message> {

	/**
	 * A leadingTag of 0 means the tag is not inside a repeating group.
	 */
	protected static class FixTag{
		int tagNumber;
		int leadingTag = 0;
		int groupNumber = 0;
	}
	
	IGetter<Message> source;
	private final FixTag tagToBeSet;
	CriticalTagsHandler criticalTagsHandler = CriticalTagsHandler.OUTBOUND;
	private final TagUpdater tagUpdater;
	private final boolean isDestinationInbound;
	
	public SetAction(String actionString,MessageTranslations messageTranslations) 
	throws Exception{
		isDestinationInbound = messageTranslations.isDestinationInbound();
		// Without "=", indexOf gives -1 and substring(0,-1) throws StringIndexOutOfBoundsException
		// before any try block is reached.
		int indexOfEqualTo = actionString.indexOf("=");
		String tagNumberSubString = actionString.substring(0,indexOfEqualTo);
		String fixTagString = actionString.substring(indexOfEqualTo+1); 

		if (tagNumberSubString!=null)
			tagNumberSubString = tagNumberSubString.trim();
		if (fixTagString !=null)
			fixTagString = fixTagString.trim();
		
		// In "copyUdf=5001", the tag on the right is both the tag to set and the field
		// GetFromOrder reads.
		if (tagNumberSubString != null && tagNumberSubString.equalsIgnoreCase("copyUdf")){
			try{
				tagToBeSet = getFixTag(fixTagString);
				if (tagToBeSet.leadingTag==0) {
					source = new GetFromOrder(fixTagString);
				}else{
					// This exception is caught just below and rethrown with the full action string
					// added.
					throw new IncorrectConfigGrammerException
						("copyUdf action cannot contain repeating tags");
				}
			}catch (Exception e){
				throw new IncorrectConfigGrammerException
					("copyUdf action is not configured correctly within configuration:"  
							+ actionString + ", Reason:" + e.getMessage());
			}
		} else {
			try{
				tagToBeSet = getFixTag(tagNumberSubString);
			}catch (Exception e){
				throw new IncorrectConfigGrammerException
				("Set tag action is not configured correctly within configuration " + actionString);
			}
			source = ConfigurableTranslatorFactory
				.getInstance().getGetter(fixTagString,tagToBeSet.tagNumber,messageTranslations);
		}
		
		// For "J", a suppressed repeating group is not recorded with addRepeatingGroupModified,
		// and a tag outside any group uses AllocStandardTagUpdater whether or not it is critical.
		if (messageTranslations.getMsgType().equals("J")){
			if (tagToBeSet.leadingTag!=0){
				if (source instanceof DoNotSendValue){
					tagUpdater = TagUpdater.RepeatingTagSuppressor;
				}else{
					tagUpdater = TagUpdater.RepeatingTagUpdater;
				}
			}else{
				tagUpdater = TagUpdater.AllocStandardTagUpdater;
			}
		}else if (tagToBeSet.leadingTag!=0){
			if (source instanceof DoNotSendValue){
				tagUpdater = TagUpdater.RepeatingTagSuppressor;
				messageTranslations.addRepeatingGroupModified(tagToBeSet.leadingTag);
			}else{
				tagUpdater = TagUpdater.RepeatingTagUpdater;
			}
		}else if (CriticalTagsHandler.isTagCritical(tagToBeSet.tagNumber)){
			tagUpdater = TagUpdater.CriticalTagUpdater;
		}else{
			tagUpdater = TagUpdater.NonCriticalTagUpdater;
		}
 
		// The symbol flag is set only when the translations are ticket-aware, as the fixed
		// handlers create.
		if ((tagToBeSet.tagNumber==55 || tagToBeSet.tagNumber==65) && (messageTranslations instanceof TicketMessageTranslations))
			((TicketMessageTranslations)messageTranslations).setSymbolModified(true);
		
		if (tagToBeSet.tagNumber==50){
			messageTranslations.setSenderSubIdModified(true);
		}
		if (tagToBeSet.tagNumber==57){
			messageTranslations.setTargetSubIdModified(true);
		}
		// This runs last, after the updater has been chosen; critical-tag checks inside the
		// updater then use INBOUND rules.
		if (isDestinationInbound){
			setCriticalTagsHandler(CriticalTagsHandler.INBOUND);
		}
	}

	/**
	 * Examples: "453/2/448" gives leading 453, group 2, tag 448; "453/448" gives group 0, tag 448;
	 * "453/" gives group -1 with tag left at 0; "55" gives tag 55. A leading slash falls to the
	 * else branch, where parseInt throws NumberFormatException.
	 */
	protected FixTag getFixTag(String tagNumberSubString){
		FixTag actionTag = new FixTag();
		int indexOfFirstSlash =  tagNumberSubString.indexOf("/");
		if (indexOfFirstSlash> 0){
			actionTag.leadingTag= Integer.parseInt(tagNumberSubString.substring(0,indexOfFirstSlash));
			String groupAndTag = tagNumberSubString.substring(indexOfFirstSlash+1);
			int indexOfSecondSlash =  groupAndTag.indexOf("/");
			if (indexOfSecondSlash>0){
				actionTag.groupNumber= Integer.parseInt(groupAndTag.substring(0,indexOfSecondSlash));
				actionTag.tagNumber= Integer.parseInt(groupAndTag.substring(indexOfSecondSlash+1));
			}else if (StringUtils.isEmpty(groupAndTag)){	
				actionTag.groupNumber= -1;
			}else{
				actionTag.groupNumber= 0;
				actionTag.tagNumber= Integer.parseInt(groupAndTag);
			}
		}else{
			actionTag.tagNumber= Integer.parseInt(tagNumberSubString);	
		}
		return actionTag;
	}
	
	@Override
	public Message execute(Message msg) throws Exception {
		return tagUpdater.update(msg,tagToBeSet,source,criticalTagsHandler);
	}
	
	public void setCriticalTagsHandler(CriticalTagsHandler criticalTagsHandler) {
		this.criticalTagsHandler = criticalTagsHandler;
	}

}
