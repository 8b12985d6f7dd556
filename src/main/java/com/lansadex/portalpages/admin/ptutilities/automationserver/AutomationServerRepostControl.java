/*
 * Handles repost actions for the automation server editor page by mapping action codes to work on
 * the model, the server list and the job log controls. PerformAction lets the base class and the
 * AutomationServerList list control see every action first. It then handles the four codes
 * declared here and forwards any other code to the JobLogRepost control, whose non-null redirect
 * becomes this control's redirect.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.portalpages.common.joblogs.JobLogRepostControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class AutomationServerRepostControl extends EditorRepostControl
{
    // the name to use in the constants file
    public static final String STR_MVC_CLASS_NAME = "AutomationServerRepost";

    /**
     * Action codes posted back through postToSelf. POSTTOSELF_ACTION_DONE_POPUP is embedded into
     * the popup's OnDone script by AutomationServerPopUpView.
     */
    public final static int  POSTTOSELF_ACTION_REMOVEPROPERTY       = 10;
    public final static int  POSTTOSELF_ACTION_DONE_POPUP            = 11;
    public final static int  POSTTOSELF_ACTION_SHOW_NEWDATES         = 12;
    public final static int  POSTTOSELF_ACTION_DELETE_FROMDATE       = 13;

    //---------------------------------------------------------------------------------------------
    // Create()
    //  part of controller
    //      returns new AutomationServerRepostControl 
    //---------------------------------------------------------------------------------------------
    public Object Create()
    {
        return new AutomationServerRepostControl();
    }

    //---------------------------------------------------------------------------------------------
    //  GetName()
    //      part of controller
    //      Returns: STR_MVC_CLASS_NAME
    //---------------------------------------------------------------------------------------------
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    //---------------------------------------------------------------------------------------------
    // PerformAction()
    //      part of the controller
    //      Calls the DoTaskOnXXXXXX functions in 
    //         AutomationServerModel
    //---------------------------------------------------------------------------------------------
    protected void PerformAction(int _nAction)
    {   
        // The base class and the list control run before the switch for every code, including the
        // four handled below, so a code they also act on is processed by both.
        super.PerformAction(_nAction);
  
        ExpListControl listControl = (ExpListControl)m_asOwner.GetControl("AutomationServerList");
        listControl.PerformRepostAction(_nAction, m_htFormData);

        switch (_nAction)
        {      
            case POSTTOSELF_ACTION_REMOVEPROPERTY:
            {
                String[] data = (String[])m_htFormData.GetElement("in_hi_PropEditorKey");
                // The key is used only when the hidden field is present and non-empty; otherwise
                // nothing is removed.
                if(null != data && 0 != data.length)
                	((EditorAS)m_asOwner).DeleteSubEditorFromList(data[0]);
                break;
            }
            // Reached after the popup's OnDone posts. The model registers the server from its
            // stored name and address and appends a row for it to the list.
            case POSTTOSELF_ACTION_DONE_POPUP:
            {
            	((AutomationServerModel)m_model).DoTaskOnComeBackFromPopUp();
            	break;
            }
            
            case POSTTOSELF_ACTION_SHOW_NEWDATES:
            {
            	((AutomationServerModel)m_model).DoTaskOnShowNewDates();
            	break;
            }
            case POSTTOSELF_ACTION_DELETE_FROMDATE:
            {
            	((AutomationServerModel)m_model).DoTaskOnDeleteFromDate();
            	break;
            }	
            default:
            {
                JobLogRepostControl jobLogRepostControl = (JobLogRepostControl)m_asOwner.GetControl("JobLogRepost");
                // Codes not matched above go to the job log control's
                // CheckActionSecurityAndExecute. A null result leaves any existing m_rRedirect in
                // place.
                Redirect r = jobLogRepostControl.CheckActionSecurityAndExecute(m_htFormData);
                if (null != r) m_rRedirect = r;
                break;
            }
           
        }
    }


}
