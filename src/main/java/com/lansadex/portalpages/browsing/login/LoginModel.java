package com.lansadex.portalpages.browsing.login;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.condition.ConditionTypeManager;
import com.lansadex.portaluiinfrastructure.failover.ReplicationCache;
import com.lansadex.portaluiinfrastructure.failover.ReplicationCacheEntry;
import com.lansadex.portaluiinfrastructure.sso.SSOIntegrator;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTSSOInfo;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.login.LoginResult;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;

/**
 * When logging in, certain information (for example, the name of the source user is 
 * trying to log in to, such information may be part of the security policy) cannot be 
 * provided by the user, it has to be specified for the application.
 *   LoginModel provides methods and properties necessary to do such a 
 * <i>pre-configuration</i>:
 * <li>{@link #GetDoAttemptLogout()}
 * <li>{@link #SetDoAttemptLogout(boolean)}
 * <li>{@link #SetAccessStyle(int)}
 */
public class LoginModel extends AClearModel implements IModel, ILoginModelRO
{
   /** Logger */
    private static OpenLogger log =  OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.login.LoginModel" );


   /** This is just a name that the framework uses to call things; it is used 
       as a means of jumping between views.  */
   public final static String STR_MVC_CLASS_NAME = "Login";
   
   /** This is the character used to separate the Auth Source name and the 
       user's actual user name, i.e., AuthSource\UserName */
	public final static String AUTH_SOURCE_USER_SEPARATOR = "\\";

   
   /** This is the place that creates and returns the MVC component classes.  */
   public Object Create()
   {
      return new LoginModel();
   }//Create()

   /**
    * Runs the logout tasks and, when failover is enabled, removes the replication
    * cache entry and invalidates the replication cookie.
    */
   public Redirect DoTasksBeforeLogout(IXPRequest request, IWebData webData)
   {
	   log.Info("Entering DoTasksBeforeLogout()");
       Redirect rReturn = null;
	   try
       {
           rReturn = LoginHelper.INSTANCE.DoTasksBeforeLogout(m_asOwner, request, webData);
           // Failover cleanup happens only after the logout tasks have run. If they throw, the
           // replication entry and cookie are left untouched and the catch below logs the error.
           if(true == ReplicationCache.GetEnabled())
           {
               log.Info("About to remove replication cookie.");
               XPCookie[] cookieArr = request.GetCookies();
               for(int i=0; i < cookieArr.length; i++)
               {
                   if(XPStringUtility.EqualsIgnoreCase(cookieArr[i].GetName(), "ptREPCN"))
                   {
                       String replicationToken = cookieArr[i].GetValue();
                       if(null == replicationToken)
                       {
                           log.Warn("Replication cookie is null.");
                       }
                       else
                       {
                           ReplicationCache.Remove(replicationToken);
                           log.Info("Replication cookie has been removed");
                       } 
                       // Both invalidated cookies use the value "ptLTCDV"; the login token cookie
                       // in Logout gets the same value.
                       XPCookie cookie = new XPCookie("ptREPCN", "ptLTCDV");
                       cookie.SetPath("");
                       // The secure flag follows the configured rule for the current request URL,
                       // matching the login token cookie.
                       cookie.SetSecure(IsLoginTokenSecure());
                       webData.AddCookie(cookie);
                       // Only the first "ptREPCN" cookie is handled; any later ones are ignored.
                       // The overwriting cookie is sent even when the existing value was null.
                       return rReturn;
                   }
               }
           }
       }
       catch (Exception e) 
       {
           // Exceptions are logged, not rethrown. The caller then receives whatever redirect had
           // been obtained so far, possibly null.
           log.Error(e, "DoTasksBeforeLogout() failed.");
       }
       return rReturn;         
   }

   /** 
    * Returns the access style that the Login page is displayed with.
    */
    public int GetAccessStyle()
     {
        TempData td = ((TempData)GetTempData());
        int iAccessStyle = td.GetAccessStyle();
        // -1 means no access style was set for the login page, so the owning space's style is
        // used.
        if(iAccessStyle == -1)
        {
            iAccessStyle = m_asOwner.GetAccessStyle().GetAccessID();            
        }
        
        return iAccessStyle;

     } //GetAccessStyle()

