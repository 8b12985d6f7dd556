package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * Activity space for the credential vault manager. It registers the main page, the repost control,
 * and the lockbox list model, view and control. The list parts all share the name held in
 * strLockboxList.
 */
public class CredentialVaultManagerAS extends PTEditorAS
{
    private static OpenLogger getLog()
    {
        return m_log;
    }

    /**
     * Created once when the class loads, under the Portal_Admin component.
     */
    private static OpenLogger m_log = OpenLogService.GetLogger(
    		OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager.CredentialVaultManagerAS");
    
    /**
     * The MVC class name.
     */
    public static final String STR_MVC_CLASS_NAME = "CredentialVaultManager";
    
    /**
     * The name of the standard lockbox list.
     */
    public static final String strLockboxList = "LockboxList";

    /**
     * The name of this class.
     */
    private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.credentialvault.CredentialVaultManagerAS";

    /**
     * Creates an instance of a CredentialVaultManagerAS.
     * @return an instance of a CredentialVaultManagerAS.
     */
    public Object Create() 
	{
		return new CredentialVaultManagerAS();
	}
    
    /**
     * Returns the title of the current editor. 
     * @return the title of the editor.
     */
    public String GetEditorTitle()
    {
        return GetString(2900, "ptmsgs_portaladminmsgs");
    }
    
    /** 
     * Gets the MVC class name for the AS.
     * @return the class name.
     */
    public String GetName()
    {
        return CredentialVaultManagerAS.STR_MVC_CLASS_NAME;
    }

    /**
	 * Gets the name of the associated Repost Control.
	 *
	 * @return CredentialVaultManagerRepost
	 */
    public String GetRepostControlName()
	{
		return "CredentialVaultManagerRepost";
	}

	
    /**
     * This function defines the basic access criteria for this Activity Space
     * and its subspaces.
     *
     * @see ActivitySpace.CheckBasicAccess
     * @param p_strSpace passed on to the base class check.
     * @param p_strSubspace passed on to the base class check.
     * @param p_bConcreteSpace passed on to the base class check.
     * @return <b>true</b> if access is allowed; <b>false</b> otherwise.
     */
    public boolean CheckBasicAccess(String p_strSpace,
            String p_strSubspace, boolean p_bConcreteSpace)
    {
        // The cast assumes the user session is an IPTSession. Both checks below must pass before
        // the base class rules are consulted; either failure denies access without calling them.
        IPTSession sess = ((IPTSession)GetUserSession());
            
	    // Must be local admin
	    if(!sess.GetSessionInfo().CheckCurrentUserIsAdmin())
	        return false;
	    
	    // Must have activity right
	    if(!sess.GetSessionInfo().CheckForActivityRight(31))
	        return false;
	    
	    return super.CheckBasicAccess(p_strSpace, p_strSubspace, p_bConcreteSpace);
    }
    
    
    
	/**
	 * Initializes this Activity Space Model.
	 * 
	 * In brief, <b>Init</b> should:
	 * Create the the Model per defaults
	 * Create Display Pages, Repost Controls and register it to the Model
	 * Set Default Current Display Page
	 * Create the Views and register it to the Model
	 * Get tip Model and generate tip
	 * Create a default set of Menus for this Activity Space
	 */
    public void Init() 
	{
    	// Set before super.Init() runs, and it must match the name passed to GetModel just below.
    	m_strModelName = "CredentialVaultManager";
    	        
    	super.Init();
    	    	
    	IModel myModel = this.GetModel("CredentialVaultManager");    	    
    	
    	// Create and register the page with the default constructor -- 
    	// no parameters needed.
    	this.RegisterPage(new CredentialVaultManagerMainDP());
    	
        // Note the PTEditorAS needs or "post to self" command control.
        this.RegisterControl("CredentialVaultManagerRepost",myModel); 
        
        // Must match CredentialVaultManagerMainDP.STR_MVC_CLASS_NAME, the name the page registered
        // above answers to. The menu link below uses the same name.
        this.SetCurrentPage("CredentialVaultManagerMainDP");
    	
        int nMenuOneID = this.m_mEditorMenu.StartNewSubMenu(this.GetString(1351, "ptmsgs_portaladminmsgs"));
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,"CredentialVaultManagerMainDP");    
                   
        // Initialize the lockbox list
        RegisterModel(CredentialVaultManagerAS.strLockboxList, CredentialVaultManagerAS.strLockboxList);
        // The model, its view and the "ExpList" control are all registered under strLockboxList.
        // The main page, the model and the repost control fetch them by that name, so changing it
        // here alone breaks those lookups.
        IModel myLockboxListModel = this.GetModel(CredentialVaultManagerAS.strLockboxList);
        
        //Register the LockboxList view
        RegisterView("LockboxList", CredentialVaultManagerAS.strLockboxList, myLockboxListModel);
        RegisterControl("ExpList", CredentialVaultManagerAS.strLockboxList, myLockboxListModel);

        //Generate the tip.
        TipsModel tm = (TipsModel) GetModel("TipsModel");

        // The tip is optional. If there is no tips model, this step is skipped. Any exception
        // while filling the tip is logged and swallowed, so Init still completes.
        if(tm != null)
        {
            try
            {
                tm.SetGeneratingClass("com.lansadex.portalpages.admin.ptutilities.credentialvault.CredentialVaultManagerAS");
                int iTitleId = 151;
                int iTipId = 152;
                int iSecondaryTipId = 153;

                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));

                HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);

                String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
                // A secondary tip is set only when its resource differs from the literal
                // "none_do_not_translate".
                if("none_do_not_translate".equals(sSecondary) == false)
                {
                    e = new  HTMLGenericElement(sSecondary);
                    tm.SetSecondarTip(e);
                }
            }
            catch (Exception ex)
            {
                getLog().Error(ex, "Couldn't generate tip.");
            }
        }
    }    
    
    
    /**
     * Called by the control to update the current page.
     * 
     *  
     * @param page The pages or pages that are to be set as current.
     * 
     * 
     */        
    public void SetCurrentPage(IDisplayPage page)
    {
        // The base class switches the page first. The help topic changes only for the main page;
        // other pages keep the topic already set.
        super.SetCurrentPage(page);        
        String sPageName = page.GetName();
        if("CredentialVaultManagerMainDP".equals(sPageName))
            this.SetHelpTopic("PT_CredentialVaultManager");//No human readable title.
    }
}
