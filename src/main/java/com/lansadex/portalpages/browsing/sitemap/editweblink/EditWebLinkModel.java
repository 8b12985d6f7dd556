/*
 * Holds the state of one site map link edit in a pop-up. SetLinkAndFolderIDs checks the user's
 * access to the folder and opens the link, and the GetOriginal methods read the link's current
 * values for the form. SavePage copies the submitted name, description and URL into fields, and
 * Finish writes them to the link and stores it before clearing the state. GetRedirectAfterFinish
 * then sends the browser to the close page with a script that makes the opener window repost
 * itself.
 */
package com.lansadex.portalpages.browsing.sitemap.editweblink;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.server.IPTSiteMapLink;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Edit Web Link Model
 *
 */
public class EditWebLinkModel implements IRepostModel
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.sitemap.editweblink.EditWebLinkModel");
    /**
     * Constant for class name
     */
    public static final String STR_MVC_CLASS_NAME = "EditWebLink";

    /**
     * The session that we refer to and use to get a reference to the KDB site map
     */
    protected IPTSession m_ptSession;
    private AActivitySpace m_asOwner = null;
    /**
     * Null until SetLinkAndFolderIDs opens a link, and again after Finish. The GetOriginal methods
     * dereference it, so they need a link to be open.
     */
    private IPTSiteMapLink m_objSiteMapLink = null;
    private String m_strLinkDesc = "";
    private String m_strLinkName = "";
    private String m_strLinkURL = "";
    /**
     * The value -1 marks an id as not set.
     */
    private int m_nFolderID = -1;
    private int m_nLinkID = -1;

    public void CleanupTempData()
    {
    }

    public void CleanupAllData()
    {
    }

    public Object Create()
    {
        return new EditWebLinkModel();
    }

    /**
     * Stores the edited values on the link, then resets the model state.
     */
    public void Finish()
    {
        // Without an open link the edited values are dropped. The state is cleared either way, so
        // a second Finish stores nothing.
        if (null != m_objSiteMapLink)
        {
            m_objSiteMapLink.SetName(m_strLinkName);
            m_objSiteMapLink.SetDescription(m_strLinkDesc);
            m_objSiteMapLink.SetLinkURL(m_strLinkURL);
            m_objSiteMapLink.Store();
        }

        m_objSiteMapLink = null;
        // The strings are cleared to null rather than to the empty strings they start with.
        m_strLinkName = null;
        m_strLinkDesc = null;
        m_strLinkURL = null;
        m_nFolderID = -1;
        m_nLinkID = -1;
    }

    public String GetName()
    {
        return EditWebLinkModel.STR_MVC_CLASS_NAME;
    }

    public String GetOriginalDescription()
    {
        return m_objSiteMapLink.GetDescription();
    }

    public String GetOriginalName()
    {
        return m_objSiteMapLink.GetName();
    }

    public String GetOriginalURL()
    {
        return m_objSiteMapLink.GetLinkURL();
    }

    /**
     * Closes the pop-up and makes the opener window repost itself.
     *
     * @return
     */
    public Redirect GetRedirectAfterFinish()
    {
        ClosePopUpDP closeDP = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
        HTMLScript script = new HTMLScript("text/javascript");

        try {
            // Produces window.opener.postToSelf(1). If adding it fails, the error is logged and
            // the close page still receives the script object.
            script.AddInnerHTMLString("window.opener.postToSelf(" + 1 + ");");
        } catch (HTMLException he) {
            log.Error(he,he.getMessage());
        }

        closeDP.SetScript(script);

        Redirect redirectClose = new Redirect();
        // The redirect returns to this cached activity space and shows its ClosePopUp page, the
        // one whose script was just set.
        redirectClose.SetLinkGetCachedSpace(m_asOwner);
        redirectClose.SetDisplayPage("ClosePopUp");
        return redirectClose;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
        m_ptSession = (IPTSession) m_asOwner.GetUserSession();
    }

    /**
     * Reads the link name, description and URL from the form data.
     *
     * @param _sPageName
     * @param _htFormData
     *
     * @return 1 on success, 2 if a field is missing
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {

        // Fields are read in the order name, description, URL, taking the first value of each.
        // When one is missing the method returns at once: that field becomes empty and the fields
        // after it keep their earlier values.
        String[] sValues = (String[]) _htFormData.GetElement("in_tx_LinkName");

        if (sValues == null)
        {
            // this is a serious error
            log.Info("could not find link name in query string.");
            m_strLinkName = "";
            return 2;
        }

        m_strLinkName = sValues[0];
        sValues = (String[]) _htFormData.GetElement("in_tx_LinkDesc");

        if (sValues == null)
        {
            // this is a serious error
            log.Info("could not find link desc in query string.");
            m_strLinkDesc = "";
            return 2;
        }

        m_strLinkDesc = sValues[0];
        sValues = (String[]) _htFormData.GetElement("in_tx_LinkURL");

        if (sValues == null)
        {
            // this is a serious error
            log.Info("could not find link url in query string.");
            m_strLinkURL = "";
            return 2;
        }

        m_strLinkURL = sValues[0];
        return 1;
    }

    /**
     * Opens the link in the given folder after checking the current user's access.
     *
     * @param nLinkID
     * @param nFolderID
     */
    public void SetLinkAndFolderIDs(int nLinkID, int nFolderID)
    {
        m_nLinkID = nLinkID;
        m_nFolderID = nFolderID;

        // If either id is left at -1, the method only records the ids and keeps any link already
        // open.
        if ((m_nFolderID != -1) && (m_nLinkID != -1))
        {
            IPTObjectManager objMan = m_ptSession.GetSiteMapFolders();

            // If the current user lacks the access level checked here on the folder, an
            // XPException carrying message 877 is thrown before anything is opened. It is raised
            // outside the try block, so it is not wrapped again.
            if (! objMan.IsObjectAccessible(m_nFolderID, m_ptSession.GetSessionInfo().GetCurrentUserID(),7))
                throw new com.lansadex.openfoundation.util.XPException(m_asOwner.GetString(877, "ptmsgs_portalbrowsingmsgs"));

            try 
            {
                IPTSiteMapFolder objFolder = (IPTSiteMapFolder)objMan.Open(m_nFolderID, false);
                m_objSiteMapLink = objFolder.OpenLink(m_nLinkID);
            } 
            catch (Exception e) 
            {
                log.Error(e,"Could not open Community Knowledge Directory Folder or Link:" + e.getMessage());
                // Any failure in opening the folder or link is logged and rethrown as an
                // XPException, which leaves the previously opened link in place.
                throw new com.lansadex.openfoundation.util.XPException("Could not open Community Knowledge Directory Folder or Link:" + e);
            }
        }
    }
}
