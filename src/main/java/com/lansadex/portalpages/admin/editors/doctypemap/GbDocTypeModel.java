/*
 * Backs the editor for a document type map global object, with one list model per section of the
 * map. CheckEditorAccessAndStart checks the caller's rights, opens the map, and sets up a list
 * model for each section plus the migration history. Each list model is found under
 * "GbDocTypeListStorage" plus its section index. The start, come-back and finish paths all rely on
 * that key matching the order of rows from GetSections. Finish saves each section list model,
 * records migration status, then stores the map while it is locked.
 */
package com.lansadex.portalpages.admin.editors.doctypemap;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.GbObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.IMigrationHistoryModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTDocumentTypeMap;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class GbDocTypeModel extends GbObjEditorModel implements IGbDocTypeModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeModel");
	public static final String STR_MVC_CLASS_NAME = "GbDocMapType";
	
	/**
	 * Set from the section count in StartGbDocTypeList; it stays 0 until the editor starts and is
	 * not refreshed afterwards.
	 */
	private int m_nSectionsCount;
	
	public void ActionOnRepost()
	{
	}
	
	/**
	 * Returns false before opening anything when either the activity-right check or the admin
	 * check fails. Otherwise it opens the map, then sets up sections, section lists and migration
	 * history in that order, and returns true.
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		//Check whether I have the permission.
		if (! m_Session.GetSessionInfo().CheckForActivityRight(31))
			return false;

		//Check whether I am an admin.
		if (! m_Session.GetSessionInfo().CheckCurrentUserIsAdmin())
			return false;
		
		// Must run before OpenGlobalObject, which reads the m_nGlobalObjectID this call loads from
		// the form data.
		SetMemberVariablesFromQS(_htFormData);

		//Try opening Global Object.
		try
		{
			m_ptGlobalObject = m_Session.OpenGlobalObject(m_nGlobalObjectID, false);
		}
		catch (Exception e)
		{
			log.Error(e, "GbObjEditorModel::StartEditor Unable to create Global Object with ID: " + m_nGlobalObjectID + ". The following exception occured: " + e.getMessage());
			// The editor does not start; the caller gets an XPException with a localized message
			// and the original exception as its cause.
			throw new XPException(m_asOwner.GetString(152, "ptmsgs_portalinfrastructure"),e);
		}
		((GbDocTypeEditorAS)m_asOwner).InitGlobalDocumentSections();
		this.StartGbDocTypeList();
		this.StartMigrationHistory();
		DoTaskOnStartEditor(_htFormData);
		return true;
	}
	
	public Object Create()
	{
		return new GbDocTypeModel();
	}
	
	/**
	 * Exceptions are logged and swallowed, so coming back from a sub-editor never fails here,
	 * though later sections may then be skipped.
	 */
	public void DoTaskOnComeBackFromSubEditor()
	{
		try
		{
			IASQueryResult qrSections = this.GetSections();
			for (int i = 0; i < qrSections.GetCount(); i++)
			{
				// For example, the third section (index 2) maps to "GbDocTypeListStorage2".
				GbDocTypeListModel myGbDocTypeModel = (GbDocTypeListModel)m_asOwner.GetModel("GbDocTypeListStorage" + (i));
				myGbDocTypeModel.DoTaskOnComeBackFromSubEditor(i);
			}
		}
		catch (Exception e)
		{
			log.Error("GbDocTypeModel " + e);
		}
	}
	
	
	/**
	 * Steps run in sequence inside one try block, so a failure stops the rest. If one section's
	 * Finish throws, neither the migration status nor the map is stored. The user then sees a
	 * friendly error, and nothing is rethrown.
	 */
	public void Finish()
	{
		try
		{
			IASQueryResult qrSections = this.GetSections();
			for (int i = 0; i < qrSections.GetCount(); i++)
			{
				GbDocTypeListModel myGbDocTypeModel = (GbDocTypeListModel)m_asOwner.GetModel("GbDocTypeListStorage" + (i));
				myGbDocTypeModel.Finish();
			}
			((IMigrationHistoryModel) m_asOwner.GetModel("MigrationHistoryPlugin")).StoreMigrationStatus(0, m_nGlobalObjectID);
			
			IPTServerContext ptscDocTypeMap = (IPTServerContext)((IPTDocumentTypeMap) m_ptGlobalObject).GetInterfaces("IPTServerContext");
			// The lock covers only Store, and the finally block releases it even when Store
			// throws.
			ptscDocTypeMap.LockObject();
			try
			{
				ptscDocTypeMap.Store();
			}
			finally
			{
				ptscDocTypeMap.UnlockObject();
			}
		}
		catch (Exception e)
		{
			log.Error("GbDocTypeModel " + e);
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(2482, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2482, "ptmsgs_portaladminmsgs"));
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());  //this just notifies the user
		}
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Queries the map again on every call and reads the same field of row _nIndex that
	 * StartGbDocTypeList uses as the section name.
	 */
	public String GetSectionName (int _nIndex)
	{
		IASQueryResult asqrSections = GetSections();
		return (String) asqrSections.GetFields(_nIndex, 131072);
	}

	/**
	 * Each call asks the map for a fresh result and wraps it; a failure to get sections becomes an
	 * XPException with a localized message.
	 */
	public IASQueryResult GetSections()
	{
		IPTQueryResult qrSections;
		try
		{
			qrSections = ((IPTDocumentTypeMap)super.m_ptGlobalObject).GetSections();
		}
		catch (Exception e)
		{
			log.Error("GbDocTypeModel::GetSections Unable to get sections from Document Type Map. The following exception occured: " + e);
			throw new XPException(m_asOwner.GetString(334, "ptmsgs_portaladminmsgs"), e);
		}

		return new ASQueryResultWrapper(qrSections);
	}
	
	public int GetSectionsCount()
	{
		return m_nSectionsCount;
	}
	
	/**
	 * Page names other than the two handled here are ignored, and the result is 1 in every case.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		if (_sPageName.equals("GbDocTypeMapMain"))
		{
			SaveMainPage(_htFormData);
		}
		else if ( _sPageName.equals("MigrationHistoryPlugin"))
		{
			((MigrationHistoryPluginModel) m_asOwner.GetModel("MigrationHistoryPlugin")).SaveSection(_htFormData);
		}

		return 1;
	}

	protected void SaveMainPage(@SuppressWarnings("unused") XPHashtable _htFormData)
	{
	}

	protected void StartGbDocTypeList()
	{
		GbDocTypeListModel myGbDocTypeModel = null;
		try
		{
			IASQueryResult qrSections = this.GetSections();
			// Caches the count that GetSectionsCount reports later.
			m_nSectionsCount = qrSections.GetCount();
			for (int i = 0; i < qrSections.GetCount(); i++)
			{
				myGbDocTypeModel = (GbDocTypeListModel)m_asOwner.GetModel("GbDocTypeListStorage" + (i));
				String strSectionName = (String) qrSections.GetFields(i, 131072);
				// Each list model receives the map, its own section index and that section's name.
				myGbDocTypeModel.InitializeGbDocTypeList((IPTDocumentTypeMap)m_ptGlobalObject, i, strSectionName);
			}
		}
		catch (Exception e)
		{
			log.Error("GbDocTypeModel::GetSections Unable to get sections from Document Type Map. The following exception occured: " + e);
			throw new XPException(m_asOwner.GetString(334, "ptmsgs_portaladminmsgs"), e);
		}
	}
	
	protected void StartMigrationHistory()
	{
		((MigrationHistoryPluginModel) m_asOwner.GetModel("MigrationHistoryPlugin")).InitializeHistory(0, m_nGlobalObjectID);
	}
}
