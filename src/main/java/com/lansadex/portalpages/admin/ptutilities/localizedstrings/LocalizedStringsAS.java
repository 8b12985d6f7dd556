package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * This is the editor class for the  localized strings editor.
 *
 */

public class LocalizedStringsAS extends PTEditorAS
{
    public static final String STR_MVC_CLASS_NAME = "LocalizedStrings";
    public Object Create()
    {
        return new LocalizedStringsAS();
    }

    public String GetEditorTitle()
    {
        return GetString(1511, "ptmsgs_portaladminmsgs");
    }

    /**
     * Get friendly name.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Returns name of associated repost control.
     */
    public String GetRepostControlName()
    {
        return LocalizedStringsControl.STR_MVC_CLASS_NAME;
    }

    /**
     * Determines if access is permitted to this activity space.
     * Requires the admin activity right, then defers to the base access check.
     */
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        // Ensure admin priv!
        if(!((IPTSession)GetUserSession()).GetSessionInfo().CheckForActivityRight(31)) {
            // Users without this activity right are refused before the base access check runs.
            return false;
        }
        return super.CheckBasicAccess(strPage, strControl, bSameSpace);
    }

    public void Init()
    {
        // This is assigned before super.Init(), and the model is then looked up under the same
        // name.
        m_strModelName = STR_MVC_CLASS_NAME;
        super.Init();

        IModel myModel = GetModel(STR_MVC_CLASS_NAME);

        LocalizedStringsDP myPage = new LocalizedStringsDP();
        RegisterPage(myPage);
		// Multipart encoding lets the page's form carry the uploaded file, which the control reads
		// as raw request bytes.
		myPage.SetMultiPartEncoding(true);

        LocalizedStringsDownloadDP myDownloadPage = new LocalizedStringsDownloadDP();
        RegisterPage(myDownloadPage);

        // The control and the view are registered under the same name and share one model
        // instance.
        RegisterControl(STR_MVC_CLASS_NAME, myModel);
        RegisterView(STR_MVC_CLASS_NAME, myModel);
        SetCurrentPage(STR_MVC_CLASS_NAME);

        //Add a menu to the nav bar
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu( GetString(1535,"ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, STR_MVC_CLASS_NAME);
    }

    /**
     *  Set the current page display and its help topic.
     * @param page
     */
    public void SetCurrentPage(IDisplayPage page)
    {
        super.SetCurrentPage(page);

        String sPageName = page.GetName();

        // Only the main page sets a help topic; other pages, such as the download page, leave the
        // topic unchanged.
        if( STR_MVC_CLASS_NAME.equals(sPageName) ) {
            SetHelpTopic("PT_LocalizationManager");
        }
    }
}
