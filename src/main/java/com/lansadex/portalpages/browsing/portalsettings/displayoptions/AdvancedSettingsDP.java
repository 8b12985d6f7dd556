/*
 * Builds the editor page holding the advanced display settings. PageDisplay places the base editor
 * page first, then a left navigation bar wrapping the output of the view registered as
 * "RulesDebugModeView". Init sets the help topic, and GetHTMLBelowSubHeader supplies the
 * sub-header text.
 */
package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class AdvancedSettingsDP extends EditorDP
{
	/**
	 * The display options model compares the saved page's name with this value to decide when to
	 * save the rules debug flag.
	 */
	public static final String STR_MVC_CLASS_NAME = "AdvancedSettingsDP";
	
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(2967, "ptmsgs_portaladminmsgs");
	}	
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	
	public void Init(AActivitySpace owner)
	{
		super.Init(owner);
		
		owner.SetHelpTopic("PT_DisplayOptions_MainSettings");
	}
	
	
	
    public HTMLElement PageDisplay()
    {
       	HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
       	// The view is found by name, so this needs the owner to have registered
       	// "RulesDebugModeView". The display options activity space registers it only together with
       	// this page.
       	views.AddInnerHTMLElement(m_asOwner.GetView("RulesDebugModeView").Display());
       	result.AddInnerHTMLElement(CreateLeftNavBar(views));
        
    	return result;
    }
    
    protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2965, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
}
