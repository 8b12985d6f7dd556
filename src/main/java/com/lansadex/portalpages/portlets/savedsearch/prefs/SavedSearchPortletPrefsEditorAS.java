package com.lansadex.portalpages.portlets.savedsearch.prefs;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/** This class is the activity space for the SavedSearch portlet prefs editor
 */
public class SavedSearchPortletPrefsEditorAS extends PTEditorAS {

    /** MVC name to identify this class in resource files */
    public static final String STR_MVC_CLASS_NAME = "SavedSearchPortletPrefs";

    /** MVC name to identify editor of display fields */
    public static final String STR_MVC_SELECT_DISPLAY_FIELDS = "SelectDisplayFieldsEditorPrefs";

    /** MVC name to identify editor of paramettric properties */
    public static final String STR_MVC_SELECT_PARAMETRIC_FIELDS = "SelectParametericFieldsEditorPrefs";

    /**
     * @return A new instance of this activity space
     */
    public Object Create() {
        // This returns a fresh instance; Init is not called here.
        return new SavedSearchPortletPrefsEditorAS();
    }

    /** Returns the editors title
     * 
     * @return	The editor title
     */
    public String GetEditorTitle() {
        return GetString(473, "ptmsgs_portalcommonmsgs");
    }

    /**
     * @return The page name
     */
    public String GetName() { return STR_MVC_CLASS_NAME; }

    /** 
     * Just returns the Repost control name of the form
     * @return The control name of the repost control
     */
    public String GetRepostControlName() { return "SavedSearchPortletPrefsRepost"; }

    /** Initializes the models, views and controllers */
    public void Init() {
        // This is set ahead of super.Init(). The model fetched below and the one the display page
        // reads share this name.
        super.m_strModelName = STR_MVC_CLASS_NAME;

        super.Init();

        // Register our models views and controllers
        IModel myModel = GetModel(STR_MVC_CLASS_NAME);

        // The page must be registered before SetCurrentPage selects it by name.
        RegisterPage(new SavedSearchPortletPrefsDP());
        RegisterView("SavedSearchPortletAdminPrefs", myModel);
        // GetRepostControlName must return this same string.
        RegisterControl("SavedSearchPortletPrefsRepost", myModel);

        // Both sub-editors register a control named "ExpList". They are told apart by the MVC name
        // passed as the second argument.
        RegisterModel("SQDisplayFields", STR_MVC_SELECT_DISPLAY_FIELDS);
        // The model has to be registered first, so that the view and control below bind to it.
        IModel myDisplayFieldsSelectModel = GetModel(STR_MVC_SELECT_DISPLAY_FIELDS);
        RegisterView("SQDisplayFields", STR_MVC_SELECT_DISPLAY_FIELDS, myDisplayFieldsSelectModel);
        RegisterControl("ExpList", STR_MVC_SELECT_DISPLAY_FIELDS, myDisplayFieldsSelectModel);

        RegisterModel("SelectPTObject", STR_MVC_SELECT_PARAMETRIC_FIELDS);
        IModel myParametericFieldsSelectModel= GetModel(STR_MVC_SELECT_PARAMETRIC_FIELDS);
        RegisterView("SelectPTObject", STR_MVC_SELECT_PARAMETRIC_FIELDS, myParametericFieldsSelectModel);
        RegisterControl("ExpList", STR_MVC_SELECT_PARAMETRIC_FIELDS, myParametericFieldsSelectModel);

        // Register the default display page.
        SetCurrentPage(STR_MVC_CLASS_NAME);

        // Build left nav bar
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(472, "ptmsgs_portalcommonmsgs"));
        // The single menu link points at the display page by its MVC name.
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, STR_MVC_CLASS_NAME);
    }

    /* overwrite the help Topic */
    public void SetCurrentPage(IDisplayPage page) {
        // The base call runs first. The help topic is then set only for this editor's own page,
        // and other pages get none from here.
        super.SetCurrentPage(page);
        String sPageName = page.GetName();


        if (STR_MVC_CLASS_NAME.equals(sPageName)) {
            SetHelpTopic("PT_AdminPrefs_SnapshotPortlet");
        }
    }
}
