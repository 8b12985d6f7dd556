/*
 * Builds the automation server main settings page. The base editor page comes first, then the
 * "AutomationServerList" view wrapped in the left navigation bar, then two hidden inputs for a
 * pop-up's name and network address. Script output follows the same pattern, adding the list
 * view's JavaScript after the base page's scripts. Both the page and its scripts depend on the
 * owner space having a view registered as "AutomationServerList". Labels come from the
 * "ptmsgs_portaladminmsgs" message catalog by numeric id.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 *   AutomationServerDP DisplayPage class
 **/

public class AutomationServerDP extends EditorDP
{
    // Logging category
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent( "Portal_Admin" ),"com.lansadex.portalpages.admin.ptutilities.automationserver.AutomationServerDP");

    // MVC Class name for use in Forms
    public final static String STR_MVC_CLASS_NAME = "AutomationServer";

    // Web form constants
    public final static String  HTMLHIDDEN_POPUP_NAME = "in_hi_PopUpName";
    public final static String  HTMLHIDDEN_POPUP_NETADDR = "in_hi_PopUpNetAddr";

	public String GetLeftNavString()
	{
		return m_asOwner.GetString( 1434 , "ptmsgs_portaladminmsgs");
	}

    protected HTMLElement GetHTMLBelowSubHeader()
    {
		return HTMLConstructHelpers.GetSubHeader( m_asOwner.GetString( 1657,
		  "ptmsgs_portaladminmsgs" ), m_asOwner );
	}


    // Get  name of control
    public String GetName()
    {
            return STR_MVC_CLASS_NAME;
    }

    /**
     * The order of additions sets the rendered order: base page, navigation bar with the list,
     * then the hidden fields.
     */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection myHTMLCollection = new HTMLElementCollection();

        try
        {
            // Add the parent's html
            EditorView myEditorView;

            myHTMLCollection.AddInnerHTMLElement( super.PageDisplay() );

            // This will be displayed in the inner Right panel
            HTMLElementCollection myMainHTMLCollection = new HTMLElementCollection();

            // Get the server list view's display

            myEditorView = (EditorView) m_asOwner.GetView("AutomationServerList");
            // The list view's output becomes the inner right panel content that CreateLeftNavBar
            // wraps.
            myMainHTMLCollection.AddInnerHTMLElement( myEditorView.Display() );

            // Add to the final result
            myHTMLCollection.AddInnerHTMLElement( CreateLeftNavBar( myMainHTMLCollection ) );

            // Insert the hidden fields
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_POPUP_NAME, "" );
            // Both hidden inputs are rendered with empty values; nothing in this class sets them.
            myHTMLCollection.AddInnerHTMLElement(myInput);

            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_POPUP_NETADDR, "" );
            myHTMLCollection.AddInnerHTMLElement(myInput);
        }
        catch(HTMLException htmle)
        {
                // The error is only logged, and the collection built so far is still returned, so
                // elements after the failing step are absent from the page.
                log.Error(htmle, "AutomationServerDP Error");
        }
        return myHTMLCollection;
    }

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
        HTMLScriptCollection myScripts = null;
        // The list view's scripts are appended after the base page's scripts rather than replacing
        // them.
        myScripts = super.DisplayJavaScriptFromChild();
        myScripts.AddInnerHTMLElement( m_asOwner.GetView("AutomationServerList").DisplayJavascript() );
        return myScripts;
	}


}
