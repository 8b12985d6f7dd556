/*
 * Handles reposts for the document type map editor. It runs the base action first, then forwards
 * the action to the list control of the section page being shown, then runs actions specific to
 * this editor.
 */
package com.lansadex.portalpages.admin.editors.doctypemap;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class GbDocTypeRepostControl extends EditorRepostControl
{
	public static final String		STR_MVC_CLASS_NAME			= "GbDocTypeMapRepost";
	public static final int			POSTTOSELF_ACTION_DTM		= 10;
	public static final int			POSTTOSELF_ACTION_DONE_POPUP		= 11;
	
	//------------------------------------------------------------------------------	
	public Object Create()
	{
		return new GbDocTypeRepostControl();
	}
	
	//------------------------------------------------------------------------------	
	public String GetName()
	{
		return GbDocTypeRepostControl.STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Any current page other than the migration history page is cast to GbDocTypeMainDP, whose ID
	 * picks the list control, for example "GbDocTypeListStorage1".
	 */
	protected void PerformAction(int _nAction)
	{
		super.PerformAction(_nAction);
		IDisplayPage currDP =  m_asOwner.GetCurrentPage();
		if(!XPStringUtility.EqualsIgnoreCase(currDP.GetName(), "MigrationHistoryPlugin"))
		{
			int nCurrPageID = ((GbDocTypeMainDP) m_asOwner.GetCurrentPage()).GetGbDocTypeID();
			
			( (ExpListControl) (m_asOwner.GetControl("GbDocTypeListStorage" + (nCurrPageID))) ).PerformRepostAction(_nAction, m_htFormData);
		}
		
	
		// Only POSTTOSELF_ACTION_DTM gets extra handling; every other action goes only through the
		// base control and the list control.
		switch (_nAction)
		{
			case POSTTOSELF_ACTION_DTM:
				( (GbDocTypeModel) m_model).ActionOnRepost();
				break;
		}
	}
}
