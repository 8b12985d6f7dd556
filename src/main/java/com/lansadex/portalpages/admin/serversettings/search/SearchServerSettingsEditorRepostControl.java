package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/**
 * Handles posts from the search server settings page: it applies changes and adds or deletes
 * indexing status types.
 */
public class SearchServerSettingsEditorRepostControl extends EditorRepostControl
{
    static private OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.serversettings.search.SearchServerSettingsEditorRepostControl");
    
    public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsEditorRepost";

    //***********************
    // public repost actions
    //***********************
    public static final int POSTTOSELF_ACTION_MISC = 10;
    /**
     * Action codes compared in PerformAction; the page must post these same numbers.
     */
    public static final int POSTTOSELF_ACTION_IS_DEL_ROWS = 41;
    public static final int POSTTOSELF_ACTION_IS_ADD_TYPE = 61;
    public static final int POSTTOSELF_ACTION_OPEN_POPUP = 71;

    //***********************
    // public HTML input names
    //***********************
    public static final String HTMLINPUT_ADD = "in_bu_add";
    public static final String HTMLINPUT_DELETE = "in_bu_delete";
    
    public static final String HTMLINPUT_SELECTED_ITEM = "in_cb_selected";
    public static final String HTMLINPUT_IS_SELECTED_ITEM = "in_cb_is_selected";
    public static final String HTMLINPUT_HIDDEN_SELECTED_ITEM = "in_hi_selected";
    
    private static final String TRUE = "true";

    //***********************
    // public functions
    //***********************

    public Object Create()
    {
        return new SearchServerSettingsEditorRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected void PerformAction(int _nAction)
    {
        // Base handling always runs first; an action not matched below gets only the base
        // handling.
        super.PerformAction(_nAction);

        switch (_nAction) {
            case 5 :
                ((SearchServerSettingsEditorModel)m_model).DoApplyChanges();
                break;

            case POSTTOSELF_ACTION_MISC :
                ((SearchServerSettingsEditorModel)m_model).ActionOnRepost();
                break;

            case POSTTOSELF_ACTION_IS_DEL_ROWS:
            {
            	// With no checked rows the key is absent and nothing is deleted.
            	if(m_htFormData.ContainsKey("in_cb_checkone")){
            		String[] item = (String[])m_htFormData.GetElement("in_cb_checkone");
            		for(int j=0; j<item.length; j++)
            		{
	            		int itemId = -1;
	            		try
	            		{
	            			// A non-numeric value aborts the request, but rows deleted earlier in
	            			// the loop stay deleted.
	            			itemId =  XPConvert.ToInteger(item[j]);
	            		}
	            		catch (Exception ex1) {throw XPException.GetInstance(ex1);}
	            		// Negative ids are skipped, for example -1.
	            		if(itemId >=0)
	            		{
	            			((SearchServerSettingsEditorModel)m_model).DeleteTypeFromIndexingStatus(itemId);
	            		}
            		}
            	}
            	break;
             }//POSTTOSELF_ACTION_IS_DEL_ROWS

             case POSTTOSELF_ACTION_IS_ADD_TYPE:
             {
            	//Check if it's the All Unused Types check box.
            	if(m_htFormData.ContainsKey("in_cb_addAllUnused") &&
            			IsTrue((String[])m_htFormData.GetElement("in_cb_addAllUnused")))
            	{
            		//Activate all flag so that it doesn't care if a Category gets selected or not.
            		((SearchServerSettingsEditorModel)m_model).AddAllUnusedISTypes();
        		}
            	else if(m_htFormData.ContainsKey("in_se_AddCategorySelect"))
            	{
            		//Run through the select box for an Add switch.
            		String[] item = (String[])m_htFormData.GetElement("in_se_AddCategorySelect");
            		for(int j=0; j<item.length; j++)
            		{
	            		int itemId = -1;
	            		try
	            		{
	            			itemId =  XPConvert.ToInteger(item[j]);
	            		}
	            		catch (Exception ex1) {throw XPException.GetInstance(ex1);}
	            		// Negative ids are skipped; duplicate adds are passed to the model.
	            		if(itemId >=0)
	            		{
	            			//This may be multiple requests, if there was a mix of selected/not selected 
	            			//hidden->div switches but we'll just go ahead and ignore those in the model layer.
	            			log.Error("Got POSTTOSELF_ACTION_IS_ADD_TYPE : "+itemId);
	            			((SearchServerSettingsEditorModel)m_model).AddTypeToIndexingStatus(itemId);
	            		}
            		}
            	}
            	break;
            	
             }//POSTTOSELF_ACTION_IS_ADD_TYPE
        }
    }


    //***********************
    // protected functions
    //***********************

	/**
	 * Returns true if any of the checkbox values is checked.
	 */
	protected boolean IsTrue(String[] vals) 
	{
		// A null array counts as unchecked. The match is case-sensitive, so {"", "true"} gives
		// true and {"TRUE"} gives false.
		if (vals == null) return false;
		for(int i =0; i < vals.length; i++)
		{
			if(TRUE.equals(vals[i])) //if any are checked, go ahead and add all.
			{
				return true;
			}
		}
		return false;
	}

}
