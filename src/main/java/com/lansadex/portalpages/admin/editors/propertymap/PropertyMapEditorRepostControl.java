/*
 * Maps the action numbers posted by the property map page onto model calls. Add, delete and sort
 * go to their handlers. Any number at or above ACTION_EDIT edits the property numbered by the
 * difference. The action number is also copied into the model, so that SaveMainPage can choose
 * which form inputs to read.
 */
package com.lansadex.portalpages.admin.editors.propertymap;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/**
 * Controller that handles action performed by property tree control in the
 * editor.
 */
public class PropertyMapEditorRepostControl extends EditorRepostControl
{
    
    public static final String STR_MVC_CLASS_NAME = "PropertyMapEditorRepost";
    
    public static final int ACTION_ADD = 10;	
    public static final int ACTION_DEL = 11;
    public static final int ACTION_SORT = 12;
    public static final int ACTION_EDIT = 1000;      // must be last because of offset

    public Object Create()
    {
        return new PropertyMapEditorRepostControl();
    }

    public String GetName()
    {
        return PropertyMapEditorRepostControl.STR_MVC_CLASS_NAME;
    }

    @Override
    protected void PerformAction(int _nAction)
    {
        // The base handling runs before this dispatch.
        super.PerformAction(_nAction);
        PropertyMapEditorModel m = (PropertyMapEditorModel) m_model;
        switch (_nAction) {
        case 2:
        	break;
        case ACTION_ADD:
            m.OnAdd();
            break;
        case ACTION_DEL:
            m.OnDel();
            break;
        case ACTION_SORT:
            m.OnSort();
            break;
        default:
        	// Action 1042 becomes OnEdit(42), which toggles the edit mode of property 42.
        	if (_nAction >= ACTION_EDIT) {
        		m.OnEdit(_nAction - ACTION_EDIT); 
        	}
            break;
        }
    }                                          
    
	@Override
	protected void SetRepostAction()
	{
	    super.SetRepostAction();
        // SaveMainPage reads this copy through GetAction.
        GetModel().m_nAction = m_nAction;
	}

    protected PropertyMapEditorModel GetModel()
    {
        return (PropertyMapEditorModel)m_model;
    }

}
