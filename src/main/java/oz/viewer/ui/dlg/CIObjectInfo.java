/*
 * Holds the settings of one component as plain fields with a getter and setter for each: group
 * index and name, type, description, title text and its flag, an external sign module with its
 * parameter, and a sign group count. Setters store values as given with no checks, so unset ints
 * read 0, strings read null and the flag reads false.
 */
package oz.viewer.ui.dlg;

public class CIObjectInfo {
	
	//Component group index
	private int m_dfIndex;
	
	//Component type
	private int m_comptype;
	
	//Component description
	private String m_descriptionText;
	
	//Component group name
	private String m_signgroupname;
	
	/**
	 * Flag for whether a title is present; it is set on its own and nothing here ties it to
	 * m_titleText, so callers must keep the two consistent.
	 */
	private boolean m_hasTitleText;
	
	//Component title
	private String m_titleText;
	
	//Sign external module
	private String m_signExternalModule;
	
	//Sign external module parammeter
	private String m_signExternalModuleParam;
	
	//Sign group info count
	private int m_signgroupcount;
	
	public int getComptype() {
		return m_comptype;
	}
	
	public int getDFIndex() {
		return m_dfIndex;
	}
	
	public String getDescriptionText() {
		return m_descriptionText;
	}
	
	public boolean getHasTitleText() {
		return m_hasTitleText;
	}
	
	public String getSignExternalModule() {
		return m_signExternalModule;
	}
	
	public String getSignExternalModuleParam() {
		return m_signExternalModuleParam;
	}
	
	public String getSignGroupName() {
		return m_signgroupname;
	}
	
	public int getSigngroupcount() {
		return m_signgroupcount;
	}
	
	public String getTitleText() {
		return m_titleText;
	}
	
	public void setComptype(int Type) {
		m_comptype = Type;
	}
	
	public void setDFIndex(int Index) {
		m_dfIndex = Index;
	}
	
	/**
	 * @param Description
	 */
	public void setDescriptionText(String Description) {
		m_descriptionText = Description;
	}
	
	/**
	 * @param hasTitleText
	 */
	public void setHasTitleText(boolean hasTitleText) {
		m_hasTitleText = hasTitleText;
	}
	
	/**
	 * @param externalModule
	 */
	public void setSignExternalModule(String externalModule) {
		m_signExternalModule = externalModule;
	}
	
	/**
	 * @param externalModuleParameter
	 */
	public void setSignExternalModuleParam(String externalModuleParameter) {
		m_signExternalModuleParam = externalModuleParameter;
	}
	
	/**
	 * @param GroupName
	 */
	public void setSignGroupName(String GroupName) {
		m_signgroupname = GroupName;
	}
	
	/**
	 * @param signgroupcount
	 */
	public void setSigngroupcount(int signgroupcount) {
		// Stored as given; zero or negative counts are not rejected.
		m_signgroupcount = signgroupcount;
	}
	
	/**
	 * @param Text
	 */
	public void setTitleText(String Text) {
		m_titleText = Text;
	}
}
