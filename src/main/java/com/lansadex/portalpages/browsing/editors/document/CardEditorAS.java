package com.lansadex.portalpages.browsing.editors.document;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class CardEditorAS extends ObjEditorAS
{
    public static final String STR_MVC_CLASS_NAME="CardEditor";
    
    public static final String strLinkSettingsPlugInKey = "CardEditorLinkSettingsPlugIn";
    public static final String strCardLanguagePlugInKey = "CardEditorCardLanguagePlugIn";
    public static final String strEditCardPropertiesPlugInKey = "CardEditorEditCardPropertiesPlugIn";
    
    public Object Create()
    {
        return new CardEditorAS();
    }
    /**
     * Returns the title of the editor, formatted with the name of the object being edited.
     *
     * @return  Returns the title of the editor.
     */
    public String GetEditorTitle()
    {
        return XPResourceManager.FormatMessage( GetString( 1705, "ptmsgs_portalbrowsingmsgs" ), GetObjectName());
    }
    /**
     * Gets the name of the MVC.
     *
     * @return  Name of the MVC class.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    /**
     * Gets the repost control name.
     *
     * @return  The repost control name.
     */
    public String GetRepostControlName ( )
    {
        return "CardEditorRepost";
    }
    /**
     * Initialize the class.
     */
    public void Init()
    {
       // This exact string, "Card Editor", is used for the GetModel lookup below and in
       // CardEditorLinkSettingsDP.GetHTMLBelowSubHeader. Changing it here alone breaks those
       // lookups.
       m_strModelName = "Card Editor";
       super.Init();
       // Get the EditCardModel
       IModel myModel = GetModel(m_strModelName);
       // Register Display pages
       
       // Register the link settings page.
       CardEditorLinkSettingsDP cardLinkDP  = new CardEditorLinkSettingsDP();
       cardLinkDP.AddToValidationFunction("CheckNumericLinkValues");
       RegisterPage(cardLinkDP);
       
       // Register the Main Page.
       CardEditorMainDP cardMainDP  = new CardEditorMainDP();
       cardMainDP.AddToValidationFunction("CheckName");
       RegisterPage(cardMainDP);
     
        RegisterView("CardEditorMain", myModel);    //register a main view for the card editor
        RegisterView("CardEditorDocInfo", myModel);    //register a doc info view for the card editor
        // The page shown first. The string must equal CardEditorMainDP.STR_MVC_CLASS_NAME.
        SetCurrentPage("CardEditorMain");    // and display byDefault page
        
        // Register Control for processing cases where we need to repost the page.
        RegisterControl("CardEditorRepost", myModel);
    
        // Register the plug in models and controls for the CardEditorLinkSettings page
        //--Plug-In for the Link Settings Page
        RegisterModel("LinkSettingsPlugIn", strLinkSettingsPlugInKey);
        
        // Get the model instances
        IModel myLinkSettingsPlugInModel = GetModel(strLinkSettingsPlugInKey);
        
        // Register views driven off plug-in models
        RegisterView("LinkSettingsPlugIn", strLinkSettingsPlugInKey, myLinkSettingsPlugInModel);

        
        // Register the plug in models and controls for the CardEditorMain page
        RegisterModel("CardLanguagePlugIn", strCardLanguagePlugInKey);
        IModel myCardLanguagePlugInModel = GetModel(strCardLanguagePlugInKey);
        RegisterView("CardLanguagePlugIn", strCardLanguagePlugInKey, myCardLanguagePlugInModel);
        RegisterControl("CardLanguagePlugIn", strCardLanguagePlugInKey, myCardLanguagePlugInModel);
        
        // Register the plug in models and controls for the CardEditorMain page
        RegisterModel("EditCardProp", strEditCardPropertiesPlugInKey);
        IModel myEditCardPropertiesPlugInModel = GetModel(strEditCardPropertiesPlugInKey);
        RegisterView("EditCardProp", strEditCardPropertiesPlugInKey, myEditCardPropertiesPlugInModel);
        RegisterControl("EditCardProp", strEditCardPropertiesPlugInKey, myEditCardPropertiesPlugInModel);

        // Register the Main Editor menu.
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(190, "ptmsgs_portalbrowsingmsgs"));
        // Menu links name pages by their registered names. The first submenu holds the main page
        // and the link settings page.
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CardEditorMain");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CardEditorLinkSettings");
        
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1502, "ptmsgs_portalbrowsingmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
        
        // Register the Main Help Page and Topic.
        SetHelpTopic("PT_DocumentSettings");
    }

    /**
    * Sets the help topic based on the current page.  Meant to be used to override the default.
    * Override as necessary in the AS child classes.
    *
    * @param _page the page being navigated to.
    */
    public void SetCurrentPage(IDisplayPage _page)
    {
        // The topics below are set after the base call, so they win for these three pages. Any
        // other page keeps whatever topic is current.
        super.SetCurrentPage(_page);

        // Now override the page with specific help topics.
        String sPageName = _page.GetName();

        // _page must be non-null. A null page name matches none of the branches because equals
        // returns false for null.
        if(CardEditorMainDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
            SetHelpTopic("PT_Document_MainSettings");
        }
        else if(CardEditorLinkSettingsDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
            SetHelpTopic("PT_DocumentSettings");
        }
        else if("ObjectSecurity".equals(sPageName)) {
            SetHelpTopic("PT_Document_Security");
        }
    }
}
