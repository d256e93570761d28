package com.aldavio.utils.autoackfill;

import com.brirador.utils.Log;
import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;
import com.aldavio.configuration.IConfigManager;
import com.aldavio.configuration.event.ConfigListenerAdapter;
import com.aldavio.configuration.event.SaveConfigEvent;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * A listener to listen to the event when the config "/Order Execution/AutoAckFillHandler" is saved.
 * It provides an interface to retrieve the AckFillHandler object which is responsible for the 
 * auto ack-fill simulation. 
 * 
 * All the configs for ack fill simulation are controlled by ConfigManager. The configuration is loaded
 * when this listener is created.
 *
 */
final class AutoAckFillConfigListener extends ConfigListenerAdapter {

    private static final long serialVersionUID = 1L;
    private static final String CLASS_NAME = AutoAckFillConfigListener.class.getName();
    private IAckFillHandler ackFillHandler;
    private IConfigManager configManager;

    /**
     * Loads the class which implements the IAckFillHandler. It listens to the '/Order Execution/AutoAckFillHandler' and
     * loads and instantiates a object associated with the saved values of the config.   
     */
    AutoAckFillConfigListener() {
        // Obtain a handle to the config manager
        try {
            // If this fails, configManager stays null and the next two steps fail and are logged,
            // leaving the handler unset until the default is used.
            this.configManager = ConfigManagerFactory.getInstance().getConfigManager();
        } catch (Exception e) {
            Log.error(CLASS_NAME, CLASS_NAME, "failed to initialize ConfigManager " + e);
        }

        // Add this object is a listener for the config
        try {
            this.configManager.addConfigListener("/Order Execution/AutoAckFillHandler", this);
        } catch (Exception e) {
            Log.error(CLASS_NAME, CLASS_NAME, "failed to add listener on /Order Execution/AutoAckFillHandler to ConfigManager ", e);
        }

        // Runs after the listener is registered, so a save made during loading is handled as well.
        loadConfig();
    }

    /**
     * Loads the config through the ConfigManager by passing it the name of the config
     */
    private void loadConfig() {
        try {
            Set<Config> configs = this.configManager.loadConfigs("/Order Execution/AutoAckFillHandler");
            Config autoAckFillConfig = null;
            // Only the first config the set yields is used; with more than one, which one that is
            // depends on the set's order.
            for (Iterator<Config> itr = configs.iterator(); itr.hasNext();) {
                autoAckFillConfig = itr.next();
                break;
            }
            // An empty set leaves the handler unset, so getAckFillHandler falls back to the
            // default.
            if (autoAckFillConfig == null) {
                Log.warning(CLASS_NAME, "loadConfig", "unable to retrieve the config for " + "/Order Execution/AutoAckFillHandler");
                return;
            }
            loadConfigParams(autoAckFillConfig);
        } catch (Exception e) {
            Log.error(CLASS_NAME, "loadConfig", "Exception while loading config for " + "/Order Execution/AutoAckFillHandler", e);
        }

    }

    /**
     * Loads the saved values, coded inside the config and sets the parameters of this 
     * class to those values
     * @param config
     */
    private void loadConfigParams(Config config) {
        Config handlerConfig = config.getChild("AutoAckFillHandler (Please enter the handler class name)");
        // A blank name keeps the current handler, so saving an empty value does not reset it to
        // the default.
        String handlerClassName = (String) handlerConfig.getValue();
        if (StringUtils.isNotBlank(handlerClassName)) {
            try {
                Log.debug(CLASS_NAME, "loadConfigParams", "received handler class name " + handlerClassName);
                @SuppressWarnings("unchecked")
                Class<IAckFillHandler> ackFillHandlerClass = (Class<IAckFillHandler>) Class.forName(handlerClassName);
                this.ackFillHandler = ackFillHandlerClass.newInstance();
                Log.debug(CLASS_NAME, "loadConfigParams", "created an instance of " + this.ackFillHandler);
            } catch (Exception e) {
                Log.error(CLASS_NAME, "loadConfigParams", "Exception while loading and insatantiating class for class name: " + handlerClassName, e);
            }
        }
    }

    /**
     * For implementing {@link #configSaved(SaveConfigEvent)} of {@link ConfigListenerAdapter}
     * Method gets executed whenever the config is saved.
     */
    @Override
    public synchronized void configSaved(SaveConfigEvent saveEvent) {
        // Every saved config is applied in turn, so when several are saved the last one applied
        // wins.
        Set<Config> configs = saveEvent.getConfigs();
        for (Config config : configs) {
            loadConfigParams(config);
        }
    }

    /**
     * Gets the AckFill object which is responsible for ack/fill simulation. If the
     * object is not set, defaults to using {@link DefaultPaperOrdersAckFillHandler}
     * @return IAckFillHandler ackFillHandler
     */
    synchronized IAckFillHandler getAckFillHandler() {
        // Creates the default lazily the first time, so a handler can still be loaded afterwards
        // and replace it.
        if (this.ackFillHandler == null) {
            this.ackFillHandler = new DefaultPaperOrdersAckFillHandler();
            Log.debug(CLASS_NAME, "getAckFillHandler", "defaulting to instance of DefaultPaperOrdersAckFillHandler " + this.ackFillHandler);
        }
        return this.ackFillHandler;
    }
}
