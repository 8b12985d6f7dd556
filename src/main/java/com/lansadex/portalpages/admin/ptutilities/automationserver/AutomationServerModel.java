package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.common.joblogs.JobLogModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTScheduler;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Editor model for the automation server page. It keeps the server name and network address posted
 * back from the add-server popup, and it registers and unregisters job servers through the
 * session's scheduler.
 */
public class AutomationServerModel extends EditorModel implements IAutomationServerModelRO
{
    public static final String STR_MVC_CLASS_NAME = "AutomationServer";

    /**
     * These start empty. A post only overwrites them when it carries the matching hidden field, so
     * a value from an earlier post survives a post that omits the field.
     */
    protected String        m_strServerName = "";
    protected String        m_strServerNetAddr = "";
    protected XPDateTime    m_dtDeleteDate = null;
    protected XPDateTime    m_dtFromDate = null; 
    protected XPDateTime    m_dtToDate = null;
    protected boolean       m_bFromPopUp = false;

    //---------------------------------------------------------------------------------------------
    // CheckEditorAccessAndStart()
    //	All of the right, role or admin checking goes in here
    //---------------------------------------------------------------------------------------------
    public boolean CheckEditorAccessAndStart (XPHashtable _htFormData)
    {
    	
        // make sure they have administration rights
        IPTSession session = (IPTSession)(m_asOwner.GetUserSession());
        // Without this activity right the editor does not start, and the server list is never
        // built.
        if (!session.GetSessionInfo().CheckForActivityRight(31))
            return false;
        
        // call initialization routine
        InitializeAutomationServerList();
          
        return true;
    }
    
    
    
    //---------------------------------------------------------------------------------------------
    // Create()
    //  Part of MVCModel
    //		Will allocate and return an AutomationServerModel 
    //		will not check for errors
    //---------------------------------------------------------------------------------------------

    public Object Create()
    {
        // Returns a new instance, so none of this instance's name, address or date state carries
        // over.
        return new AutomationServerModel();
    }
    
    
    //---------------------------------------------------------------------------------------------
    // DoTaskOnComeBackFromSubEditor()
    //  part of MVCBase
    //		Passes the call on to the automation server list model
    //---------------------------------------------------------------------------------------------

    public void DoTaskOnComeBackFromSubEditor()
    {
    	// The list model is fetched by the name "AutomationServerList", the same name used in the
    	// other methods of this class.
    	AutomationServerListModel     AutomationServerList = (AutomationServerListModel)m_asOwner.GetModel("AutomationServerList");
    	AutomationServerList.DoTaskOnComeBackFromSubEditor();
    }

    
    //---------------------------------------------------------------------------------------------
    // GetName()
    //  part of MVCBase
    //      Returns name of this Model
    //---------------------------------------------------------------------------------------------

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

          
    
//  Saves page on the automation server editor page 
    public int SavePage(String _sPage, XPHashtable _htFormData)
    {
    	// The status stays 1 unless the JobHistories page hands back its own status.
    	int n_PageStatus = 1;
    	
    	// Only the first value of each hidden field is used. A missing field leaves the stored
    	// value unchanged.
    	String[] data = (String[])_htFormData.GetElement("in_hi_PopUpName");
    	if(data != null)
    		m_strServerName = data[0];
    	
        data = (String[])_htFormData.GetElement("in_hi_PopUpNetAddr");
        	
        if(data != null)
        	m_strServerNetAddr = data[0];
        
        // Only the JobHistories page is passed to the job log model; every other page keeps status
        // 1.
        if (_sPage.equals("JobHistories"))
		{
        	JobLogModel jobLog = (JobLogModel)m_asOwner.GetModel("JobLogModel");
			n_PageStatus = jobLog.SavePage(_sPage, _htFormData);
		}
    	
        return n_PageStatus;
    }
    
    
    
    
    //---------------------------------------------------------------------------------------------
    // SavePopUp()
    //      comes back from the AutomationServerPopUpView
    //---------------------------------------------------------------------------------------------

