package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * <b>Repost Control for managing general purpose state.</b>
 * <p>
 *
 * @see ExpListControl
 */

public class GbDocTypeExtRepostControl extends EditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "GbDocTypeExtRepost";
	public static final int POSTTOSELF_ACTION_DONE_POPUP = 11;
	
	
	
	/**
	 * Creator function.
	 */
	public Object Create()
	{
		return new GbDocTypeExtRepostControl();
	}
	/**
	 * Get Name of control.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * <code>PerformAction<code> Handler for PostToSelf actions.
	 * @param _nAction
	 */
	protected void PerformAction(int _nAction)
	{
		// let ancestor handle
		super.PerformAction( _nAction );
		
		// Pass the current action to the list control
		ExpListControl acListController = (ExpListControl)m_asOwner.GetControl("GbDocTypeExtListStorage");
		acListController.PerformRepostAction( _nAction, m_htFormData );
	}
}
