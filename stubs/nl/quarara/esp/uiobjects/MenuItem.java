package nl.quarara.esp.uiobjects;

/**
 * Stand-in for the application's menu item: a name and a help id that can be hidden.
 */
public class MenuItem extends UIObject {
	public MenuItem(String name, String helpId) { super(name, helpId); }
}
