/*
 * Wires up the property editor's activity space and is the place where the pieces PropModel relies
 * on get registered. Init binds the main page, the settings, pick table and dependency views, and
 * the repost control to PropModel. It then registers two list models, each with its own view and
 * control, under the keys held in strPickListValuesList and strPickTableColumnList. PropModel
 * fetches those list models by the same keys, so changing a key here breaks those lookups. Init
 * also opens PropMain, builds the left menu and fills the tips model. SetCurrentPage adds a help
 * topic whenever PropMain is shown.
 */
package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * Activity Space for the portal property editor.
 */
public class PropEditorAS extends ObjEditorAS
{
    /**
     * Used only to log a failure while filling the tips model in Init.
     */
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Admin" ),
        PropEditorAS.class.getName() );
    public static final String STR_MVC_CLASS_NAME = "PropEditor";
    /**
     * Literal class name passed to the tips model as the generating class; moving or renaming the
     * class does not update it.
     */
    private static final String sClassName = "com.lansadex.portalpages.admin.editors.property.PropEditorAS";
    /**
     * Registry keys shared with PropModel, which reads both list models back through
     * m_asOwner.GetModel using these constants.
     */
    public static final String strPickListValuesList = "PickListValuesList";
    public static final String strPickTableColumnList = "PickTableColumnList";

    /**
     * Returns a new instance that has none of the registrations made in Init.
     */
    public Object Create()
    {
        return new PropEditorAS();
    }

    public String GetDependenciesViewName()
    {
        return "PropDependencies";
    }

    public String GetEditorTitle()
    {
        // Editor type 1 gets the fixed message 659; every other type gets message 660 formatted
        // with the object name.
        if( 1 == ( (EditorModel)GetModel( m_strModelName ) ).GetEditorType() )
            return GetString( 659, "ptmsgs_portaladminmsgs" );
        return XPResourceManager.FormatMessage( GetString( 660, "ptmsgs_portaladminmsgs" ), GetObjectName() );
    }

    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetRepostControlName()
    {
        return "PropRepost";
    }

    @Override
    public void Init()
    {
        // Set before super.Init; the GetModel lookup below and GetEditorTitle both use this name
        // to find the property model.
        m_strModelName = PropModel.STR_MVC_CLASS_NAME;
        super.Init();
        IModel myModel = GetModel( m_strModelName );
        RegisterPage( new MainDP() );

        //register the portal property specific page
        RegisterView( "PropSettings", myModel );
        // All three views and the repost control are bound to the one editor model fetched above.
        RegisterView( "PickTableView", myModel );
        RegisterView( "PropDependencies", myModel );
        RegisterControl( "PropRepost", myModel );

        //register the PickListValuesList models, views and controls
        RegisterModel( "PickListValuesList", strPickListValuesList );
        // Each list model is registered under its key and then fetched back, so its view and
        // control bind to that same model; both lists use ExpList, but under different keys.
        IModel myPickListValuesListModel = GetModel( strPickListValuesList );
        RegisterView( "GrowableList", strPickListValuesList, myPickListValuesListModel );
        RegisterControl( "ExpList", strPickListValuesList, myPickListValuesListModel );

        //register the PickTableColumnsList models, views and controls
        RegisterModel( "PickTreeColumnsList", strPickTableColumnList );
        IModel myPickTreeColumnList = GetModel( strPickTableColumnList );
        RegisterView( "MultiColumnList", strPickTableColumnList, myPickTreeColumnList );
        RegisterControl( "ExpList", strPickTableColumnList, myPickTreeColumnList );

        // PropMain is also the page PropModel fetches as MainDP to add its picklist validation
        // function.
        SetCurrentPage( "PropMain" );

        //left menus configure here.
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu( GetString( 661, "ptmsgs_portaladminmsgs" ) );
        m_mEditorMenu.AddLinkToSubMenu( nMenuOneID, "PropMain" );
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu( GetString( 2187, "ptmsgs_portaladminmsgs" ) );
        m_mEditorMenu.AddLinkToSubMenu( nMenuTwoID, "LocNames" );
        m_mEditorMenu.AddLinkToSubMenu( nMenuTwoID, "ObjectSecurity" );

        // PropModel hides this link when a new property is being created.
        m_mEditorMenu.AddLinkToSubMenu( nMenuTwoID, "MigrationHistoryPlugin" );
          //add support for tips
        TipsModel tm = (TipsModel)GetModel("TipsModel");
        // Tips are optional: a missing tips model skips this block, and any exception while
        // filling it is logged instead of stopping Init.
        if(tm != null)
        {
            try
            {
                tm.SetGeneratingClass(sClassName);
                int iTitleId = 57;
                int iTipId = 58;
                int iSecondaryTipId = 59;
                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);
                String sSecondary = GetString(iSecondaryTipId ,"ptmsgs_tips");
                // The secondary tip is set only when its string differs from the
                // "none_do_not_translate" sentinel.
                if(!"none_do_not_translate".equals(sSecondary))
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

    @Override
    public void SetCurrentPage( IDisplayPage _idpNewCurrentPage )
    {
        super.SetCurrentPage( _idpNewCurrentPage );
        // GetName is called on the argument after the base call, so a null page would throw here;
        // only PropMain changes the help topic, and other pages keep the previous one.
        String sPageName = _idpNewCurrentPage.GetName();
        if( "PropMain".equals( sPageName ) )
        {
            SetHelpTopic( "pt_property_mainsettings" );
        }
    }

}
