/*
 * Renders the SOAP encoding section as a heading and two radio buttons that share one form name,
 * one for each encoding value defined in SOAPEncodingPluginModel. The model's current encoding
 * decides which radio is checked, and SOAPEncodingPluginModel.SaveSection reads the posted value
 * back under the same name. No client script is needed, so DisplayJavascript returns an empty
 * script element.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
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

/*
* Implements the view for the plugin with the MVC class id of
* 'SOAPEncodingPluginView'.
*/
public class SOAPEncodingPluginView
	extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"), 
		"com.lansadex.portalpages.admin.editors.webservice.plugins.SOAPEncodingPluginView");

	public final static String STR_MVC_CLASS_NAME = "SOAPEncodingPluginView";

	// Form elements
	public final static String HTMLRADIO_SOAPENCODING = "in_ra_SOAPEncoding";

	private AActivitySpace m_asasParent;

	public Object Create()
	{
		return new SOAPEncodingPluginView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			// Add title
			result.AddInnerHTMLElement(super.GetHeaderView(
				m_asOwner.GetString(1147, "ptmsgs_portaladminmsgs")));

			// Construct our table
			HTMLTable myTable = WSViewHelper.AddTable(result);
			WSViewHelper.AddEmptyRow(myTable, "5");

			// Reads the encoding through the inherited model cast to its read-only interface.
			// SetEncoding stores only 1 or 0, so exactly one radio below is checked: for example,
			// 1 checks the first and leaves the second clear.
			int nEnabled = ((ISOAPEncodingPluginModelRO) m_model).GetSOAPEncoding();

			// Add encoding radios
			WSViewHelper.AddSimpleLabel(myTable, 5, 
				m_asOwner.GetString(1149, "ptmsgs_portaladminmsgs"));
			// Each radio posts its constant as a string, so SaveSection gets "1" or "0" back under
			// HTMLRADIO_SOAPENCODING.
			WSViewHelper.AddSimpleRadio(myTable, 5, 
				m_asOwner.GetString(1150, "ptmsgs_portaladminmsgs"), 
				HTMLRADIO_SOAPENCODING, XPConvert.ToString(SOAPEncodingPluginModel.SOAPENC_RPC), (nEnabled == SOAPEncodingPluginModel.SOAPENC_RPC),
				null);
			WSViewHelper.AddSimpleRadio(myTable, 5, 
				m_asOwner.GetString(1151, "ptmsgs_portaladminmsgs"), 
				HTMLRADIO_SOAPENCODING, XPConvert.ToString(SOAPEncodingPluginModel.SOAPENC_DOCUMENTLITERAL), 
				(nEnabled == SOAPEncodingPluginModel.SOAPENC_DOCUMENTLITERAL), null);

			WSViewHelper.AddEmptyRow(myTable, "5");

			return result;
		} catch (HTMLException e)
		{
			log.Error(e, "SOAPEncodingPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			// Errors are logged and rethrown as an XPException with a localized message, as in
			// RemoteServerPluginView.
			throw new XPException(m_asOwner.GetString(1148, "ptmsgs_portaladminmsgs"), e);
		}
	}

	public HTMLScript DisplayJavascript()
	{
		return new HTMLScript("text/javaScript");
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
