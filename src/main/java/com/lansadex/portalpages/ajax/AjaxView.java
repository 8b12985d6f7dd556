/*
 * Builds the AJAX rename response as a JavaScript object literal from the AjaxModel's fields, plus
 * a URL for reopening the renamed page. DisplayResponse is the only method here that produces
 * output; AjaxDP calls it, while Display and DisplayJavascript return null. Init must supply the
 * model and the owning activity space first.
 */
package com.lansadex.portalpages.ajax;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.common.uiparts.NavigationCommonHelpers;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTPageManager;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.taskapi.portalui.TaskAPIUIMyPages;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * View for AJAX content
 *
 */
public class AjaxView implements IView{

	public static final String STR_MVC_CLASS_NAME = "AjaxView";
	private AjaxModel m_ajaxModel;
	private AActivitySpace m_asOwner;

	public Object Create() {
		return new AjaxView();
	}

	public HTMLElement Display() {
		return null;
	}
	
	public String DisplayResponse() {
		XPStringBuilder buf  = new XPStringBuilder(200);
		buf.Append("{");
		// String values are wrapped in single quotes, so the names and the message are passed
		// through EscapeSingleQuotes. Example: old name Sales, new name Sales Team and class 514
		// yield oldname:'Sales', newname:'Sales Team', classid:'514'.
		buf.Append("oldname:'").Append(NavigationCommonHelpers.EscapeSingleQuotes(m_ajaxModel.getOldName())).Append("', ");
		buf.Append("newname:'").Append(NavigationCommonHelpers.EscapeSingleQuotes(m_ajaxModel.getNewName())).Append("', ");
		buf.Append("classid:'").Append(m_ajaxModel.getClassId()).Append("', ");
		buf.Append("objectid:'").Append(m_ajaxModel.getObjectId()).Append("', ");
		buf.Append("status:'").Append(m_ajaxModel.getStatus()).Append("', ");
		buf.Append("message:'").Append(NavigationCommonHelpers.EscapeSingleQuotes(m_ajaxModel.getMessage())).Append("', ");
		IPTURL refreshURL;
		// 518 is the my page class, anything else is treated as a community page
		if (m_ajaxModel.getClassId() == 518) {
			refreshURL = TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(m_asOwner,
					m_ajaxModel.getObjectId(), m_ajaxModel.getNewName());
		}
		else {
			IPTSession session = (IPTSession) m_asOwner.GetUserSession();
			// For community pages, the page info is read through the page manager's cached lookup
			// to get the container object ID that the opener URL needs.
			IPTPageInfo curPage = ((IPTPageManager) session.GetPages()).CachedOpenPageInfo(m_ajaxModel.getObjectId(), false, false);
			refreshURL = TaskAPIUICommunity.CreateCommunityPageCommonOpenerURL(m_asOwner,
							curPage.GetContainerObjectID(), curPage.GetObjectID(), m_ajaxModel.getNewName());			
		}
		// The last field has no trailing comma before the closing brace.
		buf.Append("refreshURL:'").Append(refreshURL.GetFullURL()).Append("'");
		buf.Append("}");
		return buf.toString();
	}

	public HTMLScript DisplayJavascript() {
		return null;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent) {
		m_ajaxModel = (AjaxModel) model;
		m_asOwner = parent;
	}

}