    /**
     * Returns the login page auth source mode, read from the configuration once
     * and cached in the temp data; 0 if it cannot be read.
     */
    public int GetAllowDefaultAuthSourceMode()
    {
    	TempData td = (TempData)GetTempData();
    	int nShowAuthSourceMode = td.GetAllowDefaultAuthSource();
    	
    	// -1 means not read yet. The value is read once and cached in TempData; a read failure
    	// caches 0, so the configuration is not retried for this TempData.
    	if(nShowAuthSourceMode == -1)
    	{
    		try
    		{
    			nShowAuthSourceMode = PTConfigHelper.GetConfigVariableAsInt("Authentication", "AllowDefaultLoginPageAuthSource", "value", m_asOwner);
    		}
    		catch(Exception ex)
    		{
    			log.Debug(ex, "Unable to get AllowDefaultLoginPageAuthSource config var as int." );
    			nShowAuthSourceMode = 0;
    		}
    		td.SetAllowDefaultAuthSource(nShowAuthSourceMode);
    	}
    	
    	return nShowAuthSourceMode;
    }//GetAllowDefaultAuthSourceMode

    
    /** 
     * Returns a boolean indicating whether or not a login attempt should be made.
     */
    public boolean GetDoAttemptLogin()
    {
         
        TempData td = ((TempData)GetTempData());
        return td.GetDoAttemptLogin();

    } //GetDoAttemptLogin()

    /** 
     * Returns a boolean indicating whether or not a logout attempt should be made.
     */
    public boolean GetDoAttemptLogout()
    {
        TempData td = ((TempData)GetTempData());
        return td.GetDoAttemptLogout();

    } //GetDoAttemptLogout()

    /** 
     * Returns <code>LoginModel</code> type name. 
     */
    public String GetName()
     {

       return STR_MVC_CLASS_NAME; 

     } //GetName()

     
    /** 
     * Creates and returns object containing temporary data associated with the model. 
     */
    public Object GetNewTempData()
    {
        return new TempData();
        
    } //GetNewTempData()

   /** 
     * Returns the place user was trying to go before having been redirected to Login.
     * instance of {@link com.lansadex.uiinfrastructure.activityspace.Redirect com.lansadex.uiinfrastructure.activityspace.Redirect} or <code>null</code>.
     */
   public Redirect GetRedirectAfterLogin()
   {
       if(redirectAfterLogin != null)
       {
            log.Debug("Retrieving redirect to page user attempted to view.");
       }
       else
       {
           log.Debug("Attempting to retrieve user redirect, but none available.");
       }
        return redirectAfterLogin;
   }

   /** 
     * Returns the user session held by this model.
     */
    public IPTSession GetSession()
     {

        TempData td = ((TempData)GetTempData());
        return td.GetPTSession();

     } //GetSession()

    /** 
     * Determine if this Login Page Model should display the list of authentication 
     * sources
     * Decision made on whether a default authentication source is specified or not
     * @return boolean bReturn    if set, then display the auth source field.
     */
  public boolean GetShowAuthSources() 
  {
    TempData td = ((TempData)GetTempData());
    boolean bReturn = true;
    // Modes 1 and 3 hide the dropdown by default. An explicit SetShowAuthSources overrides the
    // default in every mode except 3, where the dropdown stays hidden.
    int i = GetAllowDefaultAuthSourceMode();
    if((i == 1) ||
       (i == 3))
    {
    	bReturn = false;
    }

    if(td.GetShowAuthSourcesSet() && i != 3)
    {
    	bReturn = td.GetShowAuthSources(); 
    }
    
    return bReturn;    
  }    
    /** 
     * Evaluates <i>LogInDestination</i> user group queries and extracts
     * the landing spage.
     */
  public Redirect GetSubPortalRedirectAfterLogin() 
  {
    // The LogInDestination expression is evaluated first, then the default page redirect is
    // computed for the same session.
    ConditionTypeManager.GetInstance().EvaluateExpressionForLogInDestination(
        m_asOwner, m_asOwner.GetApplication(), m_asOwner.GetCurrentHTTPRequest(), GetSession());   
    
    return (Redirect)LoginHelper.INSTANCE.GetDefaultPageRedirect(new Redirect(), GetSession(), m_asOwner);
  }
  
