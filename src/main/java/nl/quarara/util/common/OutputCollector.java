package nl.quarara.util.common;

/**
 * Front that forwards all output to one Console, the default text console unless another is given,
 * and registers itself with it.
 */
public class OutputCollector implements Console {
	/**
	 * Static, so all collectors share one debug mode.
	 */
	public static boolean DEBUG = false;
	Console console = null;
	
	public OutputCollector()  {
		console = new DefaultConsole();
		console.setOutputCollector( this);
	}

	public OutputCollector( Console aConsole){
		console = aConsole;
		// Throws if aConsole is null.
		console.setOutputCollector( this);
	}
	
	public void setConsole( Console aConsole) {
		console = aConsole;
		console.setOutputCollector( this);
	}
	
	public void setOutputCollector( OutputCollector collector) {
		// Does nothing
	}
	
	public OutputCollector getOutputCollector() { return this; }
	
	/**
	 * addConsoleStatusListener
	 *
	 * @param csl ConsoleStatusListener
	 */
	public void addConsoleStatusListener( ConsoleStatusListener csl) {} // Does nothing
	/**
	 * removeConsoleStatusListener
	 *
	 * @param csl ConsoleStatusListener
	 */
	public void removeConsoleStatusListener( ConsoleStatusListener csl) {} // Does nothing
	
	protected Console getConsole() {
		return console;
	}
	
	/**
	 * Changes the mode for every OutputCollector, not just this one.
	 */
	public void setDebugMode( boolean mode) {
		OutputCollector.DEBUG = mode;
	}
	
	public boolean getDebugMode() {
		return OutputCollector.DEBUG;
	}
	/**
	 * toConsole
	 *
	 * @param s String
	 */
	 public final void toConsole( String s) {
		 console.toConsole( s);
	 }

	/**
	 * toDebug
	 *
	 * @param s String
	 */
	 public final void toDebug( String s) {
		 console.toDebug( s);
	 }

	/**
	 * toError
	 *
	 * @param s String
	 */
	public final  void toError( String s) {
		 console.toError( s);
	}

	/**
	 * toWarning
	 *
	 * @param s String
	 */
	 public final  void toWarning( String s) {
		 console.toWarning( s);
	 }

	/**
	 * showProgress
	 *
	 * @param newLine boolean
	 */
	 public void showProgress( boolean newLine) {
		 console.showProgress( newLine);
	 }

	public int getProgressMaximum() { return console.getProgressMaximum(); }

	/**
	 * setProgressMaximum
	 *
	 * @param max int
	 */
	public void setProgressMaximum( int max) {
		console.setProgressMaximum( max);
	}

	/**
	 * setProgressIndicatorToMax
	 */
	public void setProgressIndicatorToMax() {
				console.setProgressIndicatorToMax();
	}

	/**
	 * resetProgressIndicator
	 */
	public void resetProgressIndicator() {
				console.resetProgressIndicator();
	}

	/**
	 * setStatus
	 *
	 * @param s String
	 */
	public void setStatus( String s) {
		console.setStatus( s);
	}

	/**
	 * systemExit
	 */
	 public void systemExit() {
		 console.systemExit();
	 }

	/**
	 * addProgressionListener
	 *
	 * @param pl ProgressionListener
	 */
	public void addProgressionListener( ProgressionListener pl) {} // Does nothing
	/**
	 * removeProgressionListener
	 *
	 * @param pl ProgressionListener
	 */
	public void removeProgressionListener( ProgressionListener pl) {} // Does nothing
	/**
	 * setLookAndFeel
	 *
	 * @param s String
	 */
	public void setLookAndFeel( String s) {} // Does Nothing
}
