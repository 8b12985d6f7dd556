/*
 * Routes repost actions from the unsubscribe communities page to the communities list model.
 * Actions 31 and 2 pass the whole form data to Unsubscribe. Action 32 reads a single row index
 * from the "deleteRow" field and unsubscribes only that row. Base-class handling then runs for
 * every action.
 */
package com.lansadex.portalpages.browsing.unsubscribe.communities;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/**
 * 2nd Level repost action for any action taking place on this page.
 */
public class UnsubscribeCommunitiesRepostControl extends EditorRepostControl {
	
	// mvc value
	public static final String STR_MVC_CLASS_NAME = "UnsubscribeCommunitiesRepostControl"; 
	public static final int POSTTOSELF_ACTION_DELETE = 31;
	public static final int POSTTOSELF_508_ACTION_DELETE = 32;
	public static final String ROW_TO_DELETE = "deleteRow";

	/**
	 * Creates a new instance of this repost control.
	 */
	public Object Create() {
		return new UnsubscribeCommunitiesRepostControl();
	}

	/**
	 * @see com.lansadex.openservices.pattern.IRepostControlRO#GetName()
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.form.FormRepostControl#PerformAction(int)
	 */
	protected void PerformAction(int _nAction) {
		MyCommunitiesListModel myModel;
		switch(_nAction) {
			case POSTTOSELF_ACTION_DELETE:
			// Action 2 takes the same form-data path as action 31.
			case 2:
				myModel = (MyCommunitiesListModel)m_asOwner.GetModel("MyCommunitiesListModel");
				myModel.Unsubscribe(m_htFormData, (UnsubscribeCommunitiesModel)m_model);
				break;
			case POSTTOSELF_508_ACTION_DELETE:
				// Only the first value is used. If it fails integer conversion, the break leaves
				// the switch and nothing is unsubscribed.
				String[] rows = (String[])m_htFormData.GetElement(ROW_TO_DELETE);
				if (0 != rows.length && null != rows[0]) {
					int row;
					try {
						row = XPConvert.ToInteger(rows[0]);
					} catch (Exception e) {
						//rowToDelete could not be converted to integer
						break;
					}
					myModel = (MyCommunitiesListModel)m_asOwner.GetModel("MyCommunitiesListModel");
					myModel.Unsubscribe508(row, (UnsubscribeCommunitiesModel)m_model);
				}
		}
		// The catch's break exits only the switch, so this call still runs after a conversion
		// failure.
		super.PerformAction(_nAction);
	}
}
