/*
 * Handles reposts for the audit manager editor. After the base control processes the action code,
 * codes 10 and 11 move the audit query results back or forward one page through the model; any
 * other code has no further effect here.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

public class AuditManagerRepostControl extends EditorRepostControl {
	public static final String STR_MVC_CLASS_NAME = "AuditManagerRepost";

	// pagination options
	public static final int POSTTOSELF_ACTION_PREVIOUS = 10;
	public static final int POSTTOSELF_ACTION_NEXT = 11;

	@Override
	public Object Create()
	{
		return new AuditManagerRepostControl();
	}

	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
	protected void PerformAction (int nAction)
	{
		// Base handling runs first for every code, including 10 and 11.
		super.PerformAction (nAction);

		switch (nAction) 
		{
			case POSTTOSELF_ACTION_PREVIOUS: 
			{
				// go to the previous result page
				((AuditManagerModel)m_model).RepostQueryResultPageOnPrevious();
				break;
			 }
			case POSTTOSELF_ACTION_NEXT: 
			{
				// go to the next result page
				((AuditManagerModel)m_model).RepostQueryResultPageOnNext();
				break;
			}
			default:
				break;
		}
	}
}
