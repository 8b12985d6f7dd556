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

/**
 * <p>Title: IntrinsicHelpSpacePluginView</p>
 * <p>Description: Plugin view that controls the setting of the help space URL
 * 			parameter of the web service.</p>
 */
public class IntrinsicHelpSpacePluginView extends EditorView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), IntrinsicHelpSpacePluginView.class.getName());

// STATIC DATA MEMBERS

	public static final String STR_MVC_CLASS_NAME = "IntrinsicHelpSpacePlugin";

	/**
	 * Form field key. IntrinsicHelpSpacePluginModel.SaveSection reads the edited URL under this
	 * name, so both sides must match.
	 */
	public static final String HTMLINPUT_HELP_SPACE = "in_tx_HelpSpace";

// DATA MEMBERS

	// The parent activity space.
	private AActivitySpace m_asasParent;

// DYNAMIC METHODS

	/**
	 * Public Interface for Create()
	 */
	public Object Create()
	{
		return new IntrinsicHelpSpacePluginView();
	}
	
	/**
	 * Public Interface for Display()
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// Only HTMLException is caught. A model that does not implement the RO interface fails the
		// cast below with an uncaught ClassCastException.
		try
		{
			// Get the model to display
			IIntrinsicHelpSpacePluginModelRO iModelRO = (IIntrinsicHelpSpacePluginModelRO)m_model;

			// create UI title
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1091, "ptmsgs_portaladminmsgs")));

			HTMLTable myTable = WSViewHelper.AddTable(result);
			WSViewHelper.AddEmptyRow(myTable, "4");

			// add control for the service help url
			String strDefault = iModelRO.GetHelpURL();
			// Prefilled with the model's current URL, so submitting unchanged keeps the stored
			// value.
			WSViewHelper.AddSimpleEditBox(myTable, 4, m_asOwner.GetString(1092, "ptmsgs_portaladminmsgs"), null, strDefault, HTMLINPUT_HELP_SPACE);

			WSViewHelper.AddEmptyRow(myTable, "4");
		}
		catch(HTMLException e)
		{
			// The detail goes to the log. The caller gets an XPException carrying localized
			// message 1101.
			log.Error(e, "IntrinsicHelpSpacePlugin::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1101, "ptmsgs_portaladminmsgs"), e);
		}

		return result;
	}

	/**
	 * Public Interface for DisplayJavascript()
	 */
	public HTMLScript DisplayJavascript()
	{
		// return an empty HTMLScript
		HTMLScript result = new HTMLScript("text/javaScript");

		// Returns an empty script rather than null, because this view has no client-side checks.
		return result;
	}

	/**
	 * Public Interface for GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Public Interface for Init(model, parent)
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asasParent = parent;
	}

}