  /** 
     * Sets access style for Login page (which can differ from whatever access style is
     * set for the Administrative site).
     */
    public void SetAccessStyle(int i)
    {
        TempData td = ((TempData)GetTempData());
        td.SetAccessStyle(i);
    
    } //SetAccessStyle()

    /** 
     * Sets the default auth source prefix used when no auth source is selected.
     */
	public void SetDefaultAuthSourcePrefix(String s) 
	{
		TempData td = ((TempData)GetTempData());
		// Setting null here makes GetDefaultAuthSourcePrefix read the configuration again on its
		// next call.
		td.sDefaultAuthSourcePrefix = s;
	}


    
    /** 
     * Sets the indicator telling <code>Model</code> that it should attempt to
     * switch user session to a particular user.
     */
    public void SetDoAttemptLogin(boolean b)
    {
        TempData td = ((TempData)GetTempData());
        td.SetDoAttemptLogin(b);

    } //SetDoAttemptLogin()

    /** 
     * Sets the indicator telling <code>Model</code> that it should attempt to
     * log out a particular user and set the system-wide session back to guest user.
     */
    public void SetDoAttemptLogout(boolean b)
    {
        TempData td = ((TempData)GetTempData());
        td.SetDoAttemptLogout(b);

    } //SetDoAttemptLogout()

    /** 
     * Sets whether login has been attempted or not.
     */
    public void SetLoginAttempted(boolean b)
    {
        TempData td = ((TempData)GetTempData());
        td.SetLoginAttempted(b);

     } //SetLoginAttempted()
    
    /** 
     * Sets whether or not login has succeeded for the last attempt made.
     */
    public void SetLoginSucceeded(boolean b)
    {
        TempData td = ((TempData)GetTempData());
        td.SetLoginSucceeded(b);

    } //SetLoginSucceeded()

    /** 
     * Sets the rediect URL for after login.
     * @param r      redirect once successfully logged in.
     */
    public void SetRedirectAfterLogin(Redirect r)
    {
        if(r != null)
        {
            log.Debug("SetRedirectAfterLogin() - r: " + r.GetDisplayPage());
        }
        else
        {
            log.Debug("SetRedirectAfterLogin() - r: <null>");           
        }
        // Held on the model instance, not in TempData.
        redirectAfterLogin = r;
    }

    /** 
     * Sets the user session held by this model.
     */
    public void SetSession(IPTSession s)
    {
        TempData td = ((TempData)GetTempData());
        td.SetPTSession(s);

    } //SetSession()

    /** 
     * Set whether Auth Source theLogin Page Model should display the list of authentication sources
     * @param boolean
     */
  public void SetShowAuthSources(boolean b) 
  {
    TempData td = ((TempData)GetTempData());
    td.SetShowAuthSources(b);
    // Marks the value as explicit; without this flag GetShowAuthSources ignores it.
    td.SetShowAuthSourcesSet(true);
  }

    
    /** Where the user is sent after a successful login. */
    protected Redirect redirectAfterLogin = null;
    
    /**
     * Returns whether the login token cookie should be marked secure for the current request URL.
     */
    private boolean IsLoginTokenSecure()
    {
        return ConfigHelper.IsLoginTokenSecure(m_asOwner.GetCurrentRequestURL());
    }
    
    /** 
     * Clears the session held by this <code>Model</code>, invalidates the
     * login token cookie and marks that no login has occurred.
     */
    public void Logout(IWebData webData)
    {
        log.Debug("Logout()");
        
        // Clear out the session held by the model.
        SetSession(null);
        
        // Invalidate the autologin token cookie.
        XPCookie cookie = new XPCookie("ptLTCN", "ptLTCDV");
        cookie.SetPath("");
        cookie.SetSecure(IsLoginTokenSecure());
        webData.AddCookie(cookie);

        // Mark that no login has occurred.
        cookie = new XPCookie("plloginoccured", XPConvert.ToString(false));
        // This cookie uses path "/" and no secure flag, while the login token cookie uses path ""
        // and the secure rule.
        cookie.SetPath("/");
        webData.AddCookie(cookie);
    } //Logout()
    
