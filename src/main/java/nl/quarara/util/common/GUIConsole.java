/*
 * Swing window that implements Console by appending console text to one list, errors and warnings
 * to a second, and debug text to a third that the debug toggle adds to or removes from the lower
 * split pane. A status label and progress bar sit at the bottom, and progress and status calls
 * update those widgets before notifying registered listeners in the order they were added. The
 * toolbar toggles show or hide warnings, switch debug mode and rotate both split panes, and each
 * toggle marks its state by swapping its normal and pressed icons. The debug toggle and the
 * attached OutputCollector's debug mode are kept in step through setOutputCollector and the
 * toggle's item handler. Closing the window ends the JVM.
 */
package nl.quarara.util.common;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class GUIConsole extends JFrame implements Console {
	/**
	 * Stays null until setOutputCollector is called, so the debug toggle handler checks it before
	 * passing a mode change on.
	 */
	private OutputCollector outputCollector = null;
	/**
	 * Never read or written.
	 */
	Vector v = new Vector();
	/**
	 * Status listeners, kept free of duplicates by addConsoleStatusListener and notified by
	 * setStatus in insertion order.
	 */
	Vector csl = new Vector();
	/**
	 * Progression listeners, free of duplicates, notified by every progress method after the bar
	 * has been updated.
	 */
	Vector pl = new Vector();
	BorderLayout borderLayout1 = new BorderLayout();
	GridBagLayout gblFrame = new GridBagLayout();
	GridBagLayout gblBottom = new GridBagLayout();
	GridBagLayout gblCenter = new GridBagLayout();
	GridBagLayout gblEntry = new GridBagLayout();
	JToolBar  toolBar = new JToolBar();	
	JLabel statusBar = new JLabel();
	JProgressBar progressBar = new JProgressBar();
	JPanel contentPane;
	JPanel center = new JPanel();
	JPanel bottom = new JPanel();
	JSplitPane splitPane = new JSplitPane();
	JSplitPane subSplitPane = new JSplitPane();
	Border border1;
	/**
	 * Every toggle keeps its current-state image as its icon and the other state's image as its
	 * pressed icon; toggleIcon swaps the two on each state change.
	 */
	JToggleButton btnDebug = new JToggleButton();
	JToggleButton btnShowWarnings = new JToggleButton();
	JToggleButton btnRotateSplitPane = new JToggleButton();
	JToggleButton btnRotateSubSplitPane = new JToggleButton();
	ImageIcon imgDebugOn;
	ImageIcon imgDebugOff;
	ImageIcon imgWarningOn;
	ImageIcon imgWarningOff;
	ImageIcon imgSplitPaneH;
	ImageIcon imgSplitPaneV;
	ImageIcon imgSubSplitPaneH;
	ImageIcon imgSubSplitPaneV;
	ImageIcon imgLookAndFeel;
	/**
	 * java.awt.List is imported here, so these are AWT list widgets used as message logs, not
	 * collections.
	 */
	List console = new List();	
	List error = new List();	
	List debug = new List();
	/**
	 * Holds whether the debug list is shown; the debug toggle handler compares the button state
	 * against it to skip events that change nothing.
	 */
	boolean debugState = false;

	/**
	 * Creates the console window and shows it.
	 */
	public GUIConsole() {
		// Field initialisers have already created every widget, so initialize only needs to lay
		// them out, place the window and show it.
		super();
		initialize();
	}
	/**
	 * initialize
	 *
	 */
	private void initialize(){
		// getResource returns null for a missing image, which makes the ImageIcon constructor
		// throw; the catch prints the trace and leaves the frame partly built and not yet visible.
		try {
			jbInit();
			// Makes sure processWindowEvent is called for window events, which is where a close
			// request ends the JVM.
			enableEvents(AWTEvent.WINDOW_EVENT_MASK);
			// Place the window near the top right corner of the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// This is the 600 by 450 size set in jbInit, cut down to the screen size when the
			// screen is smaller.
			Dimension frameSize = getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			// Right-aligns the frame 5 pixels from the screen edge, 40 pixels down: on a
			// 1920-pixel-wide screen x is 1920 - 600 - 5 = 1315.
			setLocation((screenSize.width - frameSize.width - 5), 40);
			setVisible( true);
			// A proportional divider location has no effect until the split pane is realised on
			// screen, which is why these calls come after setVisible.
			splitPane.setDividerLocation(0.5);
			splitPane.validate();
			subSplitPane.setDividerLocation(0.5);
			subSplitPane.validate();				
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setConsoleTitle( String title) {
		setTitle(title);
	}
	/**
	 * jbInit
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// A JFrame's default content pane is a JPanel, which is what makes this cast hold.
		contentPane = (JPanel) this.getContentPane();
		// One lowered bevel border with 1-pixel side padding, shared by the status label and the
		// progress bar.
		border1 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(134, 134, 134), new Color(93, 93, 93)),BorderFactory.createEmptyBorder(0, 1, 0, 1));
		contentPane.setLayout(borderLayout1);
		this.setSize(new Dimension(600, 450));
		this.setTitle("GUIConsole");
		// The window-opened hook calls this_windowOpened, which is empty.
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				this_windowOpened(e);
			}
		});
		statusBar.setBorder(border1);
		statusBar.setText(" ");
		// Paints the percentage text inside the bar.
		progressBar.setStringPainted(true);
		progressBar.setBorder(border1);
		center.setLayout(gblCenter);

		/*
		 * Define buttons and their panel.
		 */
		imgDebugOff = new ImageIcon(GUIConsole.class.getResource("resources/bbnexter.jpg"));
		// Resource paths resolve relative to this class's package, in a resources folder beside
		// it.
		imgDebugOn = new ImageIcon(GUIConsole.class.getResource("resources/bbdebug.jpg"));

		btnDebug.setHorizontalTextPosition(SwingConstants.CENTER);
		btnDebug.setMargin(new Insets(0, 0, 0, 0));
		btnDebug.setMaximumSize(new Dimension(32, 32));
		btnDebug.setMnemonic('0');
		btnDebug.setMinimumSize(new Dimension(32, 32));
		btnDebug.setIcon(imgDebugOff);
		btnDebug.setPressedIcon(imgDebugOn);
		btnDebug.setToolTipText("Toggle debugmode");
		// Each state change of the debug toggle goes through btnDebug_itemStateChanged, including
		// the programmatic setSelected calls.
		btnDebug.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				btnDebug_itemStateChanged(e);
			}
		});
		// Fires the listener once, which shows the debug list and swaps the debug icons;
		// setOutputCollector then brings list, button and icon to the collector's debug mode.
		btnDebug.setSelected(true);

		imgSubSplitPaneH = new ImageIcon(GUIConsole.class.getResource("resources/subsplitpaneH.gif"));
		imgSubSplitPaneV = new ImageIcon(GUIConsole.class.getResource("resources/subsplitpaneV.gif"));

		btnRotateSubSplitPane.setHorizontalTextPosition(SwingConstants.CENTER);
		btnRotateSubSplitPane.setMargin(new Insets(0, 0, 0, 0));
		btnRotateSubSplitPane.setMaximumSize(new Dimension(32, 32));
		btnRotateSubSplitPane.setMnemonic('0');
		btnRotateSubSplitPane.setMinimumSize(new Dimension(32, 32));
		btnRotateSubSplitPane.setIcon(imgSubSplitPaneH);
		btnRotateSubSplitPane.setPressedIcon(imgSubSplitPaneV);
		btnRotateSubSplitPane.setToolTipText("Rotate error splitpane");
		btnRotateSubSplitPane.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				btnRotateSubSplitPane_itemStateChanged(e);
			}
		});
		// Fires the listener once: the sub split pane starts at JSplitPane's default
		// HORIZONTAL_SPLIT, so it turns VERTICAL_SPLIT and the icon becomes imgSubSplitPaneV.
		btnRotateSubSplitPane.setSelected(true);

		imgSplitPaneH = new ImageIcon(GUIConsole.class.getResource("resources/splitpaneV.gif"));
		imgSplitPaneV = new ImageIcon(GUIConsole.class.getResource("resources/splitpaneH.gif"));

		btnRotateSplitPane.setHorizontalTextPosition(SwingConstants.CENTER);
		btnRotateSplitPane.setMargin(new Insets(0, 0, 0, 0));
		btnRotateSplitPane.setMaximumSize(new Dimension(32, 32));
		btnRotateSplitPane.setMnemonic('0');
		btnRotateSplitPane.setMinimumSize(new Dimension(32, 32));
		btnRotateSplitPane.setIcon(imgSplitPaneV);
		btnRotateSplitPane.setPressedIcon(imgSplitPaneH);
		btnRotateSplitPane.setToolTipText("Rotate console splitpane");
		btnRotateSplitPane.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				btnRotateSplitPane_itemStateChanged(e);
			}
		});
		// The button is already unselected, so the model fires no item event; the pane's
		// orientation is instead set explicitly further down, and imgSplitPaneV stays the icon.
		btnRotateSplitPane.setSelected(false);

		imgWarningOff = new ImageIcon(GUIConsole.class.getResource("resources/alert.black.gif"));
		imgWarningOn = new ImageIcon(GUIConsole.class.getResource("resources/alert.red.gif"));

		btnShowWarnings.setMargin(new Insets(0, 0, 0, 0));
		btnShowWarnings.setMaximumSize(new Dimension(32, 32));
		btnShowWarnings.setMnemonic('0');
		btnShowWarnings.setMinimumSize(new Dimension(32, 32));
		btnShowWarnings.setIcon(imgWarningOff);
		btnShowWarnings.setPressedIcon(imgWarningOn);
		btnShowWarnings.setToolTipText("Toggle display warnings");
		btnShowWarnings.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				btnShowWarnings_itemStateChanged(e);
			}
		});
		// Fires the listener once, which only swaps the icons so imgWarningOn is shown; toWarning
		// reads the selection directly.
		btnShowWarnings.setSelected(true);

		console.setBackground(SystemColor.info);
		console.setFont(new Font("Dialog", Font.PLAIN, 12));
		debug.setBackground(SystemColor.info);
		debug.setFont(new Font("Dialog", Font.PLAIN, 12));
		error.setBackground(SystemColor.info);
		error.setFont(new Font("Dialog", Font.PLAIN, 12));
		contentPane.add(toolBar, BorderLayout.NORTH);
		contentPane.add(center, BorderLayout.CENTER);
		contentPane.add(bottom, BorderLayout.SOUTH);
		// Weights of 1.0 on both axes with BOTH fill let the split pane take all of the centre
		// panel.
		center.add(splitPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		// With a horizontal split, setTopComponent fills the left side, so the console list is on
		// the left and the sub split pane on the right.
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setDividerSize(10);
		splitPane.setOneTouchExpandable(true);
		splitPane.setTopComponent(console);
		splitPane.setBottomComponent(subSplitPane);
		subSplitPane.setDividerSize(10);
		subSplitPane.setOneTouchExpandable(true);
		// The error list takes the first slot; the second slot holds the debug list only while
		// debug mode is on.
		subSplitPane.setLeftComponent(error);
		bottom.setLayout(gblBottom);
		// Weights of 0.9 and 0.1 share extra width between the status label and the progress bar
		// at 9 to 1.
		bottom.add(statusBar, new GridBagConstraints(0, 0, 1, 1, 0.9, 0.0
			,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		bottom.add(progressBar, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 0), 0, 0));

		toolBar.add( btnShowWarnings, null);
		toolBar.add( btnDebug, null);
		toolBar.addSeparator();
		toolBar.add( btnRotateSplitPane, null);
		toolBar.add( btnRotateSubSplitPane, null);
		toolBar.setMargin(new Insets(2, 0, 0, 0));
	}
	
	/**
	 * Shows or hides the debug list and records the new state in debugState; hiding removes the
	 * list from the pane and leaves its second slot empty.
	 */
	private void showDebugList( boolean show, JSplitPane panel) {
		debug.setVisible( show);
		debugState = show;
		if( show) {
			// Clears the AWT list, so debug lines collected while the list was hidden are dropped
			// each time debug mode is turned on.
			debug.removeAll();
			panel.setRightComponent( debug);
		} else {
			panel.remove( debug);
		}
	}


	/**
	 * fileExit_actionPerformed
	 *
	 * @param e ActionEvent
	 */
	public void fileExit_actionPerformed(ActionEvent e) {
		// Ends the JVM with status 0.
		System.exit( 0);
	}

	/**
	 * helpAbout_actionPerformed
	 *
	 * @param e ActionEvent
	 */
	public void helpAbout_actionPerformed(ActionEvent e) {
	}

	/**
	 * Overridden so we can exit when window is closed
	 * @param e WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e) {
		// The superclass runs first so registered window listeners see the event; then a closing
		// request exits with status 0.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit( 0);
		}
	}
	/**
	 * this_windowOpened
	 *
	 * @param e WindowEvent
	 */
	void this_windowOpened(WindowEvent e) {
	}

	/**
	 * @param lookAndFeelClassname class name of the lookandfeel
	 */
  public void  setLookAndFeel( String lookAndFeelClassname ) {
    // A name that cannot be loaded or is not a usable look and feel makes UIManager throw; the
    // trace is printed and the current look stays.
    try {
      UIManager.setLookAndFeel( lookAndFeelClassname );
        // Repaints only the content pane's Swing tree; the AWT lists are native widgets and do not
        // take on a Swing look and feel.
        updateLookAndFeel();
      validate();
    }
    catch ( Exception ex ) {
      ex.printStackTrace();
    }
	}

	/**
	 * btnDebug_itemStateChanged
	 *
	 * @param e ItemEvent
	 */
	void btnDebug_itemStateChanged(ItemEvent e) {
		boolean selected = btnDebug.getModel().isSelected();
		// Skips events that do not change the state.
		if ( selected != debugState){
			showDebugList( selected, subSplitPane);
			// Passes the new mode on, which sets OutputCollector's static DEBUG flag; during
			// jbInit no collector is set yet, so only the widgets change.
			if( outputCollector != null)
				outputCollector.setDebugMode( selected);
			// At construction debugState is false and the first setSelected(true) makes selected
			// true, so the list is shown and the icon becomes imgDebugOn; setOutputCollector with
			// a collector in non-debug mode then reverses both.
			toggleIcon( btnDebug);
		}
	}

	/**
	 * btnRotateSplitPane_itemStateChanged
	 *
	 * @param e ItemEvent
	 */
	void btnRotateSplitPane_itemStateChanged(ItemEvent e) {
		rotateSplitPane( splitPane, btnRotateSplitPane);
		center.validate();
	}

	/**
	 * btnRotateSubSplitPane_itemStateChanged
	 *
	 * @param e ItemEvent
	 */
	void btnRotateSubSplitPane_itemStateChanged(ItemEvent e) {
		rotateSplitPane( subSplitPane, btnRotateSubSplitPane);
		center.validate();
	}
	/**
	 * rotateSplitPane
	 *
	 * @param sp JSplitPane
	 * @param b JToggleButton
	 */
	void rotateSplitPane( JSplitPane sp, JToggleButton b){
		// Flips between the two JSplitPane orientations, then swaps the button icons so the icon
		// matches the new orientation.
		if ( sp.getOrientation() == JSplitPane.VERTICAL_SPLIT)
			sp.setOrientation( JSplitPane.HORIZONTAL_SPLIT);
		else
			sp.setOrientation( JSplitPane.VERTICAL_SPLIT);
		toggleIcon( b);
	}
	/**
	 * toggleIcon
	 *
	 * @param b JToggleButton
	 */
	void toggleIcon( JToggleButton b) {
		// Swaps icon and pressed icon through a temporary, so two calls restore the original pair.
		Icon i = b.getPressedIcon();
		b.setPressedIcon( b.getIcon());
		b.setIcon( i);
	}


	/**
	 * btnShowWarnings_itemStateChanged
	 *
	 * @param e ItemEvent
	 */
	void btnShowWarnings_itemStateChanged(ItemEvent e) {
		// Only updates the icon; toWarning reads the selection at each call.
		toggleIcon( btnShowWarnings);
	}

	/** Implementation of the Console interface.
	 *
	 * toConsole
	 *
	 * @param s String
	 */
	public void toConsole(String s) {
		// Appends the line at the end and selects it, which highlights the newest entry.
		console.add( s);
		console.select( console.getItemCount()-1);
	}

	/**
	 * toDebug
	 *
	 * @param s String
	 */
	public void toDebug(String s) {
		// Lines are stored even while the debug list is hidden, but showDebugList clears them when
		// debug mode is turned back on.
		debug.add( s);
		debug.select( debug.getItemCount()-1);
	}


	/**
	 * setProgressMaximum
	 *
	 * @param max int
	 */
	public void setProgressMaximum(int max) {
		// Listeners receive the same maximum the bar was given.
		progressBar.setMaximum( max);
		for(int i = 0; i < pl.size(); i++)
				( (ProgressionListener) pl.elementAt( i)).setProgressMaximum(max);
	}
	/**
	 * getProgressMaximum
	 *
	 * @return int
	 */
	public int getProgressMaximum() { return progressBar.getMaximum(); }

	/**
	 * resetProgressIndicator
	 */
	public void resetProgressIndicator() {
		progressBar.setValue( 0);
		for(int i = 0; i < pl.size(); i++)
				( (ProgressionListener) pl.elementAt( i)).resetProgressIndicator();
	}
	/**
	 * setProgressIndicatorToMax
	 */
	public void setProgressIndicatorToMax() {
		progressBar.setValue( progressBar.getMaximum());
		for(int i = 0; i < pl.size(); i++)
				( (ProgressionListener) pl.elementAt( i)).setProgressIndicatorToMax();
	}
	/**
	 * showProgress
	 *
	 * @param newLine boolean
	 */
	public void showProgress(boolean newLine) {
		// Steps the value by one and ignores newLine; the bar's model clamps it to the maximum, so
		// with the default maximum of 100 the value stays at 100 and listeners keep getting 100.
		progressBar.setValue( progressBar.getValue()+1);
		for(int i = 0; i < pl.size(); i++)
				( (ProgressionListener) pl.elementAt( i)).setProgression( progressBar.getValue());
	}

	/**
	 * toError
	 *
	 * @param s String
	 */
	public void toError(String s) {
		// Errors and warnings share one list, so the prefix is what tells them apart.
		error.add( "Error  ! " + s);
		error.select( error.getItemCount()-1);
	}

	/**
	 * toWarning
	 *
	 * @param s String
	 */
	public void toWarning(String s) {
		// With the warnings toggle off, warnings are dropped, not stored, and do not appear when
		// it is turned on again.
		if ( btnShowWarnings.getModel().isSelected()){
			error.add( "Warning! " + s);
			error.select( error.getItemCount()-1);
		}
	}

	/**
	 * systemExit
	 */
	public void systemExit() {
		// Only writes a line to the console list; the JVM keeps running.
		toConsole( ">>> !!  SystemExit requested by OuputCollector  <<<");
	}

	/**
	 * setOutputCollector
	 *
	 * @param oc OutputCollector
	 */
	public void setOutputCollector(OutputCollector oc) {
		outputCollector = oc;
		// oc must not be null. The toggle fires its handler only when the collector's mode differs
		// from the current state, and the handler then writes the same mode back to the collector.
		btnDebug.setSelected( oc.getDebugMode());
	}

	/**
	 * getOutputCollector
	 *
	 * @return OutputCollector
	 */
	public OutputCollector getOutputCollector() {	return outputCollector; }

	/**
	 * addConsoleStatusListener
	 *
	 * @param listener ConsoleStatusListener
	 */
	public void addConsoleStatusListener( ConsoleStatusListener listener) {
		// contains uses equals, so a listener equal to one already held is not added again.
		if( ! csl.contains(listener))
			csl.add( listener);
	}
	/**
	 * removeConsoleStatusListener
	 *
	 * @param listener ConsoleStatusListener
	 */
	public void removeConsoleStatusListener( ConsoleStatusListener listener) {
		if( csl.contains(listener))
			csl.remove( listener);
	}


	/**
	 * addProgressionListener
	 *
	 * @param listener ProgressionListener
	 */
	public void addProgressionListener( ProgressionListener listener) {
		// Same no-duplicate rule as for status listeners; remove takes out the first equal entry.
		if( ! pl.contains(listener))
			pl.add( listener);
	}
	/**
	 * removeProgressionListener
	 *
	 * @param listener ProgressionListener
	 */
	public void removeProgressionListener( ProgressionListener listener) {
		if( pl.contains(listener))
			pl.remove( listener);
	}

	/**
	 * setStatus
	 *
	 * @param status String
	 */
	public void  setStatus( String status){
		// The label is updated first; listeners then get the same text on the calling thread.
		statusBar.setText( status);
		for (int i = 0; i < csl.size(); i++)
		( (ConsoleStatusListener)csl.elementAt(i)).toStatus(status);
	}
	
	/**
	 * Update the lookandfeel for all user interface components
	 */
	private void updateLookAndFeel() {
		// Walks only the content pane's component tree, which holds the toolbar, lists, split
		// panes and bottom bar.
		SwingUtilities.updateComponentTreeUI( this.contentPane );
	}
}
