/*
 * Holds one account request's form values and performs the creation. DoCreateAccount first lets
 * each create-account action cached in the application veto the request. It then either accepts an
 * invitation when an invite code is set or builds and stores a new user directly. After success it
 * logs the user in, keeps the resulting session, and saves a non-standard access style as a
 * preference. GetCreateUserInviteToken separately encrypts a fixed command string with a key read
 * from server config.
 */
package com.lansadex.portalpages.browsing.login.createaccount;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.security.IXPCrypto;
import com.lansadex.openfoundation.security.XPCrypto;
import com.lansadex.openfoundation.security.XPCryptoType;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.ICreateAccountActions;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;
import com.lansadex.server.IPTUserManager;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.login.LoginResult;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.web.IApplication;

public class CreateAccountModel implements IModel
{
	private static OpenLogger log=OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.login.createaccount.CreateAccountModel");
	public static final String STR_MVC_CLASS_NAME="CreateAccountModel";
	/**
	 * Assigned by Init, which must run before any other method that uses the owner.
	 */
	protected AActivitySpace m_asOwner=null;
	private String sInvite=null;
	private String sUserName=null;
	private String sUserPass=null;
	/**
	 * Becomes true only after the login in DoCreateAccount succeeds. Every failure path resets it
	 * to false.
	 */
	private boolean bGetSession=false;
	/**
	 * Starts as the owner's current session from Init, is replaced by the login session on
	 * success, and is cleared by CleanupTempData.
	 */
	private IPTSession ptSession=null;
	public void CleanupAllData()
	{
	}
	public void CleanupTempData()
	{
		// Only the session is dropped. The user name, password and invite code stay set.
		ptSession=null;
	}
	public Object Create()
	{
		return new CreateAccountModel();
	}
	/**
	 * Returns the login helper's redirect after a successful creation. It returns null after a
	 * veto or an exception.
	 */
	public Redirect DoCreateAccount(IXPRequest request,IWebData webData)
	{
	    IPTSession mySession=null;
	    log.Debug("DoCreateAccount() - sUserName: "+sUserName);
	    log.Debug("DoCreateAccount() - sUserPass: [hidden]");
	    log.Debug("DoCreateAccount() - sInvite: "+sInvite);
	   boolean bCreateSucceeded = false;
	   try
		{
        	// The owner's session from before login supplies the user manager and object manager
        	// used for creation.
        	mySession=(IPTSession) m_asOwner.GetUserSession();
        	IPTObjectManager om=mySession.GetUsers();
            IPTUserManager userOm=(IPTUserManager) om.GetInterfaces("IPTUserManager");
            // let the registered create account actions veto the creation
            IApplication application = m_asOwner.GetApplication();
            // The entry is cast to Object[] and each non-null element to ICreateAccountActions.
            Object object = application.GetCachingManager().GetEntry(
            		"CreateAccountActions");
            if (object != null) {
            	Object[] oa = (Object[]) object;
                // Messages are joined with a trailing space each. For example, actions returning
                // "A" and "B" give "A B ".
                String sErrorMsgs = ""; 
                for (int x=0; x<oa.length; x++) {
	            	Object o = oa[x];
	                log.Debug("DoCreateAccount() - About to call OnBeforeCreateAccount on an: "+o);
                	if (o != null) {
                		ICreateAccountActions iActions = (ICreateAccountActions) o;
	                	// Every action runs, even after an earlier one reported an error, so all
	                	// veto messages are collected together.
	                	String sError = iActions.OnBeforeCreateAccount(m_asOwner,
	                            (IPTSession) m_asOwner.GetUserSession(),sUserName,sUserPass);
	                    if (null != sError && sError.length() > 0) {
	                        sErrorMsgs = sErrorMsgs + sError + " ";
	                    }
                	}
                }
	            // If any action reported an error, raise it and stop.
	            if (null != sErrorMsgs && sErrorMsgs.length() > 0) {
	                	// A veto raises one SERIOUS error containing all the messages and returns
	                	// before any user is created or logged in.
	                	UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sErrorMsgs, sErrorMsgs);
	                	UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	                	bCreateSucceeded = false;
	                	bGetSession=false;
	                	return null;
	                }
	        }
	            // Invitation accept
				if(null!=sInvite)
				{
			        log.Debug("DoCreateAccount() - Accepting invitation.");
			        // On the invitation path, the manager receives the entered name and password
			        // directly.
			        userOm.AcceptInvitation(sInvite,sUserName,sUserPass);
				}
				// Normal account creation
				else
				{
					// The entered user name becomes both the login name and the display name, and
					// the description comes from the message catalog.
					IPTUser newUser=(IPTUser)om.Create(8);
					IPTServerContext mySC=(IPTServerContext) newUser.GetInterfaces("IPTServerContext");
					newUser.SetAuthenticationSourceID(1);
					newUser.SetDescription(m_asOwner.GetString(1567,"ptmsgs_portalbrowsingmsgs"));
					newUser.SetLoginName(sUserName);
					newUser.SetName(sUserName);
					newUser.SetPassword(sUserPass);
					mySC.SetSettings(1,0);
					// Persisting happens here. Any exception from this call or the invitation call
					// goes to the catch, leaving bCreateSucceeded false.
					mySC.Store();
				}
				bCreateSucceeded = true;
			}
		catch(Exception ex)
		{
			bGetSession=false;	
			// Any exception starts with this default message. Only PTExceptions with one of the
			// codes below get a different catalog message.
			String sMessage = m_asOwner.GetString(1248,"ptmsgs_portalbrowsingmsgs");
			if (ex instanceof PTException)
			{
				PTException ptex = (PTException)ex;
				int i = ptex.GetErrorCode();
				if (i==-2147204088) 
				{
					sMessage=m_asOwner.GetString(1568,"ptmsgs_portalbrowsingmsgs");
				}
				else if (i==-2147204089) 
				{
					sMessage=m_asOwner.GetString(1569,"ptmsgs_portalbrowsingmsgs");
				}
				else if (i==-2147204087) 
				{
					sMessage=m_asOwner.GetString(1570,"ptmsgs_portalbrowsingmsgs");
				}
				else if(i==-2147205108)
				{
					sMessage=m_asOwner.GetString(1670,"ptmsgs_portalbrowsingmsgs");
				}
				else if (i==-2147024809) 
				{
					sMessage=m_asOwner.GetString(1675,"ptmsgs_portalbrowsingmsgs");
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Browsing"), "CreateAccountModel::DoCreateAccount",ex,true,UIErrorLevel.FRIENDLY,sMessage);
				}
				else if( i==-2147204094)
				{
					sMessage=m_asOwner.GetString(1676,"ptmsgs_portalbrowsingmsgs");
				}
			}
			// Every caught exception is reported through SetUIError at FRIENDLY level with the
			// chosen message.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Browsing"), "CreateAccountModel::DoCreateAccount",ex,false,UIErrorLevel.FRIENDLY,sMessage);
		}
		
