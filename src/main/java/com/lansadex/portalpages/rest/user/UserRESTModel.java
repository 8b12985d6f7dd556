package com.lansadex.portalpages.rest.user;

import com.lansadex.portalpages.rest.IRESTError;
import com.lansadex.taskapi.portalui.ITaskAPIUICommunity;
import com.lansadex.taskapi.portalui.TaskAPIUICommunityService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * This class performs REST actions for the User REST API.</br>
 * 
 * This class should not be invoked outside of the REST API.
 * 
 */
public class UserRESTModel implements IModel, IUserRestModel
{
   public static final String STR_MVC_CLASS_NAME = "UserREST";
   
	/** The parent ActivitySpace */
	protected AActivitySpace m_asOwner;
	
	/** The ID of the last community joined */
	protected int m_nJoinedCommunityID = -1;
	
	/** The ID of the last community left */
	protected int m_nLeftCommunityID = -1;
	
	/** The error, if any */
	protected IRESTError m_error = null;

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#Init(com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	 */
	public void Init(AActivitySpace _asParent)
	{
		// The owner is passed to every task call, so Init must run before JoinCommunity or
		// LeaveCommunity.
		this.m_asOwner = _asParent;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#Create()
	 */
	public Object Create()
	{
		return new UserRESTModel();
	}

	/**
	 * @see com.lansadex.portalpages.rest.user.IUserRestModel#SetError(com.lansadex.portalpages.rest.IRESTError)
	 */
	public void SetError(IRESTError _error)
	{
		this.m_error = _error;
	}
	
	/**
	 * @see com.lansadex.portalpages.rest.user.IUserRestModelRO#GetError()
	 */
	public IRESTError GetError()
	{
		return this.m_error;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#CleanupAllData()
	 */
	public void CleanupAllData()
	{
		// Only the error is cleared. The joined and left IDs keep their values, so the getters
		// report the most recent ones.
		this.m_error = null;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#CleanupTempData()
	 */
	public void CleanupTempData()
	{
		this.m_error = null;
	}

	/**
	 * @see com.lansadex.portalpages.rest.user.IUserRestModel#JoinCommunity(int)
	 */
	public void JoinCommunity(int _nCommunityID)
	{
		ITaskAPIUICommunity task = TaskAPIUICommunityService.GetInstance();
		// The ID is recorded only after the task call returns. If that call throws, the previous
		// ID remains.
		task.JoinCommunity(this.m_asOwner, _nCommunityID);
		this.m_nJoinedCommunityID = _nCommunityID;
	}
	
	/**
	 * @see com.lansadex.portalpages.rest.user.IUserRestModel#LeaveCommunity(int)
	 */
	public void LeaveCommunity(int _nCommunityID)
	{
		ITaskAPIUICommunity task = TaskAPIUICommunityService.GetInstance();
		// Same ordering as the join: the ID is stored only after the leave call succeeds.
		task.LeaveCommunity(this.m_asOwner, _nCommunityID);
		this.m_nLeftCommunityID = _nCommunityID;
	}
	
	/**
	 * @see com.lansadex.portalpages.rest.user.IUserRestModelRO#GetJoinedCommunityID()
	 */
	public int GetJoinedCommunityID()
	{
		return this.m_nJoinedCommunityID;
	}

	/**
	 * @see com.lansadex.portalpages.rest.user.IUserRestModelRO#GetLeftCommunityID()
	 */
	public int GetLeftCommunityID()
	{
		return this.m_nLeftCommunityID;
	}
}
