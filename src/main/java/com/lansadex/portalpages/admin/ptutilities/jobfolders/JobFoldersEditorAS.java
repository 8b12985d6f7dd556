package com.lansadex.portalpages.admin.ptutilities.jobfolders;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class JobFoldersEditorAS extends PTEditorAS
{
    // XP UI MVC name
    public static final String STR_MVC_CLASS_NAME = "JobFoldersEditor";

    /**
     * This method creates a new instance of JobFoldersEditorAS.
     *
     * @return Object Create a new instance of the ActivitySpace
     */
    public Object Create()
    {
        return new JobFoldersEditorAS();
    }

    /**
     * Return the Editor Title
     *
     * @return String
     */
    public String GetEditorTitle()
    {
        // Editor type 1 selects title 1502; every other type gets 1503.
        if (1 == ((EditorModel) GetModel(m_strModelName)).GetEditorType())
        {
            return GetString(1502, "ptmsgs_portaladminmsgs");
        }
        else
        {
            return GetString(1503, "ptmsgs_portaladminmsgs");
        }
    }

    /**
     * Method GetName.
     *
     * @return String
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * GetRepostControlName
     *
     * @return String
     */
    public String GetRepostControlName()
    {
        return "JobFoldersRepost";
    }

    /**
     * Init: registers the page, models, views and controls of this editor.
     */
    public void Init()
    {
        // Set the Model Name before the super.Init() gets called
        m_strModelName = "JobFoldersModel";

        super.Init();
        // This editor model backs the repost control registered below.
        IModel myModel = GetModel(m_strModelName);

        JobFoldersDP mainDP = new JobFoldersDP();
        RegisterPage(mainDP);

        // The list model is registered and fetched before the view and controls that are bound to
        // it.
        RegisterModel("JobFoldersList");
        IModel myJobFoldersModel = GetModel("JobFoldersList");
        // Top-level view
        RegisterView("JobFoldersList", myJobFoldersModel);

        // Register the expandable list Control for this ActivitySpace.
        RegisterControl("ExpList", "JobFoldersList", myJobFoldersModel);

        // This name must match GetRepostControlName, which returns the same string.
        RegisterControl("JobFoldersRepost", myModel);

        // Selects the page by the name JobFoldersDP.GetName returns, after that page is registered
        // above.
        SetCurrentPage("JobFolders");

        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1504,
                "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "JobFolders");

    }

    /**
     * Method SetCurrentPage.
     *
     * @param page
     */
    public void SetCurrentPage(IDisplayPage page)
    {
        //call parent version
        super.SetCurrentPage(page);
        // A null page throws here, after the parent call has already run.
        String sPageName = page.GetName();
        // Only the job folders page sets this help topic; other pages keep whatever the parent
        // set.
        if (JobFoldersDP.STR_MVC_CLASS_NAME.equals(sPageName))
        {
            SetHelpTopic("PT_RegisterAutomationServerFolders");
        }

    }

}
