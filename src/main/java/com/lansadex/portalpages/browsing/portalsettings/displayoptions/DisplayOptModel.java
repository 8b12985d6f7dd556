package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * Model holding the user's display options.  This class is derived from
 * the class <code>EditorModel</code>.
 */
public class DisplayOptModel extends EditorModel implements IDisplayOptModelRO
{

   // CLASS DATA


   /**
    * Static class member responsible for all logging pertaining to this class.
    */
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.displayoptions.DisplayOptModel");
   /**
    * Public static final class member denoting the name of this MVC class.
    */
   public static final String STR_MVC_CLASS_NAME = "DisplayOpt";

   /**
    * <code>IPTSession</code> object retrieved in the <code>LoadSettings()</code>
    * method from the owning <code>IActivitySpace</code>.
    */
   protected IPTSession m_ptSession;
   /**
    * The accessibility style chosen by the user.
    */
   private String m_strAccess = "";
   /**
    * Greeting as defined by the user.
    */
   private String m_strGreeting = "";
   /**
    * Flag indicating in which window activity spaces should be opened.
    */
   private String m_strOpenWin = "";
   /**
    * How often to automatically refresh the users MyPage.
    */
   private String m_strRefreshRate = "10";
   /**
    * User defined timeout in seconds, stored in milliseconds in the repository.
    * -1 means the portal administration default.
    */
   private int m_nTimeout = -1;

   /**
    * Loaded from and saved as intEnableRulesDebugMode, where 1 means enabled.
    */
   private boolean m_bEnableRulesDebugMode = false;


   // PUBLIC METHODS

   /**
    * Method used to append a given error message to a specified string.  The
    * error strings are used to share comma delimited data with users who make
    * mistakes when updating user specific options.
    * @param strErrorMsgs the current string of error messages.
    * @param strNewMessage the new error message that should be added to
    * strErrorMsgs.
    * @return the new concatenated error string.
    */
   public String AddToErrorString(String strErrorMsgs, String strNewMessage)
   {
      // Builds a comma separated list: "" plus "a" gives "a", then "a" plus "b" gives "a, b". A
      // null strErrorMsgs throws here.
      if (strErrorMsgs.length() > 0)
      {
         return strErrorMsgs + ", " + strNewMessage;
      }
      else
      {
         return strNewMessage;
      }
   } // end AddToErrorString() method


	/**
	 * Always loads the stored settings and grants access. The access decision itself is made by
	 * DisplayOptAS.CheckBasicAccess.
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		LoadSettings();
		return true;
	}
	
	/**
	 * Standard <code>Create()</code> method required to satisfy the
	 * <code>ICreate</code> interface of the <code>IMVCBase</code> class from
	 * which this class is ultimately derived.
	 * @return new instance of this class.
	 */
	public Object Create()
	{
		return new DisplayOptModel();
	} // end Create() method


