package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the application's menu bar: only the live list of its menus and actions.
 */
public class MenuBar {
	private List<UIObject> uiObjects = new ArrayList<UIObject>();

	public List<UIObject> getUIObjects() { return uiObjects; }
}
