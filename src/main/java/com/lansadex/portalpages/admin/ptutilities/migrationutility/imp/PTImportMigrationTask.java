package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.PTMigrationTask;
import com.lansadex.server.IPTMigrationManager;

/**
 * Runnable task that performs import.
 */
public class PTImportMigrationTask extends PTMigrationTask {

    /** Log object for this class. */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.PTImportMigrationTask");

    //member variables
    private XPArrayList[] m_xparObjsToMigrate;
    private boolean m_bImportACLs;
    private boolean m_bOverwriteRemoteServers;
    private boolean m_bRememberDependencySettings;
    private boolean m_bCreateNewObjectInstances;

    /**
     * Constructs the runnable object.
     *
     * @param _MigrationManager the migration manager object to use for the import.
     * @param _xparObjsToMigrate the list of objects the user has selected for migration.
     */
    public PTImportMigrationTask(IPTMigrationManager _MigrationManager, XPArrayList[] _xparObjsToMigrate, boolean _bCreateNewObjectInstances,
                                 boolean _bImportACLs, boolean _bOverwriteRemoteServers, boolean _bRememberDependencySettings) {
        super(_MigrationManager);

        m_xparObjsToMigrate = _xparObjsToMigrate;

        m_bImportACLs = _bImportACLs;
        m_bOverwriteRemoteServers = _bOverwriteRemoteServers;
        m_bRememberDependencySettings = _bRememberDependencySettings;
        m_bCreateNewObjectInstances = _bCreateNewObjectInstances;
    }

    /**
     * Called by the framework to tell this thread to start.
     */
    public void run() {
        //set status: in progress
        m_intStatus = 1;

        log.Info("Migration Task in progress.");

        try {
            // Status 1 is set before this long call so pollers see the task as running. The flags
            // are passed in the order the manager takes them, which differs from the constructor's
            // order.
            m_MigrationManager.PerformImport(m_xparObjsToMigrate, m_bCreateNewObjectInstances,
                                                    m_bImportACLs, m_bOverwriteRemoteServers,
                                                    m_bRememberDependencySettings);
            // cancelled
            if( m_intStatus == 4) {
                log.Info("Migration Task cancelled.");
                return;
            }            
            m_MigrationManager.ImportMigrationWebServices();
            m_MigrationManager.EndImport();
            // complete
            m_intStatus = 2;
            log.Info("Migration Task completed.");
        } catch (Exception e) {
            // error
            m_intStatus = 3;
            log.Error(e, "PTImportMigrationTask::run Unknown error importing package.");
        }

    }

    /**
     * Asynchronously Cancel the User migration.
     */
    public void Cancel() {
        // The manager's import is told to stop before the base class cancels. The null check lets
        // Cancel run on a task built without a manager.
        if (m_MigrationManager != null) 
            m_MigrationManager.CancelImport();
        super.Cancel();
    }    
}