    public int SavePopUp (XPHashtable _htFormData)
    {
        // SavePopUp always returns 1 and registers whatever name and address are stored once the
        // form has been read.
        IPTSession session = (IPTSession)(m_asOwner.GetUserSession());
        IPTScheduler s = session.GetScheduler();
        
        String[] data = (String[])_htFormData.GetElement("in_hi_PopUpName");
        if(data != null)
        	m_strServerName = data[0];
        	
       
        data = (String[])_htFormData.GetElement("in_hi_PopUpNetAddr");
        if(data != null)
        	m_strServerNetAddr = data[0];
        
        // If neither hidden field was posted, the values kept from an earlier post are registered.
        s.RegisterJobServer(m_strServerName, m_strServerNetAddr);
        
    	return 1;
    }
    
    
    
    
    //---------------------------------------------------------------------------------------------
    // SaveAutomationServer
    //      Always reports the page as complete
    //---------------------------------------------------------------------------------------------

    public int SaveAutomationServer (XPHashtable _htFormData)
    {	
        return 1;
    }
    
    
    //---------------------------------------------------------------------------------------------
    // DoTaskOnComeBackFromPopUp()
    //      registers the new server and adds its row to the list
    //---------------------------------------------------------------------------------------------

    public void DoTaskOnComeBackFromPopUp()
    {	
    	//first register the server. this function will be called after entering a server name and url on the PopUp for adding
    	//a new server.
    	int nServerLookupIndex = -1;
    	// This is reached through the DONE_POPUP repost action after the popup's OnDone() has
    	// filled the hidden fields and SavePage has stored them.
    	IPTSession session = (IPTSession)(m_asOwner.GetUserSession());
        IPTScheduler s = session.GetScheduler();
    	AutomationServerListModel AutomationServerList = (AutomationServerListModel)m_asOwner.GetModel("AutomationServerList");
        // Registration comes before the status query so that the new server is among the rows
        // returned.
        s.RegisterJobServer(m_strServerName, m_strServerNetAddr);
        
        //look up the newly registered server by its name
        IPTQueryResult ptqrAutomationServer = s.QueryJobServerStatus("*");
        // The name column is matched without regard to case, and the first matching row wins.
        for( int i = 0; i < ptqrAutomationServer.RowCount(); i++ )
		{
			if( XPStringUtility.CompareIgnoreCase(m_strServerName, ptqrAutomationServer.ItemAsString(i, 524288)) == 0)
			{
				nServerLookupIndex = i;
				break;
			}
		}
        
        //set the values for the row: index, name, network address, status, last contact date
        Object oRow[] = new Object[5];
        // If no row matches the name, no row is added to the list, but the registration already
        // made still stands.
        if (nServerLookupIndex != -1)
        {
        	// m_nNextIndex is the same counter used by InitializeAutomationServerList, so this row
        	// gets an index after every row created before it.
        	oRow[0] = new Integer(AutomationServerList.m_nNextIndex);
        	
            //increment index b/c a new entry has been added
        	AutomationServerList.m_nNextIndex++;
        	
        	
        	// The column order must stay the same as in InitializeAutomationServerList: index,
        	// name, network address, status, last contact date.
        	oRow[1] = ptqrAutomationServer.ItemAsString(nServerLookupIndex, 524288);
        	oRow[2] = ptqrAutomationServer.ItemAsString(nServerLookupIndex, 262144);
		
        	oRow[3] = new Integer(ptqrAutomationServer.ItemAsInt(nServerLookupIndex, 65536));
		
        	oRow[4] =  ptqrAutomationServer.ItemAsXPDateTime(nServerLookupIndex, 131072);
        	
        	AutomationServerList.GetItems().AddRow(oRow);
        }       
    }
    
