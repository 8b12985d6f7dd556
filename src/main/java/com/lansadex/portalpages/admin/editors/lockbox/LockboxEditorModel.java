package com.lansadex.portalpages.admin.editors.lockbox;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.property.PropEditorAS;
import com.lansadex.portalpages.admin.editors.property.PropModel;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesModel;
import com.lansadex.server.IPTMigratable;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectPropertyMap;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class LockboxEditorModel extends ObjEditorModel implements ILockboxEditorModelRO
{
	/**
	 * A single shared logger, used for store failures in CreateProperty.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.lockbox.LockboxEditorModel");
	
	// string constants
	public final static String STR_MVC_CLASS_NAME = "LockboxEditorModel";
	
	/** 
	 * field to describe if this Lockbox is new or existing 
	 */
	protected boolean m_bNewLockbox = true;
						
	/** 
	 * the row # in the table that this Lockbox is located
	 * -> if editing existing Lockbox, this will be !=-1
	 */
	protected int m_nRow = -1;
	
	/** 
	 * the property envelope ID for username property 
	 */
	protected int m_nUsernamePropID = -1;
	
	/** 
	 * the property envelope ID for password property 
	 */
	protected int m_nPasswordPropID = -1;
	
	/** 
	 * the name of the username property 
	 */
	protected String m_strUsernamePropName = null;
	
	/** 
	 * the name of the password property 
	 */
	protected String m_strPasswordPropName = null;
	
	/** Constants for the Lockbox Username/Password property types */
	private final static int PROPERTY_USERNAME = 0;
	/**
	 * These constants only select the branch in CreateProperty. Any value other than
	 * PROPERTY_USERNAME builds the password property.
	 */
	private final static int PROPERTY_PASSWORD = 1;
	
    /**
     * This function checks for Editor Access and 
     * allows the AS to perform initialization which
     * requires checking for existing property values
     * @param _htFormData the parameters to this editor
     */
	public boolean CheckEditorAccessAndStart( XPHashtable _htFormData )
	{
		// security code has been done in the admin tree for this editor object
		m_bDisableSecurity = true;
		
		// The result of the access check is returned unchanged, whatever the branches below do.
		boolean bAccess = super.CheckEditorAccessAndStart(_htFormData);
		
		// When we create a new object, it physically does not exist in the database, 
		// therefore we should substitute out its name with something more appropriate
		// until the Store() happens.
		
		// 1: creating a new object
		if(1 == GetEditorType())
		{
			// set the name to something appropriate
			m_ptObject.SetName(m_asOwner.GetString(2903, "ptmsgs_portaladminmsgs"));
		}
		else
		{
			// get the child properties
			Object[] arPropIDs = ((IPTProfileSection) m_ptObject).GetChildProperties();
			// With fewer than two child properties, the IDs stay -1 and the names stay null. Index
			// 0 is the username and index 1 the password, the same order DoTaskBeforeStore writes.
			if (arPropIDs.length>=2)
			{
				m_nUsernamePropID = XPConvert.ToInteger(arPropIDs[0]);
				m_nPasswordPropID = XPConvert.ToInteger(arPropIDs[1]);
				
				// Open the Lockbox Properties & get their names
				IPTObjectManager propManager = m_Session.GetProperties();
				
				IPTProperty ptUsernameProp = (IPTProperty) propManager.Open(m_nUsernamePropID, false);
				m_strUsernamePropName = ptUsernameProp.GetName();
				
				IPTProperty ptPasswordProp = (IPTProperty) propManager.Open(m_nPasswordPropID, false);
				m_strPasswordPropName = ptPasswordProp.GetName();
			}
		}
		return bAccess;
	}//end CheckEditorAccessAndStart
	
    /**
     * take any command required on the popupstart editor request
     */
	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		// 2: editing an existing object
		if (2 != GetEditorType())
		{
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
		}
		else
		{
			// Only type 2 clears the new flag. Every other type keeps it set and hides the
			// migration history link.
			m_bNewLockbox = false;
		}
		
		// "lockboxRow" is optional. Without it m_nRow stays -1, and only the first value is used.
		if (null!=(String[])_htFormData.GetElement("lockboxRow"))
		{
			String strRow = ((String[])_htFormData.GetElement("lockboxRow"))[0];
			m_nRow = XPConvert.ToInteger(strRow);
		}
	}//end DoTaskOnStartEditor

	/**
	 * creates an empty version of this object
	 * @return a new LockboxEditorModel
	 */
	public Object Create()
	{
		return new LockboxEditorModel();
	}//end Create
	
	
    /**
	 * Accessor method for the IsNewLockbox field
	 * @return if this is a new lockbox or not
	 */
	public boolean IsNewLockbox() 
	{
		return m_bNewLockbox;
	}//end IsNewLockbox

    /**
	 * Accessor method for the Row field
	 * @return the row # of this lockbox.
	 */
	public int GetRow() 
	{
		return m_nRow;
	}//end GetRow
	
	/**
	 * reset the inputs of this model to the default
	 */
	public void ResetInputs()
	{
		// -1 means no row, the same as the initial value.
		m_nRow = -1;
		m_bNewLockbox = true;
	}
	
    /**
     * get the name of the model
     * @return the name of this model instance
     */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}//end GetName

	/**
	 * Do any work required before this object is stored
	 */
	public void DoTaskBeforeStore()
	{
		// 2: editing an existing object
		if (2 != GetEditorType())
		{
			//Create the properties for this Lockbox
			IPTProperty usernameProp = CreateProperty(PROPERTY_USERNAME);
			// Both properties are stored inside CreateProperty, so their object IDs can be read
			// right away.
			IPTProperty passwordProp = CreateProperty(PROPERTY_PASSWORD);
			m_nUsernamePropID = ((IPTServerContext)usernameProp).GetObjectID();
			m_nPasswordPropID = ((IPTServerContext)passwordProp).GetObjectID();
					
			// set the migration flag for lockbox properties
			IPTObjectPropertyMap ptOPM = (IPTObjectPropertyMap) m_Session.OpenGlobalObject(4, true);
					
			IPTQueryResult ptQR = ptOPM.QueryClassPropertyMappings(1,1);
			// The array is sized for the existing mappings plus two. For example, 5 existing rows
			// give length 7, with the new IDs at indexes 5 and 6.
			int[] arPropIDs = new int[ptQR.RowCount()+2];
					
			int nRow, nPropertyID;
			{
				for (nRow=0; nRow < ptQR.RowCount(); nRow++) 
				{
					nPropertyID = ptQR.ItemAsInt(nRow, 1); 
					arPropIDs[nRow] = nPropertyID;
				}
				// After the loop, nRow equals RowCount, so the two new IDs are appended at the
				// end.
				arPropIDs[nRow] = m_nUsernamePropID;
				arPropIDs[nRow+1] = m_nPasswordPropID;
				ptOPM.SetClassPropertyMappings(1,arPropIDs);
			}
			//we store the objectMap between two change object id (IPTProperties)
			
			IPTProfileManager ptProfileManager = (IPTProfileManager) m_Session.OpenGlobalObject(58, true);
			Object[][] arrMap = ptProfileManager.GetUserInfoMap();
					
			// The map has two parallel rows: row 0 holds object IDs and row 1 holds UUIDs. Each
			// row grows by two. For example, 3 columns become 5.
			Object[][] arrNewMap = new Object[2][(arrMap[0].length)+2];
			for (nRow=0; nRow<arrMap[0].length; nRow++) 
			{
				arrNewMap[0][nRow] = arrMap[0][nRow]; 
				arrNewMap[1][nRow] = arrMap[1][nRow]; 
			}
			
			IPTMigrationManager ptMigrationManager = (IPTMigrationManager) m_Session.OpenGlobalObject(56, false);
			// After the copy loop, nRow equals the old column count, so the username goes in the
			// first new column and the password in the second.
			arrNewMap[0][nRow] = new Integer( m_nUsernamePropID);
			arrNewMap[1][nRow] = ((IPTMigratable)usernameProp).GetObjectUUID();
			
			arrNewMap[0][nRow+1] = new Integer( m_nPasswordPropID);
			arrNewMap[1][nRow+1] = ((IPTMigratable)passwordProp).GetObjectUUID();
			
			ptProfileManager.SetUserInfoMap(arrNewMap);		
			
			// The username comes first, which is the order CheckEditorAccessAndStart relies on
			// when reading them back.
			Object[] arProps = new Object[2];
			arProps[0] = new Integer(m_nUsernamePropID);
			arProps[1] = new Integer(m_nPasswordPropID);
			(( IPTProfileSection ) m_ptObject).SetChildProperties( arProps );
		}
	}//end DoTaskBeforeStore

	//----------------------------------------------------------------------------------------------
	/**
	* This function creates the property objects that the Objects use for their children
	* @return IPTProperty -- the property object created
	*/
	private IPTProperty CreateProperty(int nPropertyType)
	{
		// The property is created in this editor's folder, m_nFolderID.
		IPTProperty ptProperty = (IPTProperty) m_Session.GetObjectManagers(36).Create(m_nFolderID);
		
		//initialize the property
		if (nPropertyType == PROPERTY_USERNAME) 
		{
			ptProperty.Initialize(8);
			ptProperty.SetName(m_strUsernamePropName);
		}
		else 
		{
			ptProperty.Initialize(9);
			ptProperty.SetName(m_strPasswordPropName);
		}
		
		ptProperty.SetCharacteristics(1, 0);
		
		// no size limit for lockbox properties
		ptProperty.SetCharacteristics(4, -1);		
		
		ptProperty.SetCharacteristics(11, 0);
		ptProperty.SetCharacteristics(6, 1);
		ptProperty.SetCharacteristics(3, 0);
		ptProperty.SetCharacteristics(7, 0);
		ptProperty.SetCharacteristics(2, 0);
		ptProperty.SetCharacteristics(5, 0);
		ptProperty.SetCharacteristics(8, 0);
		
		IPTServerContext ptSC = (IPTServerContext) ptProperty.GetInterfaces("IPTServerContext");
		
		// flush out the changes.
		try 
		{
			// The finally block unlocks the object whether the store succeeds or fails.
			ptSC.Store();
			ptSC.GetObjectID();
		}
		catch (Exception e) 
		{
			log.Error(e, "LockboxEditorModel::CreateProperty Unable to store the Object.");
			
			String sMessage = m_asOwner.GetString(158/*STR_OBJECT_STORE_FAILED_MSG*/, "ptmsgs_portalinfrastructure");
			String sExceptionMessage = "The Portal was unable to store the Object.";
			
			// Only a PTException raises a UIError. An unlisted code keeps the generic message.
			// Every failure is rethrown below, wrapping the original exception.
			if (e instanceof PTException) 
			{
				PTException ptex = (PTException)e;
				int iCode = ptex.GetErrorCode();
				if(iCode == -2147205086 ||
					iCode == -2147024891 ||
					iCode == -2147205118)
				{
					sMessage = m_asOwner.GetString(441/*STR_OBJSTORE_SECURITY_DENIED*/, "ptmsgs_portalinfrastructure");
					sExceptionMessage = "The current user does not have sufficient rights to store this Object";
				}
				else if(iCode == -2147205113)
				{
					sMessage = m_asOwner.GetString(442/*STR_OBJSTORE_EXCLUSIVE_SHARING_VIOLATION*/, "ptmsgs_portalinfrastructure");
					sExceptionMessage = "This Object is already locked. It cannot be stored.";
				}
				else if(iCode == -2147205112)
				{			
					sMessage = m_asOwner.GetString(443/*STR_OBJSTORE_IN_USE_DBLOCK*/, "ptmsgs_portalinfrastructure");
					sExceptionMessage = "Unable to lock this Object. It cannot be stored.";			
				}
			   
				// create a new UIError with the details & raise the error
				UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sMessage, null); 
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			}
			throw new XPException(sExceptionMessage, e);
		}
		finally
		{
			ptSC.UnlockObject();
		}

		return ptProperty;
	}
	
	//----------------------------------------------------------------------------------------------
    /**
     * do work (save) for normal editing
     */
	public void Finish()
	{ 
		// do any setup before the object gets stored
		DoTaskBeforeStore();
		
		// save the locNames info
		LocNamesModel locNamesModel = (LocNamesModel)m_asOwner.GetModel("LocNames");
		locNamesModel.Finish();
		
		// store the object
		StoreObject();
		SaveMigrationStatus();
		
		// do any work after the object gets stored
		DoTaskAfterStore();
		
		// change editor type after 'finish' has been done (1: new object, 2: existing object)
		if(1 == m_nEditorType)
		{
			// Switching to type 2 means a repeated Finish skips DoTaskBeforeStore's creation
			// branch, so the properties are not created twice.
			m_nEditorType = 2;
		}
	}
	
    /**
     * an editor does a save operation on each 'page'
     */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{	
		// get the state of properties model after iterating through children
		int nPageStatus = super.SavePage(_sPageName, _htFormData);
		
		if (_sPageName.equals("LockboxEditorLocNames"))
		{					
			// ask the localized names model to save its states (if needed)
			LocNamesModel locNamesModel = (LocNamesModel)m_asOwner.GetModel("LocNames");
			// The localized names status replaces the status from the base class.
			nPageStatus = locNamesModel.SaveSection(_htFormData);
						
			// The names are captured only when the status is 1 and the lockbox is new. Blank input
			// falls back to the default, so "  " trims to "" and becomes "Username".
			if(1 == nPageStatus)
			{
				if(1 == m_nEditorType)
				{
					// Save the User & Password property names
					m_strUsernamePropName = XPStringUtility.Trim(ModelHelper.GetFormElementString(
									_htFormData, "in_tx_Username_Name", "Username"));
								
					if(m_strUsernamePropName.equals("")){m_strUsernamePropName = "Username";}
					
					m_strPasswordPropName = XPStringUtility.Trim(ModelHelper.GetFormElementString(
									_htFormData, "in_tx_Password_Name", "Password"));
					
					if(m_strPasswordPropName.equals("")){m_strPasswordPropName = "Password";}
				}		
			}
		}
		return nPageStatus;
	}
	
	/*****************************************************************************************************
	 * methods for returning information about the document and properties
	 */
	
	public int GetUsernamePropID()
	{
		return m_nUsernamePropID;
	}
	
	public int GetPasswordPropID()
	{
		return m_nPasswordPropID;
	}
	
	public String GetUsernamePropName()
	{
		return m_strUsernamePropName;
	}
	
	public String GetPasswordPropName()
	{
		return m_strPasswordPropName;
	}
	
	/**
	 * Opens the "PropEditor" sub-editor in edit mode (type 2) on class 36, the same class
	 * CreateProperty uses. The sub-space name must match DoTaskOnComeBackFromSubEditor.
	 */
	public ASURL GetEditPropertyURL(int _nPropertyID)
	{
		// create the ASURL for linking to a property editor
		ASURL myURL = new ASURL(m_asOwner);
		
		String sEditorASName = "PropEditor";
		
		// set the namespace to the path of this one
		myURL.SetLinkCreateNewSpace(sEditorASName, m_asOwner);
		myURL.SetControl("EditorStart");
		myURL.AddControlArgument("editorType", XPConvert.ToString(2));
		myURL.SetSubSpaceKey(sEditorASName);
		
		// set the property class and object id args
		myURL.AddControlArgument("classID", XPConvert.ToString(36));
		myURL.AddControlArgument("objectID", XPConvert.ToString(_nPropertyID));
		
		return myURL;
	}
	
	public void DoTaskOnComeBackFromSubEditor() 
	{
		
		// The sub-space name must match GetEditPropertyURL. Only a name whose ID matches one of
		// the pair is taken back. Any other ID is ignored.
		String strSubEditorASName = "PropEditor";
		if(m_asOwner.GetSubSpaceExists(strSubEditorASName))
		{
			// get the child editorAS
			PropEditorAS myPropEditorAS = (PropEditorAS)m_asOwner.GetSubSpace(strSubEditorASName);
			
			// get the child models
			PropModel myPropModel = (PropModel)myPropEditorAS.GetModel(myPropEditorAS.m_strModelName);		
			
			// get the changes from the child
			if(myPropModel.GetObjectID() == m_nUsernamePropID)
				m_strUsernamePropName = myPropModel.GetObjectName();
			else if(myPropModel.GetObjectID() == m_nPasswordPropID)
				m_strPasswordPropName = myPropModel.GetObjectName();
		}
	}
}
