/*
 * Renders the import-settings panel of the migration utility as HTML. It draws a localized header,
 * then a borderless table with four checkboxes, each starting checked when the matching flag of
 * the import model is true. Display reads m_model and m_asOwner from the EditorView base, so the
 * view's model must implement IMigrationUtilityImportModelRO. The checkbox IDs are public
 * constants, and each checkbox carries the value "1". An HTMLException raised while building is
 * logged and then rethrown as XPException.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.ViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public class ImportSettingsView extends EditorView
{
	/**
	 * The logger is registered under the Portal_Admin component with this class's full name.
	 */
	private static final OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),	
	"com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.ImportSettingsView");	

	public static final String STR_MVC_CLASS_NAME    = "ImportSettingsView";
	
	/**
	 * These are the form IDs of the four checkboxes drawn in Display, in the same order as on
	 * screen.
	 */
	public static final String HTMLCHECKBOX_IMPORT_ACLS = "in_cb_ImportACLs";
	public static final String HTMLCHECKBOX_OVERWRITE_RS = "in_cb_OverwriteRS";
	public static final String HTMLCHECKBOX_REMEMBER_DEPENDENCY_SETTINGS = "in_cb_RememberDependencySettings";
	public static final String HTMLCHECKBOX_CREATE_NEW_OBJECTS = "in_cb_CreateNewObjs";
	
	/**
	 * Returns a fresh, uninitialised instance, so each caller gets its own view object.
	 */
	public Object Create() 
	{
		return new ImportSettingsView();
	}
	
	public ImportSettingsView()
	{
	}

	public HTMLElement Display() 
	{
		HTMLElementCollection result = new HTMLElementCollection();	
		try
		{
			// If the model is not an import model, this cast throws ClassCastException, which the
			// HTMLException handler below does not catch.
			IMigrationUtilityImportModelRO modelRO = (IMigrationUtilityImportModelRO)m_model;
			
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2760, "ptmsgs_portaladminmsgs")));
			
			HTMLTable myTable = ViewHelper.AddTable(result);
			myTable.SetBorder("0");

			// Empty rows before and after the checkboxes pad the top and bottom of the table.
			ViewHelper.AddEmptyRow(myTable, "3");

			// The order of these four calls sets the on-screen order, and each checked state comes
			// straight from the model flag.
			DrawCheckBox(myTable, 
							HTMLCHECKBOX_IMPORT_ACLS, 
							"1", 
							m_asOwner.GetString(2761,"ptmsgs_portaladminmsgs"), 
							modelRO.GetImportACLs());

			DrawCheckBox(myTable, 
							HTMLCHECKBOX_OVERWRITE_RS, 
							"1", 
							m_asOwner.GetString(2762,"ptmsgs_portaladminmsgs"), 
							modelRO.GetOverwriteRemoteServers());

			DrawCheckBox(myTable, 
							HTMLCHECKBOX_REMEMBER_DEPENDENCY_SETTINGS, 
							"1", 
							m_asOwner.GetString(2763,"ptmsgs_portaladminmsgs"), 
							modelRO.GetRememberDependencySettings());
			
			DrawCheckBox(myTable, 
					HTMLCHECKBOX_CREATE_NEW_OBJECTS, 
					"1", 
					m_asOwner.GetString(2764,"ptmsgs_portaladminmsgs"), 
					modelRO.GetCreateNewObjectInstances());
			
			ViewHelper.AddEmptyRow(myTable, "3");
		}
		catch(HTMLException e)
		{
			log.Error(e, "ImportSettingsView::Display The following error occured when trying to display the HTML: " + e.GetMessage());
			// The partly built collection is dropped; the caller gets XPException with the
			// HTMLException as its cause.
			throw new XPException("ImportSettingsView::Display() Unknown error when trying to display HTML. ", e);
		}
		return result;
	}
	
	//--------------------------------------------------------------------------- public HTMLScript DisplayJavascript()
	public HTMLScript DisplayJavascript()
	{
		// Returns an empty script element rather than null, so this view adds no client code.
		return new HTMLScript("text/javaScript");	
	}	
	
	//---------------------------------------------------------------------- public String GetName()
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;		
	}
	
	//---------------------------------------------------------------------- public void Init(IModelRO model, AActivitySpace parent)
	public void Init(IModelRO model, AActivitySpace parent) 
	{
		super.Init(model, parent);	
	}
	
	//---------------------------------------------------------------------- private void DrawCheckBox(HTMLTable myTable, String strHTMLID, String strValue, String strUI, boolean bChecked)
	private void DrawCheckBox(HTMLTable myTable, String strHTMLID, String strValue, String strUI, boolean bChecked)
	{
		// Every checkbox uses indentation level 3 and an empty onclick, so toggling one runs no
		// script.
		ViewHelper.AddSimpleCheckbox(myTable,
										3,//indentationlevel,
										strUI,
										strHTMLID, 
										strValue, 
										bChecked,	
										"");//onclick
	}
}
