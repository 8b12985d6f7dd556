/*
 * Handles reposts for the diagnostics editor: it forwards each read-only action to the current
 * page's helper control and reacts to two action codes of its own.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic;

import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

public class DiagnosticPageRepostControl extends EditorRepostControl 
{
	public static final String STR_MVC_CLASS_NAME = "DiagnosticPageRepost";
	/**
	 * Action code that makes PerformReadOnlyAction rerun the current test through
	 * DiagnosticPageEditorAS.RefreshCurrentTest.
	 */
	public static final int POSTTOSELF_ACTION_REFRESH_TEST = 20;

	protected void PerformReadOnlyAction(int _nAction)
	{
		// Base handling runs first, then the page helper, if any, gets the same action and form
		// data; action 0 also turns on in-place refresh display.
		super.PerformReadOnlyAction(_nAction);		
		EditorHelperRepostControl pageHelperControl = ((DiagnosticPageEditorAS)m_asOwner).GetPageHelperRepostControl();
		if(null != pageHelperControl) 
        {
			pageHelperControl.PerformRepostAction(_nAction, m_htFormData);
		}

		if(_nAction == 0) 
		{	
			// refresh the entire editor display for this action
			m_asOwner.SetIsInPlaceRefreshDisplayOn(true);
		}

		if(_nAction == POSTTOSELF_ACTION_REFRESH_TEST) 
		{			
			((DiagnosticPageEditorAS)m_asOwner).RefreshCurrentTest();
		}
	}

	protected void PerformAction(int _nAction)
	{		
		super.PerformAction(_nAction);

		// Checks the m_nAction field; when it equals 4 the editor flag is set again, so the next
		// GetPage runs the selected page's test.
		if(m_nAction == 4) 
        {
			((DiagnosticPageEditorAS)m_asOwner).SetChangingPage();
		}
	}

    public Object Create() 
    {
        return(new DiagnosticPageRepostControl());
    }
    
    public String GetName() 
    {
        return(STR_MVC_CLASS_NAME);
    }
}
