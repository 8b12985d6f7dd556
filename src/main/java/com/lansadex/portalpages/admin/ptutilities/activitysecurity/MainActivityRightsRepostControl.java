/*
 * Handles reposts of the activity rights editor form. Each action goes first to the base editor
 * repost handling and then to the "ActivityRightsList" expandable list control. A remove-property
 * action also deletes, from the owning editor space, the sub-editor named by the submitted hidden
 * editor key.
 */
package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class MainActivityRightsRepostControl extends EditorRepostControl
{
	// MVC Class name for use in Forms
	public final static String STR_MVC_CLASS_NAME = "MainActivityRightsRepost";

	// Post to self actions
        public static final int POSTTOSELF_ACTION_REMOVEPROPERTY = 10;

	public Object Create()
	{
		return new MainActivityRightsRepostControl();
	}

	// Get  name of control
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	protected void PerformAction( int _nAction )
	{
            super.PerformAction( _nAction );
            // The owner space must have a control registered as "ActivityRightsList" that is an
            // ExpListControl, or this cast fails.
            ExpListControl myExpListControl = (ExpListControl)m_asOwner.GetControl( "ActivityRightsList" );
            myExpListControl.PerformRepostAction( _nAction, m_htFormData );
            switch( _nAction )
            {
                case POSTTOSELF_ACTION_REMOVEPROPERTY:
                    String[] asEditorKey = (String[])m_htFormData.GetElement( "in_hi_PropEditorKey" );
                    // Form values arrive as string arrays, and only the first is used. A missing
                    // or empty entry leaves the sub-editor list unchanged.
                    if ( null != asEditorKey && 0 != asEditorKey.length )
                    {
                        EditorAS myAS = (EditorAS)m_asOwner;
                        myAS.DeleteSubEditorFromList(asEditorKey[0]);
                    }
                break;
                default:
                break;
            }

        }
}
