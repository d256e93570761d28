package configdescriptor;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.aldavio.configuration.ConfigDescription;

public class AutoAckFillConfigDescriptorTest {

	@Test
	public void describesTheHandlerClassNameUnderItsPath() {
		List<ConfigDescription> roots = new AutoAckFillConfigDescriptor().getConfigDescriptions();

		assertEquals(1, roots.size());
		assertEquals("/Order Execution/AutoAckFillHandler", roots.get(0).getKey());
		assertEquals(1, roots.get(0).getChildren().size());
		assertEquals("AutoAckFillHandler (Please enter the handler class name)", roots.get(0).getChildren().get(0).getKey());
	}
}
