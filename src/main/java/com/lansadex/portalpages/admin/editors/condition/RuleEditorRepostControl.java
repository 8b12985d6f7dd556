package com.lansadex.portalpages.admin.editors.condition;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.portaluiinfrastructure.condition.AConditionType;
import com.lansadex.portaluiinfrastructure.condition.ConditionTypeManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * A class that controls the "RuleEditor"
 * */
public class RuleEditorRepostControl extends  ObjEditorRepostControl {
	public static final String STR_MVC_CLASS_NAME = "RuleEditorRepostControl";
	
	/**
	 * Action to select the subportal for an expression. 
	 */
	public static final int POSTTOSELF_ACTION_SELECTSUBPORTAL = 11;
	
	/**
	 * Stub RuleEditorRepostControl Constructor.
	 * */
	public RuleEditorRepostControl() {
	}
	
    /**
	 * Standard Create method.
	 * 
	 * @return A newly created RuleEditorRepostControl
	 */
	public Object Create()
	{
		return new RuleEditorRepostControl();
	}
	
	/**
	 * Returns the MVC class name.
	 */
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Process a repost action. Applies the repost logic of every condition
	 * list and handles the subportal selection.
	 * 
	 * @param _nAction
	 *            Action to perform.
	 */
	protected void PerformAction(int _nAction) {						   	
		// The base action runs first. Then every action, including the subportal selection, is
		// handed to each condition type's list control, whose lists must exist for every
		// registered type.
		super.PerformAction(_nAction);
        
        // apply the list models repost logic
        IXPEnumerator condTypes = ConditionTypeManager.GetInstance().GetArrayConditionTypes().GetEnumerator();
        while (condTypes.MoveNext())
        {
            AConditionType current = (AConditionType) condTypes.GetCurrent();
            ExpListControl condListControl = (ExpListControl)m_asOwner.GetControl(current.GetConditionTypeIdentifier());
            condListControl.PerformRepostAction(_nAction, m_htFormData);
        }
        
		// Action 11 copies the subportal chosen in the tree into the model; other actions need
		// nothing further here.
		switch (_nAction) {
			case POSTTOSELF_ACTION_SELECTSUBPORTAL:
				// the user has selected a subportal
				((RuleEditorModel)m_model).SetSubportalActionOnRepost();
				break;
		}				
	}
	
	/**
	 * Determine if the save pop-up dialog should be disabled.
	 * 
	 * @return always true, the save pop-up is not displayed.
	 */
	protected boolean DisableSavePopUp() {
		return true;
	}

}
