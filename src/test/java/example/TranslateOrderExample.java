package example;

import java.util.Map;

import com.aldavio.utils.grammar.IAction;
import com.aldavio.utils.grammar.configurable.ConfigurableTranslatorFactory;
import com.brirador.base.Security;
import com.brirador.message.Message;
import com.brirador.message.ZOrder;
import com.brirador.utils.SecurityMaster;

/**
 * The README's example: plays the host's part (an order and its security in the security master),
 * translates the order with a configured translation and prints the tags that changed.
 */
public class TranslateOrderExample {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void main(String[] args) throws Exception {
		Security ibm = new Security("IBM");
		ibm.setValue("RIC", "IBM.N");
		SecurityMaster.getInstance().add(ibm);

		ZOrder order = new ZOrder();
		order.setSymbol("IBM");
		order.Side = "1";
		order.setOrderQty(500);

		String config = "100=\"XNYS\", 58=concat(55,\"-\",54), 5001=SMF.RIC, "
				+ "if 38>=\"1000\" then 5002=\"BLOCK\" else 5002=\"SMALL\" end";
		// Translates a copy, so the original order stays available for the comparison below.
		Message translated = order.copy();
		for (IAction action : ConfigurableTranslatorFactory.getActions(config, false, order.getMsgType())) {
			// Each action returns the message passed to the next action.
			translated = (Message) action.execute(translated);
		}

		Map<Integer, String> before = order.getUserDefinedFields().toMap();
		for (Map.Entry<Integer, String> tag : translated.getUserDefinedFields().toMap().entrySet()) {
			// Prints tags that are new or changed. A tag the translation removed is not printed.
			if (!tag.getValue().equals(before.get(tag.getKey()))) {
				System.out.println(tag.getKey() + "=" + tag.getValue());
			}
		}
	}
}
