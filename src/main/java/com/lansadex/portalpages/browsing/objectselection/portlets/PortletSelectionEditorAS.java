/*
 * Controller for choosing gadgets and bundles, wiring the ObjectSelection and SearchResult models
 * to the pages, views and controls that display and change them. Init must run before use: it
 * installs the model helper that GetEditorTitle casts to PortletSelectionModelHelper. It also
 * chooses the grouped-results helper and the starting page by access style. CheckBasicAccess opens
 * three of the registered controls regardless of the base check.
 */
package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionAS;
import com.lansadex.portalpages.browsing.objectselection.ObjSelFrameSetDP;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.browsing.objectselection.SelectedObjectsDP;
import com.lansadex.portalpages.browsing.portletpreview.PortletInvitationPopupDP;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.IntegratedSearchAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

/**
 * Class that implements the controller for the portlet object selection process.
 */
public class PortletSelectionEditorAS extends PTEditorAS implements IObjectSelectionAS
{
     /**
      * Records only the progress of Init.
      */
     private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.objectselection.portlets.PortletSelectionEditorAS");	
    
    public static final String STR_MVC_CLASS_NAME = "GadgetSelection";
    
    /**
     * Instance names for the two object views; the display pages look these views up by the same
     * literal strings.
     */
    public static final String GADGET_VIEW = "GadgetView";
    public static final String BUNDLE_VIEW = "BundleView";    

    @Override
    public boolean CheckBasicAccess(String strPage, String strControl,   boolean bSameSpace)
    {   
        boolean bAccess = super.CheckBasicAccess(strPage, strControl,   bSameSpace);        
        // Each of these three control names gets access even when the base check refuses; any
        // other control name, or a null one, keeps the base result.
        if ((null != strControl) && (strControl.equals("RefreshObjSel")))
            bAccess = true;
        if ((null != strControl) && (strControl.equals("SelectFrameCheckAccess")))
            bAccess = true;
        if ((null != strControl) && (strControl.equals("InvitationPopup")))
            bAccess = true;
                
        return bAccess;
    }

    public Object Create()
    {
        // Returns a new controller on each call; Init is still needed before the controller is
        // used.
        return new PortletSelectionEditorAS();
    }

    
    /**
     * Gets the string of the editor title
     * @return A string containing the editor title
     */
     public String GetEditorTitle()
     {
         // Joins a fixed title string, ": " and the page name; the cast holds only after Init has
         // installed a PortletSelectionModelHelper on the model.
         return GetString(714, "ptmsgs_portalbrowsingmsgs") + ": " +
             ((PortletSelectionModelHelper)((ObjectSelectionModel)GetModel("ObjectSelection")).
                     GetSelectionModelHelper()).GetPageName((ObjectSelectionModel)GetModel("ObjectSelection"));
     }
    
    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    public String GetObjectBannerText()
    {
        return GetString(717, "ptmsgs_portalbrowsingmsgs");
    }

    public String GetObjectBannerTitle()
    {
        return GetString(716, "ptmsgs_portalbrowsingmsgs");
    }

    public String GetRepostControlName()
    {
        // Matches the control registered under the same name in Init.
        return "ObjectSelectRepost";
    }

    public String GetSearchPrompt()
    {
        return GetString(715, "ptmsgs_portalbrowsingmsgs");
    }

    @Override
    public void Init()
    {
        log.Info("Initializing Portlet Selection Activity Space");        
        // Set before super.Init(); the ObjectSelection model is looked up only after that call.
        m_strModelName = "ObjectSelection";
        super.Init();
        

        // Search classes are registered before the SearchResult model is fetched and its views are
        // registered.
        IntegratedSearchAS.RegisterSearchClasses( this);
        
        IModel searchModel = GetModel("SearchResult");
        ObjectSelectionModel myModel = (ObjectSelectionModel)GetModel("ObjectSelection"); 
        myModel.SetSelectionModelHelper(new PortletSelectionModelHelper(this));
        myModel.SetShowFolderBanner( true);

        log.Info("Registered model");
        RegisterPage(new PortletSelectionDP());
        RegisterPage(new PortletSelectionDP_D());
        RegisterPage(new SelectedObjectsDP());

        // The frame set is looked up as "SelectionFrameSet" right after it is registered, and it
        // is given PortletSelectionDP's name as its top frame page.
        RegisterPage( new ObjSelFrameSetDP());
        ((ObjSelFrameSetDP)GetPage("SelectionFrameSet")).SetupFrameSet(GetString(1276, "ptmsgs_portalbrowsingmsgs"), PortletSelectionDP.STR_MVC_CLASS_NAME); 
        

        PortletInvitationPopupDP GadgetInvitationPopup = new PortletInvitationPopupDP();
        GadgetInvitationPopup.Init(this);
        RegisterPage(GadgetInvitationPopup);
        
        log.Info("Registered page");    

        RegisterView("ObjSelBreadcrumb", myModel);
        RegisterView("FolderView", myModel);
        RegisterView("ObjectSelection", myModel);
        RegisterView("SelectedObjects", myModel);
        // The same "Object" view is registered twice under separate instance names, giving gadget
        // and bundle views that receive their own helpers later in Init.
        RegisterView("Object", GADGET_VIEW, myModel);
        RegisterView("Object", BUNDLE_VIEW, myModel);
        RegisterView("MyCustomPortlets", myModel);
        RegisterView("CreatePortletActionBarView", myModel);
        RegisterView("CreatePortletActionBarView_D", myModel);
        
        RegisterView("ObjSelSearchHeader", myModel); 
        RegisterView("ObjSelSearch508Body", myModel);
        RegisterView("ObjSelSearchFormView", myModel);
        RegisterView("GroupedResultsView", searchModel);
        RegisterView("SearchSummary", searchModel);
        RegisterView("SearchFooterView", searchModel);
        RegisterView("OrganizationView", searchModel);        
        RegisterView("PortletInvitationPopup", myModel);        
        
        GroupedResultsView grv = (GroupedResultsView)GetView("GroupedResultsView");     

        // Standard style gets the standard grouped-results helper; every other style gets the 508
        // variant, matching the single-page PortletSelectionDP_D.
        if (GetAccessStyle() == AccessStyles.STANDARD)
        {
            grv.SetHelper(new PortletSelGroupedResultsViewHelper());
        }
        else 
        {
            grv.SetHelper(new PortletSelGroupedResults508ViewHelper());
        }
        
        log.Info("Registered views");      

        RegisterControl("OpenSubFolder", myModel);
        RegisterControl("SetStartItem", myModel);
        RegisterControl("SetLastItem", myModel);
        RegisterControl("ObjectSelectRepost", myModel);
        RegisterControl("InvitationPopup", myModel);
        RegisterControl("RefreshObjSel", myModel);
        RegisterControl("SelectFrameCheckAccess", myModel);

        log.Info("Registered controls");        

        ((ObjectView)GetView(GADGET_VIEW)).SetObjectViewHelper(new PortletSelectionViewHelper());
        ((ObjectView)GetView(BUNDLE_VIEW)).SetObjectViewHelper(new BundleSelectionViewHelper());

        // The starting page follows the same split by access style: standard opens the frame set,
        // and every other style opens PortletSel_D directly.
        if (GetAccessStyle() == AccessStyles.STANDARD)
        {
            SetCurrentPage( GetPage( "SelectionFrameSet"));
        }
        else
        {
            SetCurrentPage( GetPage( PortletSelectionDP_D.STR_MVC_CLASS_NAME));
        }
        
        SetHelpTopic("PT_AddPortlets");
    }

}