        if (bCreateSucceeded) {
	        // log the newly created user into the session
	        // check if the user selected an access style on the login page; if so, update their setting
	        int nAccessStyle = m_asOwner.GetAccessStyle().GetAccessID();
	        // attempt to login
		  	LoginResult loginResult = LoginHelper.INSTANCE.AttemptLogin(sUserName,sUserPass,null,false,m_asOwner,request,webData);
		  	if (loginResult.m_bSuccess) {
		  		bGetSession=true;	
			  	ptSession=(IPTSession) loginResult.m_UserSession;
			        // A standard style saves nothing. Any other style is stored both as a session
			        // preference and as a cached personal setting.
			        if (nAccessStyle != AccessStyles.STANDARD.GetAccessID()) // only adjust if need to change from standard
			        {
			        	ptSession.GetSessionInfo().AddPreference("strAccessStyle",nAccessStyle,0);
			        	IApplication application = m_asOwner.GetApplication();
			        	XPResourceManager rm = (XPResourceManager) application.GetCachingManager().GetEntry("ResourceManager");
			        	PTPersonalSettingsHelper.SetAndCachePersonalSetting("strAccessStyle",new Integer(nAccessStyle),ptSession,m_asOwner.GetSubSession(),application,rm);
			        }
		  	} 
		  	else
		  	{
		  		log.Info("AttemptLogin failed for user "+sUserName+": "+loginResult.m_strError);
		  		// The error is scoped to this activity space and is cleared when the user moves to
		  		// another space.
		  		UIError myError=new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, loginResult.m_strError, loginResult.m_strError);
	    		myError.SetActivitySpace(m_asOwner.GetName());
	    		myError.SetClearWithActivitySpaceChange(true);
	    		UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	        	bGetSession=false;	
	        	ptSession=null;
		  	}

	        // Returned even when login failed. The control checks DoGetSession to tell success
	        // from failure.
	        return loginResult.m_Redirect;
        }
    return null;
	}
	public boolean DoGetSession()
	{
		return bGetSession;
	}
	public IPTSession GetSession()
	{
		return ptSession;
	}
	public String GetInviteCode()
	{
		return sInvite;
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	public String GetUserName()
	{
		return sUserName;
	}
	public String GetUserPass()
	{
		return sUserPass;
	}	
	public void Init(AActivitySpace Parent)
	{
		m_asOwner=Parent;
		// Taking the current session here means GetSession returns it before any account is
		// created.
		ptSession=(IPTSession) Parent.GetUserSession();
	}
	public void SetInviteCode(String s)
	{
		sInvite=s;
	}
	public void SetUserName(String s)
	{
		sUserName=s;
	}
	public void SetUserPass(String s)
	{
		sUserPass=s;
	}	
	
	/**
	 * Encrypts the create user command "PTInternalCreateUser" with the invite cipher key from the
	 * server config settings. Raises a UI error and throws if the key is not set.
	 */
	public String GetCreateUserInviteToken(){
		IPTSession mySession = (IPTSession) m_asOwner.GetUserSession();
		// The config object is opened through the owner's current user session.
		IPTServerConfigSettings config = (IPTServerConfigSettings)mySession.OpenGlobalObject(53, true);

		String cipherKey = "";
		Object oValue = config.GetSettingAsObject(74);
		// A missing setting takes the error path below instead of encrypting.
		if (null != oValue) {
			cipherKey = (String) oValue;
			IXPCrypto pCrypto = XPCrypto.GetInstance(XPCryptoType.AES_128);
			return pCrypto.Encrypt(CreateAccountControl.INVITE_CREATEUSER_COMMAND,cipherKey);
		}
		else
		{
			log.Error("The server config setting for 'internal cipher key' is missing or has not been set.  Please check your database schema or reinstall (PT_SETTINGNAME_INVITE_CIPHER_KEY)");

			// The message comes from the catalog with empty detail text. It is tied to this
			// activity space and cleared when the user leaves it.
			UIError myError=new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(1659,"ptmsgs_portalbrowsingmsgs"), "");
			myError.SetActivitySpace(m_asOwner.GetName());
			myError.SetClearWithActivitySpaceChange(true);
			
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			
			throw new XPException("The server config setting for 'internal cipher key' is missing or has not been set.  Please check your database schema or reinstall (PT_SETTINGNAME_INVITE_CIPHER_KEY)");
		}
	}
}
