package com.lansadex.portalpages.browsing.editors.editportletprefs;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.community.IPortletPreferencesModelRO;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.taskapi.portalui.TaskAPIUIMyPages;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**Model class for the Edit Portlet Preferences editor*/
public class EditPortletPrefsModel extends EditorModel implements IEditorModelRO, IPortletPreferencesModelRO
{
    /**Logger object for sending messages to the log*/
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent(
            "Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.editportletprefs.EditPortletPrefsModel");

    /** Name of the model instance, used as key in the model list. */
    final public static String STR_MVC_CLASS_NAME  = "EditPortletPrefs";

    /**
     * This is opened from the posted page ID in CheckEditorAccessAndStart and is null until then.
     * GetPageName depends on it.
     */
    private IPTPage m_curPage;

    /** The arrays of the portlet info (including both the regular portlets and the portlets with mandatory preferences) */
    private PTSortedArrayWrapper[] m_arrSortedPortlets;
    
    /**
     * 0 means MyPortal. It is set only when PortletsCommunityID is posted.
     */
    private int m_nCommunityID;
    
    private int m_nPageID;
    
    /**
     * This is set only when the community ID is 2 and a ProfileID is posted. Otherwise it stays 0.
     */
    private int m_nProfileID;

    /*** 
    * Get an instance of this class.
    */
    public Object Create()
    {
        return new EditPortletPrefsModel();
    }

    /**
     * Gets the community ID if it is editing a community
     * @return the community ID of the community.
     */
    public int GetCommunityID()
    {
        return m_nCommunityID;
    }

