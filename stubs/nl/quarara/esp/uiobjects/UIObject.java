package nl.quarara.esp.uiobjects;

/**
 * Stand-in for the menu objects of the application that calls the menu checker: the fields that
 * Menu, MenuItem and Action share. Not the real class.
 */
public class UIObject {
	private String name;
	private String helpId;
	private boolean hidden = false;

	public UIObject(String name, String helpId) {
		this.name = name;
		this.helpId = helpId;
	}

	public String getName() { return name; }

	public String getHelpId() { return helpId; }

	public void setHidden(boolean hidden) { this.hidden = hidden; }

	public boolean isHidden() { return hidden; }
}
