package nl.quarara.util.common;

import java.util.Vector;

public class DefaultConsole implements Console {
		static String progressSign = "\u0001";
		private int progressionIndex = 0;
		private int progressionLimit = 70;
		OutputCollector outputCollector = null;
		Vector csl = new Vector();
		
		/**
		 * @see nl.quarara.util.common.OutputCollector#setOutputCollector(OutputCollector)
		 */
		public void setOutputCollector( OutputCollector oc) { outputCollector = oc; }
		
		/**
		 * @see nl.quarara.util.common.OutputCollector#getOutputCollector()
		 */
		public OutputCollector getOutputCollector() {	return outputCollector; }
		
		/**
		 * @see nl.quarara.util.common.Console#toConsole(String)
		 */
		public void toConsole( String s) {
			System.out.println( "Console: " + s);
		}

		/**
		 * @see nl.quarara.util.common.Console#toDebug(String)
		 */
		public void toDebug( String s) {
			System.out.println( "Debug  : " + s);
		}

		/**
		 * @see nl.quarara.util.common.Console#toError(String)
		 */
		public void toError(String s) {
			System.out.println( "Error  : " + s);
		}

		/**
		 * @see nl.quarara.util.common.Console#toWarning(String)
		 */
		public void toWarning(String s) {
			System.out.println( "Warning: " + s);
		}	

		/**
		 * @see nl.quarara.util.common.Console#showProgress(boolean)
		 */
		public void showProgress( boolean newLine) {
			if( newLine || progressionIndex > progressionLimit){
				progressionIndex = 0;
				System.out.println( progressSign);
			} else {
				System.out.print( progressSign);
				progressionIndex ++;
			}
		}    
		
		/**
		 * @see nl.quarara.util.common.Console#setProgressMaximum(int)
		 */
		public void setProgressMaximum( int i) {} // Does nothing

		/**
		 * @see nl.quarara.util.common.Console#getProgressMaximum()
		 */
		public int getProgressMaximum() { return 0;	} // Does nothing

		/**
		 * @see nl.quarara.util.common.Console#resetProgressIndicator()
		 */
		public void resetProgressIndicator() {} // Does nothing

		/**
		 * @see nl.quarara.util.common.Console#setProgressIndicatorToMax()
		 */
		public void setProgressIndicatorToMax() {} // Does nothing

		/**
		 * @see nl.quarara.util.common.Console#setStatus(String)
		 */
		public void setStatus( String status){
			System.out.println( "Status : " + status);
			for(int i = 0; i < csl.size(); i++)
				( (ConsoleStatusListener) csl.elementAt( i)).toStatus(status);
		}
		
		/**
		 * @see nl.quarara.util.common.Console#systemExit()
		 */
		public void systemExit() { System.exit(0); }
		
		/**
		 * @see nl.quarara.util.common.OutputCollector#addConsoleStatusListener(ConsoleStatusListener)
		 */
		public void addConsoleStatusListener( ConsoleStatusListener listener) {
			if( !csl.contains(listener)) 
				csl.add( listener);
		}
		
		/**
		 * @see nl.quarara.util.common.OutputCollector#removeConsoleStatusListener(ConsoleStatusListener)
		 */
		public void removeConsoleStatusListener( ConsoleStatusListener listener) {
			if( csl.contains( listener)) 
				csl.remove( listener);
		}
		
		/**
		 * @see nl.quarara.util.common.Console#addProgressionListener(ProgressionListener)
		 */
		public void addProgressionListener( ProgressionListener listener) {} // Does nothing
		
		/**
		 * @see nl.quarara.util.common.Console#removeProgressionListener(ProgressionListener)
		 */
		public void removeProgressionListener( ProgressionListener listener) {} // Does nothing

		/**
		 * @see nl.quarara.util.common.Console#setLookAndFeel(String)
		 */
		public void setLookAndFeel( String lookAndFeelClassname) {} // Does Nothing
	}
