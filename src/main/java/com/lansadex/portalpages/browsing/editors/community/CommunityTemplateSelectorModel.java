package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.template.TemplateListModel;
import com.lansadex.server.IPTSession;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Template list model for a community's template selector. Initialization picks the add-button
 * label based on whether a template ID is already set, then configures the base list with the
 * value 54 and the community template icon. After each repost it reads the first row, and when a
 * template name is present it tells the "CommunityEditor" model to store the template.
 */
public class CommunityTemplateSelectorModel extends TemplateListModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.community.CommunityTemplateSelectorModel");
    public static final String STR_MVC_CLASS_NAME = "CommunityTemplateSelector";


	public void InitializeCommunityTemplateSelector(IPTSession _Session, int _nCommunityTemplateID, boolean bInheritCommunityTemplate, int _nListKey)
	{
		// An ID of 0 gets label 307 and any other ID gets label 1236; for example, a community
		// already tied to template 12 shows label 1236.
		if (0 == _nCommunityTemplateID)
			SetAddLabel(m_asOwner.GetString(307, "ptmsgs_portalbrowsingmsgs"));
		else
			SetAddLabel(m_asOwner.GetString(1236, "ptmsgs_portalbrowsingmsgs"));

		InitializeTemplateList(
			_Session,
			54, _nCommunityTemplateID, bInheritCommunityTemplate,
			m_asOwner.GetString(1817, "ptmsgs_portalbrowsingmsgs"),
			PTImageType.ICON_COMMUNITY_TEMPLATE,
			_nListKey);
	}

	@Override
    public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		// The base class adds rows first, so row 0 reflects the posted selection. An empty name
		// means no template row. The label switches to 1236 only when the ID is nonzero.
		super.AddRowsOnRepost(_htFormData);
		// column 1 holds the template name, column 0 its id
		String strCommunityTemplateName = XPConvert.ToString(m_saData.GetItem(0, 1));
		int nCommunityTemplateID = XPConvert.ToInteger(m_saData.GetItem(0, 0));
		if (! "".equals(strCommunityTemplateName) )
		{
			((CommunityEditorModel)m_asOwner.GetModel("CommunityEditor")).CommunityTempStore();
			if (0 != nCommunityTemplateID)
				m_sAddLabel = m_asOwner.GetString(1236, "ptmsgs_portalbrowsingmsgs");
		}
	}

    public Object Create()
    {
        return new CommunityTemplateSelectorModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
