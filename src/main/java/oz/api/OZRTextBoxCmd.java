/*
 * Abstract command handle for one text box in a report document, covering editing, script
 * commands, text and parameter access, and the component's identity.
 */
package oz.api;

public abstract class OZRTextBoxCmd {
	public abstract void endEdit();

	public abstract void script(String pszScript);

	public abstract void setParameter(String pszParam);

	public abstract String getText();

	public abstract void setText(String pszData);

	public abstract String getParameter();

	public abstract String getComponentName();

	public abstract int getDocIndex();

	public abstract String getComponentFormID();
}
