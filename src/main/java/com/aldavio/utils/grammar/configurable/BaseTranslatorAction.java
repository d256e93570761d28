/*
 * Action that applies a translator, named in a configuration string, to messages. The constructor
 * resolves the second token to a fully qualified class name and loads one instance, cached in a
 * static map that all actions share by that name. execute looks the instance up again and hands
 * it, with the message, to the handler chosen by message type.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.config.AbstractTranslator;
import com.brirador.message.Message;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Log;
import com.aldavio.plugin.Plugin;
import com.aldavio.plugin.PluginManager;
import com.aldavio.utils.grammar.IAction;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseTranslatorAction implements IAction<Message>
{
    /**
     * Keyed by resolved class name; the two RestoreSymbolSubId variants are preset with static
     * instances, so they are never loaded reflectively.
     */
    private static Map<String, AbstractTranslator> baseTranslators = new HashMap<String, AbstractTranslator>();
    private String className;

    /**
     * Short aliases mapped to fully qualified class names in this package.
     */
    private static final HashMap<String, String> customClasses = new HashMap<String, String>();

    private Plugin plugin = PluginManager.getInstance().getPlugin("Translator Plugin");

    static{
        customClasses.put("GetPartsOfString",  "com.aldavio.utils.grammar.configurable.GetPartsOfString");
        customClasses.put("RestoreSymbolSubIdOutbound",  "com.aldavio.utils.grammar.configurable.RestoreSymbolSubIdOutbound");
        customClasses.put("RestoreSymbolSubIdInbound",  "com.aldavio.utils.grammar.configurable.RestoreSymbolSubIdInbound");
        customClasses.put("RestoreSymbolSubId",  "com.aldavio.utils.grammar.configurable.RestoreSymbolSubId");


        baseTranslators.put("com.aldavio.utils.grammar.configurable.RestoreSymbolSubIdInbound",  RestoreSymbolSubId.InboundRestoreSymbolSubId);
        baseTranslators.put("com.aldavio.utils.grammar.configurable.RestoreSymbolSubIdOutbound",  RestoreSymbolSubId.OutboundRestoreSymbolSubId);

    }


    public BaseTranslatorAction(String configString, boolean isDestinationInbound) throws Exception {
        List<String> tokens = new ArrayList<String>();
        try{
            tokens = ConfigGrammer.BASE_TRANSLATOR_ACTION_GRAMMER.getTokens(configString);
            // At least two tokens are required because the class name is read from the second.
            if(tokens.size() < 2){
                throw new IncorrectConfigGrammerException("Syntax for using base translator is not correct within configuration: " + configString);
            }
            this.className = tokens.get(1).trim();

            if(customClasses.containsKey(className)){
                // Example: RestoreSymbolSubId with an inbound destination becomes
                // RestoreSymbolSubIdInbound, then its mapped full name.
                if(className.equals("RestoreSymbolSubId")){
                    className = isDestinationInbound ? className + "Inbound" : className + "Outbound";
                }
                className = customClasses.get(className);
            }
            else if(className.indexOf(".") == -1){
                className = "com.brirador.config." + className;
            }
            this.loadClass();
         }
        catch(InstantiationException e){
            // These errors report the token as configured, not the resolved name.
            throw new IncorrectConfigGrammerException("Error initalizing object for class: " + tokens.get(1).trim() + " within configuration: " + configString);
        }
        catch(IllegalAccessException e){
            throw new IncorrectConfigGrammerException("Illgeal access exception for class: " + tokens.get(1).trim() + " within configuration: " + configString);
        }
        catch(ClassNotFoundException e){
            throw new IncorrectConfigGrammerException("Unable to find class: " + tokens.get(1).trim() + " within configuration: " + configString);
        }
    }

    public Message execute(Message message) throws Exception{
        // When the handler lookup returns null or no translator is cached, the message is returned
        // unchanged.
        MessageSpecicHandler messageSpecicHandler = MessageSpecicHandler.getMessageSpecicHandler(message.getMsgType());
        AbstractTranslator translator= baseTranslators.get(className);
        if(messageSpecicHandler != null && translator != null){
            // The order ID is read before translation because the message variable is replaced by
            // the translator's result.
            String orderId = message.getClOrdID();
            message = messageSpecicHandler.set(translator, message);
            if(message == null)
                Log.error(this.getClass().getName(), "execute", "Translator " + className + " returned null for : " + orderId);
        }
        return message;
    }

    private void loadClass() throws Exception{
        // Cached names skip loading, so later actions share one instance per class name.
        if(!baseTranslators.containsKey(className))
        {
            // Classes come from the plugin's class loader, and without one nothing can be loaded.
            ClassLoader classLoader = plugin.getClassLoader();
            if(classLoader==null) throw new Exception("ClassLoader not initialized properly");
            Class translatorClass;
            try
            {
                translatorClass = classLoader.loadClass(className);
            }
            catch(ClassNotFoundException e)
            {
                // Does not retry when the name is already in com.brirador.config, which prevents
                // applying the prefix twice.
                if(className.indexOf("com.brirador.config") != -1){
                    throw e;
                }
                // The prefixed name stays in the field so execute looks up the same key; for
                // example, a.b.C retries as com.brirador.config.a.b.C.
                className = "com.brirador.config." + className;

                // An earlier action may already have cached the prefixed name, in which case that
                // instance is reused.
                if(baseTranslators.containsKey(className)){
                    return;
                }

                translatorClass = classLoader.loadClass(className);
            }
            // newInstance needs an accessible no-argument constructor; failures surface as
            // InstantiationException or IllegalAccessException, which the constructor rewraps.
            AbstractTranslator translator = (AbstractTranslator)translatorClass.newInstance();
            Log.notice(this.getClass().getName(), "ConfigurableTranslator", "Successfully loaded Translator: "+className+" from "+ ZConnection.getCS(translator.getClass()));
            baseTranslators.put(className, translator);
        }
    }
}
