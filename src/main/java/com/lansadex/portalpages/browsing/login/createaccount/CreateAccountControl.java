/*
 * Turns submitted form arguments into an account creation. Init must run first to bind the shared
 * CreateAccountModel and the owning space, and SetHTTPItems must run before
 * CheckActionSecurityAndExecute so the request and web data reach the model's DoCreateAccount.
 * CheckActionSecurityAndExecute copies the invite code, user name and password into the model and
 * stops at the first failed check with a friendly error. It then creates the account when the
 * create flag asks for it, or whenever the access style is not standard. The session queries
 * simply forward to the model.
 */
package com.lansadex.portalpages.browsing.login.createaccount;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class CreateAccountControl implements ILoginControl, IHTTPControl
{
	private static OpenLogger log=OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.login.createaccount.CreateAccountControl");
	public static final String STR_MVC_CLASS_NAME="CreateAccountControl";
	/**
	 * Set by Init through a cast, so any model that is not a CreateAccountModel fails there with a
	 * ClassCastException.
	 */
	private CreateAccountModel m_asModel;
	private AActivitySpace m_asOwner;
	/**
	 * Held only between SetHTTPItems and the end of CheckActionSecurityAndExecute, where they are
	 * passed on to DoCreateAccount.
	 */
	private IXPRequest m_xpRequest=null;
	private IWebData m_WebData=null;
	/**
	 * Each parameter name is a key in the arguments table, and only the first element of its
	 * String array value is read.
	 */
	public static final String PARAM_USERNAME="in_tx_username";
	public static final String PARAM_USERPASS="in_pw_userpass";
	public static final String PARAM_CONFIRM_USERPASS="in_pw_confupass";
	public static final String PARAM_DOCREATEACCOUNT="in_hi_docreate";
	public static final String PARAM_INVITATION="Invite";
	public static final String CONTROLARGUMENT_INVCODE="in_hi_invcode";
	public static final String INVITE_CREATEUSER_COMMAND = "PTInternalCreateUser";
	public CreateAccountControl()
	{
		super();
	}
	public Object Create()
	{
		return new CreateAccountControl();
	}
	public boolean DoGetSession()
	{
		
		return m_asModel.DoGetSession();
	}
	public Object GetSession()
	{
		
		return m_asModel.GetSession();
	}
	public void Init(IModel model,AActivitySpace space)
	{
		m_asModel=(CreateAccountModel) model;
		m_asOwner=space;
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	public void SetHTTPItems(IXPRequest r,IWebData webdata)
	{
		m_xpRequest=r;
		m_WebData=webdata;
	}
	public void SetRedirectForUseAfterLogin(Redirect r)
	{
	}
	/**
	 * Returns null when a check fails or no create flag is sent. Otherwise it returns the model's
	 * redirect, or a redirect to WelcomeDP when login succeeded and the model gave none.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		log.Debug("Execute()");
		Redirect myRedirect=null;
		String[] sValues=null;
		boolean boTemp;
		//invite code
		sValues=(String[]) arguments.GetElement(CONTROLARGUMENT_INVCODE);
		if(null!=sValues)
		{
			log.Debug("invite code: "+sValues[0]);
		        m_asModel.SetInviteCode(sValues[0]);
		}
	    
		//userName
		sValues=(String[]) arguments.GetElement(PARAM_USERNAME);
		if(null!=sValues)
		{
			log.Debug("userName: "+sValues[0]);
			// An empty name raises the error and returns before the password is read, so nothing
			// later is stored or created.
			if(sValues[0]==null||sValues[0].length()<=0)
			{
				UIError myError=new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(2483,"ptmsgs_portaladminmsgs"),m_asOwner.GetString(2483,"ptmsgs_portaladminmsgs"));
		    	UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		    	return null;
			}
			m_asModel.SetUserName(sValues[0]);
		}
		//userPass
		sValues=(String[]) arguments.GetElement(PARAM_USERPASS);
		if(null!=sValues)
		{
			log.Debug("userPass received.");
			if(sValues[0]==null||sValues[0].length()<=0)
			{
				UIError myError=new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(2173,"ptmsgs_portaladminmsgs"),m_asOwner.GetString(2173,"ptmsgs_portaladminmsgs"));
		    	UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		    	return null;
			}
			// the password must be at least five characters long
			if (sValues[0].length()>0 && sValues[0].length()<5)
			{
				UIError myError=new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(2172,"ptmsgs_portaladminmsgs"),m_asOwner.GetString(2172,"ptmsgs_portaladminmsgs"));
		    	UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		    	return null;
			}
			
			
			String[] sConfirmValues=(String[])arguments.GetElement(PARAM_CONFIRM_USERPASS);
			// The match check runs only when a confirmation field is sent and its first value is
			// non-null. Otherwise the password is accepted unconfirmed.
			if (sConfirmValues!=null)
			{
				if (sConfirmValues[0]!=null && !sConfirmValues[0].equals(sValues[0]))
				{
					UIError myError=new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(2171,"ptmsgs_portaladminmsgs"),m_asOwner.GetString(2171,"ptmsgs_portaladminmsgs"));
		    	    UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		    	    return null;
				}
			}
			// Stored only after every password check above has passed.
			m_asModel.SetUserPass(sValues[0]);
		}
		sValues=(String[]) arguments.GetElement(PARAM_DOCREATEACCOUNT);
		if(null!=sValues)
		{
			try
			{
				// A value that fails to parse is logged and treated as false rather than ending
				// the request.
				boTemp=XPConvert.ToBoolean(sValues[0]);
			}
			catch(Exception e)
			{
				log.Error("Unexpected data: "+sValues[0]);
				boTemp=false;
			}
			// In a non-standard access style, the mere presence of the create field triggers
			// creation, even when its value is false.
			if(boTemp||m_asOwner.GetAccessStyle()!=AccessStyles.STANDARD)
			{
				myRedirect=m_asModel.DoCreateAccount(m_xpRequest,m_WebData);
				// This is true only when the model's post-creation login succeeded. A veto, an
				// exception or a failed login all leave it false.
				if(m_asModel.DoGetSession())
				{
					log.Debug("Execute() - account created successfully.");
					if(null==myRedirect)
					{
						log.Debug("Execute() - Redirecting to welcome DP.");
						// Sends an HTTP redirect to the WelcomeDP page of this same cached
						// activity space.
						myRedirect=new Redirect();
						myRedirect.SetLinkGetCachedSpace(m_asOwner);
						myRedirect.SetDisplayPage("WelcomeDP");
						myRedirect.SetIsHTTPRedirect(true);
					}
				}
			}
		}
		// Cleared here so the request objects are not kept between requests. The early error
		// returns above exit before this point.
		m_xpRequest=null;
		m_WebData=null;
		return myRedirect;
	}
}
