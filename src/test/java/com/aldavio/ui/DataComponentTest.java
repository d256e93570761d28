/*
 * Builds a sample AbstractDataComponent subclass and checks that its content pane is the panel
 * from getCenterPanel, already filled by layoutComponents when the constructor returns. The
 * subclass uses the base class helpers for a label, a check box, a combo box and a button panel.
 * normalizeSize is expected to give the label and the check box equal preferred sizes. setMargin
 * is expected to set the content panel's insets, with the fourth value on the right.
 */
package com.aldavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class DataComponentTest {

	/** A caller's data-entry panel. */
	static class QuantityPanel extends AbstractDataComponent {
		private final JPanel center = new JPanel();
		List<JComponent> parts;

		@Override
		void layoutComponents() {
			// The panel is cleared first, so a repeated layout does not add the components twice.
			center.removeAll();
			JLabel label = createLabel("Quantity");
			JComponent wide = createCheckBox("Round to lots of one hundred");
			parts = Arrays.<JComponent>asList(label, wide);
			// The check box text is longer than the label, so equal preferred sizes can only come
			// from normalizeSize.
			normalizeSize(parts);
			center.add(label);
			center.add(wide);
			center.add(getButtonPanel(Arrays.<JComponent>asList(createComboBox("Side"))));
		}

		@Override
		protected JPanel getCenterPanel() {
			return center;
		}
	}

	@Test
	public void dataComponentLaysOutItsCenterPanel() throws Exception {
		QuantityPanel panel = new QuantityPanel();
		Component content = panel.getContentPane();
		assertSame(panel.getCenterPanel(), content);
		// The three children are the label, the check box and the button panel.
		assertEquals(3, ((JPanel) content).getComponentCount());
		assertEquals(panel.parts.get(1).getPreferredSize(), panel.parts.get(0).getPreferredSize());
		panel.setMargin(1, 2, 3, 4);
		assertEquals(4, ((JPanel) content).getInsets().right);
	}
}
