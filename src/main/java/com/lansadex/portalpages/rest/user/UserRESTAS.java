package com.lansadex.portalpages.rest.user;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * This ActivitySpace handles the User REST API.
 * 
 * At this point, only joining and leaving a community is supported.
 * 
 */
public class UserRESTAS extends AActivitySpace
{
   /**
    * Must stay equal to the name constants in UserRESTControl, UserRESTDP and UserRESTModel,
    * because the model, page and control are registered and looked up by this one string.
    */
   public static final String STR_MVC_CLASS_NAME = "UserREST";
   
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#Create()
	 */
	public Object Create()
	{
		return new UserRESTAS();
	}

	
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.AObject#Init()
	 */
	public void Init()
	{
		super.Init();

		// The model must be registered before GetModel fetches it, and the control below is bound
		// to that same instance.
		this.RegisterModel(STR_MVC_CLASS_NAME);
		IModel model = this.GetModel(STR_MVC_CLASS_NAME);

		IDisplayPage dpREST = new UserRESTDP();
		this.RegisterPage(dpREST);

		this.RegisterControl(STR_MVC_CLASS_NAME, model);
	}

	
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#CheckBasicAccess(java.lang.String, java.lang.String, boolean)
	 */
	public boolean CheckBasicAccess(String _strAction, String _strMVCName,
			boolean _bIsPrefetch)
	{
		// Prefetch always passes; otherwise only requests naming this MVC class pass, compared
		// without regard to case.
		return _bIsPrefetch || (XPStringUtility.CompareIgnoreCase(STR_MVC_CLASS_NAME, _strMVCName) == 0);
	}
}
