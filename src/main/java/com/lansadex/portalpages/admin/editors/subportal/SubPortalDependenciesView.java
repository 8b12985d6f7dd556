/*
 * Builds the dependencies summary for a sub-portal: a heading row, the object's name, a list of
 * the enabled access types read as bit flags, the default first page type, and finally an everyone
 * warning. All rows are drawn through a CreatedHelper that Init creates.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class SubPortalDependenciesView extends ObjDependenciesView {

	/**
	 * Stays null until Init runs, so GetHTMLForDependencies must only be called after Init.
	 */
	private CreatedHelper m_chHelper = null;

	public final static String STR_MVC_CLASS_NAME = "SubPortalDependenciesView";

	public Object Create() {
		return new com.lansadex.portalpages.admin.editors.subportal.SubPortalDependenciesView();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent) {
		super.Init(model, parent);
		// The model passed in must be a SubPortalModel, or this cast throws ClassCastException.
		this.m_chHelper = new CreatedHelper(parent, (SubPortalModel)model);
	}

	protected HTMLElementCollection GetHTMLForDependencies() {
		HTMLElementCollection result = new HTMLElementCollection();

		m_chHelper.displayEmptyRow(result);

		m_chHelper.displayTextRow(result, this.m_asOwner.GetString(696, 
						"ptmsgs_portalcommonmsgs"), null);

		m_chHelper.displayTextRow(
				result,
				-1,
				this.m_asOwner.GetString(2275,
								"ptmsgs_portaladminmsgs") +
								":",
								((ObjEditorModel) m_model).GetObjectName());

		m_chHelper.displayTextRow(result, this.m_asOwner.GetString(
				2276,
				"ptmsgs_portaladminmsgs"), null);

		

		//Check access type
		m_chHelper.beginList(result);
		// Access type is a bit set in which 1, 2 and 4 each add their own list row. A value of 5
		// (1|4) lists texts 2277 and 2279, and 0 lists none.
		int intAccessType = ((ISubPortalModelRO)m_model).GetAccessType();
		if ((1 & intAccessType) != 0) m_chHelper.displayListRow(
				this.m_asOwner.GetString(2277,
						"ptmsgs_portaladminmsgs"));
			
		if ((2 & intAccessType) != 0) m_chHelper.displayListRow(this.m_asOwner.GetString(
			2278,
			"ptmsgs_portaladminmsgs"));
			
		if ((4 & intAccessType) != 0) m_chHelper.displayListRow(
				this.m_asOwner.GetString(2279,
						"ptmsgs_portaladminmsgs"));

		//Check default first page

		int intDefaultAccess = ((ISubPortalModelRO)m_model).GetDefaultFirstPageType();
		// The default first page is one value compared with ==, reusing the same three texts. Any
		// other value, such as 3 or 0, leaves this empty, so the row shows label 2280 alone.
		String strDefaultAccess = "";
		if (1 == intDefaultAccess){
			strDefaultAccess =
				this.m_asOwner.GetString(2277,
					"ptmsgs_portaladminmsgs");
		}else if (2 == intDefaultAccess){
			strDefaultAccess = this.m_asOwner.GetString(
				2278,
				"ptmsgs_portaladminmsgs");
		}else if (4 == intDefaultAccess){
			strDefaultAccess = 
				this.m_asOwner.GetString(2279,
				"ptmsgs_portaladminmsgs");
			}
		m_chHelper.displayTextRow(result, this.m_asOwner.GetString(2280,
				"ptmsgs_portaladminmsgs") + strDefaultAccess, null);
		m_chHelper.displayEveryoneWarning(result, (SubPortalModel)m_model, 
				this.m_asOwner.GetString(2275,
				"ptmsgs_portaladminmsgs"));

		return result;
	}
}
