package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.common.editpage.PageLayoutPlugInModel;
import com.lansadex.portalpages.common.editpage.PageNamePlugInModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesModel;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.portalui.TaskAPIUICommon;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.taskapi.portalui.TaskAPIUIMyPages;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/** 
 * Context-specific implementation of the Object Selection model helper
 * for use in Selecting Portlets
 */

public class PortletSelectionModelHelper implements IObjectSelectionModelHelper
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.objectselection.portlets.PortletSelectionModelHelper");

    public static final String SUBSPACE_NAME_PORTLETSINBUNDLE = "Bundle";

    public static final int VIEW_INDEX_PORTLET = 0;
    public static final int VIEW_INDEX_BUNDLE = 1;
    public static final int COL_GADGET_MAX = 2;
    public static final int COL_GADGET_ALIGNMENT = 1;
    
    public static final int COL_HEADER_PORTLET_MAX = 4;
    public static final int COL_HEADER_BUNDLE_MAX = 2;
    public static final int COL_HEADER_CB = 0;
    public static final int COL_HEADER_NAME = 1;
    public static final int COL_HEADER_SIZE = 2;
    public static final int COL_HEADER_INVITE = 3;

    //private constructor; this must be instantiated with AActivitySpace owner
    private PortletSelectionModelHelper()
    {
    }
    
    //instantiate this with the AActivitySpace that is instantiating this
    protected AActivitySpace m_asOwner;
    public PortletSelectionModelHelper(AActivitySpace asOwner)
    {
        // The owner supplies localized strings, the subsession cache and the parent space for
        // every method here, so it must be set before any of them is called.
        m_asOwner = asOwner;
    }
    
    //portlets that should be filtered out of the selection
    private XPSortedDictionary m_xpsdPortletsNotToShow = null;

    
    /**
     * Puts hidden inputs into the <code>htFormData</code> for each of the
     * objects in a set 
     * @param htFormData  <code>XPHashtable</code> that is the form data in the 
     *        Control
     * @param asqr  IASQueryResult of objects
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     */
    public void AddFormInputsForEachObject(XPHashtable htFormData, IASQueryResult asqr, int nObjectViewIndex)
    {      
        // Only the bundle view adds per-object hidden inputs. The portlet view leaves the form
        // data unchanged.
        if(VIEW_INDEX_BUNDLE == nObjectViewIndex)
        {
            String strObjectID;
            for(int i = 0; i < asqr.GetCount(); i++)
            {
                //add an in_hi_bundleASID with the subspace ID.
                strObjectID = XPConvert.ToString(asqr.GetFields(i, 1) );
                // A value already on the page for this bundle is kept. Only a missing key gets an
                // empty entry.
                if(!htFormData.ContainsKey("in_hi_bundleASID" + strObjectID))
                {
                    //hidden input may already be on the page
                    htFormData.PutElement("in_hi_bundleASID" + strObjectID, "");
                }
            }
        }
    }


    /**
     * Gets a list of objects to filter out based on the details page type
     * <BR><BR>Portal Gadget adds will filter out all mandatory gadgets if the page is MyPage.
     * Also for Communities it filters out existing portlets.
     * @param model <code>ObjectSelectionModel</code> that contains
     *        the objects to filter
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     * @return XPSortedDictionary containing the list of GadgetIDs to AddFilters
     */
    public XPSortedDictionary GetDoNotShowObjectIDs(ObjectSelectionModel model, int nObjectViewIndex)
    {
        XPSortedDictionary xpsd = new XPSortedDictionary();
        
        if(VIEW_INDEX_PORTLET == nObjectViewIndex) //gadgets
        {
            if(model.IsHomeMyPage())
            {
                IPTQueryResult ptqr = model.GetPTSession().GetMyPages().QueryMandatoryGadgets();
                int nCount = ptqr.RowCount();
                
                for(int i = 0; i < nCount; i++)
                {                        
                    // Only the key matters. It is field 1 of each mandatory gadget row, and the
                    // value is left empty.
                    xpsd.PutElement(ptqr.ItemAsObject(i, 1), "");
                }
            }

            //This is for a community, the filter is set in GetSelectedObjects, do this if a community page
            if(model.IsCommunityPage())
                xpsd = m_xpsdPortletsNotToShow;
        }
        return xpsd;
    }


    /**
     * Gets the sortable column headers
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     * @return String[] String array containing the column headers
     */
    public String[] GetHeaders(int nObjectViewIndex)
    {
        String[] astrHeader;
        if(VIEW_INDEX_PORTLET == nObjectViewIndex) //gadgets
        {
            // The array length is COL_HEADER_PORTLET_MAX, and index 0 matches the checkbox name
            // from GetObjectInputName. The other indexes follow the COL_HEADER constants.
            astrHeader = new String[COL_HEADER_PORTLET_MAX];
            astrHeader[0] = "in_cb_Object"; //CheckBox
            astrHeader[1] = m_asOwner.GetString(722, "ptmsgs_portalbrowsingmsgs"); //Name
            astrHeader[2] = m_asOwner.GetString(723, "ptmsgs_portalbrowsingmsgs"); //Size
            astrHeader[3] = "&nbsp;";
        }
        else //gadgetbundle
        {
            // The bundle view has only COL_HEADER_BUNDLE_MAX columns, and its first header is
            // blank.
            astrHeader = new String[COL_HEADER_BUNDLE_MAX];
            astrHeader[0] = "&nbsp;";   //(blank header)
            astrHeader[1] = m_asOwner.GetString(725, "ptmsgs_portalbrowsingmsgs");;//Name
        }
        return astrHeader;
    }


    /**
     * Gets the number of Displays for this Model
     * 
     * @return int the number of Object Views for this Model
     */
    public int GetNumObjectViews()
    {
        // Views are indexed 0 and 1 as in VIEW_INDEX_PORTLET and VIEW_INDEX_BUNDLE. The methods
        // here treat any index other than VIEW_INDEX_PORTLET as the bundle view.
        return 2;
    }
    /**
     * Gets the Banner Title for Object Search Results
     * @param strCurrentFolderName  <code>String</code> name of the
     *        folder being browsed
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     * @return String banner title for the object Search Results
     */
    public String GetObjectBannerTitle(String strCurrentFolderName, int nObjectViewIndex)
    {
        if (VIEW_INDEX_PORTLET == nObjectViewIndex) //gadgets
        {
            // A null folder name selects the message without a folder placeholder. Otherwise the
            // name is HTML-encoded before it is put into the message.
            if (null == strCurrentFolderName)
            {
                return m_asOwner.GetString(719, "ptmsgs_portalbrowsingmsgs");
            }
            else
            {
                return XPResourceManager.FormatMessage(m_asOwner.GetString(718, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strCurrentFolderName));
            }
        }
        else //gadgetbundle
        {
            if (null == strCurrentFolderName)
            {
                return m_asOwner.GetString(721, "ptmsgs_portalbrowsingmsgs");
            }
            else
            {
                return XPResourceManager.FormatMessage(m_asOwner.GetString(720, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strCurrentFolderName));
            }
        }
    }


    /**
     * Gets the input name for this view of the Model
     * <BR> This is either the Object checkbox in_cb_Object
     * or the Bundle button in_bu_Bundle.
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     * @return String the name of the Object input for the view
     */
    public String GetObjectInputName(int nObjectViewIndex)
    {
        if (VIEW_INDEX_PORTLET == nObjectViewIndex) //gadgets
            return "in_cb_Object";
        else
            return "in_bu_Bundle";
    }


    /**
     * Gets the ObjectMan for this view of the Model
     * @param ptSession  current <code>IPTSession</code>
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     * @return IPTObjectManager the ObjectMan for the view
     */
    public IPTObjectManager GetObjectMan(IPTSession ptSession, int nObjectViewIndex)
    {
        if (VIEW_INDEX_PORTLET == nObjectViewIndex) //gadgets
            return ptSession.GetGadgets();
        else
            return ptSession.GetGadgetBundles();
    }


    /**
     * Gets the ObjectType for this view of the Model
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     * @return int the ObjectType constant
     */
    public int GetObjectType(int nObjectViewIndex)
    {
        if (VIEW_INDEX_PORTLET == nObjectViewIndex) //gadgets
            return 43;
        else
            return 55;
    }


    /**
     * Gets the Objects for this view of the Model
     * <BR> If no Objects are applicable for this result set, return null
     * @param ptSession  current <code>IPTSession</code>
     * @param ptFolder  current IPTAdminFolder
     * @return IASQueryResult of Objects
     */
    public IASQueryResult GetObjects(IPTSession ptSession, IPTAdminFolder ptFolder)
    {
        //no Objects to get for this Model
        return null;
    }


    /**
     * Gets PropertyIDs to query for this view of the Model
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     * @return int the combined property ID flags
     */
    public int GetPropIDsToQuery(int nObjectViewIndex)
    {
        if (VIEW_INDEX_PORTLET == nObjectViewIndex) //gadgets
            return 71827632;
        else
            return 176;
    }


    /**
     * Gets Query Filters for this view of the Model
     * @param model  current <code>ObjectSelectionModel</code>
     * @param nObjectViewIndex  integer index of the Object View that is being
     *        browsed
     * @return Object[][] the Query Filters in array form
     */
    public Object[][] GetQueryFilter(ObjectSelectionModel model, int nObjectViewIndex)
    {
        Object[][] ptqf;
        int nQueryFilters = 1;
        if (VIEW_INDEX_PORTLET == nObjectViewIndex) //gadgets
        {
            nQueryFilters += 3;
            if(model.IsMyPage())
            {
                nQueryFilters++;
            }
            // Each filter is one column and rows 0 to 2 hold its three values. The portlet view
            // has 1 + 3 = 4 columns, or 5 on a MyPage. Column 4 exists only in that case, so both
            // IsMyPage checks must agree.
            ptqf = new Object[3][nQueryFilters];
            if(model.IsMyPage())
            {
                //for gadget adds filter mandatory gadgets for MyPage
                ptqf[0][4] = new Integer(4194304);
                ptqf[1][4] = new Integer(1);
                ptqf[2][4] = new Integer(0);
            }

            ptqf[0][1] = new Integer(524288);
            ptqf[1][1] = new Integer(2);
            ptqf[2][1] = new Integer(4);

            ptqf[0][2] = new Integer(524288);
            ptqf[1][2] = new Integer(2);
            ptqf[2][2] = new Integer(3);

            ptqf[0][3] = new Integer(524288);
            ptqf[1][3] = new Integer(2);
            ptqf[2][3] = new Integer(5);
        }
        else
        {
            // The bundle view gets a single column and fills none of its values.
            ptqf = new Object[3][nQueryFilters];
        }
        return ptqf;
    }


    /**
     * Gets the Redirect to follow once the user has completed selecting their
     * Objects and is continuing in the Dialog
     * @param model  current <code>ObjectSelectionModel</code>
     * @return Redirect the Redirect to continue to after the user
     *         selected all Objects
     */
    public Redirect GetRedirectAfterFinish(ObjectSelectionModel model)
    {
        Redirect redirect = new Redirect();

        ASURL asurl = new ASURL(m_asOwner);
        // The parent space is looked up in the subsession's SandboxASCache by the owner's parent
        // space name and ID.
        ASCache myCache = (ASCache) m_asOwner.GetSubSession().GetAttribute("SandboxASCache");

        //get the cached parent space
        AActivitySpace parentSpace = myCache.GetSpace(m_asOwner.GetParentSpaceName(), m_asOwner.GetParentSpaceID());
        // For any access style other than STANDARD, the redirect goes straight back to the cached
        // parent space. It uses SetPage when that space is MyPage and SetCommunity otherwise. The
        // popup script below is skipped.
        if(m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
        {
            //for floating menus redirect to set structure instead of set details as default action
            redirect.SetLinkGetCachedSpace(parentSpace);
            if (redirect.GetSpaceName().equals("MyPage"))
                redirect.SetControl("SetPage");
            else
                redirect.SetControl("SetCommunity");
            
            redirect.AddControlArgument("PageID",XPConvert.ToString(model.GetSelectorPageID())); 
            return redirect;
        }

        String strRedirectURL;
        
        //if friendly URLs are enabled
        if(TaskAPIUICommon.UseFriendlyURLS(518) || TaskAPIUICommon.UseFriendlyURLS(512) )
        {
            IPTURL m_url = null;
            //if we came from Community    
            if(0 != model.GetSelectorCommunityID())
            {
                //if page is returned
                if(0 != model.GetSelectorPageID())
                    m_url = TaskAPIUICommunity.CreateCommunityPageCommonOpenerURL(m_asOwner, model.GetSelectorCommunityID(), model.GetSelectorPageID(), "");
                else //no page selected, return community editor
                    m_url = TaskAPIUICommunity.CreateCommunityCommonOpenerURL(m_asOwner, model.GetSelectorCommunityID(), "");
            }
            else //no community selected, return mypages
                m_url = TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(m_asOwner,  model.GetSelectorPageID(), "");
            
            strRedirectURL = m_url.GetFullURL();                                
        }
        else //process url
        {
            
            // Without friendly URLs, the link goes back to the cached parent space, using the same
            // SetPage or SetCommunity choice as above.
            asurl.SetLinkGetCachedSpace(parentSpace);
            if(parentSpace.GetName().equals("MyPage"))
                asurl.SetControl("SetPage");
            else
                asurl.SetControl("SetCommunity");
            
            // The CommunityID argument is added only when a community is set. PageID is always
            // added, even when it is 0.
            if(0 != model.GetSelectorCommunityID())
                asurl.AddControlArgument("CommunityID", model.GetSelectorCommunityID()); 
            
            asurl.AddControlArgument("PageID", model.GetSelectorPageID());
            strRedirectURL = asurl.GetURLAsString();
        }

        // The chosen URL is assigned to the parent window by script. It runs from the ClosePopUp
        // page, which is told not to close itself, and access is then checked through
        // SelectFrameCheckAccess.
        HTMLScript script = new HTMLScript("text/javascript");                
        script.AddInnerHTMLString("parent.location='" + strRedirectURL + "';");
        ClosePopUpDP closeDP = (ClosePopUpDP) m_asOwner.GetPage("ClosePopUp");
        closeDP.SetScript(script);
        closeDP.SetToClose(false);
        
        redirect.SetLinkGetCachedSpace(m_asOwner);
        redirect.SetDisplayPage("ClosePopUp");
        redirect.SetControl("SelectFrameCheckAccess");
        return redirect;
    }


    /**
     * Get Selected Object's information
     * <BR><BR>For use when querying properties on selected objects tab.
     * @param nIndex  index of the properties in query results
     * @param asqr  IASQueryResult for the object
     * @return Object[]  an Object Array of size 2
     *          [0] left for the caller to fill
     *          [1] property 524288 of the object
     */
    public Object[] GetSelectedInfo(int nIndex, IASQueryResult asqr)
    {
        // Slot 0 stays null here. Both callers in this class then set it from field 16.
        Object[] aoSelectedInfo = new Object[2];
        aoSelectedInfo[1] =asqr.GetFields(nIndex, 524288);
    
        return aoSelectedInfo;
    }


    /**
     * Gets the Selected Object set, in the format of  
     * <code>Object[index][X][Y]</code>, where
     * <BR>X = 0 is the ObjectID 
     * <BR>X = 1 is another Array[] containing the Object's information
     * <BR>Y = 0 is the Gadget Type
     * <BR>Y = 1 is the value filled in by GetSelectedInfo
     * @param model  current <code>ObjectSelectionModel</code>
     * @return Object[][] the Selected Objects in array form
     */
    public Object[][] GetSelectedObjects(ObjectSelectionModel model)
    {
        ASCache myCache = (ASCache) m_asOwner.GetSubSession().GetAttribute("SandboxASCache");

        //get the cached parent space
        AActivitySpace parentSpace = myCache.GetSpace(m_asOwner.GetParentSpaceName(), m_asOwner.GetParentSpaceID());

        Object[][] aoPortlets;
        //see if plugins in place
        if (parentSpace != null && parentSpace.GetModelExists("PageLayoutPlugIn"))
        {            
            // The hide list comes from the plugin only once per helper. Later calls reuse it even
            // if the plugin model changes. The selected portlets themselves are reread on every
            // call.
            if(null == m_xpsdPortletsNotToShow)
            {
                m_xpsdPortletsNotToShow = ((PageLayoutPlugInModel)parentSpace.GetModel("PageLayoutPlugIn")).GetPortletsToHide();
            }
            XPSortedDictionary xpsdPortlets = ((PageLayoutPlugInModel)parentSpace.GetModel("PageLayoutPlugIn")).GetSelectedPortlets();
            // Each plugin value must be an array of at least 3 elements. Elements 1 and 2 become
            // the two info slots of the result.
            aoPortlets = GetGadgetIDsInIntegerArray(xpsdPortlets);
        }
        else
        {   
            //if we are editing my page
            int nPageID = model.GetSelectorPageID(); 
            //if we are editing community page
            if(0 == nPageID)
            {
                nPageID = model.GetSelectorObjectID();           
            }             
            
            IASQueryResult asqrGadgets = null;
            XPArrayList arrListGadgetIDs = new XPArrayList();
            XPArrayList arrListGadgetInfo = new XPArrayList();
            ASQueryResultWrapper qrw = null; 
            IPTPage ptPage = (IPTPage) model.GetPTSession().GetPages().Open(nPageID, false);    
           
            //if we are editing community page
            if(model.IsCommunityPage())
            {
                //filled below while going through the page's portlets
                m_xpsdPortletsNotToShow = new XPSortedDictionary();
            }
            else if(model.IsHomeMyPage()) //mypage + my page
            {
                //Get mandatory gadgets only if we are not coming from a community page
                ASQueryResultWrapper qrwMandatory = new ASQueryResultWrapper(model.GetPTSession().GetMyPages().QueryMandatoryGadgets());
                asqrGadgets = qrwMandatory;
                // Mandatory gadgets are added ahead of the page's own portlets. The ID list and
                // the info list grow together, so index i refers to the same gadget in both.
                for(int i = 0; i < asqrGadgets.GetCount(); i++)
                {
                    arrListGadgetIDs.Add(asqrGadgets.GetFields(i, 1));
                    Object[] aoSelectedInfo = GetSelectedInfo(i, asqrGadgets);
                    aoSelectedInfo[0] = asqrGadgets.GetFields(i, 16);; //gadget type: local vs iframe
                    arrListGadgetInfo.Add(aoSelectedInfo);
                }
            }
            //both mypage + community
            qrw = new ASQueryResultWrapper(ptPage.QueryPortlets());
            asqrGadgets = qrw;
            
            for(int i = 0; i < asqrGadgets.GetCount(); i++)
            {    
                arrListGadgetIDs.Add(asqrGadgets.GetFields(i, 1));
                Object[] aoSelectedInfo = GetSelectedInfo(i, asqrGadgets);
                aoSelectedInfo[0] = asqrGadgets.GetFields(i, 16);; //gadget type: local vs iframe
                arrListGadgetInfo.Add(aoSelectedInfo);
                //on a community page, hide portlets whose property 1073741824 is set
                if (model.IsCommunityPage() && (1 == XPConvert.ToInteger(asqrGadgets.GetFields(i,1073741824))))
                {
                    m_xpsdPortletsNotToShow.PutElement(asqrGadgets.GetFields(i,1),"");
                }
            }
            //Set it to be ready to return
            
            aoPortlets = new Object[arrListGadgetIDs.GetSize()][2];
            // Builds the rows in the Object[index][X] shape described above from the two parallel
            // lists.
            for(int i = 0; i < arrListGadgetIDs.GetSize(); i++)
            {
                aoPortlets[i][0] = arrListGadgetIDs.GetElement(i);
                aoPortlets[i][1] = arrListGadgetInfo.GetElement(i);
            }
        }
        return aoPortlets;
    }


    /**
     * Should the page be saved when the selection is done
     * @return boolean TRUE if the page should be saved; FALSE otherwise 
     */
    public boolean GetShouldSavePage()
    {
        return true;
    }


    /**
     * Initializes all the Form Inputs for the Model
     * @param htFormData  <code>XPHashtable</code> that is the form data in the
     *        Control
     */
    public void InitializeFormInputs(XPHashtable htFormData)
    {
        htFormData.PutElement("in_hi_currentBundle", "");
    }


    /**
     * Sets the Selected Objects set, that can set in One Dialog or Many.
     * @param model current <code>ObjectSelectionModel</code>
     * @param xpsdOldSelectedObjects  <code>XPSortedDictionary</code> pre-existing 
     *        Selected Objects
     * @param xpsdNewSelectedObjects  <code>XPSortedDictionary</code> newly added 
     *        Selected Objects
     */
    public void SetSelectedObjects(ObjectSelectionModel model, XPSortedDictionary xpsdOldSelectedObjects, XPSortedDictionary xpsdNewSelectedObjects)
    {
        // Nothing is saved when there is no selector page (ID 0) or when the parent form is the
        // in_hi_AddGadgetSpaceID space.
        if( (0 != model.GetSelectorPageID()) &&  !"in_hi_AddGadgetSpaceID".equals(model.GetParentFormSpaceID()))        
        {
        
            IPTPage ptPage = (IPTPage) model.GetPTSession().GetPages().Open(model.GetSelectorPageID(), false);       
            int nPageType = ptPage.GetPageType();

            IXPEnumerator xpeKeys = xpsdNewSelectedObjects.GetKeys();
            while(xpeKeys.MoveNext()) //Go through using newSelectedObjects    
            {                
                 // A key found in both sets is removed from the caller's old set. After this loop
                 // the old set holds only portlets that were deselected, and the second loop
                 // removes exactly those. The old dictionary is therefore changed in place.
                 if(xpsdOldSelectedObjects.ContainsKey(xpeKeys.GetCurrent()))
                {
                    //Portlet is in both new and old selected gadget selections
                    xpsdOldSelectedObjects.RemoveElement(xpeKeys.GetCurrent());
                }
                else
                {
                    //Portlet is currently in newSelectedGadgets but not oldSelectedGadgets
                    int nGadgetAlignment = XPConvert.ToInteger(((Object[]) xpsdNewSelectedObjects.GetElement(xpeKeys.GetCurrent()))[1]);
                    // Each add is guarded on its own, so one failing portlet is logged and the
                    // rest of the new selection is still processed.
                    try
                    {
                        if(!model.DoNotShowObjectWithID(XPConvert.ToInteger((String) xpeKeys.GetCurrent() ) ) )
                        {                                      
                            // A new portlet goes in the wide column when its alignment value is 2
                            // or when the page type is 0 or 4. Every other case goes in the narrow
                            // column. The alignment is element COL_GADGET_ALIGNMENT (1) of the
                            // value array stored for that key.
                            if(2 == nGadgetAlignment || 0 == nPageType || 4 == nPageType)
                                ptPage.AddPortlet(XPConvert.ToInteger((String) xpeKeys.GetCurrent()), PortletColumnConstants.WIDE_ONE.ToInt());
                            else                                    
                                ptPage.AddPortlet(XPConvert.ToInteger((String) xpeKeys.GetCurrent()), PortletColumnConstants.NARROW_ONE.ToInt()); 
                        }                          
                    }
                    catch(Exception e)
                    {
                        //the portlet may already have been added to this page
                        log.Warn(e, "SetSelectedObjects: Portlet has already been added to this page. " + e.getMessage());
                    }
                }
            }

            //balance the oldselected by removing whatever left over from XPSortedDictionary oldSelectedObjects
            xpeKeys = xpsdOldSelectedObjects.GetKeys();
            while(xpeKeys.MoveNext()) 
            {
                //Portlet is in oldSelectedGadgets but no longer in newSelectedGadgets
                ptPage.RemovePortlet(XPConvert.ToInteger((String) xpeKeys.GetCurrent()));
            } 
        }
    }



    //convert the XPSortedDictionary to Object[][] based on the Model Structure
    private Object[][] GetGadgetIDsInIntegerArray(XPSortedDictionary xpsdGadgets)
    {
        Object[][] aoGadgets = new Object[xpsdGadgets.GetSize()][2];
        IXPEnumerator xpeKeys = xpsdGadgets.GetKeys();
        int i = 0;
        while(xpeKeys.MoveNext()) 
        {                
            // Keys are stored as strings and are converted to Integer IDs here. The enumerator
            // visits every key once, so i ends equal to GetSize().
            aoGadgets[i][0] = new Integer(XPConvert.ToInteger((String)xpeKeys.GetCurrent()));
            Object[] tempInfo = (Object[]) xpsdGadgets.GetElement(xpeKeys.GetCurrent());                
            Object[] aoGadgetInfo = new Object[2];
            aoGadgetInfo[0] = tempInfo[1];
            aoGadgetInfo[1] = tempInfo[2];
            
            aoGadgets[i][1] = aoGadgetInfo;
            i++;
        }
        return aoGadgets;
    }


    /**
     * Get the Page Name
     * <BR><BR>For use when use Portlet Selection Model and need to get the Page
     * Name
     * @param model  current <code>ObjectSelectionModel</code>
     * @return String Page Name
     */
    public String GetPageName(ObjectSelectionModel model)
    {  
        ASCache myCache = (ASCache) m_asOwner.GetSubSession().GetAttribute("SandboxASCache");

        //get the cached parent space 
        AActivitySpace parentSpace = myCache.GetSpace(m_asOwner.GetParentSpaceName(), m_asOwner.GetParentSpaceID());
        
        // The page name comes first from LocNames, then from PageNamePlugIn. Only when neither
        // model exists is the page opened.
        if (parentSpace.GetModelExists("LocNames"))
        {
            //if LocNamesPlugin, use its primary name
            return ((LocNamesModel)parentSpace.GetModel("LocNames")).GetPrimaryName();
        }
        else if (parentSpace.GetModelExists("PageNamePlugIn"))
        {
            //if PageNamePlugIn, use its page name
            return ((PageNamePlugInModel)parentSpace.GetModel("PageNamePlugIn")).GetPageName();
        }
        else
        {
            int nPageID = model.GetSelectorPageID();

            // As in GetSelectedObjects, a page ID of 0 means the selector object ID names the
            // page.
            if(0 == nPageID)
            {
                nPageID = model.GetSelectorObjectID();
            }
            IPTPage ptPage = (IPTPage) model.GetPTSession().GetPages().Open(nPageID, false);
            return ptPage.GetLocalizedName();
        }
    }

    /**
    * Does the selection initially start in search. 
    * @return boolean TRUE if it does 
    *         boolean FALSE otherwise 
    */    
    public boolean GetStartInSearch()
    {
        return true;
    }

    /**
    * Returns the default header at the top of search results
    * for each helper/model combination. 
    * @return String the header text
    */    
    public String GetSearchHeaderTitle()
    {
        return m_asOwner.GetString(1471, "ptmsgs_portalbrowsingmsgs");
    }    
    
    /**
    * Returns the 508 message index for the localized string that
    * identifies the search Form Input in the dialog
    * for a given model helper class.
    * <ol start=0>
    * <li>The message index for the default name which identifies the input.</li>
    * <li>The message index for the name used to render the input.Label</li>
    * <li>The message index for the default value which is rendered into the input.Value.</li>
    * </ol>
    * @param nStringIndex index of the one of the 3 strings above in the helper.
    * @return int the message index   
    */    
    public int Get508SearchStringMsgIndex(int nStringIndex)
    {
        switch(nStringIndex)
        {
            case 0:
                return 1771;
            case 1:
                return 1773;
            case 2:
                return 1776;
            // Any index outside 0 to 2 returns 0.
            default:
                return 0;
        }
    }    
    
}
