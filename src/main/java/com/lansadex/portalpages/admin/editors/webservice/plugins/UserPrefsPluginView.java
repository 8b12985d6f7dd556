/*
 * Renders the preferences-URL section of a web service editor as HTML, choosing which URL edit
 * boxes to show from the preference mode reported by the model, which is read through
 * IUserPrefsPluginModelRO. Display emits a header plus the table only when the mode is 2.
 * GetDisplayAsTable builds that table from the model's base URL, prefs URL and template prefs URL,
 * then adds an explanatory text row for modes 0, 1 and 3. Both methods log an HTMLException and
 * rethrow it as an XPException carrying localized message 1171.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Defines the presentation logic for User Pref Web Services
 */
public class UserPrefsPluginView extends EditorView
{
    /**
     * Shared logger under the Portal_Admin component, written to only when building the HTML
     * fails.
     */
    private static OpenLogger log = 
        OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"), 
             "com.lansadex.portalpages.admin.editors.webservice.plugins.UserPrefsPluginView");

    /**
     * Returned by GetName as this view's registered MVC name.
     */
    public static final String STR_MVC_CLASS_NAME = "UserPrefsPluginView";

    /**
     * Form input names for the URL edit boxes; a mode of 0 uses the user field, 1 the community
     * field, and 2 both admin fields.
     */
    public static final String HTMLINPUT_USER_PREFS_URL = "in_tx_UserPrefsURL";
    public static final String HTMLINPUT_COMMUNITY_PREFS_URL = "in_tx_CommunityPrefsURL";
    public static final String HTMLINPUT_ADMIN_PREFS_URL = "in_tx_AdminPrefsURL";
    public static final String HTMLINPUT_TEMPLT_ADMIN_PREFS_URL = "in_tx_TemplAdminPrefsURL";

    private AActivitySpace m_asasParent;

    /**
     * Factory hook: returns a new, uninitialised view.
     */
    public Object Create()
    {
        return new UserPrefsPluginView();
    }


	/**
	 * Every mode other than 2 returns an empty collection, so a mode-0 model shows nothing here
	 * even though GetDisplayAsTable would build a user-prefs box for it.
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
		    //Get the correct UI based on the preference mode
		    switch (((IUserPrefsPluginModelRO)m_model).GetPrefMode())
		    {
			    case 2:
			    {
				    //add header
				    result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1174, "ptmsgs_portaladminmsgs")));
        
				    //Add the table row
				    HTMLTable myTable = this.GetDisplayAsTable();
                    result.AddInnerHTMLElement(myTable);
			    }
			    break;
			    default:
			    break;
		    }

		}
		catch (HTMLException e)
		{
			log.Error(e, "UserPrefsPluginView::Display " +
				"The following error occured when trying to display the HTML: " + e.getMessage());
			// Callers see the localized message 1171, with the HTMLException attached as the
			// cause.
			throw new XPException(m_asOwner.GetString(1171, "ptmsgs_portaladminmsgs"), e);
		}
		
		return result;
	}

    /**
     * An empty script block: this section adds no client-side code.
     */
    public HTMLScript DisplayJavascript()
    {
        return new HTMLScript("text/javaScript");
    }

    /**
     * For example, mode 2 yields blank row, admin box, blank row, template box, blank row; mode 3
     * yields the first blank row plus the text row; any other unlisted mode yields only the first
     * blank row.
     */
    public HTMLTable GetDisplayAsTable()
    {
        try
        {
            HTMLTable myTable = WSViewHelper.MakeTable();

            // add first blank line
            WSViewHelper.AddEmptyRow(myTable, "5");

            // Prepare the url elements
            final String strBaseURL = ((IUserPrefsPluginModelRO)m_model).GetBaseURL();
            // strDefault prefills the single box of modes 0 and 1 and the first box of mode 2;
            // strTempltDefault is used only by mode 2's second box.
            final String strDefault = ((IUserPrefsPluginModelRO)m_model).GetPrefsURL();
            final String strTempltDefault = ((IUserPrefsPluginModelRO)m_model).GetTemplatePrefsURL();

            //Get the correct UI based on the preference mode
            switch (((IUserPrefsPluginModelRO)m_model).GetPrefMode())
            {
                case 0 :
                {
                    // Arguments are margin width 5, the localized label, the base URL, the current
                    // value and the input name that the posted value will arrive under.
                    WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1175, "ptmsgs_portaladminmsgs"), strBaseURL, strDefault, HTMLINPUT_USER_PREFS_URL);
                    WSViewHelper.AddEmptyRow(myTable, "5");
                }
                break;
                case 1 :
                {
                    WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1176, "ptmsgs_portaladminmsgs"), strBaseURL, strDefault, HTMLINPUT_COMMUNITY_PREFS_URL);
                    WSViewHelper.AddEmptyRow(myTable, "5");
                }
                break;
                case 2 :
                {
                    WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1177, "ptmsgs_portaladminmsgs"), strBaseURL, strDefault, HTMLINPUT_ADMIN_PREFS_URL);
                    WSViewHelper.AddEmptyRow(myTable, "5");
                    
                    // Same base URL as the first box, but prefilled with the template prefs URL.
                    WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1178, "ptmsgs_portaladminmsgs"), strBaseURL, strTempltDefault, HTMLINPUT_TEMPLT_ADMIN_PREFS_URL);
                    WSViewHelper.AddEmptyRow(myTable, "5");
                }
                break;
                default :
                // do nothing
                break;
            }

            // Display the additional text for modes 0, 1 and 3
            switch (((IUserPrefsPluginModelRO)m_model).GetPrefMode())
            {
                // Mode 3 gets no edit box in the first switch, yet still receives this text row.
                case 0 :
                case 1 :
                case 3 :
                {
                    // add separator
                    HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
                    // The row is a message-1179 text cell placed between left and right margins of
                    // width 5, matching the edit boxes' margin.
                    WSViewHelper.AddLeftMargin(myRow, 5);
                    WSViewHelper.AddTextCell(myRow, "2", m_asOwner.GetString(1179, "ptmsgs_portaladminmsgs"));
                    WSViewHelper.AddRightMargin(myRow, 5);
                }
                    break;
                default :
                {
                    // do nothing
                }
                break;
            }

            return myTable;

        }
        catch (HTMLException e)
        {
            log.Error(e, "UserPrefsPluginView::Display " + "The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1171, "ptmsgs_portaladminmsgs"), e);
        }
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Delegates to EditorView.Init with the model and parent, then keeps its own reference to the
     * parent.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        super.Init(model, parent);
        m_asasParent = parent;

    }

}
