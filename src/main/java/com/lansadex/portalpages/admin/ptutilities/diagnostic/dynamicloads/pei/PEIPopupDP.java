/*
 * Supplies the popup page that PEIAS registers. Its body and script are not built here: both come
 * from the owning activity space's view, looked up by PEIView's name "PEI". That is the same name
 * PEIAS passes to RegisterView, so the popup renders the PEIView listing of cached entries. The
 * title is message 3084 from the portal admin message bundle.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.pei;

import com.lansadex.uiinfrastructure.form.SimplePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/***************************************
 * class: PEIPopupDP
 ***************************************/
public class PEIPopupDP extends SimplePopUpDP
{
	public static final String STR_MVC_CLASS_NAME = "PEIPopUp";
	
    protected HTMLElement PageDisplay()
    {
       return m_asOwner.GetView(PEIView.STR_MVC_CLASS_NAME).Display();
    }
    
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection result = new HTMLScriptCollection();
  
        result.AddInnerHTMLElement(m_asOwner.GetView(PEIView.STR_MVC_CLASS_NAME).DisplayJavascript());
        return result;
    }

	public String GetTitle()
	{
		 return m_asOwner.GetString(3084, "ptmsgs_portaladminmsgs");
	}

    /**
     * Returns the name under which this page is registered.
     * @return Returns the name of the PEIPopupDP object.
     */

    public String GetName()
    {
    	return STR_MVC_CLASS_NAME;
    }

}
