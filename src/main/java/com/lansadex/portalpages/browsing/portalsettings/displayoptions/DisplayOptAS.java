package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * Class used to manage the display options editor.  This class is
 * ultimately derived from the class <code>EditorAS</code>.
 */
public class DisplayOptAS extends PTEditorAS
{
	   /**
	    * Static class member responsible for all logging pertaining to this class.
	    */
	    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.displayoptions.DisplayOptAS");
	 
	    /**
    * Static class member that holds the name of this MVC class, "DisplayOpt"  
    */
    public static final String STR_MVC_CLASS_NAME = "DisplayOpt";
    
    /**
     * Private member denoting the classname, to be used in tips framework.
     */ 
    private static final String sClassName = "com.lansadex.portalpages.browsing.portalsettings.displayoptions.DisplayOptAS";
    
	// PUBLIC METHODS
	
	/**
	 * Standard <code>Create()</code> method required to satisfy the
	 * <code>ICreate</code> interface of the <code>IMVCBase</code> class from
	 * which this class is ultimately derived.
	 * @return new instance of this class.
	 */
	public Object Create()
	{
		return new DisplayOptAS();
	} // end Create() method


	
	public String GetEditorTitle()
	{
		return GetString(996, "ptmsgs_portalbrowsingmsgs");
	}
	
	
	/**
	 * Method that returns the name of this MVC class, the value stored in
	 * the static class data <code>STR_MVC_CLASS_NAME</code>.
	 * @return "DisplayOpt" always.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	} // end GetName() method


	/**
	 * Method which should be used by the application framework to retrieve
	 * the name of the repost control associated with this editor.
	 * @return "DisplayOptRepostControl" always.
	 */
	public String GetRepostControlName()
	{
		return "DisplayOptRepostControl";
	} // end GetRepostControlName() method


	/**
	 * Method used to intialize the display options editor class.  This editor
	 * will register the following components:
	 * <ul>
	 * <li><code>MainDP</code></li>
	 * <li><code>DisplayOptView</code></li>
	 * <li><code>AccessibilityView</code></li>
	 * <li><code>GreetingView</code></li>
	 * <li><code>TimeoutView</code></li>
	 * <li><code>DisplayOptRepostControl</code></li>
	 * </ul>
	 * and, when rules debugging is enabled on the server, the advanced settings page
	 * and its view.
	 */
	public void Init()
	{
		IModel myModel;

		// Set before super.Init() and used by GetModel below. The same model is handed to every
		// view and to the repost control, so values saved by SavePage show on all of them.
		m_strModelName = "DisplayOpt";

        super.Init();

		myModel = GetModel(m_strModelName);

        RegisterPage(new MainDP());
	   RegisterView("DisplayOpt", myModel);
	   RegisterView(AccessibilityView.STR_MVC_CLASS_NAME, myModel);
	   RegisterView("Greeting", myModel);
	   RegisterView("Timeout", myModel);
		RegisterControl("DisplayOptRepostControl", myModel);
		
		// DisplayOptModel.SavePage matches this page name to save the main options.
		SetCurrentPage("DisplayOptionsMainDP");
     	int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(997, "ptmsgs_portalbrowsingmsgs"));
     	m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,"DisplayOptionsMainDP");  
     	
     	// See if rules debug mode is enabled, and if so add the Advanced settings page.
     	IPTServerConfigSettings config = (IPTServerConfigSettings) ((IPTSession)this.GetUserSession()).OpenGlobalObject(53,false);
     	// Only a setting value of exactly 1 enables the advanced page. Its view and menu link are
     	// added under the same condition, so AdvancedSettingsDP can always find
     	// RulesDebugModeView.
     	if(config.GetSettingAsInt(75) == 1)
     	{
     		RegisterPage(new AdvancedSettingsDP());
      	RegisterView("RulesDebugModeView", myModel);
     		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, AdvancedSettingsDP.STR_MVC_CLASS_NAME);                 
     	}
        
        TipsModel tm = (TipsModel) GetModel("TipsModel");
        
        // When there is no tips model, no tip is shown and Init carries on.
        if(null != tm)
        {
            try {
                // Tip text comes from the tips message bundle.
                
                tm.SetGeneratingClass(sClassName);
                
                final int iTitleId = 99;
            	final int iTipId = 100;
            	final int iSecondaryTipId = 101;
                
                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);
                
                String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
                // This marker string means no secondary tip exists, so none is set.
                if(!"none_do_not_translate".equals(sSecondary))
                {
                    e = new HTMLGenericElement(sSecondary);
                    tm.SetSecondarTip(e);
                }
    
            } catch (Exception ex) {
                // Tip failures are only logged, so Init still completes and the editor stays
                // usable.
                log.Error(ex, "Couldn't generate tip.");
            }
        }
		
	} // end Init() method
	

	/**
	 * Method used to check whether the current session may use this editor.
	 * Guest sessions are refused unless they are editing the default profile.
	 * @param strPage the page whose accessibility is in question.
	 * @param strControl the control whose accessibility is in question.
	 * @param bSameSpace subnavigation flag indicating whether or not the current
	 * <code>ActivitySpace</code> was the same as the <code>ActivitySpace</code> to
	 * which a redirection might have directed the user.
	 * @return <code>false</code> for a guest session not editing the default
	 * profile, <code>true</code> otherwise.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		// The page, control and same-space arguments play no part in the decision. A guest editing
		// the default profile is let in, a guest editing anything else is refused, and a non-guest
		// is always let in.
		boolean isGuest = LansadexHelpers.IsGuestSession(this);
		if (isGuest && ! LansadexHelpers.IsEditingDefaultProfile(this))
		{
			return false;
		}
		return true;
   	} // end CheckBasicAccess() method
}
