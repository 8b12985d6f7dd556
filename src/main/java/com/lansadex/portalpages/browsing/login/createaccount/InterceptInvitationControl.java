package com.lansadex.portalpages.browsing.login.createaccount;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.ICreateAccountActions;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.web.IApplication;

public class InterceptInvitationControl implements IControl
	{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.login.createaccount.InterceptInvitationControl");
	public static final String STR_MVC_CLASS_NAME = "InterceptInvitationControl";
	/** reference to the active activity space, which CheckActionSecurityAndExecute() expects you to have set before you call it. */
	private AActivitySpace m_asOwner;
	/** reference to the model, which CheckActionSecurityAndExecute() expects you to have set before you call it. */
	private CreateAccountModel m_asModel;

	public Object Create() 
		{
		return new InterceptInvitationControl();
		}

	public String GetName() 
		{
		return STR_MVC_CLASS_NAME;
		}

	public void Init(IModel model, AActivitySpace _space) 
		{
		// The cast fails with a ClassCastException if the model is not a CreateAccountModel.
		m_asModel = (CreateAccountModel) model;
		m_asOwner = _space;
		}

	/**
	 * Intercepts the invitation to create a new account: reads the invite code, stores it in the model,
	 * notifies the registered create account actions and redirects to the CreateAccountAS.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) 
		{
		log.Debug("Execute()");	//$NON-NLS-1$
		Redirect myRedirect = null;
		String [] sValues = null;
		
		// Only the first value is used. If the parameter is absent, the model keeps any earlier
		// invite code and the actions receive null.
		sValues =  (String[]) arguments.GetElement("in_hi_invcode");	//$NON-NLS-1$
		if( sValues != null )
			{
			log.Debug("invite code: " + sValues[0]); //$NON-NLS-1$
			m_asModel.SetInviteCode(sValues[0]);
			}
		
		IApplication application = m_asOwner.GetApplication();
		// The actions come from the application cache. A missing entry means none are called, and
		// null slots are skipped. A non-null entry that is not an ICreateAccountActions throws
		// here.
		Object[] actionArray = (Object[]) application.GetCachingManager().GetEntry("CreateAccountActions");	//$NON-NLS-1$
		
		if (actionArray != null)
			{
			// call the extension point on every registered create account action
			for (int x=0; x < actionArray.length; x++)
				{
				Object action = actionArray[x];
				log.Debug("CheckActionSecurityAndExecute() - About to call OnAfterAcceptInvite on an: " + action);
				if (action != null)
					{
					ICreateAccountActions iActions = (ICreateAccountActions)action;
					iActions.OnAfterAcceptInvite(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),sValues != null ? sValues[0] : null);		
					}
				}
			}
		// redirect to the create account activity space
		myRedirect = new Redirect();
		myRedirect.SetLinkGetSpaceIfCached("CreateAccountAS",m_asOwner); //$NON-NLS-1$
		return myRedirect;
		}
	}
