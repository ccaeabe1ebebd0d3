/*
 * Contract for a text output sink with console, debug, error and warning channels, a stepped
 * progress indicator, a status line and listener registration; OutputCollector wraps one
 * implementation, forwards calls to it and hands itself over through setOutputCollector.
 */
package nl.quarara.util.common;

public interface Console {
	void setOutputCollector( OutputCollector c);
	OutputCollector getOutputCollector();
	
	void toConsole( String s);
	void toDebug( String s);
	void toError( String s);
	void toWarning( String s);
	void showProgress (boolean newLine);
	void setProgressMaximum ( int i);
	int getProgressMaximum();
	void setProgressIndicatorToMax();
	void resetProgressIndicator();
	void setStatus( String status);
	void systemExit();
	void addConsoleStatusListener( ConsoleStatusListener csl);
	void removeConsoleStatusListener( ConsoleStatusListener csl);
	void addProgressionListener( ProgressionListener pl);
	void removeProgressionListener( ProgressionListener pl);
	void  setLookAndFeel( String classname);
}
