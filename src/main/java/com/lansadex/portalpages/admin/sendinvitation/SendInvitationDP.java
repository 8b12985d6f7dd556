/*
 * Builds the main send-invitation form page. Its body shows SendInvitationView above
 * InvCodesListView, both fetched by name from the owning activity space. Its script adds the list
 * view's JavaScript to what the base form supplies.
 */
package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SendInvitationDP extends AFormDP
{
	//Name of display page
    static final public String STR_MVC_CLASS_NAME = "SendInvitationDP";//no localize
    /**
     * @see com.lansadex.uiinfrastructure.form.AFormDP#GetFormTitle()
     */
	public String GetFormTitle() {
		return m_asOwner.GetString(1309, "ptmsgs_portaladminmsgs");
	}

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCObject#GetName()
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.APageDP#PageDisplay()
	 */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The order of these two calls sets the order of the views on the page.
        result.AddInnerHTMLElement(m_asOwner.GetView("SendInvitationView").Display());
        result.AddInnerHTMLElement(m_asOwner.GetView("InvCodesListView").Display());
        return result;
    }
    
    /**
	 * @see com.lansadex.uiinfrastructure.form.AFormDP#DisplayJavaScriptFromChild()
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Base form scripts come first. Only the list view's script is appended, and
		// SendInvitationView's script is not added here.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

		myScripts.AddInnerHTMLElement(m_asOwner.GetView("InvCodesListView").DisplayJavascript());

		return myScripts;
	}

}
