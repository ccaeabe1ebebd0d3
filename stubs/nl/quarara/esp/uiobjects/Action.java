package nl.quarara.esp.uiobjects;

/**
 * Stand-in for the application's menu bar action: a name and a help id that can be hidden.
 */
public class Action extends UIObject {
	public Action(String name, String helpId) { super(name, helpId); }
}
