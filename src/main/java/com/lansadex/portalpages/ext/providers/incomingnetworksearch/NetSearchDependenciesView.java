/*
 * Builds the dependencies content for the incoming network search editor: a success message with
 * the object's name and parent folder path, followed by the helper's everyone warning. Both come
 * from a CreatedHelper that is bound in Init.
 */
package com.lansadex.portalpages.ext.providers.incomingnetworksearch;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class NetSearchDependenciesView extends ObjDependenciesView
{
	private CreatedHelper m_chHelper = null;

	public static final String STR_MVC_CLASS_NAME = "NetSearchDependenciesView";
	
	public Object Create()
	{
		return new NetSearchDependenciesView();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		// The helper is created only here, so Init must run before GetHTMLForDependencies. The
		// model must be a NetSearchModel, or this cast throws.
		m_chHelper = new CreatedHelper(parent, (NetSearchModel)model);
	}

	protected HTMLElementCollection GetHTMLForDependencies() throws HTMLException
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// Both messages are appended to the same collection in order, with the success message
		// first.
		m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(0x33, "ptmsgs_provUIIncomingNetworkSearch"), ((ObjEditorModel)m_model).GetObjectName(), ((ObjEditorModel)m_model).GetParentFolderPath());
		m_chHelper.displayEveryoneWarning(result, (NetSearchModel)m_model, m_asOwner.GetString(0x33, "ptmsgs_provUIIncomingNetworkSearch"));
		return result;
	}
}
