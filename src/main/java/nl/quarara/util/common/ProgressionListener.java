/*
 * Mirrors a console's progress bar: each new value, maximum, reset and fill.
 */
package nl.quarara.util.common;

public interface ProgressionListener {
	public void setProgression( int newIndex);
	public void setProgressMaximum( int max);
	public void resetProgressIndicator();
	public void setProgressIndicatorToMax();
}
