/*
 * Turns a translation config string into an ordered list of actions, and a single value expression
 * into a getter. getActions tokenizes the string with ConfigGrammer.MESSAGE_TRANSLATIONS.
 * getAction then classifies each token through the child grammars' matches, builds the action and
 * adds it to a MessageTranslations obtained for the message type, which is itself returned as the
 * list. Grammar errors from separate tokens are gathered and thrown together at the end.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.brirador.utils.StringUtils;
import com.aldavio.utils.grammar.AbstractComponentFactory;
import com.aldavio.utils.grammar.IAction;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.translators.AbstractBlotterAccessor;

import java.util.Iterator;
import java.util.List;

public class ConfigurableTranslatorFactory extends AbstractComponentFactory {

	public static List<IAction<? extends Message>> getActions(String configString, String msgType) throws IncorrectConfigGrammerException, Exception{
		return ConfigurableTranslatorFactory.getActions(configString, false, msgType);
	}

	public static List<IAction<? extends Message>> getActions(String configString, boolean isDestinationInbound, String msgType) throws IncorrectConfigGrammerException, Exception{
		// Tokenizing errors are thrown here directly, before the per-token error collection in
		// getAction.
		return getAction(ConfigGrammer.MESSAGE_TRANSLATIONS.getTokens(configString), isDestinationInbound, msgType);
	}
	
	/**
	 * Builds the actions for the given config tokens, collecting all grammar errors before throwing.
	 */
	public static List<IAction<? extends Message>> getAction(final List<String> configActions, final boolean isDestinationInbound, String msgType) throws IncorrectConfigGrammerException, Exception{
		IncorrectConfigGrammerException errors = new IncorrectConfigGrammerException();
		// The handler for msgType supplies the translations object, whose support flags decide
		// below which actions are allowed.
		MessageTranslations messageTranslations = MessageSpecicHandler.getMessageSpecicHandler(msgType).createMessageTranslation(isDestinationInbound);
		Iterator<String> iterator = configActions.iterator();
		while(iterator.hasNext()){
			String configAction = iterator.next();
			try{
				IAction action = null;
				// Null and empty tokens are skipped without error; a token of only spaces passes
				// this test, is trimmed to empty, matches no grammar and is reported as
				// unidentified.
				if(configAction != null && configAction.length() != 0){
					configAction = configAction.trim();
					
					// Order matters: copyUdf= and class tokens also contain "=" and would match
					// SET_ACTION_GRAMMER, and if blocks may contain "=", so the set grammar is
					// tried last.
					if (ConfigGrammer.IF_ACTION_GRAMMER.matches(configAction)) {
						action = new IfAction(configAction, messageTranslations);
					}
					else if(ConfigGrammer.COPYUDF_ACTION_GRAMMER.matches(configAction)) {
						if(!messageTranslations.isCopyUdfSupported()) {
							throw new IncorrectConfigGrammerException("CopyUDF action is not supported for MsgType "+messageTranslations.getMsgType());
						}
						// A token ending in all maps to the shared copy-all singleton; any other
						// copyUdf token becomes a plain SetAction.
						if(configAction != null && configAction.endsWith("all")) {
							action = CopyAllUdfsAction.getInstance();
						} else {
							action = new SetAction(configAction, messageTranslations);
						}
					}
					else if(ConfigGrammer.BASE_TRANSLATOR_ACTION_GRAMMER.matches(configAction)) {
						if(!messageTranslations.isTranslatorChainingSupported()) {
							throw new IncorrectConfigGrammerException("Translator chaining is not supported for MsgType "+messageTranslations.getMsgType());
						}
						action = new BaseTranslatorAction(configAction, isDestinationInbound);
					}
					else if (ConfigGrammer.SET_ACTION_GRAMMER.matches(configAction)) {
						action = new SetAction(configAction, messageTranslations);
					}
					else {
						throw new IncorrectConfigGrammerException("Configurable action string "+configAction+" could not be identified as a valid grammer/syntax");
					}
					messageTranslations.add(action);
				}
			}
			catch (IncorrectConfigGrammerException icge) {
				// Only grammar exceptions are caught, so a bad token adds its errors and the loop
				// goes on, while any other exception stops the build at once. An exception
				// carrying an error list contributes that list, otherwise its message.
				if (!icge.getErrors().isEmpty()) {
					errors.addErrors(icge.getErrors());
				} else if (!StringUtils.isNullOrWhitespace(icge.getMessage())) {
					errors.addError(icge.getMessage());
				}
			}
		}
		// If any token failed, the actions built for valid tokens are discarded and the caller
		// gets only the combined errors.
		if (errors.getErrors().isEmpty()) {
			return messageTranslations;
		}
		else {
			throw errors;
		}
	}



	public IGetter getGetter(String getterConfig, MessageTranslations messageTranslations) throws Exception {
		return getGetter(getterConfig, 0, messageTranslations);
	}
	

	/**
	 * Tries the forms in a fixed order: quoted constant, function, SMF. prefix, blotter column, a
	 * path containing "/", a tag number, and finally any other text as a constant. Example: "ABC"
	 * in quotes gives constant ABC, 55 gives tag 55, and XYZ gives constant XYZ.
	 */
	public IGetter getGetter(String getterConfig, final int tagToBeSet, MessageTranslations messageTranslations) throws Exception {
		IGetter source = null;
		getterConfig = getterConfig == null ? "" : getterConfig.trim();
		
		if (ConfigGrammer.isAConstant(getterConfig)) {
			// an empty constant ("") means the tag is not sent
			if(getterConfig.length() == 2){
				// tagToBeSet is used only here; the two-argument overload passes 0.
				source = new DoNotSendValue(tagToBeSet);
			}else
				source = new GetConstant(getterConfig.substring(1, getterConfig.length() - 1));
		} 
		else if (ConfigGrammer.isAFunction(getterConfig)) {
			source = new GetFromFunction(getterConfig, messageTranslations);
		} 
		else if (getterConfig.startsWith(ConfigGrammer.KEYWORDS.SMF)) {
			if (!messageTranslations.isSMFLookupSupported()) {
				throw new IncorrectConfigGrammerException("SMF lookup is not supported for MsgType "+messageTranslations.getMsgType());
			}
			// The SMF. prefix is removed before the rest is passed on.
			source = new GetFromSMF(getterConfig.substring(ConfigGrammer.KEYWORDS.SMF.length()));
		} 
		else if(AbstractBlotterAccessor.isBlotterColumn(getterConfig)) {
			if(!messageTranslations.isBlotterAccessSupported()) {
				throw new IncorrectConfigGrammerException("Blotter access is not supported for MsgType "+messageTranslations.getMsgType());
			}
			source = new GetFromBlotter(getterConfig,messageTranslations.isDestinationInbound());
		}
		else if(getterConfig.contains("/")){
			source = new GetRepeatingTagValue(getterConfig);
		}
	
		else {
			int sourceTag = 0;
			try {
				sourceTag = Integer.parseInt(getterConfig);
			} catch (Exception e) {
				source = new GetConstant(getterConfig);
				return source;
			}
			source = new GetTagValue(sourceTag);
		}
	
		return source;
	}
	
	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to obtain an
	 * instance.
	 */
	private final static ConfigurableTranslatorFactory _instance = new ConfigurableTranslatorFactory();

	private ConfigurableTranslatorFactory(){
	}
	public static ConfigurableTranslatorFactory getInstance(){
		return _instance;
	}
}
