package com.lansadex.portalpages.rest.user;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.rest.CommonRestErrors;
import com.lansadex.portalpages.rest.IRESTError;
import com.lansadex.portalpages.rest.utils.IJSONParser;
import com.lansadex.portalpages.rest.utils.JSONParser;
import com.lansadex.portalpages.rest.utils.RESTHelper;
import com.lansadex.taskapi.portalui.TaskAPIUICommon;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.login.LoginHelper;

/**
 * This control is responsible for handling the POST method from the
 * User REST API.
 * 
 * For the User REST API, this control is very simple.  At all times,
 * it just adds json data to the display page from which
 * the consumer reads the data.
 * 
 */
public class UserRESTControl implements IControl
{
	/** Our logger */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_REST"),
			"com.lansadex.portalpages.rest.user.UserRESTControl");

	/**
	 * Used by GetDPRedirect as the display page name, so it must equal UserRESTDP's name.
	 */
	public static final String STR_MVC_CLASS_NAME = "UserREST";

	/** The name of the user ID form element */
	public static final String USER_ID = "user";

	/** Allowed value for User ID */
	public static final String CURRENT_USER = "current";

	/** Our activity space */
	protected AActivitySpace m_asOwner;

	/** Our model */
	protected IUserRestModel m_model;

	/**
	 * This Control is responsible for taking POST input from the REST API and parsing and propagating
	 * that data to the Model.
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#CheckActionSecurityAndExecute(com.lansadex.openfoundation.util.XPHashtable)
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable _arguments)
	{
		// The checks run in a fixed order: login, user ID, method, content length, body, root
		// element. Each failure stores one error in the model and still redirects to the display
		// page, which renders it. Any exception becomes the GENERAL error.
		try
		{
			// check login.  Anonymous not allowed.
			if(LoginHelper.INSTANCE.GetIsGuestUser(this.m_asOwner.GetUserSession()) && !TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(this.m_asOwner))
			{
				log.Warn("User must be logged in to access the User REST API.");
				return ProcessError(CommonRestErrors.NOT_LOGGED_IN);
			}
			
			// get the User ID element
			String[] sValues = (String[])_arguments.GetElement(USER_ID);
			// get the first value
			if(sValues == null || sValues.length == 0)
			{
				log.Warn("Could not find user ID in User REST API URL.");
				return ProcessError(UserRestErrors.INVALID_USER_ID);
			}
			// Only the first value is read; any further values for the user element are ignored.
			String strUserID = sValues[0];
			// Only "current" is accepted, in any case. Any other value, numeric IDs included, is
			// rejected.
			if(XPStringUtility.CompareIgnoreCase(CURRENT_USER, strUserID) != 0)
			{
				log.Warn("Found invalid user ID in User REST API URL.  " +
						"Expecting " + CURRENT_USER + ", but found [" + strUserID + "].  " +
						"This value is not currently supported.");
				return ProcessError(UserRestErrors.INVALID_USER_ID);
			}
						
			// only supports POST
			IXPRequest req = this.m_asOwner.GetCurrentHTTPRequest();
			String strMethod = req.GetMethod();
			if(XPStringUtility.CompareIgnoreCase(strMethod, "POST") != 0)
			{
				log.Warn("This User REST API only supports the POST method.");
				return ProcessError(CommonRestErrors.NOT_POST);
			}
			
			// check for POST content
			if(req.GetContentLength() == 0)
			{
				// no content
				log.Warn("This User REST API requires POST content, but none was found.");
				// Only a length of exactly zero is rejected here. The body check below covers
				// bodies that come back empty anyway.
				return ProcessError(CommonRestErrors.NO_POST_CONTENT);
			}
	
			// retrieve the POST data.
			String strJSON = (new RESTHelper()).GetPOSTBody(req);
			// A request can pass the length check and still yield no body text, so this check is
			// separate and reports a distinct error.
			if(strJSON == null || strJSON.length() == 0)
			{
				// no content
				log.Warn("This User REST API requires POST content, but none was found.");
				return ProcessError(CommonRestErrors.NO_JSON_POST_CONTENT);
			}
			
			// get the JSON data
			IJSONParser parser = JSONParser.GetInstance();
			parser.ParseJSONObject(strJSON);
	
			// check for the root element
			if(XPStringUtility.CompareIgnoreCase(parser.GetObjectName(), UserRESTConstants.USER_FORMAT_NAME) != 0)
			{
				log.Warn("This User REST API only supports user objects, not " + parser.GetObjectName() + " objects.");
				return ProcessError(UserRestErrors.NO_JSON_USER_OBJECT);
			}
			
			// process the data now that we've retrieved the json data
			Redirect redirErr = this.ProcessAction(parser);
			if(redirErr != null)
			{
				return redirErr;
			}
		}
		catch(Exception e)
		{
			log.Error(e, "Error processing User REST API request.");
			return ProcessError(CommonRestErrors.GENERAL);
		}

		// successful redirect
		return GetDPRedirect();
	}
	
	/**
	 * Processes the REST action (join, leave).
	 *
	 * @param _parser the JSON parser containing the action data
	 */
	public Redirect ProcessAction(IJSONParser _parser)
	{
		// check for join
		String strJoinCommunityID = _parser.GetMember(UserRESTConstants.USER_JOIN_COMMUNITIES);
		
		// Join is handled before leave, and one request may carry both. If the join fails, the
		// leave is never tried. If the leave fails, the join has already taken effect, but only
		// the error is shown.
		if(strJoinCommunityID != null)
		{
			// join the community
			int nJoinCommunityID;
			try
			{
				// A value that will not convert maps to NO_JOIN_COMMUNITY_ID, kept apart from a
				// failed join below.
				nJoinCommunityID = XPConvert.ToInteger(strJoinCommunityID);
			}
			catch(Exception e)
			{
				log.Error(e, "Error retrieving ID of community to join from JSON data.");
				return ProcessError(UserRestErrors.NO_JOIN_COMMUNITY_ID);
			}
			try
			{
				this.m_model.JoinCommunity(nJoinCommunityID);
			}
			catch(Exception e)
			{
				log.Error(e, "Error joining community " + nJoinCommunityID + ".");
				return ProcessError(UserRestErrors.JOIN_COMMUNITY_ERROR);
			}
		}
		
		// check for leave
		String strLeaveCommunityID = _parser.GetMember(UserRESTConstants.USER_LEAVE_COMMUNITIES);
		
		if(strLeaveCommunityID != null)
		{
			// leave the community
			int nLeaveCommunityID;
			try
			{
				nLeaveCommunityID = XPConvert.ToInteger(strLeaveCommunityID);
			}
			catch(Exception e)
			{
				log.Error(e, "Error retrieving ID of community to leave from JSON data.");
				return ProcessError(UserRestErrors.NO_LEAVE_COMMUNITY_ID);
			}
			try
			{
				this.m_model.LeaveCommunity(nLeaveCommunityID);
			}
			catch(Exception e)
			{
				log.Error(e, "Error leaving community " + nLeaveCommunityID + ".");
				return ProcessError(UserRestErrors.LEAVE_COMMUNITY_ERROR);
			}
		}

		// return null for no error
		return null;
	}

	/**
	 * Processes an error for the User REST API.
	 *
	 * @param _error the error to output
	 */
	public Redirect ProcessError(IRESTError _error)
	{
		// The redirect goes to the normal display page. That page checks the model's error first,
		// so the error replaces the normal output.
		Redirect redirect = this.GetDPRedirect();
		this.m_model.SetError(_error);
		return redirect;
	}
	
	public Redirect GetDPRedirect()
	{
		Redirect redirect = new Redirect();
		redirect.SetLinkGetCachedSpace(this.m_asOwner);
		redirect.SetDisplayPage(STR_MVC_CLASS_NAME);
		return redirect;
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#Init(com.lansadex.uiinfrastructure.activityspace.IModel, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	 */
	public void Init(IModel _model, AActivitySpace _as)
	{
		this.m_asOwner = _as;
		// Throws ClassCastException if the model registered under this name does not implement
		// IUserRestModel.
		this.m_model = (IUserRestModel)_model;
	}

	/**
	 * @return STR_MVC_CLASS_NAME
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#Create()
	 */
	public Object Create()
	{
		return new UserRESTControl();
	}
}
