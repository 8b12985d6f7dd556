package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * The main page of the credential vault manager, showing the lockbox list.
 */
public class CredentialVaultManagerMainDP extends EditorDP
{
    private static OpenLogger getLog()
    {
        return m_log;
    }
    private static OpenLogger m_log = OpenLogService.GetLogger(
    		OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager.CredentialVaultManagerMainDP");

	/**
	 * The activity space passes this name to SetCurrentPage and to the menu link, so the two must
	 * stay equal.
	 */
	public static final String STR_MVC_CLASS_NAME = "CredentialVaultManagerMainDP";

	/**
	 * Creates a new CredentialVaultManagerMainDP object
	 */
	public CredentialVaultManagerMainDP()
	{

	}

	/**
	 * Get the text for the task list.
	 * @return the leftnav string
	 */
	public String GetLeftNavString()
    {
        return m_asOwner.GetString(2902, "ptmsgs_portaladminmsgs");
    }
	
	protected HTMLElement GetHTMLBelowSubHeader() 
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2901, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
	
	/**
	 * @return the classname for this class, used but the browserservlet
	 */
	public String GetName()
	{
	    return CredentialVaultManagerMainDP.STR_MVC_CLASS_NAME;
	}
	
    /**
     * Display this page.
     * 
     * @return The HTML for the page.
     */
    public HTMLElement PageDisplay() 
    {
        HTMLElementCollection result = new HTMLElementCollection();

        try
        {
            // The base page output comes first, followed by the left nav bar that wraps the
            // lockbox list view.
            result.AddInnerHTMLElement(super.PageDisplay());

            HTMLElementCollection views = new HTMLElementCollection();

            // The cast assumes the view registered under strLockboxList is an EditorView. A
            // missing view fails with a NullPointerException, which the HTMLException catch below
            // does not handle.
            EditorView lockboxListView = ((EditorView)m_asOwner.GetView(CredentialVaultManagerAS.strLockboxList));
            views.AddInnerHTMLElement(lockboxListView.Display());

            result.AddInnerHTMLElement(CreateLeftNavBar(views));           
        }
        catch (HTMLException e)
        {
            // The error is logged, and whatever was already added to result is still returned.
            getLog().Error(e, "CredentialVaultManagerMainDP::PageDisplay : " + e.GetMessage());
        }
        return result;
    }
    	
	/**
	 * @see Page.DisplayJavaScriptFromChild()
	 * @return The HTMLScriptCollection object
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = null;
		// The result is used without a null check, so the base call must always return a
		// collection.
		myScripts = super.DisplayJavaScriptFromChild();

		//----------------------------------------------------------------------
		//Get javascript for all contained UI objects that have javascript:
		//Views, Repost Controls and Html Action Controls
		//----------------------------------------------------------------------
		//Manually add all the javascript for the objects we contain
		myScripts.AddInnerHTMLElement(this.m_asOwner.GetView(CredentialVaultManagerAS.strLockboxList).DisplayJavascript());

		return myScripts;
	}// end DisplayJavaScriptFromChild()
}
