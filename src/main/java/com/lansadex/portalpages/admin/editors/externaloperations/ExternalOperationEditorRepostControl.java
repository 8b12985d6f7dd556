/*
 * Repost control for the external-operation editor. It runs the base action handling, then passes
 * the same action code and form data on to the SetJob control. Before that, it copies the repost
 * action code into the editor model so the model can read it through `GetAction`.
 */
package com.lansadex.portalpages.admin.editors.externaloperations;

import com.lansadex.portalpages.admin.editors.common.setjob.SetJobRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

public class ExternalOperationEditorRepostControl extends ObjEditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "ExternalOperationEditorRepost";
	public Object Create()
	{
		return new ExternalOperationEditorRepostControl();
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	 //------------------------------------------------------------------------
    // PROTECTED
    //------------------------------------------------------------------------
    @Override
    protected void PerformAction(int _nAction)
    {
        // Base handling comes first; the SetJob section then sees the same action and posted form.
        super.PerformAction(_nAction);
        SetJobRepostControl SetJobControl = (SetJobRepostControl)(m_asOwner.GetControl("SetJob"));
        SetJobControl.PerformRepostAction( _nAction, m_htFormData );
    }
    @Override
    protected void SetRepostAction()
    {
        super.SetRepostAction();
        //the model has an m_nAction that needs to be set
        GetModel().m_nAction = m_nAction;
    }
	protected ExternalOperationEditorModel GetModel()
	{
		// Assumes the model bound to this control is an `ExternalOperationEditorModel`; any other
		// model fails the cast.
		return (ExternalOperationEditorModel)m_model;
	}

}
