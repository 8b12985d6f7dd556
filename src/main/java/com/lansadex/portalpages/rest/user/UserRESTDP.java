package com.lansadex.portalpages.rest.user;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.rest.CommonRestErrors;
import com.lansadex.portalpages.rest.IRESTError;
import com.lansadex.portalpages.rest.utils.RESTHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

/**
 * This DP is responsible for handling the output from the
 * User REST API.
 * 
 */
public class UserRESTDP implements IDisplayPage
{
	/** Our logger */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_REST"),
			"com.lansadex.portalpages.rest.user.UserRESTDP");

	/**
	 * Init looks up the model by this name, so it must match the name the activity space
	 * registers.
	 */
	public static final String STR_MVC_CLASS_NAME = "UserREST";

	/** Our model */
	protected IUserRestModelRO m_model;

	/**
	 * This DP displays the JSON data.
	 * 
	 * This DP sets the page to text/json-comment-filtered and then places the JSON
	 * data in a comment.  This ensures that any sensitive JSON data isn't accidentally
	 * interpretted as valid JavaScript.
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#Display(com.lansadex.uiinfrastructure.activityspace.IWebData)
	 */
	public void Display(IWebData _webData)
	{
		try
		{
			_webData.SetIsHTMLText(false);
			_webData.SetHeader("Content-Type", "text/json-comment-filtered");

			// check if we had an error
			IRESTError error = this.m_model.GetError();
			
			// Any error replaces the whole body. Community IDs are not written, even if a join
			// succeeded earlier in the same request.
			if(error != null)
			{
				// output error
				(new RESTHelper()).OutputError(error, _webData);
				return;
			}
			
			// no error.  Format the output as JSON
			XPStringBuilder sbJSON = new XPStringBuilder(130);
			
			int nJoinedCommunityID = this.m_model.GetJoinedCommunityID();
			int nLeftCommunityID = this.m_model.GetLeftCommunityID();
			
			sbJSON
				.Append("/*{\n")
				.Append("  \"").Append(UserRESTConstants.USER_FORMAT_NAME).Append("\": {\n");

			if(nJoinedCommunityID != -1 && nLeftCommunityID != -1)
			{
				sbJSON
					.Append("    \"").Append(UserRESTConstants.USER_JOIN_COMMUNITIES).Append("\": \"").Append(nJoinedCommunityID).Append("\",\n")
					.Append("    \"").Append(UserRESTConstants.USER_LEAVE_COMMUNITIES).Append("\": \"").Append(nLeftCommunityID).Append("\"\n");
			}
			else
			{
				if(nJoinedCommunityID != -1)
				{
					sbJSON.Append("    \"").Append(UserRESTConstants.USER_JOIN_COMMUNITIES).Append("\": \"").Append(nJoinedCommunityID).Append("\"\n");
				}
	
				if(nLeftCommunityID != -1)
				{
					sbJSON.Append("    \"").Append(UserRESTConstants.USER_LEAVE_COMMUNITIES).Append("\": \"").Append(nLeftCommunityID).Append("\"\n");
				}
			}
			
			sbJSON
				.Append("  }\n")
				.Append("}*/");

			// Status 200 is set only on this path. Error output leaves the status to RESTHelper.
			_webData.SetStatus(200);
			_webData.SetData(sbJSON.ToString());
		}
		catch(Exception e)
		{
			log.Error(e, "Unable to display JSON output in User REST API.");
			(new RESTHelper()).OutputError(CommonRestErrors.GENERAL, _webData);
		}
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetOwner()
	 */
	public AActivitySpace GetOwner()
	{
		return null;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#Init(com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	 */
	public void Init(AActivitySpace _parent)
	{
		this.m_model = (IUserRestModelRO)_parent.GetModel(STR_MVC_CLASS_NAME);
	}
}
