package com.lansadex.portalpages.browsing.portalsettings.passwordmanager;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.userprofile.GeneralProfileDP;
import com.lansadex.portalpages.browsing.editors.userprofile.UserProfileObjEditModel;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * PasswordManagerAS is the activity space set up for editing user account properties.
 */

public class PasswordManagerAS extends PTEditorAS {
    private static OpenLogger log =
        OpenLogService.GetLogger(
                OpenLogService.GetComponent(
                    "Portal_Browsing"),
                    "com.lansadex.portalpages.browsing.portalsettings.passwordmanager.PasswordManagerAS");
    
    private static final String sClassName = "com.lansadex.portalpages.browsing.portalsettings.passwordmanager.PasswordManagerAS";
    /**
     * The STR_MVC_CLASS_NAME constant.
     * This property is mainly used for debugging.
     */
	public static final String STR_MVC_CLASS_NAME = "PasswordManagerAS";
    /**
     * Prefix for the per-section model, view and control names. Init appends "0" and the section
     * index.
     */
    public static final String m_strLockboxObjEdit = "ObjectEditor";

    /**
     * Method Create
     */
    public Object Create()
    {
        return new PasswordManagerAS();
    }
    
    public String GetEditorTitle()
    {
        return GetString( 1835, "ptmsgs_portalbrowsingmsgs" );
    }

    /**
     * Method GetName
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Method GetRepostControlName
     * @return String
     */
    public String GetRepostControlName()
    {
        // Must match the control name registered in Init.
        return "UserProfileRepost";
    }

    /**
     * Method Init
     */
    public void Init()
    {
        // Set before super.Init() because GetModel just below looks the model up by this name.
        m_strModelName = "PasswordManagerModel";
        super.Init();

        PasswordManagerModel myModel = (PasswordManagerModel)GetModel( m_strModelName );

        // Register Controls
        RegisterControl( "UserProfileRepost", myModel );

        //get the password manager profile pages
        XPArrayList alPages = myModel.GetProfilePages();
        
       //there should always be one page and we will use the first one in the list
        if(alPages != null &&  alPages.GetSize()>0) 
        {
            // Only the first profile page is used. PasswordManagerModel.Init adds at most one page
            // to the list.
            IPTProfilePage page = (IPTProfilePage) alPages.GetElement(0);

            //get the sections of the page
            Object[] arSections = page.GetChildSections();

            //set the text of the main header
            String subHeaderText = null; 
            // A page with zero sections is still registered; only the subheader text differs.
            if(arSections.length == 0)
            {
                //no sections are configured
                subHeaderText = GetString(1898, "ptmsgs_portalbrowsingmsgs");
            } 
            else {
                //set the text of the sub header
                subHeaderText = GetString(1837, "ptmsgs_portalbrowsingmsgs");
            }

            // Register Pages
            GeneralProfileDP passwordManagerDP = new GeneralProfileDP(
                    page,
                    0,
                    "MainDP",
                    GetString(1836, "ptmsgs_portalbrowsingmsgs"),
                    subHeaderText);

            RegisterPage(passwordManagerDP);

         IPTObjectManager profileSectionObjMgr = ((IPTSession)GetUserSession()).GetProfileSections();
         
         //set the number of sections on the model
         ((PasswordManagerModel)GetModel(m_strModelName)).SetNumProfileSectionsTable(0, arSections.length);
                  
         //if there are no sections then just use one empty model
         if(arSections.length == 0)
         {
             // With no sections, one model is registered under "ObjectEditor00", the name index 0
             // would get. No view or control is registered for it.
             RegisterModel("UserProfileObjEdit", m_strLockboxObjEdit + "00");
         }
         else //loop through the section(s) and make views for each
         {
           for (int indLockbox = 0; indLockbox < arSections.length; indLockbox++) 
           {

               // Child section entries are section IDs, opened one by one through the profile
               // section manager.
               int nSectionID = XPConvert.ToInteger(arSections[indLockbox]);
               IPTProfileSection profileSection = (IPTProfileSection)profileSectionObjMgr.Open( nSectionID, false );
               // Create the model, view, and controller for the object editor
               RegisterModel("UserProfileObjEdit", m_strLockboxObjEdit + "0"+indLockbox);
               UserProfileObjEditModel myObjEditorModel = (UserProfileObjEditModel) GetModel(m_strLockboxObjEdit + "0"+indLockbox);
               // The model is initialized with its section before the view and control are bound
               // to it.
               myObjEditorModel.Init(profileSection);
               RegisterView("GeneralInfo", m_strLockboxObjEdit + "0"+indLockbox, myObjEditorModel);
               RegisterControl("ExpList",m_strLockboxObjEdit + "0"+indLockbox,myObjEditorModel );
            }
        }
        
        // Set Current Page
        SetCurrentPage("MainDP");

        // Set Help Topic so help appears when requested
        SetHelpTopic("PT_PasswordManager");
        }
        else //could not get the default PasswordManager page
        {
            //raise an error for the server logs
            log.Error("PasswordManagerAS::Init Unable to load PTProfilePage for the PasswordManager.");
            //build simple strings for the exception
            String sMessage = "Unable to load PTProfilePage for the PasswordManager";
            String sExceptionMessage = "Unable to load PTProfilePage for the PasswordManager";
            // Without a profile page the error is shown to the current user and the exception
            // stops Init, so no pages or models are set up.
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sMessage, null);
            UIErrorHandler.RaiseError(myError, GetSubSession(), GetApplication());
            //throw the exception
            throw new XPException(sExceptionMessage);
        }
    }
    
    /**
     * Denies access to guest sessions.
     */
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        // Guest sessions are refused whatever the page, control or space.
        boolean isGuest = LansadexHelpers.IsGuestSession(this);
        
        if (isGuest)
        {            
            return false;
        }

        return true;
    }

}
