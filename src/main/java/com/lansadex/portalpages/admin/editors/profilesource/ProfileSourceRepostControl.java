/*
 * Handles form reposts for the profile source editor. Each action is forwarded in turn to the
 * group-membership list control, the property-mapping list control and the SetJob repost control.
 * Afterwards it handles the clear-history action on the editor model itself.
 */
package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.portalpages.admin.editors.common.setjob.SetJobRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class ProfileSourceRepostControl
    extends ObjEditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "ProfileSourceRepost";

    /**
     * Action code that is matched in PerformAction's switch.
     */
    public static final int POSTTOSELF_ACTION_CLEAR_HISTORY = 10;

    /*(non-Javadoc)
     * @see com.lansadex.uiinfrastructure.controls.IControl#Create()
     */
    public Object Create()
    {
        return new ProfileSourceRepostControl();
    }

    /*(non-Javadoc)
     * @see com.lansadex.uiinfrastructure.controls.BaseControl#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    protected void PerformAction( int _nAction )
    {
        // The base handling runs before any child control sees the action.
        super.PerformAction(_nAction);

        // Group membership
        ExpListControl myListControl = (ExpListControl)m_asOwner.GetControl(ProfileSourceEditorAS.strStorageSelectPTObject);
        // The cast requires the control registered under this storage name to be an
        // ExpListControl.
        myListControl.PerformRepostAction(_nAction, m_htFormData);

         // Property Mapping
        myListControl = (ExpListControl)m_asOwner.GetControl(ProfileSourceEditorAS.strPTMultiColumnList);
        // The control registered here as PTMultiColumnListRepost must also be an ExpListControl,
        // or this cast fails.
        myListControl.PerformRepostAction(_nAction, m_htFormData);

        SetJobRepostControl myJobRepostControl = (SetJobRepostControl)m_asOwner.GetControl("SetJob");
        myJobRepostControl.PerformRepostAction(_nAction, m_htFormData);

        switch (_nAction)
        {
            // The editor model must be a ProfileSourceModel for this cast to succeed.
            case POSTTOSELF_ACTION_CLEAR_HISTORY:
                ((ProfileSourceModel)m_model).ClearHistory();
                break;
            // Other action codes need nothing beyond the forwarding above.
            default:
                break;
        }
    }


}
