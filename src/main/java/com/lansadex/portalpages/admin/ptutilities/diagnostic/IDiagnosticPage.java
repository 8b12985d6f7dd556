/*
 * Contract for one diagnostics page: it supplies its display page, an optional helper repost
 * control name, a test run against the activity space, a help topic and tip message IDs.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;

public interface IDiagnosticPage {
	
	public EditorDP GetDiagnosticPage();
	public void Init(AActivitySpace as);
	public String GetHelperRepostControlName();
	public void RunDiagnosticTest(AActivitySpace as);
	
	public String GetHelpTopic();
	/**
	 * When this is false, the editor disables tips and never reads the three tip IDs.
	 */
	public boolean HasTip();
	public int GetTipTitleID();
	public int GetTipID();
	public int GetSecondaryTipID();
}
