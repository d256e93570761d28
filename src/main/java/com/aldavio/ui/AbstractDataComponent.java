package com.aldavio.ui;

import com.brirador.utils.Log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Abstract superclass for many data-entry components to extend.
 * The main benefit being the standardization of the JComponent hierarchy to 
 * include a JPanel as the 'center' of the component, which will house the 
 * data entry components (such as JSpinners, JComboBoxes and/or JTextFields).
 * 
 * Also acts as a facade for numerous utility methods, such as setting
 * borders around the Panel, proper titles, easy labels,
 * empty/etched/compound borders, ...
 * 
 * Subclasses need to implement {@link #layoutComponents()} and
 * {@link #getCenterPanel()}.
 */
public abstract class AbstractDataComponent {		
	
	public final static Font PLAIN_11_FONT = new Font("Tahoma", Font.PLAIN, 11);	
	
	//used primarily to set a default border around the Panel and uniform way of 
	// laying out content components	
	private JPanel contentPanel = new JPanel(new BorderLayout(2, 2));

	protected int selectedButton = -1;
	
	//simply the last valid state for data in the dialog
	private boolean dataValid = false;
	
	//used for bordertitle.
	protected String title;

	/**
	 * Simple constructor, calls template methods to create() and init()
	 * components.
	 * @see {@link #createComponents()}
	 * @see {@link #initComponentState()}
	 * 
	 */	
	protected AbstractDataComponent() {
		// Runs from the superclass constructor, so subclass field initializers have not yet run
		// when createComponents and initComponentState execute; a subclass field with an
		// initializer is reassigned afterwards, discarding anything these hooks stored in it.
		createComponents();
		initComponentState();	
	}
	
	/**
	 * Returns whether the data is in a valid state.
	 *
	 * @return true if the data is valid
	 * 
	 */
	public boolean isDataValid() {
		return dataValid;
	} 	
	
	/**
	 * Sets the title used in the border created by {@link #createBorder()}.
	 *
	 * @param title final String name, can be null
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Lays out the components and returns the center panel.
	 */
	public Component getContentPane() throws Exception {		
		layoutComponents();		
		// Replaces the panel created at construction, so a margin set before this call is lost;
		// call setMargin after getContentPane to keep it. Each call also lays out the components
		// again.
		contentPanel = getCenterPanel();		
		return contentPanel;
	}
		
	/**
	 * Sets an empty border with the given margins on the content panel.
	 * Negative values are rejected and leave the margins unchanged.
	 *
	 * @param top      integer >= 0
	 * @param left     integer >= 0
	 * @param bottom   integer >= 0
	 * @param right    integer >= 0
	 */
	public void setMargin(int top, int left, int bottom, int right) {
		// Any single negative value rejects all four, so none of the margins change.
		if(top < 0 || left < 0 || bottom < 0 || right < 0) {
			Log.warning(getClass().getName(), "setMargin", 
				"Invalue value(s) for margin (must not be less than zero); margins will remain unchanged.");
			return;
		}		
		
		// Replaces any border already on the content panel, including one from createBorder.
		contentPanel.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
	}	
		
	/**
	 * <p><b>Note:</b> Subclasses should perform any required validation here, 
	 * throwing a meaningful exception if the state is considered invalid.
	 * 
	 *
	 * @throws Exception if further progress with the current data state is
	 *             unacceptable (such as unparsable input in a formatted
	 *             JTextField
	 */
	protected void validate() throws Exception {}
	
	protected void createComponents() {}
	
	protected void initComponentState() {}

	/**
	 * Package-private, so only subclasses in com.aldavio.ui can implement it.
	 */
	abstract void layoutComponents() throws Exception;
	
	/**
	 * The 'center' panel usually contains the most important content in the
	 * component, while more utilitarian JComponents (such as JButtons, JLabels, etc.) 
	 * should be placed into another Container such as a compound border, 
	 * JScrollPane, or a JPanel that contains the components and resides on the
	 * boundaries of the Panel.
	 */
	protected abstract JPanel getCenterPanel();	
	
	/**
	 * Shortcut for 'committing' changes in a JSpinner used as the editor (as in
	 * the case of a time, which is a SpinnerDate but with 'HH:mm' as the
	 * displayed text.
	 *
	 * @param spinner
	 * @param faulting   name to include for user feedback (such as
	 *            '[faulting] is invalid'
	 */
	protected void commitTimeSpinner(JSpinner spinner, String faulting) throws Exception {
		try {
			spinner.commitEdit();
		} catch(Exception e) {
			// The original exception and its message are dropped; callers only see the faulting
			// name, so pass a name a user will recognise.
			throw new Exception("Invalid input for " + faulting);
		}		
	}
	
	/**
	 * Simply creates a FlowLayout JPanel with RIGHT alignment and 5px margin
	 * around the buttons (horizontally) and 2px margin around the buttons
	 * (vertically).
	 *
	 * @param buttons
	 *
	 * @return JPanel containing the buttons in the order they exist in the List
	 */
	protected JPanel getButtonPanel(List<JComponent> buttons) {			
		// Components are added in list order; an empty list gives an empty panel.
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
		
		for (JComponent comp : buttons) {
			buttonPanel.add(comp);
		}
			
		return buttonPanel;
	}
	
	/**
	 * Creates a default compound border for the Dialog; the etched border is
	 * titled from the title provided by {@link #setTitle}.
	 *
	 * @return compound empty/titled etched border
	 */
	protected Border createBorder() {						
		Border insideBorder = null;
		
		// A null title gives a plain etched border with no title text.
		if(title != null) {			
			insideBorder = BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), title);
		} else {			
			insideBorder = BorderFactory.createEtchedBorder();
		}
		
		// The 2px empty border sits outside the etched one, keeping the line 2px in from the edge.
		return BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(2, 2, 2, 2), insideBorder
		);
	}
	
	/**
	 * Returns the JLabel created with the passed String as its text using
	 * {@link #PLAIN_11_FONT}.
	 *
	 * @param labelTitle
	 *
	 * @return JLabel
	 */
	protected JLabel createLabel(String labelTitle) {
		return createLabel(labelTitle, PLAIN_11_FONT);
	}
	
	/**
	 * Returns a JLabel with the specified title and font.
	 *
	 * @param labelTitle
	 * @param font
	 *
	 * @return JLabel
	 */
	protected JLabel createLabel(String labelTitle, Font font) {
		JLabel label = new JLabel(labelTitle);                
        label.setFont(font);
        
        return label;
	}

	/**
	 * Helper method to standardize some button properties when they are created.
	 * 
	 */
	protected JButton createButton(AbstractAction action) {
		JButton button = new JButton(action);
		button.setFocusPainted(false);
		// Not focusable, so clicking the button leaves keyboard focus on the data field being
		// edited.
		button.setFocusable(false);
		
		return button;
	}	
	
	/**
	 * Convenience method for creating a standardized JCheckBox that includes
	 * the associated String as the check box text, and is unFocusPainted.
	 *  
	 * @param text
	 * 
	 * @return JCheckBox
	 */
	protected JCheckBox createCheckBox(String text) {
		JCheckBox cb = new JCheckBox(text);
		cb.setFocusPainted(false);
		return cb;
		
	}
	
	/**
	 * Creates a JComboBox with the tooltip properties set, 
	 * <i>unFocusable</i>, has a max row count of 6.
	 *
	 * @param tip
	 *
	 * @return JComboBox
	 */
	protected JComboBox createComboBox(String tip) {
		return createComboBox(tip, null);
	}
	
	/**
	 * Creates a JComboBox with the tooltip properties set, 
	 * <i>unFocusable</i>, has a max row count of 6.
	 *
	 * @param tip
	 * @param prototypeDisplayValue used in UI only
	 *
	 * @return JComboBox
	 */
	protected JComboBox createComboBox(String tip, String prototypeDisplayValue) {
		JComboBox comboBox = new JComboBox();
		// Not focusable, so the combo cannot be reached by keyboard traversal, only by the mouse.
		comboBox.setFocusable(false);
		comboBox.setToolTipText(tip);
		comboBox.setMaximumRowCount(6);  
        
        // When null, the box sizes itself from its items instead of the prototype.
        if(prototypeDisplayValue != null) {
        	comboBox.setPrototypeDisplayValue(prototypeDisplayValue);
        }
        
        return comboBox;
	}
	
	/**
     * Returns the first parent component of type Frame.
     * 
     * @param parent
     * @return the parent frame
     */
    protected Frame frameFromComponent(Component parent) {

        Frame f = null;
        if (parent instanceof Frame) {
			f = (Frame) parent;
        } else {
        	f = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parent);
        }

        return f;
    }
	
	/**
	 * Used to 'normalize' all JComponents (such as JButtons in the case where
	 * the button labels' length vary to the point it changes the look of the
	 * JComponents themselves within their row.
	 * <p>
	 * <b>Note:</b> No pruning is performed to eliminate duplicates. 
	 * @param components
	 */
	protected void normalizeSize(List<JComponent> components) {
		// Two passes: the first finds the largest width and height separately, the second gives
		// every component both. For example, sizes 60x20 and 80x18 both become 80x20. An empty
		// list changes nothing.
		int preferredWidth = 0, preferredHeight = 0;
		
		for(JComponent c : components) {
			preferredWidth = Math.max(preferredWidth, c.getPreferredSize().width);
			
			preferredHeight = Math.max(preferredHeight, c.getPreferredSize().height);
		}
		
		for(JComponent c : components) {
			// A fixed preferred size means later text changes no longer resize these components.
			c.setPreferredSize(new Dimension(preferredWidth, preferredHeight));
		}
	}
}
