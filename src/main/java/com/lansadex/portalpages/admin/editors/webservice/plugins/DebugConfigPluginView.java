package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View for the WS debug pane: request and response tracing switches
 * 
 */
public class DebugConfigPluginView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.DebugConfigPluginView"); //$NON-NLS-1$


	public static final String STR_MVC_CLASS_NAME = "DebugConfigPluginView"; //$NON-NLS-1$

  // Public radio field constants
	public static final String HTMLRADIO_HTTPREQUEST  = "in_ra_HttpRequest";  //$NON-NLS-1$
	public static final String HTMLRADIO_HTTPRESPONSE = "in_ra_HttpResponse"; //$NON-NLS-1$

	private AActivitySpace m_asasParent;
  
	public Object Create()
	{
		return new DebugConfigPluginView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// Each tracing row has 7 cells: empty, label, empty (20%), radio, empty (5%), radio and
		// spacer. Adding or removing a cell means changing this count too.
		final int COLUMNS = 7;
		try    
		{            
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2936, "ptmsgs_portaladminmsgs"))); //$NON-NLS-1$

			// Build the form
			HTMLTable myTable = WSViewHelper.AddTable(result);
			// The blank rows above and below span all COLUMNS so the table stays rectangular.
			WSViewHelper.AddEmptyRow(myTable, String.valueOf(COLUMNS)); //$NON-NLS-1$

			// Display two lines : one for Request Tracing, the other for Response tracing
			boolean bHttpRequestTracing  = ((IDebugConfigPluginModelRO)m_model).GetHTTPRequestTracingOn();
			// The inherited model must implement IDebugConfigPluginModelRO, or these casts throw
			// ClassCastException.
			boolean	bHttpResponseTracing = ((IDebugConfigPluginModelRO)m_model).GetHTTPResponseTracingOn();
			HTMLTableRow myRow;
			HTMLTableCell myCell;
			
			// Line 1: Request tracing
			myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddEmptyCell(myRow, "1"); //$NON-NLS-1$
			WSViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(2937, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$ //$NON-NLS-2$
			// Block of 2 cells: 1 Empty of 20% width
			myCell = WSViewHelper.AddEmptyCell(myRow, "1"); //$NON-NLS-1$
			myCell.SetWidth("20%"); //$NON-NLS-1$
			// 1 Input Cell
			myCell = WSViewHelper.AddCell(myRow, null);
			myCell.SetAlign("left"); //$NON-NLS-1$
			// The two radios share one name with values "1" and "0". They get opposite checked
			// states, so exactly one is selected and the form always posts a value.
			myCell.AddInnerHTMLElement(WSViewHelper.MakeSimpleRadio(m_asOwner.GetString(2939, "ptmsgs_portaladminmsgs"), HTMLRADIO_HTTPREQUEST, "1", bHttpRequestTracing, "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// Block of 2 cells: 1 Empty of 5% width
			myCell = WSViewHelper.AddEmptyCell(myRow, "1"); //$NON-NLS-1$
			myCell.SetWidth("5%"); //$NON-NLS-1$
			// 1 Input Cell
			myCell = WSViewHelper.AddCell(myRow, null);
			myCell.AddInnerHTMLElement(WSViewHelper.MakeSimpleRadio(m_asOwner.GetString(2940, "ptmsgs_portaladminmsgs"), HTMLRADIO_HTTPREQUEST, "0", !bHttpRequestTracing, "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			WSViewHelper.AddSpacerCell(myRow, "1"); //$NON-NLS-1$

			// Line 2: Response tracing
			myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddEmptyCell(myRow, "1"); //$NON-NLS-1$
			WSViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(2938, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$ //$NON-NLS-2$
			// Block of 2 cells: 1 Empty of 20% width
			myCell = WSViewHelper.AddEmptyCell(myRow, "1"); //$NON-NLS-1$
			myCell.SetWidth("20%"); //$NON-NLS-1$
			// 1 Input Cell
			myCell = WSViewHelper.AddCell(myRow, null);
			// This is the same on/off pair as the request row, under the response field name.
			myCell.AddInnerHTMLElement(WSViewHelper.MakeSimpleRadio(m_asOwner.GetString(2939, "ptmsgs_portaladminmsgs"), HTMLRADIO_HTTPRESPONSE, "1", bHttpResponseTracing, "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// Block of 2 cells: 1 Empty of 5% width
			myCell = WSViewHelper.AddEmptyCell(myRow, "1"); //$NON-NLS-1$
			myCell.SetWidth("5%"); //$NON-NLS-1$
			// 1 Input Cell
			myCell = WSViewHelper.AddCell(myRow, null);
			myCell.AddInnerHTMLElement(WSViewHelper.MakeSimpleRadio(m_asOwner.GetString(2940, "ptmsgs_portaladminmsgs"), HTMLRADIO_HTTPRESPONSE, "0", !bHttpResponseTracing, "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			WSViewHelper.AddSpacerCell(myRow, "1"); //$NON-NLS-1$

			WSViewHelper.AddEmptyRow(myTable, String.valueOf(COLUMNS)); //$NON-NLS-1$
		}
		catch (HTMLException e)
		{
			log.Error(e, "DebugConfigPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage()); //$NON-NLS-1$
			// Logged first, then rethrown with a localized message for the user.
			throw new XPException(m_asOwner.GetString(1090, "ptmsgs_portaladminmsgs"), e); //$NON-NLS-1$
		}
		return result;
	}
	  
	public HTMLScript DisplayJavascript()
	{
		// This pane needs no javascript, so the script element stays empty
		return new HTMLScript("text/javaScript"); //$NON-NLS-1$
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asasParent = parent;
	}
  
}  

// End of DebugConfigPluginView