    /** 
     * Sets the auth source selected in the form.
     */
    public void SetAuthSource(String s)
    {
        TempData td = ((TempData)GetTempData());
        td.SetSelectedAuthSource(s);
    }
    
    /** 
     * Sets whether user wants information saved for future log-ins.
     */
    public void SetRememberPassword(boolean b)
    {
        TempData td = ((TempData)GetTempData());
        td.SetRememberPassword(b);
    }
    
    /** 
     * Sets the login token received from the form.
     */
    public void SetToken(String s)
    {
        TempData td = ((TempData)GetTempData());
        td.SetToken(s);
    }
    
    /** 
     * Sets user name entered in the form.
     */
    public void SetUserName(String s)
    {
        TempData td = ((TempData)GetTempData());
        td.SetUserName(s);
    }
    
    /** 
     * Sets the <u>cleartext</u> user password entered in the form.
     */
    public void SetUserPass(String s)
    {
        TempData td = ((TempData)GetTempData());
        td.SetUserPass(s);
    }
    
    /**
     * Holds data that should be set during an individual user's session.
     */
    static public class TempData
    {


		/**
		 * The -1 int fields are "not set" markers, read as such by LoginModel. bShowAuthSources
		 * only takes effect once bShowAuthSourcesSet is true.
		 */
		protected IPTSession m_ptSession = null;
        protected boolean bDoAttemptLogin = false;
        protected boolean bDoAttemptLogout = false;
        protected boolean bLoginAttempted = false;
        protected boolean bLoginSucceeded = false;
        protected boolean bRememberPassword = false;
        protected boolean bShowAuthSources = true;
        protected boolean bShowAuthSourcesSet = false;
        protected String sSelectedAuthSource = null;
        protected String sToken;
        protected String sUserName;
        protected String sUserPass;
        protected int iAccessStyle = -1;
        protected int iAllowDefaultAuthSource = -1;
        protected String sDefaultAuthSourcePrefix = null;
        
        
        
        
        public boolean GetShowAuthSourcesSet()
        {
            return bShowAuthSourcesSet;
        }
        
        public void SetShowAuthSourcesSet(boolean b)
        {
            bShowAuthSourcesSet = b;
        }
        
      public String GetDefaultAuthSourcePrefix(AActivitySpace aSpace)
      {
      	// Loaded lazily. If the read throws or returns null, the field stays null and the
      	// configuration is read again on the next call.
      	if(sDefaultAuthSourcePrefix == null)
      	{
	  	    try
	  	    {
	  	        sDefaultAuthSourcePrefix = PTConfigHelper.GetConfigVariableAsString("Authentication", "DefaultAuthSourcePrefix", "value", aSpace);

	  	    }
	  	    catch(Exception ex)
	  	    {
	  	        log.Debug(ex, "LoginModel::GetDefaultAuthSourcePrefix. An exception occured." );
	  	    }
      	}
      	
      	return sDefaultAuthSourcePrefix;
      }
      
        public int GetAllowDefaultAuthSource()
        {
        	return iAllowDefaultAuthSource;
        }
        
        public void SetAllowDefaultAuthSource(int i)
        {
        	iAllowDefaultAuthSource = i;
        }
        
        public int GetAccessStyle()
        {
            return iAccessStyle;
        }
        
        public String GetSelectedAuthSource(AActivitySpace aSpace)
        {
          // aSpace is not used; the value is only what SetSelectedAuthSource stored.
          return sSelectedAuthSource;
        }
        
        /**
         * Gets the indicator telling the model that it should attempt to
         * switch user session to a particular user.
         */
        public boolean GetDoAttemptLogin()
        {
            return bDoAttemptLogin;
        }

        /** 
         * Gets the indicator telling the model that it should attempt to
         * log out a particular user and set the system-wide session back to guest user.
         */
        public boolean GetDoAttemptLogout()
        {
            return bDoAttemptLogout;
        }
     
        /** 
         * Gets whether login has been attempted or not.
         */
        public boolean GetLoginAttempted()
        {
            return bLoginAttempted;

        } //GetLoginAttempted()
        
