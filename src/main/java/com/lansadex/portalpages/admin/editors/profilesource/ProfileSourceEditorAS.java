/*
 * Abstract activity space for the profile source editor that wires the editor's model to its
 * views, controls and pages. Init registers models, views and controls for dependencies, group
 * membership, property mapping, unique key, job info and job object selection, and fills in the
 * tips model. RegisterPages registers the display pages and builds two editor submenus, and
 * SetCurrentPage picks a help topic for some pages. The storage-name constants tie the
 * registrations made in Init to later lookups by ProfileSourceRepostControl and PropertyMapDP.
 */
package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobDP;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

abstract public class ProfileSourceEditorAS
    extends ObjEditorAS
{
    /**
     * Used only in Init, to record a failure while generating the tip text.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceEditorAS");

    public static final String strUniqueKeyTree_SUBSPACE = "PSUniqueKeyTreeSubSpace";
    /**
     * Storage name under which Init registers the group-membership model, view and ExpList
     * control; ProfileSourceRepostControl looks that control up by this name.
     */
    public static final String strStorageSelectPTObject = "SelectPTObjectGroups";
    /**
     * Used in Init as the storage name for the ClearHistory view.
     */
    public static final String strMainView = "MainView";
    /**
     * Storage name for the property-mapping list model, view and repost control;
     * ProfileSourceRepostControl and PropertyMapDP look them up by this name.
     */
    public static final String strPTMultiColumnList = "PTProfSrcMultiColList";

    /**
     * Passed to the tips model as its generating class.
     */
    private static final String sClassName = "com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceEditorAS";

    //
    // GetEditorTitle
    //
    public String GetEditorTitle()
    {
        // The cast requires the model registered under m_strModelName to be an EditorModel; any
        // other model type throws ClassCastException.
        EditorModel myModel = (EditorModel)GetModel(m_strModelName);
        String strReturn = null;

        // editor type 1 is the create editor
        if( 1 == myModel.GetEditorType() )
        {
            strReturn = GetString( 623, "ptmsgs_portaladminmsgs" );
        }
        else
        {
            // Any editor type other than 1 gets message 2614 formatted with the current object
            // name.
            strReturn = XPResourceManager.FormatMessage( GetString(2614, "ptmsgs_portaladminmsgs"), GetObjectName() );
        }

        return strReturn;
    }

    //
    // GetRepostControlName
    //
    public String GetRepostControlName()
    {
        // Names the same control that Init registers against the main model.
        return ProfileSourceRepostControl.STR_MVC_CLASS_NAME;
    }

    //
    // Init
    //
    @Override
    public void Init()
    {
        // The superclass setup runs before any model lookup or registration here.
        super.Init();

        IModel myModel = GetModel(m_strModelName);

        // Dependencies
        RegisterView( "ProfileSourceDependencies", myModel );

        // Group membership
        RegisterModel( ProfileSourceSelectPTObjectModel.STR_MVC_CLASS_NAME, strStorageSelectPTObject );
        // The model is fetched back by storage name and passed to both the view and the control,
        // so they share one model.
        IModel mySelectPTObjectModel = GetModel( strStorageSelectPTObject );
        RegisterView( "SelectPTObject", strStorageSelectPTObject, mySelectPTObjectModel );
        RegisterControl( "ExpList", strStorageSelectPTObject, mySelectPTObjectModel );

        // Property Mapping
        RegisterModel( "PTMultiColumnListModel", strPTMultiColumnList );
        IModel MultiColumnListModel = GetModel( strPTMultiColumnList );
        RegisterView( "PTMultiColumnListView", strPTMultiColumnList, MultiColumnListModel );
        RegisterControl( "PTMultiColumnListRepost", strPTMultiColumnList, MultiColumnListModel );

        RegisterView("AuthPartner", myModel);
        RegisterView("ClearHistory", strMainView, myModel);

        // Unique key
        RegisterView( "UniqueKeyChooser", myModel );

        // Bound to the main editor model; when clearing history the control casts that model to
        // ProfileSourceModel.
        RegisterControl( ProfileSourceRepostControl.STR_MVC_CLASS_NAME, myModel );

        // Job info
        RegisterModel( "SetJob" );
        // The SetJob model is registered without a separate storage name and then looked up as
        // "SetJob" for both its control and the ObjectOwner view.
        RegisterControl( "SetJob", GetModel( "SetJob" ) );
        RegisterView( "ObjectOwner", GetModel( "SetJob" ) );

        // Select Job Object Editor
        RegisterModel( "SelectPTObject", "SelectJobObjectEditor" );
        RegisterView( "SelectPTObject", "SelectJobObjectEditor", GetModel( "SelectJobObjectEditor" ) );
        RegisterControl( "ExpList", "SelectJobObjectEditor", GetModel( "SelectJobObjectEditor" ) );

        //
        // Tips Model
        //
        TipsModel tm = (TipsModel)GetModel("TipsModel");
        //
        if (tm != null)
        {
            // Any exception while building tips is logged and swallowed, so Init still completes
            // without a tip.
            try
            {
                tm.SetGeneratingClass(ProfileSourceEditorAS.sClassName);
                //
                int iTitleId = 54;
                int iTipId = 55;
                int iSecondaryTipId = 56;
                //
                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                //
                HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);

                String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
                //
                if (!"none_do_not_translate".equals(sSecondary))
                {
                    e = new HTMLGenericElement(sSecondary);
                    tm.SetSecondarTip(e);
                }
            }
            catch (Exception ex)
            {
                log.Error(ex, "Couldn't generate tip.");
            }
        }
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IActivitySpace#RegisterPages(IDisplayPage[])
     */
    protected void RegisterPages(IDisplayPage[] arrDPs)
    {
        //  register menu items
        RegisterPage(new MainDP());
        // PropertyMapDP and SetJobDP are registered here, and their links are added to the first
        // submenu after any extra pages.
        RegisterPage(new PropertyMapDP());
        RegisterPage(new SetJobDP());

        // The editor opens on the page named "ProfileSourceMain".
        SetCurrentPage("ProfileSourceMain");

        int nMenuOneID = m_mEditorMenu.StartNewSubMenu( GetString(625, "ptmsgs_portaladminmsgs") );
        m_mEditorMenu.AddLinkToSubMenu( nMenuOneID, "ProfileSourceMain" );

        // A null arrDPs is allowed and adds nothing. Each extra page is registered and linked in
        // order: with two pages A and B, the first submenu reads ProfileSourceMain, A, B,
        // PropertyMap, SetJob.
        for (int i1 = 0; arrDPs != null && i1 < arrDPs.length; i1++)
        {
            RegisterPage(arrDPs[i1]);
            m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, arrDPs[i1].GetName());
        }

        m_mEditorMenu.AddLinkToSubMenu( nMenuOneID, PropertyMapDP.STR_MVC_CLASS_NAME );
        m_mEditorMenu.AddLinkToSubMenu( nMenuOneID, "SetJob" );

        // The second submenu only adds links by name; none of those pages are registered in this
        // method.
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu( GetString(1863, "ptmsgs_portaladminmsgs") );
        m_mEditorMenu.AddLinkToSubMenu( nMenuTwoID, "LocNames" );
        m_mEditorMenu.AddLinkToSubMenu( nMenuTwoID, "ObjectSecurity" );
        m_mEditorMenu.AddLinkToSubMenu( nMenuTwoID, "MigrationHistoryPlugin" );
    }


    @Override
    public void SetCurrentPage( IDisplayPage page )
    {
        // The superclass switches the page first. A null page would still fail at GetName on the
        // next line.
        super.SetCurrentPage(page);

        String sPageName = page.GetName();

        // Only these two page names set a help topic here; any other page leaves it unchanged in
        // this method.
        if (PropertyMapDP.STR_MVC_CLASS_NAME.equals(sPageName))
        {
            SetHelpTopic("PT_ProfileSource_PropertyMap");
        }
        else if ("SetJob".equals(sPageName))
        {
            SetHelpTopic("PT_SetJob");
        }
    }

    /**
     * @return The MVC class name of the 'Dependencies' view.
     */
    public String GetDependenciesViewName()
    {
        // Must match the view name registered in Init.
        return "ProfileSourceDependencies";
    }

}
