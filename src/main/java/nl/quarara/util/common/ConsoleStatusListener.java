/*
 * Receives each status text that a console passes to setStatus.
 */
package nl.quarara.util.common;

public interface ConsoleStatusListener {
	public void toStatus(String s);
}
