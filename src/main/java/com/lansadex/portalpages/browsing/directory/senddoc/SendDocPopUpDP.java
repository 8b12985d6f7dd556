/*
 * Wraps the send-document view in a form page. The title is a localized string, and the body is
 * the HTML of the view registered under SendDocPopUpView's name in the owning activity space. That
 * same view's script is added to the page's script collection when the view returns one.
 */
package com.lansadex.portalpages.browsing.directory.senddoc;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SendDocPopUpDP extends AFormDP
{
	public static final String STR_MVC_CLASS_NAME = "SendDocPopUpDP";

	public String GetFormTitle()
    {
        return m_asOwner.GetString(1508,"ptmsgs_portalbrowsingmsgs");
    }

    public String GetName()
    {
		return STR_MVC_CLASS_NAME;
    }

    public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(m_asOwner.GetView(SendDocPopUpView.STR_MVC_CLASS_NAME).Display());
		return result;
	}

	/**
     * @see com.lansadex.uiinfrastructure.form.AFormDP#DisplayJavaScriptFromChild()
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
    	HTMLScriptCollection scripts = new HTMLScriptCollection();
    	HTMLScript myScript=m_asOwner.GetView(SendDocPopUpView.STR_MVC_CLASS_NAME).DisplayJavascript();
    	// A null script is skipped, so the collection comes back empty rather than holding a null
    	// entry.
    	if(null != myScript)
    	{
    		scripts.AddInnerHTMLElement( myScript );
    	}
    	return scripts;
    }
}
