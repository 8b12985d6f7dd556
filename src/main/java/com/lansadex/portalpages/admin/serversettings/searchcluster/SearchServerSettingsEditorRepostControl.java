/*
 * Handles self-posted form actions for the search server settings editor by action code, after the
 * base class has run its own handling. Codes 5 and 10 hand off to the model's apply and repost
 * methods, 41 deletes each checked indexing-status row, and 61 adds either all unused types or the
 * selected ones. Form values arrive as string arrays in m_htFormData; each id is parsed, a parse
 * failure is rethrown as an XPException, and negative ids are skipped.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

public class SearchServerSettingsEditorRepostControl extends EditorRepostControl 
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Admin"), SearchServerSettingsEditorRepostControl.class.getName());
	
	public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsEditorRepost";
	
	/**
	 * Action codes matched in PerformAction; apply changes is matched by the literal 5 instead.
	 */
	public static final int POSTTOSELF_ACTION_MISC = 10;
    public static final int POSTTOSELF_ACTION_IS_DEL_ROWS = 41;
    public static final int POSTTOSELF_ACTION_IS_ADD_TYPE = 61;
    public static final int POSTTOSELF_ACTION_OPEN_POPUP = 71;
	
    /**
     * These input names are not read in PerformAction, which uses its own literal field names.
     */
    public static final String HTMLINPUT_ADD = "in_bu_add";
    public static final String HTMLINPUT_DELETE = "in_bu_delete";
    public static final String HTMLINPUT_SELECTED_ITEM = "in_cb_selected";
    public static final String HTMLINPUT_IS_SELECTED_ITEM = "in_cb_is_selected";
    public static final String HTMLINPUT_HIDDEN_SELECTED_ITEM = "in_hi_selected";
    
public Object Create()
	{
		return new SearchServerSettingsEditorRepostControl();
	}

	public String GetName() {return STR_MVC_CLASS_NAME;}

	protected void PerformAction(int _nAction)
	{
        // Base handling runs first for every code, including those handled below.
        super.PerformAction(_nAction);

	
		switch (_nAction) 
		{	
		case 5: // apply changes
			((SearchServerSettingsEditorModel)m_model).DoApplyChanges();
			break;	
		case POSTTOSELF_ACTION_MISC:
     		((SearchServerSettingsEditorModel)m_model).ActionOnRepost();	
			break;
        case POSTTOSELF_ACTION_IS_DEL_ROWS:
            // With no row checkbox posted there is nothing to delete, so the method returns.
            if (!m_htFormData.ContainsKey("in_cb_checkone")){
                return;
            }
            String[] item = (String[]) m_htFormData.GetElement("in_cb_checkone");
            
            // Example: checked values {"3","7"} delete types 3 and then 7, while a value of "-1"
            // is skipped.
            for (int j = 0; j < item.length; j++) {
                int itemId = -1;
                try {
                    itemId = XPConvert.ToInteger(item[j]);
                }catch(Exception e){
                    throw XPException.GetInstance(e);
                }
                if (itemId >= 0){
                     ((SearchServerSettingsEditorModel)m_model).DeleteTypeFromIndexingStatus(itemId);
                }
            }
            break;
        case POSTTOSELF_ACTION_IS_ADD_TYPE:
            // the button triggers this action, but the select tells which type to add
            if(m_htFormData.ContainsKey("in_cb_addAllUnused") && IsTrue((String[]) m_htFormData.GetElement("in_cb_addAllUnused")) ){
                ((SearchServerSettingsEditorModel)m_model).AddAllUnusedISTypes();
                break;
            }
            
            // Reached only when the add-all checkbox is absent or not "true"; without a selection
            // the method returns.
            if (!m_htFormData.ContainsKey("in_se_AddCategorySelect")){
                return;
            }
            item = (String[]) m_htFormData.GetElement("in_se_AddCategorySelect");
            // Example: a selection of {"2"} adds type 2 to the indexing status.
            for (int j = 0; j < item.length; j++) {
                int itemId = -1;
                try {
                    itemId = XPConvert.ToInteger(item[j]);
                }catch(Exception e){
                    throw XPException.GetInstance(e);
                }
                if (itemId >= 0){
                    log.Error("Got POSTTOSELF_ACTION_IS_ADD_TYPE : " + itemId);
                     ((SearchServerSettingsEditorModel)m_model).AddTypeToIndexingStatus(itemId);
                }
            }
        // Case 61 has no break after its loop, so it continues into this case and leaves the
        // switch here.
        case POSTTOSELF_ACTION_OPEN_POPUP:
            break;
		default:
			break;
		}
	}
    
    private static final String TRUE = "true";  // just so we don't hard code the string somewhere
    /**
     * Returns true if any value equals "true" exactly, case-sensitive; a null or empty array gives
     * false, and {"false","true"} gives true.
     */
    protected  boolean IsTrue(String[] vals) {
        if (vals == null){
            return false;
        }
        
       for (int i = 0; i < vals.length; i++)
           if (TRUE.equals(vals[i]))
               return true;
       
       return false;
    }
}