    /**
     * This editor always reports that it is not a community editor, even when a community ID was
     * posted.
     */
    public boolean IsCommunityEditor()
    {
        return false;
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * The editor holds exactly one page, so page indexes other than 0 have no data.
     */
    public int GetPageCount()
    {
        return 1;
    }

    /**
     * The index is ignored. There is only one page.
     */
    public int GetPageID(int nPageIndex)
    {
        return m_nPageID;
    }

    public String GetPageName(int nPageIndex)
    {
        return m_curPage.GetName();
    }

    /**
     * 1. loads all the gadget id, name, personalizationType, and type with
     * mandatory preferences into one sorting array
     * 2. also checks for editor access
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        // Guest sessions cannot start this editor.
        if ( MyPortalModel.IsGuestSession( m_asOwner ) )
            return false;

        IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
        IPTQueryResult gadgets = null;
        
        IPTQueryResult gadgetsMandatory = null;
        
        boolean bHavePageID = false;
        
        //first check for page id
        if ( _htFormData.ContainsKey( EditPortletPrefsAS.QS_PARAM_PAGEID ) )
        {
            String[] data = (String[]) _htFormData.GetElement(EditPortletPrefsAS.QS_PARAM_PAGEID);
            // The page ID is accepted only when the first posted value is non-null and non-empty.
            // Only that first value is used.
            if ( null != data && 1 <= data.length && null != data[ 0 ] && !"".equals( data[ 0 ] ) )
            {
                m_nPageID = XPConvert.ToInteger( data[ 0 ] );
                bHavePageID = true;
            }
        }
        if ( bHavePageID )
        {
            m_curPage = (IPTPage) ptSession.GetPages().Open(m_nPageID, false);
        
            //next check for community id 
            if ( _htFormData.ContainsKey( EditPortletPrefsAS.QS_PARAM_COMMUNITYID ) )
            {
                // When a community ID is posted, mandatory gadgets are not queried, so only the
                // page's own portlets are listed.
                m_nCommunityID = XPConvert.ToInteger( ( (String[]) _htFormData.GetElement(EditPortletPrefsAS.QS_PARAM_COMMUNITYID) )[ 0 ] );
            }
            //if not found then either we are editing mypages or one where community ID is not needed
            else
                gadgetsMandatory = ptSession.GetMyPages().QueryMandatoryGadgets(); // only MyPages queries for mandatory gadgets
        
            gadgets = m_curPage.QueryPortlets();
            
            //the profile ID is only read for the community with ID 2
            if ( 2 == m_nCommunityID && _htFormData.ContainsKey( "ProfileID" ) )
            {
                m_nProfileID = XPConvert.ToInteger( ( (String[]) _htFormData.GetElement("ProfileID") )[ 0 ] );
            }
        }
        else
        {
            //no page ID found raise error 
            log.Error("No page ID specified");
            // The error is shown only to the current user, with its text taken from the
            // "ptmsgs_portalbrowsingmsgs" table.
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
                        m_asOwner.GetString(1561, "ptmsgs_portalbrowsingmsgs"),
                        m_asOwner.GetString(1562 , "ptmsgs_portalbrowsingmsgs" ));
            UIErrorHandler.RaiseError( myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
            return false;
        }

        // This is an upper bound for the list capacity. Mandatory portlets already on the page are
        // dropped later.
        int nTotalPortlets = 0;
        if (gadgets != null)
        {
            nTotalPortlets += gadgets.RowCount();
        }
        if (gadgetsMandatory != null)
        {
            nTotalPortlets += gadgetsMandatory.RowCount();
        }
        XPArrayList xparrPortlets = new XPArrayList(nTotalPortlets);

        // This is used to keep track of all the portlets which are already added
        XPHashtable hashPortlets = new XPHashtable();

        // Each row becomes a five-item list: name, ID, type ID (always -1), personalization type,
        // and gadget type. The transpose loop below reads these items back by position 0 to 4.
        for (int j = 0; j < gadgets.RowCount(); j++)
        {
            String strPortletName = gadgets.ItemAsString(j, 16);

            // five attributes per portlet
            XPArrayList gadgetNameID = new XPArrayList(5);
            int nPortletID = gadgets.ItemAsInt(j, 1);

            // gadget name
            gadgetNameID.Add(strPortletName);

            // gadget ID
            gadgetNameID.Add(new Integer(nPortletID));

            // type ID; always -1 in MyPortal
            gadgetNameID.Add(new Integer(-1));

            // personalization type ID;
            // only for user-specific preferences personalization is a meaningful in editor
            Object oPersonalizationType = gadgets.ItemAsObject(j, 262144);
            int nPersonalizationType = 0;
            // A null or non-Integer personalization value is stored as 0.
            if (null != oPersonalizationType && oPersonalizationType instanceof Integer)
            {
                nPersonalizationType = XPConvert.ToInteger(oPersonalizationType);
            }
            gadgetNameID.Add(new Integer(nPersonalizationType));

            // Channel Type; eg: online, offline, etc
            int nGadgetType = gadgets.ItemAsInt(j, 4194304);
            gadgetNameID.Add(new Integer(nGadgetType));

            // add this new portlet into the big container
            xparrPortlets.Add(gadgetNameID);

            // add this new portlet into the hash table
            // key is gadget ID while value is just a meaningless number
            hashPortlets.PutElement(new Integer(nPortletID), new Integer(0));
        }

        // mandatory portlets are only queried for MyPages
        if (gadgetsMandatory != null)
        {
            // filter out duplicates with portlets queried from the page
            for (int j = 0; j < gadgetsMandatory.RowCount(); j++)
            {
                String strPortletName = gadgetsMandatory.ItemAsString(j, 16);

                // five attributes per portlet
                XPArrayList gadgetNameID = new XPArrayList(5);
                int nPortletID = gadgetsMandatory.ItemAsInt(j, 1);

                // gadget name
                gadgetNameID.Add(strPortletName);

                // gadget ID
                gadgetNameID.Add(new Integer(nPortletID));

                // type ID; always -1 in MyPortal
                gadgetNameID.Add(new Integer(-1));

                // personalization type ID;
                // only for user-specific preferences personalization is a meaningful in editor
                Object oPersonalizationType = gadgetsMandatory.ItemAsObject(j, 262144);
                int nPersonalizationType = 0;
                if (null != oPersonalizationType && oPersonalizationType instanceof Integer)
                {
                    nPersonalizationType = XPConvert.ToInteger(oPersonalizationType);
                }
                gadgetNameID.Add(new Integer(nPersonalizationType));

                // Channel Type; eg: online, offline, etc
                int nGadgetType = gadgetsMandatory.ItemAsInt(j, 4194304);
                gadgetNameID.Add(new Integer(nGadgetType));

                // if this gadget is not among previously added ones - add it here as well
                if (!hashPortlets.ContainsKey(new Integer(nPortletID)))
                {
                    // A mandatory portlet whose ID is already on the page is skipped. Only the
                    // page's IDs are in the table, so an ID repeated within the mandatory results
                    // is added each time.
                    xparrPortlets.Add(gadgetNameID);
                }
            }
        }

        // prepare and initialize sorting arrays
        // initialize the sorting columns
        int[] arrColIDs = new int[5];
        // The order of these column IDs must match the row order of arrPortletsForOnePage (name,
        // ID, type, personalization, gadget type).
        arrColIDs[0] = 16;          // Gadget name, used to sort by Name
        arrColIDs[1] = 1;           // Gadget ID, used to sort by Name if Name is identical to 2 items
        arrColIDs[2] = 8388608;     // TypeID; always -1 in MyPortal
        arrColIDs[3] = 262144;      // Personalization Type; not used for sorting
        arrColIDs[4] = 4194304;     // Gadget Type; not used for sorting

        // initialize the sort information
        // by default the array is sorted by the name column
        int[][] arrSort = new int[1][2];
        // There is one sort key, the name column. ReversePortletPrefsSort toggles its direction
        // between 1 and 0.
        arrSort[0][0] = 16;        // Name column
        arrSort[0][1] = 1;         // Direction

        // put the portlet values in here and sort
        int iNumPortlets = xparrPortlets.GetSize();
        // The layout is attribute by portlet. For example, 3 portlets give 5 arrays of length 3,
        // with arr[0][2] holding the third portlet's name. With no portlets, every array is empty.
        Object[][] arrPortletsForOnePage = new Object[5][iNumPortlets];

        for (int k = 0; k < iNumPortlets; k++)
        {
            // first and second element of the arrays are gadget name and ID
            arrPortletsForOnePage[0][k] = ((XPArrayList) xparrPortlets.GetElement(k)).GetElement(0);
            arrPortletsForOnePage[1][k] = ((XPArrayList) xparrPortlets.GetElement(k)).GetElement(1);

            // third element of the arrays is type ID
            arrPortletsForOnePage[2][k] = ((XPArrayList) xparrPortlets.GetElement(k)).GetElement(2);

            // fourth element of the arrays is personalization type ID
            arrPortletsForOnePage[3][k] = ((XPArrayList) xparrPortlets.GetElement(k)).GetElement(3);

            // fifth element of the arrays is gadget type ID
            arrPortletsForOnePage[4][k] = ((XPArrayList) xparrPortlets.GetElement(k)).GetElement(4);
        }

        // There is a single wrapper at index 0, matching GetPageCount() of 1. Page indexes posted
        // for sorting or passed to GetPortletPreferencesList must be 0.
        m_arrSortedPortlets = new PTSortedArrayWrapper[1];
        m_arrSortedPortlets[0] = new PTSortedArrayWrapper();
        m_arrSortedPortlets[0].Initialize(arrColIDs, arrPortletsForOnePage, arrSort, true);
        return true;
    }

    public boolean DisplayTitleBarColumn()
    {
        return false;
    }

    public void Finish()
    {}

    public void ActionOnRepost()
    {
        
    }

    /** Reverse the sorting order of the portlets within a given page.
     *
     * @param _htFormData form data containing the index of the page to resort
     */
    public void ReversePortletPrefsSort(XPHashtable _htFormData)
    {
        // get current active page index
        String sDataKey = "in_hi_sortingpageindex";
        String[] aDataValue = (String[]) _htFormData.GetElement(sDataKey);
        // -1 marks "no usable index". A value that fails to parse is logged and also leaves -1.
        int iCurrentPageIndex = -1;
        if (null != aDataValue && 0 != aDataValue.length)
        {
            try
            {
                iCurrentPageIndex = XPConvert.ToInteger(aDataValue[0]);
            }
            catch (Exception e)
            {
                log.Error("CommunityEditorModel::ReversePortletPrefsSort " + "An exception occured when trying to resort gadget preferences for page with ID: "
                        + aDataValue[0]);
            }
        }

        // A missing or unparsable index leaves the current order unchanged.
        if (iCurrentPageIndex < 0)
        {
            // no page found or error in parsing index - early quit
            return;
        }

        // reverse sorting order in the current sorting array
        // first get sorting info
        int[][] arrSort = m_arrSortedPortlets[iCurrentPageIndex].GetSort();
        // then reverse direction of sorting on the first column
        int nCurrentDirection = arrSort[0][1];
        // Any direction other than 1 becomes 1, so the value always ends as 0 or 1.
        if (1 == nCurrentDirection)
        {
            arrSort[0][1] = 0;
        }
        else
        {
            arrSort[0][1] = 1;
        }

        // then let portlet preferences sorting array re-sort portlets according to new sorting order
        m_arrSortedPortlets[iCurrentPageIndex].Sort(arrSort);
    }

    /**
     * Get RedirectAfterFinish
     * <br><br>Current use:
     * Redirects back to the community when a community ID was given,
     * otherwise back to the MyPortal page
    */
    @Override
    public Redirect GetRedirectAfterFinish() 
    {
        Redirect redirect = new Redirect();
        IPTURL pturl = null;//we need URL to redirect the user.
        // A positive community ID redirects to that community's opener. A zero or negative ID
        // redirects to the My Page opener for the page ID.
        if( m_nCommunityID > 0 )//coming from Community
        {
            if( m_nProfileID > 0 )
            {
            }
            
            pturl = TaskAPIUICommunity.CreateCommunityCommonOpenerURL(m_asOwner, m_nCommunityID, "");
            redirect.SetLinkToExternalURL(pturl.GetFullURL());
        }
        else //(m_nCommunityID = 0) coming from MyPortal
        {
            pturl = TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(m_asOwner, m_nPageID, "");
            redirect.SetLinkToExternalURL(pturl.GetFullURL());
        }
        if( null == redirect )
            return super.GetRedirectAfterFinish();
        return redirect;
    }

    /**
     * Does not save anything; always returns 1
     * 
     * @param _sPageName String
     * @param _htFormData XPHashtable
     * @return int
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // Nothing is saved. Preferences are not persisted through this editor.
        return 1;
    }

    public PTSortedArrayWrapper GetPortletPreferencesList(int iPageID)
    {
      // This is null until CheckEditorAccessAndStart has run.
      if( null ==  m_arrSortedPortlets )
          return null;
      return m_arrSortedPortlets[iPageID];
    }

}
