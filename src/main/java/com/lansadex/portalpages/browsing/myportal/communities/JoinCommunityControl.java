/*
 * Control that joins the current user to the community held by a PreviewCommunityBarModel and then
 * decides where the browser goes. It records on the model whether the error page should show, and
 * it adds the community only when the user is not yet a member. With a non-standard access style
 * it answers with a redirect to a new community page.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

public class JoinCommunityControl implements IControl
{
	/*
	 * The name of the MVC class.
	 */
	public static final String STR_MVC_CLASS_NAME = "JoinCommunity";

	/*
	 * Argument name for the community ID to join.
	 */
	public static final String m_CommunityID = "CommunityID";

	private AActivitySpace m_asOwner;
	private PreviewCommunityBarModel m_asModel;



	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		if (! m_asModel.IsCommunityMember())
		{
			// The error flag is cleared for a non-member. With the standard access style the
			// community is added at once; otherwise it is added only when the request carries the
			// in_su_508PostToSelf_2 argument.
			m_asModel.SetErrorPage(false);
			if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
				m_asModel.AddCommunity();
			else
			{
				if (arguments.GetElement("in_su_508PostToSelf_2") != null)
					m_asModel.AddCommunity();
			}
		}
		else
		{	   
			// The user is already a member of this community.
			m_asModel.SetErrorPage(true);
		}

		// The standard access style gets no redirect. Any other style is redirected to a new
		// CommunityPage space running SetCommunity, for example with CommunityID 42 and PageID 0,
		// whether or not the join happened.
		if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
			return null;

		Redirect redirect = new Redirect();
		redirect.SetLinkCreateNewSpace("CommunityPage", m_asOwner);
		redirect.SetControl("SetCommunity");
		redirect.AddControlArgument(m_CommunityID, m_asModel.GetCommunityID());
		redirect.AddControlArgument("PageID", 0);

		return redirect;
	}

	public Object Create()
	{
		return new JoinCommunityControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}



	public void Init(IModel model, AActivitySpace parent)
	{
		m_asOwner = parent;
		// The model must be a PreviewCommunityBarModel; any other model fails the cast.
		m_asModel = (PreviewCommunityBarModel)model;
	}
}
