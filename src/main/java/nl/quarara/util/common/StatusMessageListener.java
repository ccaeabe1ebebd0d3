/*
 * Callback interface taking one status message text per call.
 */
package nl.quarara.util.common;

public interface StatusMessageListener {
  public void statusMessage( String message);  
}
