/*
 * Handles form reposts for the saved-search editor. After the base editor processes an action, the
 * same action code and form data go to five embedded controls, each fetched by name from the
 * owner. The code is then mapped onto a call on the SavedSearchModel. SetRepostAction also copies
 * the current action number into the model.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class SavedSearchRepostControl extends ObjEditorRepostControl 
{

	public static final String STR_MVC_CLASS_NAME = "SavedSearchRepost";

    public static final int ACTION_ADDADMINFOLDER  = 10;
    public static final int ACTION_DEL  		   = 11;
	public static final int ACTION_SORT  		   = 12;
	public static final int ACTION_ADDCATALOGFOLDER= 13;
	public static final int ACTION_CREATE_PORTLET  = 14;
	
	public Object Create() 
	{
		return new SavedSearchRepostControl();
	}
    public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	protected void PerformAction(int _nAction)
	{
		super.PerformAction(_nAction);

		// Pass the repost on to the embedded controls
		((CardLanguagePlugInRepostControl)m_asOwner.GetControl("CardEditorCardLanguagePlugIn")).PerformRepostAction(_nAction,m_htFormData);
		((ExpListControl)m_asOwner.GetControl("SelectCollabProjectEditor")).PerformRepostAction(_nAction,m_htFormData);
		((ExpListControl)m_asOwner.GetControl("SelectDisplayPropsEditor")).PerformRepostAction(_nAction,m_htFormData);
		((ExpListControl)m_asOwner.GetControl("SelectContentFilterEditor")).PerformRepostAction(_nAction,m_htFormData);
		((ExpListControl)m_asOwner.GetControl("SelectPortletsEditor")).PerformRepostAction(_nAction,m_htFormData);

		// Codes above 1000 are shifted down so they reach the same cases as the plain codes; for
		// example, 1011 becomes 11 and runs OnDel. The embedded controls above already received
		// the unshifted value, and 1000 itself is left as it is.
		if (_nAction > 1000)
			_nAction -= 1000;

		// Codes with no matching case, including any handled only by the base class, make no model
		// call.
		switch (_nAction)
		{
			case ACTION_ADDADMINFOLDER:
				((SavedSearchModel) m_model).OnAdd(ACTION_ADDADMINFOLDER);
				break;
			case ACTION_ADDCATALOGFOLDER:
				((SavedSearchModel) m_model).OnAdd(ACTION_ADDCATALOGFOLDER);
				break;
			case ACTION_DEL:
				((SavedSearchModel) m_model).OnDel();
				break;
			case ACTION_SORT:
				((SavedSearchModel) m_model).OnSort();
				break;
			case ACTION_CREATE_PORTLET:
				((SavedSearchModel) m_model).OnCreatePortlet();
				break;
		}
	}

	protected void SetRepostAction()
	{
		super.SetRepostAction();
		// This runs after the base call so that the model receives the action the base has just
		// set.
		GetModel().m_nAction = m_nAction;
    }

	protected SavedSearchModel GetModel()
	{
		return (SavedSearchModel)m_model;
	}
}