    public void DoTaskOnDeleteFromDate()
    {
    	
    }
    
    
    public void DoTaskOnShowNewDates()
    {
    	
    }

    
    //---------------------------------------------------------------------------------------------
    // Finish()
    //      unregisters the servers removed from the list
    //---------------------------------------------------------------------------------------------
    public void Finish ()
    {
        // Removal is deferred until Finish. Each id from GetRowsToDelete is unregistered one at a
        // time, and a null array means nothing was removed.
        AutomationServerListModel AutomationServerList = (AutomationServerListModel)m_asOwner.GetModel("AutomationServerList");
        String[] aRowsToDelete = AutomationServerList.GetRowsToDelete();
		if(aRowsToDelete != null)
		{
			IPTSession session = (IPTSession)m_asOwner.GetUserSession();
			IPTScheduler s = session.GetScheduler();
    		for (int i=0; i < aRowsToDelete.length; i++)
    			s.UnregisterJobServer(aRowsToDelete[i]);
				
		}
        
    	return;
    }
    
    
    //---------------------------------------------------------------------------------------------
    // InitializeAutomationServerList
    //---------------------------------------------------------------------------------------------
    protected void InitializeAutomationServerList ()
    {
        // Register Assignment List
    	AutomationServerListModel AutomationServerList = (AutomationServerListModel)m_asOwner.GetModel("AutomationServerList");
        
        // The list labels and the empty-list messages all come from the "ptmsgs_portaladminmsgs"
        // catalog.
        AutomationServerList.InitializeAutomationServerList(
        		m_asOwner.GetString(1444, "ptmsgs_portaladminmsgs"), 
        		m_asOwner.GetString(1445, "ptmsgs_portaladminmsgs"),
        		m_asOwner.GetString(1446, "ptmsgs_portaladminmsgs"), 
        		m_asOwner.GetString(1447, "ptmsgs_portaladminmsgs"),
                PTImageType.ICON_AUTOMATION_SERVER,
        		m_asOwner.GetString(1448, "ptmsgs_portaladminmsgs"), 
        		1);

        // set the row icon
        AutomationServerList.SetRowIcon(PTImageType.ICON_AUTOMATION_SERVER);
        
        // query the status of all job servers
    	IPTSession session = (IPTSession)(m_asOwner.GetUserSession());
        IPTScheduler s = session.GetScheduler();
            
        // "*" asks for the status of every job server.
        IPTQueryResult ptqrAutomationServer = s.QueryJobServerStatus("*");
        
        // rows: index, name, network address, status, last contact date
        Object oRows[][] = new Object[ptqrAutomationServer.RowCount()][5];
        
        for (int i=0; i< ptqrAutomationServer.RowCount(); i++)
		{
        	// Indices continue from m_nNextIndex instead of restarting at zero. For example, if
        	// the counter is 3 before a query that returns two rows, those rows get 3 and 4 and
        	// the counter ends at 5.
        	oRows[i][0] = new Integer(AutomationServerList.m_nNextIndex);
        	
            //increment index b/c a new entry has been added
        	AutomationServerList.m_nNextIndex++;
        	
        	oRows[i][1] = ptqrAutomationServer.ItemAsString(i, 524288);
        	oRows[i][2] = ptqrAutomationServer.ItemAsString(i, 262144);
		
        	oRows[i][3] = new Integer(ptqrAutomationServer.ItemAsInt(i, 65536));
		
        	oRows[i][4] =  ptqrAutomationServer.ItemAsXPDateTime(i, 131072);
		}
        
        
        // initialize list to current rows being displayed
        AutomationServerList.SetDefaultObjects(oRows);
        
        // set the empty messages
        AutomationServerList.SetEmptyListMessages( 
                m_asOwner.GetString(1449, "ptmsgs_portaladminmsgs"), 
        		m_asOwner.GetString(1450, "ptmsgs_portaladminmsgs"));     
        
    }
    
    /**
     * Both date getters format with the user's personal date-time format.
     */
    public String GetFromDateAsString()
    {
    	XPDateFormat df = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, false);
    	return df.Format(m_dtFromDate); 
    }
    
    public String GetToDateAsString()
    {
    	XPDateFormat df = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, false);
    	return df.Format(m_dtToDate);
    }
    
    public void SetFromPopup(boolean _bComingFromPopup)
    {
    	m_bFromPopUp = _bComingFromPopup;
    }
}