        /** 
         * Gets whether or not login has succeeded for the last attempt made.
         */
        public boolean GetLoginSucceeded()
        {
            return bLoginSucceeded;

        } //GetLoginSucceeded()
        
        /** 
         * Gets the stored user session.
         */
        public IPTSession GetPTSession()
         {
            return m_ptSession;

         } //GetPTSession()

        
        /** 
         * Gets the user's desire to save temporary password for future log-ins.
         */
        public boolean GetRememberPassword()
        {
            return bRememberPassword;

        } //GetRememberPassword()
        
        /** 
         * Returns boolean indicating whether the Login page is showing an Auth Source
         * to choose or not.
         * @return boolean
         */
      public boolean GetShowAuthSources() 
      {
        return bShowAuthSources;
      }

        /** 
         * Gets the token from the form.
         */
        public String GetToken()
        {
            return sToken;

        } //GetToken()
        
        /** 
         * Gets the user name from the form.
         */
        public String GetUserName()
        {
            return sUserName;

        } //GetUserName()
        
        
        /** 
        * Gets the <u>cleartext</u> (= unencrypted) user password from the form.
        */
        public String GetUserPass()
        {
            return sUserPass;

        } //GetUserPass()

        
        /** 
         * Sets access style for Login page (which can differ from whatever access style is
         * set for the Administrative site).
         * @param i     new access style
         */
        public void SetAccessStyle(int i)
        {
            iAccessStyle = i;

        } //SetAccessStyle()

        public void SetSelectedAuthSource(String s)
        {
          sSelectedAuthSource = s;
        }
        
        /** 
         * Sets the indicator telling the model that it should attempt to
         * switch user session to a particular user.
         */
        public void SetDoAttemptLogin(boolean b)
        {
            bDoAttemptLogin = b;

        } //SetDoAttemptLogin()
        
        /** 
         * Sets the indicator telling the model that it should attempt to
         * log out a particular user and set the system-wide session back to guest user.
         */
        public void SetDoAttemptLogout(boolean b)
        {
            bDoAttemptLogout = b;

        } //SetDoAttemptLogout()

        public void SetLoginAttempted(boolean b)
        {
            bLoginAttempted = b;

        } //SetLoginAttempted()
        
        /** 
         * Sets whether or not login has succeeded for the last attempt made.
         */
        public void SetLoginSucceeded(boolean b)
        {
            bLoginSucceeded = b;

        } //SetLoginSucceeded()
        
        
        /** 
         * Sets the stored user session.
         */
        public void SetPTSession(IPTSession m_s)
        {
            m_ptSession = m_s;

        } //SetPTSession()

        
        /** 
         * Sets whether user wants information saved for future log-ins.
         */
        public void SetRememberPassword(boolean b)
        {
            bRememberPassword = b;

        } //SetRememberPassword()
        
        /** 
         * Set whether Auth Source theLogin Page Model should display the list of authentication sources
         * @param boolean
         */
      public void SetShowAuthSources(boolean b) 
      {
        bShowAuthSources = b;
      }
        
        /** 
         * Sets user: token receveid from the form.
         */
        public void SetToken(String s)
        {
            sToken = s;

        } //SetToken()

        /** 
         * Sets user name entered in the form.
         */
        public void SetUserName(String s)
        {
            sUserName = s;

        } //SetUserName()

        
        /** 
        * Sets the <u>cleartext</u> (= unencrypted) user password entered in 
        * the form.
        */
        public void SetUserPass(String s)
        {
            sUserPass = s;

        } //SetUserPass()
    }
    
