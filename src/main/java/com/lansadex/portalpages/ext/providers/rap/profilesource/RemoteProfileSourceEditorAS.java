package com.lansadex.portalpages.ext.providers.rap.profilesource;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobDP;
import com.lansadex.portalpages.admin.editors.profilesource.MainDP;
import com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceEditorAS;
import com.lansadex.portalpages.admin.editors.profilesource.PropertyMapDP;
import com.lansadex.portalpages.admin.editors.xui.XUIDP;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * Remote profile source editor; registers the XUI pages and sets help topics for them.
 */
public class RemoteProfileSourceEditorAS extends ProfileSourceEditorAS
{   
    private static OpenLogger log       = OpenLogService.GetLogger(
                                                OpenLogService.GetComponent("Portal_Providers"), 
                                                "com.lansadex.portalpages.ext.providers.rap.profilesource.RemoteProfileSourceEditorAS");
    public static final String STR_MVC_CLASS_NAME   = "RAPProfileSourceEditor"; //NON-NLS-1

    public static final String strSelectWSModel     = "SelectWSModel"; //NON-NLS-1
    
    public static final String WSTREE_SUBSPACE = "WSTreeSubSpace"; //NON-NLS-1
    
    private XPArrayList m_alPages;
    
    public Object Create()
    {
        return new RemoteProfileSourceEditorAS();
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    @Override
    public void Init()
    {
        // Assigned before super.Init() runs, so anything the base initialisation reads from
        // m_strModelName already names the remote model.
        m_strModelName = RemoteProfileSourceModel.STR_MVC_CLASS_NAME;

        super.Init();
        
        // Register the XUI Helper Model
        RegisterModel("XUIHelper");
        
        //Register the web service select beans
        RegisterModel("ProfileSourceSelectWebServiceModel", strSelectWSModel);
        // Fetched back by the key it was just registered under, so the select view below is bound
        // to that same instance.
        ProfileSourceSelectWebServiceModel wsModel = (ProfileSourceSelectWebServiceModel)GetModel(strSelectWSModel);
        RegisterView("ProfileSourceeSelectWebServiceView", wsModel);
        
        //remove MainView and re-register it with the remote profile source model
        UnRegisterView("MainView");
        // MainView is registered again here so that it is bound to the remote profile source
        // model.
        RegisterView("MainView", "MainView", GetModel(RemoteProfileSourceModel.STR_MVC_CLASS_NAME));
        
        // Adding pages
        RegisterPage(new MainDP());
        RegisterPage(new PropertyMapDP());
        RegisterPage(new SetJobDP());
        
        SetCurrentPage("ProfileSourceMain");
    }
    
    /**
     * Called from RemoteProfileSourceModel.CheckEditorAccessAndStart with the service's page
     * count. With a count of 0, no XUI view or pages are added, m_alPages becomes empty, and the
     * menu holds only the main, property map and job pages.
     */
    public void InitXUIClasses(int _nPageCount)
    {
        EditorModel myModel = (EditorModel) GetModel(RemoteProfileSourceModel.STR_MVC_CLASS_NAME);
        
        if (_nPageCount > 0 )
        {
            // register the XUI view
            RegisterView("XUI", GetModel("XUIHelper"));
        }
        
        // Adding pages to the page menu, and pages for each XUI page
        
        int nMenuOneID;

        XUIDP myXuiPage;
        // Setting the details menu item
        nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(625, "ptmsgs_portaladminmsgs"));

        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "ProfileSourceMain");

        // add the XUI pages
        m_alPages = new XPArrayList();
        // XUI pages are numbered from 1, so page i is stored at list index i - 1.
        for (int i = 1; i <= _nPageCount; i++)
        {
            // Add page
            myXuiPage = new XUIDP(i);
            RegisterPage(myXuiPage, myXuiPage.GetName());
            // Editor type 1 is the one the model treats as create mode, and only that type passes
            // true for the link.
            if (1 == myModel.GetEditorType())
            {
                m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName(), true);
            }
            else
            {
                m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName());
            }
            
            // hook up the validation function
            myXuiPage.AddToValidationFunction("ValidateThisPageOnTheClient");
            
            // keep the page so its help topic can be looked up by position
            m_alPages.Add(myXuiPage);
        }

        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "PropertyMap");

        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SetJob");
        
        // Setting the localized names, security and migration menu items
        nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1863, "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "LocNames");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "ObjectSecurity");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "MigrationHistoryPlugin");
    }
    
    @Override
    public void SetCurrentPage(IDisplayPage page)
    {
        // The base class switches the page first; the help topic is set afterwards.
        super.SetCurrentPage(page);
        
        XUIHelperModel myXUIHelperModel = (XUIHelperModel) GetModel("XUIHelper");

        String sPageName = page.GetName();
        
        try
        {
            if ("ProfileSourceMain".equals(sPageName))
            {
                // set help topic
                SetHelpTopic("PT_ProfileSource_Remote_MainSettings"); // NON-NLS-1
            }
            
            else
            {
                // set the help topic
                for (int i = 0; i < m_alPages.GetSize(); i++)
                {
                    XUIDP myXuiPage = (XUIDP) m_alPages.GetElement(i);
                    // The list index is 0-based and help files are numbered like the pages, so
                    // index 2 reads help file 3. The loop does not stop at the first match.
                    if (myXuiPage.GetName().equals(sPageName))
                    {
                        // set help topic
                        SetHelpTopic(myXUIHelperModel.GetHelpFileName(i + 1));
                    }
                }
            }
            
        }
        catch (Exception e)
        {
            // Failures only leave the help topic unset; the page change has already happened.
            log.Error(e, "An exception happened when trying to set help topic on XUI pages."); // NON-NLS-1    
        }
    }
    
}