	/**
	 * Persists all of the settings held by this model.
	 */
	public void Finish()
	{
    // Each setting is written separately. If one write throws, the settings before it have already
    // been handed to the helper, the rest are skipped, and a serious error is raised instead of an
    // exception.
    try
    {
      SetStringSetting("strGreeting", m_strGreeting);
			// Seconds become milliseconds, so 30 is stored as 30000. -1 is stored unchanged, and
			// LoadSettings maps it back to -1.
			if(-1 != m_nTimeout)
			{
				SetIntSetting("nPortletTimeout", m_nTimeout * 1000);  // store in ms!
			}
			else
			{
				SetIntSetting("nPortletTimeout", m_nTimeout); // store negative time-out.
			}
      SetStringSetting("strOpenNewWin", m_strOpenWin);
      SetStringSetting("strAccessStyle", m_strAccess);
      // The refresh rate is held as a string for the form but stored as an integer. A failure
      // converting it ends up in the catch below.
      SetIntSetting("intMyPageRefreshRate", XPConvert.ToInteger(m_strRefreshRate));
      if(m_bEnableRulesDebugMode)
      {
      	SetIntSetting("intEnableRulesDebugMode", 1);
    	}
    	else
    	{
    		SetIntSetting("intEnableRulesDebugMode", 0);
    	}
	}
	catch (Exception e)
	{
		UIError myError = new UIError(UIErrorLevel.SERIOUS,
										UIErrorScope.CURRENT_USER,
										null,
										m_asOwner.GetString(1000, "ptmsgs_portalbrowsingmsgs"),
										m_asOwner.GetString(1000, "ptmsgs_portalbrowsingmsgs"));
		UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
			                                        m_asOwner.GetApplication());
	}
	} // end Finish() method


	/**
	 * Getter method that returns the useraccessibility format.
	 * @return the useraccessibility format.
	 */
	public String GetAccessibilityStyle()
	{
		return m_strAccess;
	} // end GetAccessibilityStyle() method

    
   /**
    * Getter method that returns the user greeting
	* @return the user greeting
	*/
   public String GetGreeting()
   {
      return m_strGreeting;
   } // end GetGreeting() method
   

	public boolean GetRulesDebugMode()
	{
		return m_bEnableRulesDebugMode;
	}
    
	/**
	 * The name of the MVC component, which will always be <code>STR_MVC_CLASS_NAME</code>.
	 * @return the name of the MVC component, always "DisplayOpt".
	 */
	public String GetName()
	{
		return DisplayOptModel.STR_MVC_CLASS_NAME;
	} // end GetName() method
    
   /**
    * Getter method that returns the user timeout number.
    * @return the user timeout number, in seconds, or -1 for the portal default.
    */
   public int GetTimeout()
   {
      return m_nTimeout;
   } // end GetTimeout() method
   
	/**
	 * Returns whether the specified refresh rate matches that set by the user.
	 * @return whether selection was made.
	 */
	public boolean IsRefreshRate(String strRate)
	{
		return m_strRefreshRate.equals(strRate);
	}


	/**
	 * Returns whether the specified view matches that set by the user.
	 * @return whether selection was made.
	 */
	public boolean IsViewChecked(String strType)
	{
		// Compared against the radio values written by AccessibilityView: "3", "1" and "2".
		return m_strAccess.equals(strType);
	} // end IsViewChecked() method


   /**
    * Method which loads settings associated with the user: greeting, timeout,
    * refresh rate, open window flag, accessibility style and rules debug mode.
    * If any errors occur, they are raised as a serious UI error.
    */
   public void LoadSettings()
   {
		try
		{   
			m_ptSession = (IPTSession)m_asOwner.GetUserSession();

	   		m_strGreeting = GetStringSetting("strGreeting");
	   		// The stored value is in milliseconds and is cut to whole seconds by integer division,
	   		// so 90500 becomes 90. Anything under 1000 becomes 0 and is then mapped to -1, the
	   		// portal default. That includes a stored -1 and a missing setting, which reads as 0.
	   		m_nTimeout = GetIntSetting("nPortletTimeout");
	   		m_nTimeout = m_nTimeout / 1000;
	   		m_nTimeout = m_nTimeout == 0 ? -1 : m_nTimeout;
	   		// A missing refresh rate reads as 0, which gives "0".
	   		m_strRefreshRate = XPConvert.ToString(GetIntSetting("intMyPageRefreshRate"));
	        m_strOpenWin = GetStringSetting("strOpenNewWin");
	   		m_strAccess = GetStringSetting("strAccessStyle");

         // Empty means the option was never set. "0" makes ShouldOpenNewWindow return false.
         if (m_strOpenWin.equals(""))
         {
            m_strOpenWin = "0";
         }

         // Defaults to "3", the first choice shown by AccessibilityView.
         if (m_strAccess.equals(""))
         {
            m_strAccess = "3";
         }
					
				// This only ever switches the flag on. Otherwise the flag keeps its current value,
				// which is false unless it was set earlier on this instance.
				if (GetIntSetting("intEnableRulesDebugMode") == 1)
				{
					m_bEnableRulesDebugMode = true;
				}
       }
		 catch (Exception e)
		 {
			 // Load failures are reported as a serious error instead of being thrown. Fields read
			 // before the failure keep their new values and the rest keep their old ones.
			 UIError myError = new UIError(UIErrorLevel.SERIOUS,
												UIErrorScope.CURRENT_USER,
												e, m_asOwner.GetString(1000, "ptmsgs_portalbrowsingmsgs"),
												m_asOwner.GetString(1000, "ptmsgs_portalbrowsingmsgs"));
			 UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
			                                    m_asOwner.GetApplication());
		 }
   } // end LoadSettings() method


	/**
	 * Method designed to handle saving of any and all pages associated with
	 * the display options editor.
	 * @param _sPageName the name of the page in the editor the user is being
	 * sent from for saving.
	 * @param _htFormData an XPHashtable object containing user specified
	 * data.
	 * @return integer indicating the intended target of the application
	 * framework after saving has occurred.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		// A result of 1 reloads the page and 2 redisplays it. All four main-page saves run even
		// after one returns 2, so every field is taken from the form. Any other page name saves
		// nothing and returns 1.
		int result = 1;

 		if (_sPageName.equals("DisplayOptionsMainDP"))
		{
			if (2 == SaveDisplayOptions(_htFormData))
			{
				result = 2;
			}
			if (2 == SaveGreeting(_htFormData))
			{
				result = 2;
			}
			if (2 == SaveTimeout(_htFormData))
			{
				result = 2;
			}
			if (2 == SaveAccessibility(_htFormData))
			{
				result = 2;
			}
  		}
  		else if (_sPageName.equals(AdvancedSettingsDP.STR_MVC_CLASS_NAME))
  		{
  			if (2 == SaveEnableRulesDebugMode(_htFormData))
  			{
  				result = 2;
  			}
  		}
		return result;
	} // end SavePage() method


   /** Approprite getter for <code>m_strOpenWin</code>.
    * @return <code>true</code> if activity spaces should be opened in a new
    * window, <code>false</code> otherwise (opened in same window.)
    */
   public boolean ShouldOpenNewWindow()
   {
      return m_strOpenWin.equals("1");
   } // end ShouldOpenNewWindow() method
   
   /** Saves accessibility view settings.
    * @param _htFormData hashtable containing all the data from the form, keyed
    * by control name.
    * @return 2 to redisplay the page after saving, 1 to reload it.
    */
   protected int SaveAccessibility(XPHashtable _htFormData)
   {
      String strErrorMsgs="";
      int result = 1;

      // This name must match AccessibilityView.HTMLRADIO_PORTALSTYLE. Only the first value is
      // used, and if the value is absent the previous style is kept.
      String[] data = (String[])_htFormData.GetElement("in_ra_PortalStyle");

      if (null != data && 0 != data.length)
      {
         m_strAccess = data[0];
      }
      else
      {
         log.Warn("DisplayOptModel::SaveMainPage Accessibility view was not in Query String.");
      }

      if (strErrorMsgs.length() > 0)
      {
         result = 2;
         String msg = m_asOwner.GetString(999, "ptmsgs_portalbrowsingmsgs") + strErrorMsgs;
         UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                                        UIErrorScope.CURRENT_USER,
                                        null,
                                        msg,
                                        msg);
         UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
      }
      return result;
   }
   /** Saves display options (open in new window true/false) settings.
    * @param _htFormData hashtable containing all the data from the form, keyed
    * by control name.
    * @return 2 to redisplay the page after saving, 1 to reload it.
    */
    protected int SaveDisplayOptions(XPHashtable _htFormData)
    {
        String strErrorMsgs="";
        int result = 1;
        // If the radio is absent the previous value is kept, and no warning is logged.
        String[] data = (String[])_htFormData.GetElement("in_ra_OpenWin");
        
        if (null != data && 0 != data.length)
        {
            m_strOpenWin = data[0];
        }
        
         if (strErrorMsgs.length() > 0)
         {
            result = 2;
            String msg = m_asOwner.GetString(999, "ptmsgs_portalbrowsingmsgs") + strErrorMsgs;
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                                            UIErrorScope.CURRENT_USER,
                                            null,
                                            msg,
                                            msg);
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
         }
         
         return result;                                
    }

    /** Saves the greeting and refresh rate settings.
     * @param _htFormData hashtable containing all the data from the form, keyed
     * by control name.
     * @return 2 to redisplay the page after saving, 1 to reload it.
     */
    protected int SaveGreeting(XPHashtable _htFormData)
    {
       String strErrorMsgs="";
       int result = 1;

       String[] data = (String[])_htFormData.GetElement("in_tx_greeting");
       
       if (null != data && 0 != data.length)
       {
           m_strGreeting = data[0];
       }
       else
       {
          log.Warn("DisplayOptModel::SaveMainPage Greeting was not in Query String.");
       }
       data = (String[])_htFormData.GetElement("in_se_refresh");
       if (null != data && 0 != data.length)
       {
          // The refresh rate is kept as submitted; Finish converts it to an integer.
          m_strRefreshRate = data[0];
       }
       else
       {
          log.Warn("DisplayOptModel::SaveMainPage Refresh Rate was not in Query String.");
       }
       
        if (strErrorMsgs.length() > 0)
        {
           result = 2;
            String msg = m_asOwner.GetString(999, "ptmsgs_portalbrowsingmsgs") + strErrorMsgs;
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                                            UIErrorScope.CURRENT_USER,
                                            null,
                                           msg,
                                            msg);
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
         }
    
        return result;
    }

    /** Saves timeout settings.
     * @param _htFormData hashtable containing all the data from the form, keyed
     * by control name.
     * @return 2 to redisplay the page after saving, 1 to reload it.
     */
    protected int SaveTimeout(XPHashtable _htFormData)
    {
        String strErrorMsgs="";
        int result = 1;

        String[] data = (String[])_htFormData.GetElement("in_ra_adminchoice");

       if (null != data && 0 != data.length)
       {
          String strChoice = data[0];
          // "admin" selects the portal default. Any other choice reads the explicit timeout, given
          // in seconds.
          if(strChoice.equals("admin"))
          {
             m_nTimeout = -1;
          }
          else
          {
                data = (String[])_htFormData.GetElement("in_se_timeout");
                if(null != data && 0 != data.length)
                   {
                     try
                     {
                        // An unparsable value falls back to -1, and zero or negative values become
                        // -1 below. Within this branch m_nTimeout therefore ends up as either -1
                        // or at least 1.
                        m_nTimeout = XPConvert.ToInteger(data[0]);
                     }
                     catch (Exception e)
                     {
                        m_nTimeout = -1;
                     }
                     if(m_nTimeout < 1)
                        {
                           //
                           // illegal zero or negative value -- set to portal
                           // default.
                           m_nTimeout = -1;
                        }
                }
                else
                {
                      log.Warn("DisplayOptModel::SaveMainPage Timeout number was not in Query String.");
                }
          }
       }
       else
       {
          log.Warn("DisplayOptModel::SaveMainPage Admin default timeout was not in Query String.");
       }
        if (strErrorMsgs.length() > 0)
        {
         result = 2;
            String msg = m_asOwner.GetString(999, "ptmsgs_portalbrowsingmsgs") + strErrorMsgs;
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                                            UIErrorScope.CURRENT_USER,
                                            null,
                                            msg,
                                            msg);
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
         }

        return result;
    }
    
    /** Saves Enable Rules Debug Mode 
    * @param _htFormData hashtable containing all the data from the form, keyed
    * by control name.
    * @return 1 always, to reload the page after saving.
    */
    protected int SaveEnableRulesDebugMode(XPHashtable _htFormData)
    {
	   String strErrorMsgs="";
	   int result = 1;
	   
	   // A checkbox is only submitted when ticked, so an absent key turns the mode off.
	   String[] data = (String[])_htFormData.GetElement("in_cb_debugmode");
	   
	   if(data != null)
	   {       
		   m_bEnableRulesDebugMode = XPConvert.ToBoolean(data[0]);   			
	   }          
	   else
	   {
		   m_bEnableRulesDebugMode = false;
	   }
	   return result;
    }

    /**
     * A missing setting reads as 0. LoadSettings relies on this to turn a missing timeout into -1.
     */
    private int GetIntSetting(String strSetting)
   {
      Object ret = PTPersonalSettingsHelper.GetPersonalSettingValue(strSetting, m_asOwner);

      int iReturnValue = 0;
      if(ret != null)
      {
         iReturnValue = XPConvert.ToInteger(ret);
      }
      return iReturnValue;
   }

   /**
    * A missing setting reads as an empty string, which LoadSettings replaces with defaults for the
    * window and access style.
    */
   private String GetStringSetting(String strSetting)
   {
      String ret = (String)PTPersonalSettingsHelper.GetPersonalSettingValue(strSetting, m_asOwner);
      if(ret == null)
      {
         ret = "";
      }
      return ret;
   }



   private void SetIntSetting(String strSettingName, int intSettingValue)
   {
      Object iSettingValue = new Integer(intSettingValue);
      PTPersonalSettingsHelper.SetAndCachePersonalSetting(strSettingName, iSettingValue, m_asOwner);
   }

   private void SetStringSetting(String strSettingName, String strSettingValue)
   {
      PTPersonalSettingsHelper.SetAndCachePersonalSetting(strSettingName, strSettingValue, m_asOwner);
   }
   
   
}
