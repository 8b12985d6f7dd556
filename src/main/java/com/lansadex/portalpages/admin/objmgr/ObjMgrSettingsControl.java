/*
 * Handles a request that updates the object manager's settings. It reads a folder ID and an
 * optional list of expanded object types from the request arguments and passes both to the shared
 * object manager model. Every path returns a null redirect. A missing or unparsable folder ID ends
 * the request with an error log and leaves the model unchanged.
 */
package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

public class ObjMgrSettingsControl implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger (OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.objmgr.ObjMgrSettingsControl");

    public static final String  STR_MVC_CLASS_NAME = "ObjMgrSettings";
    public static final String  FOLDER_ID = "FolderID";
    public static final String  OBJECT_IDS = "ObjectIDs";

    public ObjMgrSettingsControl() {}
	
    public Object Create() {return new ObjMgrSettingsControl();}
	public String GetName() { return STR_MVC_CLASS_NAME; }

	private ObjMgrModel m_asModel;

	public void Init( IModel model, AActivitySpace space)
    {
		m_asModel = (ObjMgrModel) model;
    }

	public Redirect CheckActionSecurityAndExecute( XPHashtable arguments)
	{	
		String sValues[] = null;

		// Request arguments arrive as string arrays, and only the first value of each is used.
		sValues = (String[])arguments.GetElement( ObjMgrSettingsControl.FOLDER_ID );
		if( sValues == null )
		{
			log.Error( "could not find folder ID in query string." );
			return null;
		}
		int nFolderID;
		try
		{
			nFolderID = XPConvert.ToInteger( sValues[0] );
		}
		catch( Exception e )
		{
			log.Error( e, "Unable to parse folder ID: " + sValues[0] );
			return null;
		}

		sValues = (String[])arguments.GetElement( ObjMgrSettingsControl.OBJECT_IDS );
		int[] nExpandedObjectTypes;
		// With no ObjectIDs argument the expanded list is an empty array, so the model is not
		// handed null for it.
		if( sValues != null )
			nExpandedObjectTypes = GeneralHelpers.ConvertToInts( sValues[0] );
		else
			nExpandedObjectTypes = new int[0];

		// change settings
		m_asModel.SetObjMgrSettings( nFolderID, nExpandedObjectTypes );

		return null;
	}//CheckActionSecurityAndExecute
}
