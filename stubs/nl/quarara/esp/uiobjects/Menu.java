package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the application's menu: a name, a help id and the live list of its items.
 */
public class Menu extends UIObject {
	private List<UIObject> uiObjects = new ArrayList<UIObject>();

	public Menu(String name, String helpId) { super(name, helpId); }

	public List<UIObject> getUIObjects() { return uiObjects; }
}
