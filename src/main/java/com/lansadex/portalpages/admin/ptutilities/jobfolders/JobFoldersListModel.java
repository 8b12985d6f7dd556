package com.lansadex.portalpages.admin.ptutilities.jobfolders;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;

/**
 * Job folders list model that records the object IDs of rows removed on repost, so deletion can be
 * finished on another page.
 */
public class JobFoldersListModel extends SelectPTObjectModel implements IJobFoldersListModelRO
{

    /**
     * i'll have to save off the id of the item to delete because the deletion process has
     * to be done on another page
     */
    private int[] m_aRowsToDelete;

    // XP UI MVC name
    public static final String STR_MVC_CLASS_NAME = "JobFoldersList";

    // Array index addressing
    public static final int JOBS_COL_MAX = 3;
    public static final int JOBS_COL_NAME = 0;
    public static final int JOBS_COL_NEXTRUN = 1;
    public static final int JOBS_COL_ID = 2;

    /**
     * This method creates a new instance of JobFoldersListModel.
     *
     * @return Object Create a new instance of the Ojbect List
     */
    public Object Create()
    {
        return new JobFoldersListModel();
    }

    /**
     * this method will remove the rows to be deleted from the saData variable
     *
     * @param _htFormData - the http request form data
     */
    public void DeleteRowsOnRepost(XPHashtable _htFormData)
    {

        // Read-only models ignore deletion requests and leave m_aRowsToDelete unchanged.
        if (!m_bIsReadOnly)
        {
            // Without the delete-checkbox key in the form data, nothing is removed or recorded.
            String sDataKey = GetUniqueString("in_cb_DelRow");

            if (_htFormData.ContainsKey(sDataKey))
            {

                int[] aRowsToDelete = GetArrayOfObjToDelete(_htFormData);

                // With no rows loaded, m_aRowsToDelete keeps its previous value, which is null if
                // never set.
                if (m_saData.GetCount() > 0)
                {
                    // IDs are read before RemoveRows, while the row indices still refer to the
                    // rows being deleted.
                    m_aRowsToDelete = new int[aRowsToDelete.length];
                    for (int i = 0; i < aRowsToDelete.length; i++)
                    {
                        m_aRowsToDelete[i] = XPConvert.ToInteger(m_saData.GetItem(
                                aRowsToDelete[i], JOBS_COL_ID));
                    }
                    m_saData.RemoveRows(aRowsToDelete);
                }
            }
        }
    }

    /**
     * Retrieve a sub-array of JobFolder data
     *
     * @return Object[nJobs][nAtts]
     */
    public Object[][] GetJobsByFolder(int _nArrIndex, int _nObjID)
    {
        IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
        IPTQueryResult ptqrJobsByFolder = ptSession.GetAdminCatalog().GetObjectManager(256)
                .Query(-1, _nObjID, 16, 0, -1, null);
        // One row per query result, each with name, next-run text and ID (JOBS_COL_MAX = 3).
        Object[][] oJobsArray = new Object[ptqrJobsByFolder.RowCount()][JOBS_COL_MAX];
        for (int i = 0; i < ptqrJobsByFolder.RowCount(); i++)
        {
            oJobsArray[i][JOBS_COL_NAME] = ptqrJobsByFolder.ItemAsString(i, 16);
            XPDateTime dtNextRunTime = new XPDateTime(0L);
            try
            {
                // If reading or formatting the next-run time throws, the column gets message 2418
                // instead.
                dtNextRunTime = ptqrJobsByFolder.ItemAsXPDateTime(i, 65536);
                XPDateFormat dtFmt = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(
                        m_asOwner, false);
                oJobsArray[i][JOBS_COL_NEXTRUN] = dtFmt.Format(dtNextRunTime);
            }
            catch (Exception e)
            {
                oJobsArray[i][JOBS_COL_NEXTRUN] = m_asOwner.GetString(2418,
                        "ptmsgs_portaladminmsgs");
            }
            oJobsArray[i][JOBS_COL_ID] = ptqrJobsByFolder.ItemAsObject(i, 1);
        }
        return oJobsArray;
    }

    /**
     * return the object name
     *
     * @return Object ViewMVC Class Name
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Null until a delete repost on a non-empty, writable list records IDs.
     */
    public int[] GetRowsToDelete()
    {
        return m_aRowsToDelete;
    }

}
