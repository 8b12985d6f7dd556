/*
 * Handles editor reposts by handing each action to the parent and the group list control, and
 * flags group removal in the User model for action 312.
 */
package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class UserRepostControl extends ObjEditorRepostControl {
    public static final int POSTTOSELF_ACTION_CANCEL = 312;
    public static final String STR_MVC_CLASS_NAME = "UserRepost";

    public UserRepostControl() {
    }

    public Object Create() {
        return new UserRepostControl();
    }

    public String GetName() {
        return "UserRepost";
    }

    /**
     * Every action reaches the group list control. Action 312 also sets the model flag that
     * DoTaskAfterStore checks before removing groups.
     */
    protected void PerformAction(int _nAction) {
        super.PerformAction(_nAction);
        ((ExpListControl) this.m_asOwner.GetControl("SelectUserPTObject")).PerformRepostAction(_nAction, this.m_htFormData);
        switch (_nAction) {
            case POSTTOSELF_ACTION_CANCEL:
                ((UserModel) this.m_asOwner.GetModel("User")).SetDeleteGroups();
            default:
        }
    }
}
