/*
 * Repost control for the SmartSort editor. It gives its factory name and new instances, and it
 * splits an action code into a group and a base action. After the base repost handling runs, it
 * copies this control's action into the editor model.
 */
package com.lansadex.portalpages.browsing.editors.smartsort;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

public class SmartSortEditorRepostControl extends ObjEditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "SmartSortEditorRepost";

    //Actions for the SmartSortEditor controller
    public static final int ACTION_ADD = 80;
    public static final int ACTION_DEL = 81;
    public static final int ACTION_SORT = 82;

    public static final int GROUP_SHIFT = 1000;

    //get the Action Group: 0 for the core:  1 for the Sub Application
    public static int GetActionGroup(int _ACTION)
    {
        // Codes at or above GROUP_SHIFT belong to group 1. For example, 1081 gives 1 and 81 gives
        // 0.
        return ((_ACTION >= GROUP_SHIFT) ? 1 : 0);
    }

    public static int RemoveGroupFromAction(int _ACTION)
    {
        // Removes the group offset, so 1082 becomes 82 and 82 stays 82. ACTION_SORT is recovered
        // from either form.
        return ((_ACTION >= GROUP_SHIFT) ? (_ACTION - GROUP_SHIFT) : _ACTION);
    }

    public Object Create()
    {
        return new SmartSortEditorRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    @Override
    protected void SetRepostAction()
    {
    	// Base handling runs first, and then the model's action field is overwritten with this
    	// control's m_nAction.
    	super.SetRepostAction();
        GetModel().m_nAction = this.m_nAction;
    }

    protected SmartSortEditorModel GetModel()
    {
        return (SmartSortEditorModel) this.m_model;
    }

}
