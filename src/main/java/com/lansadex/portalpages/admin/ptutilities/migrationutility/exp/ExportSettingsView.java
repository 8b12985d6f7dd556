package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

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

public class ExportSettingsView extends EditorView {
	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.ExportSettingsView");
  public static final String STR_MVC_CLASS_NAME = "ExportSettingsView";

  public static final String HTMLCHECKBOX_EXPORT_PARENT_FOLDERS = "in_cb_ExportParentFolders";

	public ExportSettingsView() {
		super();
	}

	// Create a new object of this type
	public Object Create() {
		return new ExportSettingsView();
	}

	@Override
  public HTMLElement Display() {

    HTMLElementCollection result = new HTMLElementCollection();
    try {
			IMigrationUtilityExportModelRO modelRO = (IMigrationUtilityExportModelRO) m_model;
      result.AddInnerHTMLElement(
              super.GetHeaderView(m_asOwner.GetString(0xC6F, "ptmsgs_portaladminmsgs")));
				
      HTMLTable myTable = ViewHelper.AddTable(result);
      myTable.SetBorder("0");

      ViewHelper.AddEmptyRow(myTable, "3");
			DrawCheckBox(myTable, HTMLCHECKBOX_EXPORT_PARENT_FOLDERS, "1", m_asOwner.GetString(0xC70, "ptmsgs_portaladminmsgs"), modelRO.IsExportParentFoldersEnabled());
      ViewHelper.AddEmptyRow(myTable, "3");

    } catch (HTMLException e) {
			log.Error(e, "ExportSettingsView::Display The following error occured when trying to display the HTML: " + e.GetMessage());
      throw new XPException("ExportSettingsView::Display() Unknown error when trying to display HTML. ", e);
    }
    return result;
  }

	// Returns an empty script block in place of the base class script
  @Override
  public HTMLScript DisplayJavascript() {
    return new HTMLScript("text/javaScript");
  }

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	// to init a view, call the request view's init method
	@Override
	public void Init(IModelRO model, AActivitySpace parent) {
		super.Init(model, parent);
	}

	/**
	 * This function draws a checkbox onto the table.
	 * @param myTable table to add checkbox to
	 * @param strHTMLID ID of checkbox
	 * @param strValue Value of checkbox
	 * @param strUI label text of checkbox
	 * @param bChecked set checkbox checked or not
	 */
	private void DrawCheckBox(HTMLTable myTable, String strHTMLID, String strValue, String strUI, boolean bChecked)
	{
		ViewHelper.AddSimpleCheckbox(myTable, 3, strUI, strHTMLID, strValue, bChecked, "");

	}

}
