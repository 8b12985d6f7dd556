package com.lansadex.portalpages.admin.ptutilities.jobfolders;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTScheduler;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model for Job Folders Editor
 * The Model holds the server in context and the job folders assigned to it.
 */
public class JobFoldersModel extends EditorModel implements IJobFoldersModelRO
{
    public static final String STR_MVC_CLASS_NAME = "JobFoldersModel";
    protected String m_strDescription = "";
    protected String m_strServerName = "";
    protected String m_strURI = "";
    protected int m_nActivityID = -1;
    protected String m_sSetting1;
    protected String m_sSetting2;

    public JobFoldersModel() {
        super();
    }

    /**
     * Verifies the baseline access check before displaying the Activity Space.
     */
    public boolean CheckEditorAccessAndStart( XPHashtable _htFormData )
    {
        // Without this activity right the editor does not start and neither the tree nor the
        // folder list is loaded.
        if(!((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().CheckForActivityRight(31)) {
            return false;
        }
        // Only the first value of the serverName field is used; if the field is absent, the name
        // keeps its earlier value, which starts as the empty string.
        String[] data = (String[]) _htFormData.GetElement("serverName");
        if(data != null){
            m_strServerName = data[0];
        }
        // The server name must be set first because both calls below read it. The list is
        // initialized before its default rows are filled.
        StartJobFoldersList();
        StartGetFolderJobs();
        return true;

    }

    /**
     * Creates a new instance of the JobFoldersModel
     */
    public Object Create()
    {
        return new JobFoldersModel();
    }

    /**
     * Makes the changes final once the <i>Finish</i> button is pressed, this is where the configuration changes should actually occur.
     */
    public void Finish()
    {
        // Get Current Assigned Jobs, and Assign them
        PTGrowableSortedArrayWrapper aJobFoldersObjectValues=((JobFoldersListModel)(m_asOwner.GetModel("JobFoldersList"))).GetItems() ;
        // Every row still in the list is assigned again, whether or not it was already assigned.
        // Removals run afterwards, so an ID that is both listed and returned for deletion ends up
        // unassigned.
        IPTSession ptSession=(IPTSession)m_asOwner.GetUserSession();
        IPTScheduler ptScheduler=ptSession.GetScheduler();
        for (int i=0;i<aJobFoldersObjectValues.GetCount();i++) {
            // Column 2 holds the folder ID, as built in StartGetFolderJobs.
            int n_FolderID=XPConvert.ToInteger(aJobFoldersObjectValues.GetItem(i, 2));
            ptScheduler.AssignJobFolder(m_strServerName, n_FolderID);
        }
        int aRowsToDelete[]=((JobFoldersListModel)(m_asOwner.GetModel("JobFoldersList"))).GetRowsToDelete();
        // A null array means there is nothing to remove.
        if(aRowsToDelete!=null){
            for(int i=0;i<aRowsToDelete.length;i++){
                ptScheduler.UnassignJobFolder(m_strServerName,aRowsToDelete[i]);
            }
        }
    }

    /**
     * Gets a simple text description of the activity associated with this model.
     */
    public String GetActivityDescription()
    {
        return m_strDescription;
    }

    /**
     * Gets the activity ID associated with this model.
     */
    public int GetActivityID()
    {
        return m_nActivityID;
    }

    /**
     * Gets the URI associated with this model.
     */
    public String GetActivityURI()
    {
        return m_strURI;
    }

    /**
     * Gets the name of this model.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Gets the name of the server in context.
     *
     * @return String
     */
    public String GetServerName()
    {
        return m_strServerName;
    }

    /**
     * There are no inputs to reset on this model.
     */
    public void ResetInputs()
    {
    }

    /**
     * Saves the main page; always moves forward.
     *
     * @param _htFormData As name value pairs
     * @return 1
     */
    public int SaveMainPage(XPHashtable _htFormData)
    {
        // Always 1, so the editor always moves forward from the main page.
        return 1;
    }

    /**
     * Saves a page, picking up the server name from the form data if present.
     *
     * @param _sPageName
     * @return 1
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        String[] data = (String[]) _htFormData.GetElement("serverName");
        if(data != null){
            m_strServerName = data[0];
        }
        return 1;
    }


    /**
     * Gets the the list of job folders assigned to the server.
     *
     */
    public void StartGetFolderJobs()
    {
        JobFoldersListModel myJobFoldersObjectModel = (JobFoldersListModel)m_asOwner.GetModel("JobFoldersList");
        myJobFoldersObjectModel.SetEnableMoveRowActions(false);
        IPTSession ptSession=(IPTSession)m_asOwner.GetUserSession();
        IPTScheduler ptScheduler=ptSession.GetScheduler();
        IPTAdminCatalog ptCatalog=ptSession.GetAdminCatalog();

        IPTQueryResult ptqrJobFolders=ptScheduler.QueryJobAssignmentsByServer(m_strServerName);
        // The capacity covers the full result, but only rows that pass the access check below are
        // kept.
        XPArrayList indices=new XPArrayList( ptqrJobFolders.RowCount() );

        // trim non-modify
        for( int i=0; i < ptqrJobFolders.RowCount(); i++ )
        {
            int id=ptqrJobFolders.ItemAsInt( i, 2048);
            // Folders failing this check never appear in the list, so Finish does not reassign
            // them.
            if( ptCatalog.IsAdminFolderAccessible( id, 1 ) )
            {
                indices.Add( new Integer( i ) );
            }
        }


        // Each row has four columns: a list index, the fixed value 20, the folder ID, and a string
        // column taken from the query.
        Object [][] oRows=new Object[indices.GetSize()][4];
        // build a row for each accessible folder
        for (int i=0;i<indices.GetSize();i++)
        {
            int queryIdx=XPConvert.ToInteger(indices.GetElement(i));
            // The list model's counter advances once per row, so each row index is used only once.
            // For example, with a counter at 5 and three folders, rows get 5, 6 and 7 and the
            // counter ends at 8.
            oRows[i][0]=new Integer(myJobFoldersObjectModel.m_nNextIndex);
            myJobFoldersObjectModel.m_nNextIndex++;
            // This matches the single type passed as {20} to InitializeSelectPTObject in
            // StartJobFoldersList.
            oRows[i][1]=new Integer(20);
            // This is the same column read by the access check above.
            oRows[i][2] = new Integer(ptqrJobFolders.ItemAsInt(queryIdx, 2048));
            oRows[i][3] = ptqrJobFolders.ItemAsString(queryIdx, 16);
        }
        myJobFoldersObjectModel.SetDefaultObjects(oRows);


    }

    /**
     * This method runs when the object list page is first displayed and must set up the data in the model.
     */
    public void StartJobFoldersList()
    {
        JobFoldersListModel myJobFoldersObjectModel = (JobFoldersListModel)m_asOwner.GetModel("JobFoldersList");
        myJobFoldersObjectModel.InitializeSelectPTObject(m_strServerName, m_asOwner.GetString(1507,"ptmsgs_portaladminmsgs"), PTImageType.ICON_FOLDER,
                m_asOwner.GetString(1508, "ptmsgs_portaladminmsgs"), new int[] {20}, 2);
        myJobFoldersObjectModel.SetTreeTitle(m_asOwner.GetString(2102,"ptmsgs_portaladminmsgs"));
        myJobFoldersObjectModel.SetTreeSubTitle(m_asOwner.GetString(2102,"ptmsgs_portaladminmsgs"));
        myJobFoldersObjectModel.SetTreeLeafType(1);
        myJobFoldersObjectModel.SetDefaultRowIcon(PTImageType.ICON_JOB);
        myJobFoldersObjectModel.SetEmptyListMessages(m_asOwner.GetString(1509,"ptmsgs_portaladminmsgs"), m_asOwner.GetString(1510,"ptmsgs_portaladminmsgs"));
    }

}