    /**
     * Use the LoginHelper to attempt login for the specified credentials.
     * Clearly, either the token or username/password should be set.
     * @return  A Redirect object where the user should be returned to after the 
     *              login operation completes, whether successful or not.
     */
    public Redirect attemptLogin(IXPRequest request, IWebData webData)
    {
        log.Info("Entering attemptLogin()");
        TempData td = ((TempData)GetTempData());
        
        // Indicate that a login has been attempted, save old UI variables, and 
        // indicate that the login was a success for now, unless it says otherwise.
        td.SetLoginAttempted(true);
        // Success starts out true, and only ProcessFailedLogin sets it back to false. The check
        // after the login call relies on this, so any new failure path must go through
        // ProcessFailedLogin.
        td.SetLoginSucceeded(true);
        
        // Captured before the login attempt so that ProcessFailedLogin can put "bSessionValid"
        // back to exactly this value, including null, if the attempt fails.
        Object oPreviousSessionValidAttribute = this.m_asOwner.GetSubSession().GetAttribute("bSessionValid");
        
        String sUserName = td.GetUserName();
        String sUserPass = td.GetUserPass();
        String sToken =  td.GetToken();
        boolean bRememberPassword = td.GetRememberPassword();
	    
	    // Use the selected auth source; otherwise fall back to the default prefix unless in mode 0.
	    String sAuthSource = td.GetSelectedAuthSource(m_asOwner);
	    // No auth source was selected in the form. In modes other than 0 the configured default
	    // prefix is used instead, and it may itself be null. In mode 0 the value stays null and
	    // the user name goes unqualified.
	    if(sAuthSource == null)
	    {
	    	int i = GetAllowDefaultAuthSourceMode();
	    	if( i != 0)
	    	{
	    		sAuthSource = td.GetDefaultAuthSourcePrefix(m_asOwner);
	    	}
	    	else
	    	{
	    	    log.Error("attemptLogin() - no Auth source set in Auth Source mode 0 (no default, use auth source dropdown).  This should never happen.");
	    	}
	    }
	    
        IPTSession myIPTSession = null;
        
        log.Debug("attemptLogin() - sUserName: "  + sUserName);
        log.Debug("attemptLogin() - sAuthSource: " + sAuthSource);
        log.Debug("attemptLogin() - sToken: " + (sToken != null ? "<set>" : "<null>"));
        LoginResult loginResult = null;
        // The token path is taken only when no user name was entered. If both a token and a user
        // name are set, the user name and password path wins.
        if(sToken != null && sUserName == null)
        {            
        	loginResult = LoginHelper.INSTANCE.AttemptLogin(sToken, m_asOwner, request, webData); 
        }
        else
        {
        	
            String sLoginName = sUserName;
            if(sAuthSource != null && !"".equals(sAuthSource))
            {
                // If an Auth Source is specified, it should be prepended to the 
                // user's name, separated by the auth source user separator:
                //   AuthSrcName + AUTH_SOURCE_USER_SEPARATOR + UserName
                sLoginName = sAuthSource + AUTH_SOURCE_USER_SEPARATOR + sUserName;
            }
            
            log.Debug("attemptLogin() - sLoginName: " + sLoginName);
            
            loginResult = LoginHelper.INSTANCE.AttemptLogin(sLoginName, sUserPass, 
               null, false, m_asOwner, request, webData);
        }
        
        // loginResult is used without a null check, so both AttemptLogin overloads must always
        // return a result.
        myIPTSession = (IPTSession)loginResult.m_UserSession;
        
        // If the user that logged on is a guest user fail this logon attempt.
        if(myIPTSession != null && LoginHelper.INSTANCE.GetIsGuestUser(myIPTSession))
        {
            log.Error("Ignoring attempted login for guest user. Possible hack attempt.");
            myIPTSession = null;
            loginResult.m_bSuccess = false;
            loginResult.m_strError = m_asOwner.GetString(1574, "ptmsgs_portalbrowsingmsgs");
            loginResult.m_UserSession = null;
        }
        
        if (loginResult.m_bSuccess)
        {
        	// When the helper has already redirected before login, the session is not stored and
        	// "PT_redirect" is left in place. The cookie, failover and SSO steps below are also
        	// skipped.
        	if (!loginResult.m_bRedirectedBeforeLogin)
        	{
        		td.SetLoginSucceeded(true);
        		td.SetPTSession(myIPTSession);
        		
        		// The pending redirect is no longer needed.
        		m_asOwner.GetSubSession().RemoveAttribute("PT_redirect");
        	}
        }
        else
        {
            ProcessFailedLogin(loginResult.m_strError, sUserName, oPreviousSessionValidAttribute);
        }
            
        // Both conditions are needed. LoginSucceeded stays true from the start of the method
        // unless ProcessFailedLogin ran.
        if(td.GetLoginSucceeded() && !loginResult.m_bRedirectedBeforeLogin )
        {
            if(null != webData)
            {
                //This is an indication that somebody has logged in.
                XPCookie cookie = null;
                
                cookie = new XPCookie("plloginoccured", XPConvert.ToString(true));
                cookie.SetPath("/");
                webData.AddCookie(cookie);
                
                //Failover mode is enabled.
                if(true == ReplicationCache.GetEnabled())
                {
                    log.Info("Failover is enabled.  Adding replication cookie to web browser.");
          
                    //Set replication cookie.
                    String strRepToken = myIPTSession.GetToken(20160);
                    XPCookie repCookie = new XPCookie("ptREPCN", strRepToken);
                    repCookie.SetPath("");
                    repCookie.SetSecure(IsLoginTokenSecure());
                    webData.AddCookie(repCookie);

                    //Add replication callback to objects holding session state.
                    ReplicationCacheEntry rce = new ReplicationCacheEntry(strRepToken);
                    IOKHttpSession session = myIPTSession.GetHttpUserSession();
                    // The same entry is registered for both session state and preference changes,
                    // so both kinds of change report to the entry for this token.
                    session.SetSessionStateChangeCallback(rce);
                    myIPTSession.GetSessionInfo().SetSessionPreferenceChangeCallback(rce);
                    log.Info("Failover setup done.");
                }                
                
                // Remember-password always sets the token with -1 and true. Otherwise a token is
                // set only for a positive configured expiration. The -1 returned when the setting
                // cannot be read means no token.
                if (bRememberPassword)
                {
                    log.Debug("attemptLogin() - about to remember my password.");
                    LoginHelper.INSTANCE.SetAutologinToken(webData, request, myIPTSession, -1, true);
                }
                else
                {
                    int nTokenExpiration = GetBrowserTokenExpiration();
                    if(nTokenExpiration > 0)
                    {
                        LoginHelper.INSTANCE.SetAutologinToken(webData, request, myIPTSession, nTokenExpiration, false);
                    }                    
                }
            }
            else
            {
                log.Error("attemptLogin() - webdata is null, cannot set cookies.");
            }
            
            //Hook for SSO - if the site is configured to capture auth creds, we should do so.
            if(SSOIntegrator.IsCaptureBasicAuthEnabled())
            {
                IPTSSOInfo ptSSOInfo = PortalObjectsFactory.CreateSSOInfo();
                ptSSOInfo.SetBasicAuthName(sUserName);
                ptSSOInfo.SetBasicAuthPassword(sUserPass);
                m_asOwner.GetSubSession().SetAttribute("LansadexSSOInfo", ptSSOInfo);
            }
        }
        return loginResult.m_Redirect;
    }
    
