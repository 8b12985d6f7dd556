package com.lansadex.portalpages.browsing.directory.abodelete;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Form display page showing the warnings view for deleting
 * directory folders / documents
 */
public class DirDeleteWarningsDP extends AFormDP
{
	/**
	 * MVC class name
	 */
	public static final String STR_MVC_CLASS_NAME = "DirDeleteWarnings";
	
	/**
	 * Owning activity space
	 */
	protected AActivitySpace m_asOwner;
	
	/**
	 * Get the form title
	 */
	public String GetFormTitle()
	{
		return m_asOwner.GetString(18, "ptmsgs_portalbrowsingmsgs");
	}

	/**
	 * Return name of form DP
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The owning activity space
	 */
	public AActivitySpace GetOwner() {
		return m_asOwner;
	}

	/**
	 * Init the page
	 */	
	public void Init(AActivitySpace parent)
	{
		// The base form is initialised with the same parent. The local field is what GetFormTitle,
		// PageDisplay and the script method read.
		super.Init(parent);
		m_asOwner = parent;
	}
	    
	/**
	 * Called to ask the form dp to Display itself as a page
	 */
	public HTMLElement PageDisplay() 
	{
		return m_asOwner.GetView(DirDeleteWarningsDP.STR_MVC_CLASS_NAME).Display();
	}

	/**
	 * Display page javascript
	 */
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild() 
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// The warnings view's script is appended after the scripts from the base form, keeping
		// them in that order.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(DirDeleteWarningsDP.STR_MVC_CLASS_NAME).DisplayJavascript());
		return myScripts;
	}

	
	/**
	 * Return NO_BUTTONS since the close button is displayed by the view
	 */
	public FormPageTypes GetFormPageType() {
		return FormPageTypes.NO_BUTTONS;
	}

}
