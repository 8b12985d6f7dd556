package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import com.lansadex.uiinfrastructure.form.SimplePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/***************************************
 * class: VarPackPopupDP
 ***************************************/
public class VarPackPopupDP extends SimplePopUpDP
{
	public static final String STR_MVC_CLASS_NAME = "VarPackPopUp";
	
	public String GetTitle()
	{
		// Popup title, message 3083 of the portal admin message bundle.
		return m_asOwner.GetString(3083, "ptmsgs_portaladminmsgs");
	}
    /**
     * Override from parent to display the View
     */
    protected HTMLElement PageDisplay()
    {
       // This literal must equal the view name VarPackAS registers without a model. That view is
       // separate from VarPackContentView.
       return m_asOwner.GetView("VarPackDiagnostic").Display();
    }
    
    /**
     * Override from parent to display javascript from View
     */
    
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection result = new HTMLScriptCollection();
  
        // Scripts come from the same "VarPackDiagnostic" view as the page body.
        result.AddInnerHTMLElement(m_asOwner.GetView("VarPackDiagnostic").DisplayJavascript());
        return result;
    }

    /**
     * Returns the name under which this page is registered.
     * @return Returns the name of the VarPackPopupDP object.
     */

    public String GetName()
    {
    	return STR_MVC_CLASS_NAME;
    }
}
