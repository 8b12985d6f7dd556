/*
 * Renders a checklist of the available user interfaces (devices) that a web service can target.
 * Display takes the unique IDs from the model and, for each one, adds a row with a checkbox whose
 * value is that ID, labelled with the UI's name and description. A box is checked when the model
 * reports that device as selected. Every checkbox shares the name HTTP_DEVICE_PREFIX, so the
 * posted form carries the checked IDs under one key; SelectDevicesPluginModel.SaveSection reads
 * them under that key. When no UIs exist, the list is replaced by a single message row.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SelectDevicesPluginView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.SelectDevicesPluginView");
    /**
     * SelectDevicesPluginView Class MVC name
     */
	public final static String STR_MVC_CLASS_NAME = "SelectDevicesPluginView";
	
    /**
     * HTTP and private ID component constants
     */
    public static final String HTTP_DEVICE_PREFIX = "in_cb_Device";

	private AActivitySpace m_asasParent;

	/**
	 * Class factory method
	 */
	public Object Create()
	{
		return new SelectDevicesPluginView();
	}
	
	/**
	 * Displays the html that corresponds to the editor's model data
	 * @return HTMLElement
	 */
	public HTMLElement Display()
	{
        HTMLElementCollection result = new HTMLElementCollection();

        try
        {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1144, "ptmsgs_portaladminmsgs")));

            HTMLTable myTable = WSViewHelper.AddTable(result);
            WSViewHelper.AddEmptyRow(myTable, "5");

            // The model fills this list lazily on its first call. It returns an empty list, not
            // null, when the query yields no rows.
            XPArrayList xpalUniqueIDs = ((ISelectDevicesPluginModelRO)m_model).GetAvailableUIs();
            // When the list is empty, the loop below adds nothing, so this message row is the only
            // content between the spacer rows.
            if(0 == xpalUniqueIDs.GetSize())
            {
				HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
				WSViewHelper.AddLeftMargin(myRow, 5);	            	
	            WSViewHelper.AddLabelCell(myRow, "2", m_asOwner.GetString(1145, "ptmsgs_portaladminmsgs"));
				WSViewHelper.AddRightMargin(myRow, 5);	            	
           }
            
            for(int nIndex = 0; nIndex < xpalUniqueIDs.GetSize(); nIndex++)
            {
                String strUniqueID = (String)xpalUniqueIDs.GetElement(nIndex);
                
                // All checkboxes use the same name, so they are told apart only by their value,
                // which is the unique ID.
                String strHTTP = SelectDevicesPluginView.HTTP_DEVICE_PREFIX;
                String strUI = ((ISelectDevicesPluginModelRO)m_model).GetUIName(strUniqueID);
                String strDescription = ((ISelectDevicesPluginModelRO)m_model).GetUIDescription(strUniqueID);
                
                AddSimpleDeviceCheckBox(myTable, strHTTP, strUniqueID, strUI, strDescription);
            }
            	
            WSViewHelper.AddEmptyRow(myTable, "5");
        }
        catch(HTMLException e)
        {
        	// Only HTMLException is caught here. Any other exception from the model or helpers
        	// propagates unchanged.
        	log.Error(e,"SelectDevicesPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1143, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
	}

	/**
	 * Displays the javascript that corresponds to the editor's model data
	 * @return HTMLScript
	 */
	public HTMLScript DisplayJavascript()
	{
        // This section emits no client-side validation. This matches the model's
        // GetValidationFunction, which returns null.
        return new HTMLScript("text/javaScript");
	}

	/**
	 * Returns the class MVC name
	 * @return String
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Initializes the class (sets the parent model and activity space)
	 * @param model The parent model
	 * @param parent The parent activity space 
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asasParent = parent;
	}
	
	/**
	 * Creates checkbox elements for the each UI
	 * @param myTable HTMLTable
	 * @param strHTTP
	 * @param strUniqueID
	 * @param strUI
	 * @param strDescription
	 */
	private void AddSimpleDeviceCheckBox(HTMLTable myTable, String strHTTP, String strUniqueID, String strUI, String strDescription)
	{
		// Each row is built in order: empty cell, checkbox cell, label cell (the name, then a line
		// break, then the description), and a trailing empty cell.
		HTMLTableRow myRow = WSViewHelper.AddRow(myTable);

		WSViewHelper.AddEmptyCell(myRow, "1");

		HTMLTableCell myCell = WSViewHelper.AddCell(myRow, "1");
		HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
		// The checked state comes from the model's DeviceChecked. That reflects the selection
		// loaded by InitWSModel or the one most recently saved by SaveSection.
		mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleCheckbox("", strHTTP, strUniqueID, ((ISelectDevicesPluginModelRO)m_model).DeviceChecked(strUniqueID), ""));
				
		myCell = WSViewHelper.AddLabelCell(myRow, "1", strUI);
		// Wrapping is turned on so that long descriptions can flow within the label cell.
		myCell.SetNoWrap(false);

		mySpan = WSViewHelper.AddSpanToCell(myCell);
		mySpan.AddInnerHTMLElement(new HTMLBr());
		mySpan.AddInnerHTMLEncodedString(strDescription);

		WSViewHelper.AddEmptyCell(myRow, "1");
	}
}
