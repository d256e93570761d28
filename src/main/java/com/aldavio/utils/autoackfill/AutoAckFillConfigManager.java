package com.aldavio.utils.autoackfill;

/**
 * A singleton class which listens to a config "/Order Execution/AutoAckFillHandler", in order to allow the ability to instantiate 
 * the custom IAckFillHandler at Runtime, if required.
 * 
 */
public class AutoAckFillConfigManager {
    /**
     * The delay before scheduled execution events are sent.
     */
    private static final int DELAY_TO_EXECUTE_FILL_ORDERS_SECS = 1;
    /**
     * Created when the class is first used, and that builds the listener, loads the config and
     * registers for saves.
     */
    private static final AutoAckFillConfigManager INSTANCE = new AutoAckFillConfigManager();

    /**
     * The listener to the AutoAckFillHandler.
     */
    private AutoAckFillConfigListener ackFillListener;

    // To prevent object creation.
    private AutoAckFillConfigManager() {
        this.ackFillListener = new AutoAckFillConfigListener();
    }

    // returns a singleton instance of this class.
    public static AutoAckFillConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never returns null: the listener puts the default handler in place when none is configured.
     */
    public IAckFillHandler getAckFillHandler() {
        return this.ackFillListener.getAckFillHandler();
    }

    /**
     * returns the delay before the execution events are sent, in seconds
     * 
     * @return int The delay (in seconds) before the execution events are sent
     */
    public int getDelayToSendExecutionInSecs() {
        // Fixed at 1 second; the config does not change it.
        return DELAY_TO_EXECUTE_FILL_ORDERS_SECS;
    }
}
