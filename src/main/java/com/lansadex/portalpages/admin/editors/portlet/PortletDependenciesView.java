/*
 * Builds the confirmation panel shown after a portlet or portlet template is saved, plus the
 * script its links call. Init must run first, since it creates the CreatedHelper that
 * GetHTMLForDependencies writes every row through. GetHTMLForDependencies picks a template or
 * non-template branch from the PortletModel, and the mandatory-security link it may add calls the
 * function DisplayJavascript defines under the FUNC_GoToMandatoryPage name.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

public class PortletDependenciesView extends ObjDependenciesView
{

	public static final int OFFSET = -1;
	public static final int BREAK = -1;

	/**
	 * Stays null until Init builds it from the owning space and the portlet model.
	 */
	protected CreatedHelper m_chHelper = null;

	/**
	 * Shared by the anchor built in GetHTMLForDependencies and the function declared in
	 * DisplayJavascript, so the link and the script stay in step.
	 */
	public static final String FUNC_GoToMandatoryPage = "GoToMandatoryPage";

	public static final String STR_MVC_CLASS_NAME = "PortletDependencies";



	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		// The cast needs the view's model to be a PortletModel, as PortletEditorAS registers it;
		// any other model type fails here with a ClassCastException.
		m_chHelper = new CreatedHelper(parent, (PortletModel)model);
	}


	public Object Create()
	{
		return new PortletDependenciesView();
	}


	public String GetName(){
		return STR_MVC_CLASS_NAME;
	}


	protected HTMLElementCollection GetHTMLForDependencies()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		// Now add the successful creation refresh message
		m_chHelper.displayEmptyRow(result);
		if(((PortletModel)m_model).IsTemplate())
		{
			m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(2216, "ptmsgs_portaladminmsgs"),
				((ObjEditorModel)m_model).GetObjectName(),
				((ObjEditorModel)m_model).GetParentFolderPath());
			// put up link for creating another object
			XPStringBuilder sb = new XPStringBuilder(100);
			// Builds the creator query; for example, an object ID of 205 gives
			// creatorCLASSID=61&creatorID=205, which is handed to the create-object link below.
			sb.Append("creatorCLASSID").Append("=").Append(61); //$NON-NLS-1$
			sb.Append("&").Append("creatorID").Append("="). //$NON-NLS-1$ //$NON-NLS-2$
			
			Append(((ObjEditorModel)m_model).GetObjectID());
			
			m_chHelper.beginList(result);
			m_chHelper.displayListRow(LansadexHelpers.MakeCreateObjectLink(
                43, "", ((ObjEditorModel)m_model).GetFolderID(),
				m_asOwner.GetString(2218, "ptmsgs_portaladminmsgs"),
				m_asOwner, sb.ToString(), true));
			
			m_chHelper.displayEveryoneWarning(result, (PortletModel)m_model, m_asOwner.GetString(2216,
					"ptmsgs_portaladminmsgs"));
		}
		else
		{
			m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(2215, "ptmsgs_portaladminmsgs"),
				((ObjEditorModel)m_model).GetObjectName(),
				((ObjEditorModel)m_model).GetParentFolderPath());
			// Only sizes 1 and 2 get the invite link and the possible security link; any other
			// size shows just the success message and the everyone warning.
			int nSize = ((PortletModel)m_model).GetPortletSize();
			//  If portlet outer or inner size this hack puts in the invite to communities
			// link
			if(1 == nSize
					|| 2 == nSize)
			{				
				// The popup URL targets the GadgetSelection space, reusing it if cached, and
				// carries the portlet's ID and name as control arguments.
				ASURL asurl = new ASURL(m_asOwner);
				asurl.SetLinkGetSpaceIfCached("GadgetSelection", m_asOwner);
	            asurl.SetControl("InvitationPopup");
	            asurl.SetDisplayPage("GadgetInvitationPopup");
	            asurl.AddControlArgument("TemporaryInvitationID", XPConvert.ToString(((PortletModel)m_model).GetObjectID()));
	            asurl.AddControlArgument("TemporaryInvitationName", ((PortletModel)m_model).GetObjectName());

	            String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil"); 
	            HTMLAnchor myAnchor = new HTMLAnchor("#");
	            myAnchor.SetHRef("#");
	            // The handler opens the URL in a window named SendToOthers and returns false so
	            // the # href is not followed.
	            myAnchor.SetOnClick((strJSUtilVersionPrefix + "PTWindowUtil.openWindow('" + asurl.GetURLAsString() + "', 'SendToOthers', '250','600'); return false;")); //$NON-NLS-1$

				m_chHelper.beginList(result);
				HTMLSpan mySpan = new HTMLSpan();
	            mySpan.AddInnerHTMLString(m_asOwner.GetString(2217, "ptmsgs_portaladminmsgs"));
	            myAnchor.AddInnerHTMLElement(mySpan);
				m_chHelper.displayListRow(myAnchor);
				
                // Add hyperlink to security page, if applicable
                ObjectSecurityModel modelSecurity = (ObjectSecurityModel) m_asOwner.GetModel("ObjectSecurityObjEditor"); 
                // The mandatory-settings link is added only when the security model reports 1 for
                // mandatory-column support.
                if (modelSecurity.GetSupportMandatoryColumn() == 1)
                {
					myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick(FUNC_GoToMandatoryPage + "(); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(2219,
							"ptmsgs_portaladminmsgs"));
					
					m_chHelper.displayListRow(myAnchor);
                }
			
			}
			
			m_chHelper.displayEveryoneWarning(result, (PortletModel)m_model, m_asOwner.GetString(2215,
					"ptmsgs_portaladminmsgs"));
		}
		
		// Checked after either branch, so templates and portlets alike get this warning when
		// marked mandatory.
		if(((PortletModel)m_model).IsMandatory())
		{
			m_chHelper.displayWarning(result, m_asOwner.GetString(2391, "ptmsgs_portaladminmsgs"));
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView#DisplayJavascript()
	 */
	public HTMLScript DisplayJavascript()
	{

		// Builds on the parent's script when there is one, keeping its content and appending this
		// function.
		HTMLScript myScript = super.DisplayJavascript();
		if (null == myScript)
		{
			myScript = new HTMLScript("text/javaScript");
		}

		XPStringBuilder sb = new XPStringBuilder(200);

		// Javascript to open the object security page in the opener's editor
		sb.Append("function ").Append(FUNC_GoToMandatoryPage).Append("()\n");
		sb.Append("{\n");
		sb.Append("  window.close(); \n");
		sb.Append("  window.opener.").Append("ObjEditor_OpenEditor");
		sb.Append("('" + ((PortletModel)m_model).GetClassID() + "',");
		sb.Append("'" + ((PortletModel)m_model).GetObjectID() + "',");
		sb.Append("'-1',");
		sb.Append("'1',");
		sb.Append("'" + m_asOwner.GetParentSpaceName() + "',");
		sb.Append("'" + m_asOwner.GetParentSpaceID() + "',");
		sb.Append("'page=ObjectSecurity");
		// Inside a subspace the space name goes in the same quoted argument, giving for example
		// 'page=ObjectSecurity&subspace=Name'.
		if (m_asOwner.IsSubSpace())
		{
			sb.Append("&subspace=" + m_asOwner.GetName());
		}
		sb.Append("'); \n");
		sb.Append("}\n");

		myScript.AddInnerHTMLString(sb.ToString());

		return myScript;
	}
}
