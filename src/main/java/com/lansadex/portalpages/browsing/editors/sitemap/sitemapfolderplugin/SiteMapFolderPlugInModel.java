/*
 * Holds the editing state for a site map folder and its links. InitializePlugIn binds a server
 * folder object and builds a SiteMapLinkContainer from it. Form handlers such as SaveSection,
 * AddWebLink, EditWebLink, RemoveLinks and RefreshItemFromTree then stage additions, edits and
 * deletions in that container. DeleteLinks applies the delete list that SaveSection collected, and
 * StoreLinks writes the container back to the folder. When the folder is shared by more than one
 * sub portal, DetachLinks clones it under its parent, copies its links onto the clone and makes
 * the clone the edited object.
 */
package com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.subportal.SubPortalModel;
import com.lansadex.portalpages.browsing.sitemap.linkselector.SiteMapLinkContainer;
import com.lansadex.portalpages.portlets.sitemap.prefs.SiteMapPortletPrefsSortedLinksModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.server.IPTSiteMapLink;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;

/**
 * Stores the data for the SiteMapFolderPlugIn.
 * 
 */
public class SiteMapFolderPlugInModel extends EditorHelperModel 
    implements ISiteMapFolderPlugInModelRO
{

    // Inner class used to store web link data
    static class WebLink
    {
        /**
         * Fields left unset stay null; SaveWebLinks and EditWebLink fill them from the posted edit
         * form and pass them straight to the container's EditWebLink.
         */
        public String strID;
        public String strName;
        public String strDesc;
        public String strWebURL;
    }

    
    // Static class declarations

    // log declarations
    private static OpenLogger log
        = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
        "com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInModel");

    // name of this model class
    public final static String STR_MVC_CLASS_NAME = "SiteMapFolderPlugInModel";


    // Instance member declarations
    private IPTSiteMapFolder m_ptObject;
    /**
     * Entries of the form "type,objectID" copied from the delete checkboxes in SaveSection; null
     * when nothing is pending, and reset to null once DeleteLinks has applied them.
     */
    private String[] m_arrLinkIDsToDelete = null;
    /**
     * True when InitializePlugIn finds more than one sub portal using this folder; DetachLinks
     * clears it after switching to a private copy.
     */
    private boolean m_bDuplicated = false;
    /**
     * Subspace IDs of the tree pickers; only the expert one is set by this class, from a hidden
     * form field in SaveSection.
     */
    private String m_strExpertSubSpaceID = "";
    private String m_strDocumentSubSpaceID = "";
    private String m_strCommPageSubSpaceID = "";
    /**
     * Last values posted to the add form; they stay set after AddWebLink whether or not a link was
     * added, and are exposed through the getters below.
     */
    private String m_strWebLinkName = "";
    private String m_strWebLinkDesc = "";
    private String m_strWebLinkURL = "";
        
    /**
     * Index of the web link being edited, held as a string; empty means no edit is in progress.
     */
    private String m_strEditedID = "";

    /**
     * Holds the loaded links plus pending additions, edits and deletions; it is created only in
     * InitializePlugIn, so every method that uses it needs that call first.
     */
    private SiteMapLinkContainer linkContainer;
    
    // Method to delete links
    public void DeleteLinks()
    {
        // Nothing to do when SaveSection found no checked rows.
        if (m_arrLinkIDsToDelete != null)
        {
            for (int i = 0; i < m_arrLinkIDsToDelete.length; i++)
            {
                // Each entry is "type,objectID"; for example "1,205" asks the container to delete
                // the link of type 1 to object 205.
                XPStringTokenizer myTokenizer = new XPStringTokenizer(m_arrLinkIDsToDelete[i], ",");
                int nType = XPConvert.ToInteger(myTokenizer.GetNextToken());
                int nObjectID = XPConvert.ToInteger(myTokenizer.GetNextToken());
                linkContainer.DeleteLink(nType, nObjectID);
            } // End for
            // Clearing the list keeps a second call from deleting the same entries again.
            m_arrLinkIDsToDelete = null;
        } // End if

    } // End DeleteLinks
    
    /**
     * Refreshes the arrlist with data from the tree.
     * @param intObjectType
     * @param strSubSpaceID
     */
    public void RefreshItemFromTree(int intObjectType, String strSubSpaceID)
    {
        
        // If no subspace with this ID exists the call does nothing.
        if(m_asOwner.GetSubSpaceExists(strSubSpaceID))
        {
            AActivitySpace asTree = m_asOwner.GetSubSpace(strSubSpaceID);
            // Reads the items currently selected in the tree picker's model.
            ITreeModelRO treeModel = (ITreeModelRO)asTree.GetModel("TreeModel");
            XPArrayList itemList =  treeModel.GetSelectedItems();
            try
            {
                // The object type chooses which container routine absorbs the selection; any other
                // type is ignored.
                switch(intObjectType)
                {
                case 16:
                    linkContainer.ProcessDirectoryData(itemList, m_asOwner);
                    break;
                case 14:
                    linkContainer.ProcessCommPageData(itemList, m_asOwner);
                    break;
                case 13:
                    linkContainer.ProcessUserData(itemList, m_asOwner);
                    break;
                default:
                    ;
                }
            }
            catch(Exception e)
            {
                // Failures are logged and raised to the current user as a serious error rather
                // than thrown.
                XPStringBuilder sb = new XPStringBuilder(100);
                sb.Append(m_asOwner.GetString(1493, "ptmsgs_portalbrowsingmsgs")).Append(e);
                log.Error("SiteMapFolderPlugInModel::SaveWebLinks " + sb.ToString());
                UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sb.ToString(), sb.ToString());
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
        }
    }

    /**
     * Gives the folder its own copy: the server clones it under the same parent, the clone becomes
     * m_ptObject and the old folder's links are copied onto it, so later StoreLinks and
     * SaveSection calls act on the clone.
     */
    public void DetachLinks()
    {
        try
        {
            IPTObjectManager objMan = 
                ((IPTSession)(m_asOwner.GetUserSession())).GetSiteMapFolders();

            int intParentFolderID = m_ptObject.GetParentFolderID();

            // Fall back to the home page site map folder
            if (0 == intParentFolderID)
            {
                intParentFolderID = 2;
            }  // End if 

            // Clone returns the new folder's object ID, which is then opened for editing.
            int intNewSMFolderID = objMan.Clone(
                ((IPTServerContext)m_ptObject.GetInterfaces("IPTServerContext")).GetObjectID(),
                intParentFolderID);
            IPTSiteMapFolder oldPTObject = m_ptObject;
            m_ptObject = (IPTSiteMapFolder)objMan.Open(intNewSMFolderID, false);
            // Copies the original folder's links onto the newly opened folder.
            CopyLinks(m_ptObject,oldPTObject);
            
            // Cleared only after the copy succeeds; on failure the flag stays set, and m_ptObject
            // is already the clone if the copy step was the one that failed.
            m_bDuplicated = false;
        }
        catch(Exception e)
        {
            XPStringBuilder sb  = new XPStringBuilder(100);
            // Server exceptions contribute their message text, other exceptions their string form;
            // both are reported to the user, not rethrown.
            if(e instanceof PTException)
            {
                sb.Append(m_asOwner.GetString(1485, "ptmsgs_portalbrowsingmsgs")).Append(((PTException)e).GetMessage());
                UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sb.ToString(), sb.ToString());
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
            else
            {
                sb.Append(m_asOwner.GetString(1485, "ptmsgs_portalbrowsingmsgs")).Append(e);
                UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sb.ToString(), sb.ToString());
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
        }
    }

    /**
     * Creates one new link on the destination for each row of the source's link query, fills it
     * according to the row's link type and stores it at once; the first store failure aborts the
     * loop with an XPException, leaving links already stored in place.
     */
    public void CopyLinks(IPTSiteMapFolder _siteMapFolderDest,IPTSiteMapFolder _siteMapFolderSrc)
    {
        IPTQueryResult queryResult = _siteMapFolderSrc.QueryLinks();
        IPTSiteMapLink link = null;
        
        for (int i = 0; i < queryResult.RowCount(); i++)
        {
            link = _siteMapFolderDest.CreateLink();
            
            // Link type and target object ID are read from each row by query property ID.
            int nType = queryResult.ItemAsInt(i, 1048576);
    
            int objectID = queryResult.ItemAsInt(i, 2097152);
            switch (nType)
            {
                // Types 1, 17 and 18 copy class and object ID unchanged.
                case 1:
                    link.SetLinkClassID(1);
                    link.SetLinkObjectID(objectID);
                    break;
                case 17:
                    link.SetLinkClassID(17);
                    link.SetLinkObjectID(objectID);
                    break;
                case 18:
                    link.SetLinkClassID(18);
                    link.SetLinkObjectID(objectID);
                    break;                    
                case 514:
                    // Community page links are stored against their community
                    int commID = queryResult.ItemAsInt(i, 4194304);
                    // A type 514 row becomes class 512, with the community ID as object ID and the
                    // row's object ID as page ID.
                    link.SetLinkClassID(512);
                    link.SetLinkObjectID(commID);
                    link.SetLinkPageID(objectID);
          
                    break;
                case 517:
                    // Web links carry their own name, description and URL instead of a target
                    // object.
                    String strWebURL = queryResult.ItemAsString(i, 524288);
                    String strName = queryResult.ItemAsString(i, 16);
                    String strDesc = queryResult.ItemAsString(i, 32);
                    link.SetLinkClassID(517);
                    link.SetName(strName);
                    link.SetDescription(strDesc);
                    link.SetLinkURL(strWebURL);
                    break;
                default:
                    // Other types are only logged; the created link is still stored below like the
                    // rest.
                    log.Error("Invalid Link Type");
            } // End switch
            
            try
            {
                link.Store();
            }
            catch(Exception e)
            {
                // Wraps the store failure so a caller such as DetachLinks catches and reports it.
                throw new XPException("Unable to store link while copying links: " + e);
            }
            
        } // end for loop
    }
    
    
    
    /**
     * Adds a web link
     * @param _htFormData
     */
    public void AddWebLink(XPHashtable _htFormData)
    {
        // Each field overwrites the stored value only when the form posted it with at least one
        // element; otherwise the previous value is kept.
        String[] data;
        if((data = (String[])_htFormData.GetElement("in_tx_LinkName")) != null)
        {
            if(0 != data.length)
            {
                m_strWebLinkName = data[0];
            } // end if
        } // end if
        
        
        if((data = (String[])_htFormData.GetElement("in_tx_LinkDesc")) != null)
        {
            if(0 != data.length)
            {
                m_strWebLinkDesc = data[0];
            } // end if
        } // end if
        
        if((data = (String[])_htFormData.GetElement("in_tx_LinkURL")) != null)
        {
            if(0 != data.length)
            {
                m_strWebLinkURL = data[0];
            } // end if
        } // end if
        
        
        // If both name and URL are filled in, continue
        if(!"".equals(com.lansadex.openfoundation.util.XPStringUtility.Trim(m_strWebLinkName)) &&
           !"".equals(com.lansadex.openfoundation.util.XPStringUtility.Trim(m_strWebLinkURL)) )
        {
            // Add weblinks to those to be processed and saved
            linkContainer.ProcessWebLinkData(m_strWebLinkName, m_strWebLinkDesc, m_strWebLinkURL);   
            
        } // End if

    } // End AddWebLink method
    
    
    
    /**
     * Saves a web link to arraylist
     * @param _htFormData
     */
    public void SaveWebLinks(XPHashtable _htFormData)
    {
        // Applies the edit form to the link whose index is in the edited ID; with no edit in
        // progress it only resets that ID.
        if(!"".equals(GetEditedID()))
        {
            WebLink myLink = new WebLink();
            
            String[] data;
            if((data = (String[])_htFormData.GetElement("in_tx_EditLinkName")) != null)
            {
                // An empty name or URL leaves the field null instead of empty, while a missing
                // description becomes an empty string.
                if (!data[0].equals(""))
                    myLink.strName = data[0];
            } // end if
            
            
            if((data = (String[])_htFormData.GetElement("in_tx_EditLinkDesc")) != null)
            {
                myLink.strDesc = data[0];

            } // end if
            else
                myLink.strDesc = "";             
            
            if((data = (String[])_htFormData.GetElement("in_tx_EditLinkURL")) != null)
            {
                if (!data[0].equals(""))
                    myLink.strWebURL = data[0];
            } // end if
         
            // The edited ID is the link's index in the container, so "2" edits index 2.
            int intIndex = XPConvert.ToInteger(GetEditedID());
            linkContainer.EditWebLink(intIndex, myLink.strName, myLink.strDesc, myLink.strWebURL);   
        } // end if

        // Reset in every case, which ends edit mode.
        SetEditedID("");
    }
    
    
    /**
     * Removes the specified link
     * @param _htFormData
     */
    public void RemoveLinks(XPHashtable _htFormData)
    {
        
        String[] data;
        // Each checked box value is a web link index; all are passed to the container for deletion
        // in posted order.
        if((data = (String[])_htFormData.GetElement("in_cb_WebLink")) != null)
        {
            for(int i = 0; i < data.length; i++)
                linkContainer.DeleteWebLink(XPConvert.ToInteger(data[i]));
        } // end if
          
    }
    
    
    /**
     * Starts editing the selected web link, or applies the edited values
     */
    public void EditWebLink(XPHashtable _htFormData)
    {
        String[] data;
        // With no checked box and no edit in progress there is nothing to start or apply.
        data = (String[])_htFormData.GetElement("in_cb_WebLink");
        if (data == null && m_strEditedID.equals(""))
            return;
        // The target index comes from the first checked box if any, otherwise from the link
        // already being edited.
        int intIndex = XPConvert.ToInteger(data != null ? data[0] : m_strEditedID);
        
        // Start mode: a box is checked and nothing is being edited, so only the edited ID is
        // recorded and no link changes.
        if(((data = (String[])_htFormData.GetElement("in_cb_WebLink")) != null) &&
           m_strEditedID.equals(""))
        {
            SetEditedID(data[0]);
        } // end if
        else
        {
            // Apply mode: the posted edit fields are read the same way as in SaveWebLinks.
            WebLink myLink = new WebLink();
            
            if((data = (String[])_htFormData.GetElement("in_tx_EditLinkName")) != null)
            {
                if (!data[0].equals(""))
                    myLink.strName = data[0];
            } // end if
                                 
            if((data = (String[])_htFormData.GetElement("in_tx_EditLinkDesc")) != null)
            {
                myLink.strDesc = data[0];

            } // end if
            else
                myLink.strDesc = "";             
            
            if((data = (String[])_htFormData.GetElement("in_tx_EditLinkURL")) != null)
            {
                if (!data[0].equals(""))
                    myLink.strWebURL = data[0];
            } // end if
            
            // If the checked link is the one being edited, or none is checked, editing ends;
            // otherwise the posted values go to the previously edited link and the checked one
            // becomes the new edited link, so editing "1" and checking "3" saves into index 1 and
            // sets the edited ID to "3".
            if(m_strEditedID.equals(XPConvert.ToString(intIndex)))
                SetEditedID("");
            else
            {
                String strOldIndex = XPConvert.ToString(intIndex);
                intIndex = XPConvert.ToInteger(m_strEditedID);
                SetEditedID(strOldIndex);
            } // end else
            
            // Writes to the index left in intIndex by the swap above.
            linkContainer.EditWebLink(intIndex, myLink.strName, myLink.strDesc, myLink.strWebURL);            
        } // end else
      }    

    /**
     * Each getter returns the container's list for one kind of pending change, and the matching
     * Clear method empties that list in the container.
     */
    public XPArrayList GetNewlyAddedLinks()
    {
        return linkContainer.GetNewlyAddedLinks();
    }
    
    public void ClearNewlyAddedLinks()
    {
        linkContainer.ClearNewlyAddedLinks();
    }
    
    public XPArrayList GetUpdatedWebLinks()
    {
        return linkContainer.GetUpdateWebLinks();
    }
    
    public void ClearUpdatedWebLinks()
    {
        linkContainer.ClearUpdateWebLinks();
    }
    
    public XPArrayList GetDeletedLinks()
    {
        return linkContainer.GetDeletedLinks();
    }
    
    public void ClearDeletedLinks()
    {
        linkContainer.ClearDeletedLinks();
    }
    
    
    public void ClearLinks()
    {
    }
    
    // Construction methods

    /// <summary>Creates a new SiteMapFolderPlugInModel.</summary>
    /// <returns>The new SiteMapFolderPlugInModel.</returns>
    /// <remarks>Use this method instead of calling the constructor.</remarks>
    /// <sideeffects>
    /// <ul>
    /// <li>Allocates memory.</li>
    /// </ul>
    /// </sideeffects>
    public Object Create()
    {
        // Returns a fresh model with no container; InitializePlugIn must run before any link
        // method is used.
        return new SiteMapFolderPlugInModel();
    }

    public String GetName() { return STR_MVC_CLASS_NAME; }



    //------------------------------
    // Model accessors
    //------------------------------
    public IPTSiteMapFolder GetPTObject()
    {
        return(m_ptObject);
    }
    /**
     * Both delegate to the container and need InitializePlugIn first.
     */
    public XPArrayList GetLinks() { 
        return linkContainer.GetAllLinks();
    }
    public PTSortedArrayWrapper GetLinksAlphaSorted() { 
        return linkContainer.GetAllLinksAlphaSorted();
    }

    public void InitializePlugIn(IPTSiteMapFolder _SiteMapFolder)
    {
        m_ptObject = _SiteMapFolder;
        // A folder in lock state 2 gets a container built from null instead of from the folder's
        // link query.
        if(m_ptObject.GetLockState() == 2)
            linkContainer = new SiteMapLinkContainer(null);
        else
            linkContainer = new SiteMapLinkContainer(m_ptObject.QueryLinks());
        
        
        ASQueryResultWrapper qrSubPortals = null;
        // The sub portal count is queried only inside the sub portal editor; with any other owner
        // qrSubPortals stays null and the folder is not treated as duplicated.
        if(m_asOwner.GetName().equals("SubPortalEditor"))
        {
            IPTSession ptSession = null;

            try
            {            
                ptSession = (IPTSession)(m_asOwner.GetUserSession());
                // Builds a filter that matches sub portals against this folder's object ID.
                Object[][] myFilter = LansadexHelpers.GetQueryFilter(4194304, 
                    1, new Integer(((IPTServerContext)m_ptObject.GetInterfaces("IPTServerContext")).GetObjectID()));
                qrSubPortals = new ASQueryResultWrapper(ptSession.GetSubPortals().Query(1, -1, 
                    16, 0, -1, myFilter));
            }
            catch (Exception e)
            {
                // A failed query is only logged as a warning; qrSubPortals stays null, so the
                // check below leaves the flag false.
                XPStringBuilder sb  = new XPStringBuilder(100);
                if(e instanceof PTException)
                {
                    sb.Append(m_asOwner.GetString(1486, "ptmsgs_portalbrowsingmsgs")).Append(((PTException)e).GetMessage());
                    log.Warn("SiteMapFolderPlugInModel::InitializePlugIn " + sb.ToString());
                    m_bDuplicated = false;
                }
                else
                {
                    sb.Append(m_asOwner.GetString(1486, "ptmsgs_portalbrowsingmsgs")).Append(e);
                    log.Warn("SiteMapFolderPlugInModel::InitializePlugIn " + sb.ToString());
                    m_bDuplicated = false;
                }
            }
        } // end if

        // The folder counts as duplicated when more than one sub portal uses it
        if (null != qrSubPortals && qrSubPortals.GetCount() > 1) 
        {
            m_bDuplicated = true; 
        }
        else 
        {
            m_bDuplicated = false;
        }

    } // end InitializePlugIn


  

    @Override
    public int SaveSection(XPHashtable _htFormData)
    {
      
        // Always returns 1; the value is not changed anywhere in this method.
        int intReturnValue = 1;
        String strCheckboxLookup = "in_cb_DelRow";
        
        // Changing checkbox lookup if in portlet mode for multiple sitemaps
        if(m_asOwner.GetName().equals("SiteMapPortletPrefs"))
        {
            // The sorted links model supplies the unique form of the checkbox name for the portlet
            // preferences page.
            SiteMapPortletPrefsSortedLinksModel sortedLinksModel = (SiteMapPortletPrefsSortedLinksModel)m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks");
            strCheckboxLookup = sortedLinksModel.GetUniqueString(strCheckboxLookup);
        }
    
        String[] data;
        if((data = (String[])_htFormData.GetElement(strCheckboxLookup)) != null)
        {
            // Only records the IDs; the links are removed when DeleteLinks runs, and a missing
            // field keeps any list from an earlier call.
            m_arrLinkIDsToDelete = new String[data.length];
            for (int i = 0; i < data.length; i++)
            {
                m_arrLinkIDsToDelete[i] = data[i];       
            } // End for
        } // End if
        
        // set the expert sub space ID
        if((data = (String[])_htFormData.GetElement("in_hi_HiddenExpertSpace")) != null)
        {
            if(0 != data.length)
            {
                SetExpertSubSpaceID(data[0]); 
            } // end if
        } // end if
        
        // set the folder name
        if((data = (String[])_htFormData.GetElement("in_tx_FolderName")) != null)
        {
            if(0 != data.length)
            {
                // Renames the folder object in memory only; nothing in this method stores it to
                // the server.
                m_ptObject.SetName(data[0]);
            } // end if
        } // end if
        
        
        return(intReturnValue);
    } // end SaveSection

    /**
     *  Save the link list
     */
    public void StoreLinks()
    {
        // Pushes all pending container changes to the current folder, which is the clone if
        // DetachLinks has run.
        linkContainer.StoreAll(m_ptObject);
    }

    public boolean IsDirectoryEnabled()
    {
        // Bit value 4 of the access type decides: inside the sub portal editor it is read from the
        // sub portal being edited, elsewhere from the user's cached current sub portal, so an
        // access type of 6 has that bit set and gives true.
        if(m_asOwner.GetName().equals("SubPortalEditor"))
        {
            SubPortalModel subPortalModel = 
                (SubPortalModel)m_asOwner.GetModel("SubPortal");
                return((4 & subPortalModel.GetAccessType()) != 0);
        }
        else
        {
            IPTSession objSession = 
                (IPTSession)(m_asOwner.GetUserSession());
            IPTSubPortalInfo subPortalInfo = objSession.GetSessionInfo().GetCurrentUserCachedSubPortalInfo();
            return((4 & subPortalInfo.GetAccessType()) != 0);
        }
    }

    

    public boolean AreCommunitiesEnabled()
    {
        // Tests bit value 2 in the sub portal editor, so an access type of 4 gives false; with any
        // other owner communities always count as enabled.
        if(m_asOwner.GetName().equals("SubPortalEditor"))
        {
            SubPortalModel subPortalModel = (SubPortalModel)m_asOwner.GetModel("SubPortal");
            return((2 & subPortalModel.GetAccessType()) != 0);
        }
        else
            return true;
    }
    
    public int GetObjectID()
    {
        // Reads the ID through the server context interface of the current folder.
        IPTServerContext myContext = (IPTServerContext)m_ptObject.GetInterfaces(
            "IPTServerContext");
        return(myContext.GetObjectID());
    }

    /**
     * Gets the selected users as a string for use with the tree
     */
    public String GetSelectedUsersString()
    {
        return linkContainer.GetSelectedUsersAsStringForTree();
    }
    
    public String GetSelectedDirItemsAsString()
    {
        return linkContainer.GetSelectedDirItemsAsStringForTree();        
    }
    
    public String GetSelectedCommPagesAsString()
    {
        // Need to remove the PageName from each community page
        String selComPages =linkContainer.GetSelectedCommPagesAsStringForTree();
        // The tree string is semicolon-separated entries of comma-separated fields, and only the
        // first two fields of each entry are kept, so "5,12,Home;5,13,News" becomes "5,12;5,13".
        XPStringTokenizer pgList = new XPStringTokenizer(selComPages, ";");
        if (pgList.GetTokenCount() > 0) 
        {
            XPStringBuilder newComString = new XPStringBuilder();
                while (pgList.HasMoreElements()) 
            {
                XPStringTokenizer tok = new XPStringTokenizer(pgList.GetNextElement(), ",");
                for (int i = 0; i < 2; i++) 
            {
                newComString.Append(tok.GetNextElement()).Append(i==0 ? "," : ";");
            }
            }
                if (newComString.GetLength() == 0) {
                return "";
            }
            // Drops the semicolon appended after the last entry.
            return newComString.Substring(0,newComString.GetLength()-1);
        }
        // With no tokens the original string is returned unchanged.
        return selComPages;
    }

    public boolean IsDuplicated()
    {
        return(m_bDuplicated);
    }

    public String GetExpertSubSpaceID ()
    {
        return (m_strExpertSubSpaceID); 
    } // end GetExpertSubSpaceID

    public void SetExpertSubSpaceID(String _strExpertSubSpaceID)
    {
        m_strExpertSubSpaceID = _strExpertSubSpaceID;
        log.Debug("SiteMapFolderPlugInModel::SetExpertSubSpaceID succeeded." + 
            "  New value: " + _strExpertSubSpaceID);
    }


    public String GetDocumentSubSpaceID ()
    {
        return (m_strDocumentSubSpaceID);
    } // end GetDocumentSubSpaceID

    public void SetDocumentSubSpaceID(String _strDocumentSubSpaceID)
    {
        m_strDocumentSubSpaceID = _strDocumentSubSpaceID;
        log.Debug("SiteMapFolderPlugInModel::SetDocumentSubSpaceID succeeded." + 
            "  New value: " + _strDocumentSubSpaceID);
    }


    public String GetCommPageSubSpaceID ()
    {
        return (m_strCommPageSubSpaceID);
    } // end GetCommPageSubSpaceID

    public void SetCommPageSubSpaceID(String _strCommPageSubSpaceID)
    {
        m_strCommPageSubSpaceID = _strCommPageSubSpaceID;
        log.Debug("SiteMapFolderPlugInModel::SetCommPageSubSpaceID succeeded." + 
            "  New value: " + _strCommPageSubSpaceID);
    }
    public String[][] GetWebLinks()
    {
        return linkContainer.GetWebLinks();
    }
    
    public int GetWebLinkCount()
    {
        // Fetches the web link array from the container on each call and returns its length.
        return linkContainer.GetWebLinks().length;
    }
    
    public String GetWebLinkDesc()
    {
        return m_strWebLinkDesc;
    }
    
    public String GetWebLinkName()
    {
        return m_strWebLinkName;
    }

    public String GetWebLinkURL()
    {
        return m_strWebLinkURL;
    }
    
    public void SetWebLinkDesc(String desc)
    {
        m_strWebLinkDesc = desc;
    }
    
    public void SetWebLinkName(String name)
    {
        m_strWebLinkName= name;
    }

    public void SetWebLinkURL(String webURL)
    {
        m_strWebLinkURL = webURL;
    }

    
    public String GetEditedID()
    {
        return m_strEditedID;
    }

    public void SetEditedID(String editedID)
    {
        m_strEditedID = editedID;
    }

} // end SiteMapFolderPlugInModel
