package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * This DP displays the page for adding a new category.
 * 
 */
public class EODPortletPrefsNewCtgDP extends EditorDP
{
	// MVC model name for these views.
	public static final String STR_MVC_CLASS_NAME = "EODDisplayPrefsNewCtg";
	
	//--------------------------------------------------------------------------
	// Builder methods
	//--------------------------------------------------------------------------

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDispatchPage#GetLeftNavString()
	 */
	public String GetLeftNavString()
	{
		// Left navigation label for the add-category page.
		return m_asOwner.GetString(1001, "ptmsgs_portaladminmsgs");
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDispatchPage#GetName()
	 */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}	
	
	/**
	 * @see com.lansadex.uiinfrastructure.genericdp.AGenericDP#PageDisplay()
	 */
	@Override
	public HTMLElement PageDisplay()
	{
		// The view is registered under the same name as this page, so both lookups use
		// STR_MVC_CLASS_NAME.
		EditorView view = (EditorView)m_asOwner.GetView(EODPortletPrefsNewCtgDP.STR_MVC_CLASS_NAME);	
	    
	    // Create the container HTML element.
	    HTMLElementCollection result = new HTMLElementCollection();

		// Add the new category view to the container element.
		result.AddInnerHTMLElement(view.Display());
		
	    return result;
	}
	
    /**
     * @see com.lansadex.uiinfrastructure.genericdp.AGenericDP#DisplayJavaScriptFromChild()
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
    	// The view's JavaScript is appended after the base scripts, which the parent class builds
    	// first.
    	HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// Add the view's javascript.
		myScripts.AddInnerHTMLElement(
			m_asOwner.GetView(
				EODPortletPrefsNewCtgDP.STR_MVC_CLASS_NAME
				).DisplayJavascript());
      
		return myScripts;
	}
}