    /**
     * Ends a failed attempt. It clears DoAttemptLogin so the next request does not log in again,
     * raises a friendly error for the current user, drops the session, and restores the saved
     * "bSessionValid" attribute. The user name, password and token in TempData are left as they
     * were.
     */
    protected void ProcessFailedLogin(String _strErrorMessage, String _strUserName, Object _oPreviousSessionValidAttribute)
    {
    	// login failed
        // make sure the next time they request a page, they don't log in again.
        SetDoAttemptLogin(false);
        
        TempData td = ((TempData)GetTempData());

        log.Info("AttemptLogin failed for user " +_strUserName + ": " +  _strErrorMessage );
        
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, _strErrorMessage, _strErrorMessage);
        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                
        // Since login failed, don't clear out the username or other info...
        td.SetLoginSucceeded(false);
        td.SetPTSession(null);
        m_asOwner.GetSubSession().SetAttribute("bSessionValid", _oPreviousSessionValidAttribute);
    }
    
    /**
     * Returns -1 when the setting is missing or not an integer. Unlike the auth source mode, this
     * value is not cached and is re-read on every call.
     */
    public int GetBrowserTokenExpiration()
    {
        int nExpiration = -1;
        
        try
        {
            nExpiration = PTConfigHelper.GetConfigVariableAsInt("Authentication", "BrowserLoginTokenExpiration", "value", m_asOwner);
        }
        catch(Exception e)
        {
            log.Warn(e, "Unable to get valid BrowserLoginTokenExpiration value.  Using default.");
        }
        
        return nExpiration;
    }
}
