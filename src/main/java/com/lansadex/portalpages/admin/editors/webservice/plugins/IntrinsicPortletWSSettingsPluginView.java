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
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

/**
 * <p>Title: IntrinsicPortletWSSettingsPluginView</p>
 * <p>Description: Shows the portlet class identifier setting of an
 * 			intrinsic portlet through the edit web service user
 * 			interface.</p>
 */
public class IntrinsicPortletWSSettingsPluginView extends EditorView
{
    private static OpenLogger log;
    static
    {
        // Runs once, when the class loads, under the Portal_Admin component.
        log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), IntrinsicPortletWSSettingsPluginView.class.getName());
    }

// STATIC DATA MEMBERS

	public static final String STR_MVC_CLASS_NAME = "IntrinsicPortletWSSettingsPlugin";
	/**
	 * Form key read by IntrinsicPortletWSSettingsPluginModel.SaveSection; renaming only one side
	 * loses the submitted identifier.
	 */
	public static final String HTMLINPUT_PORTLET_CLASS_IDENTIFIER = "in_tx_PortletClassIdentifier";
	/**
	 * Same string that the model returns from GetValidationFunction.
	 */
	public static final String VALIDATION_FUNCTION_NAME = "IsValidIntrinsicPortletWSSettings";

// DATA MEMBERS

	private AActivitySpace m_asParent;

// DYNAMIC METHODS

	/**
	 * Public Interface for Create()
	 */
	public Object Create()
	{
		return new IntrinsicPortletWSSettingsPluginView();
	}

	/**
	 * Public Interface for Display()
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// Any exception, including a failed model cast, is logged and rethrown as an XPException
		// with localized message 1105.
		try
		{
			// Get the model to display
			IIntrinsicPortletWSSettingsPluginModelRO iModelRO = (IIntrinsicPortletWSSettingsPluginModelRO) m_model;

			// create UI title
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1107, "ptmsgs_portaladminmsgs")));

			HTMLTable myTable = WSViewHelper.AddTable(result);
			WSViewHelper.AddEmptyRow(myTable, "5");
			// Prefilled with the stored identifier; after a rejected save, this is the rejected
			// value.
			String strDefault = iModelRO.GetPortletClassIdentifier();
			WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1106, "ptmsgs_portaladminmsgs"), null, strDefault, HTMLINPUT_PORTLET_CLASS_IDENTIFIER);
			WSViewHelper.AddEmptyRow(myTable, "5");
		}
		catch(Exception e)
		{
			log.Error(e, "IntrinsicPortletWSSettingsPlugin::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1105, "ptmsgs_portaladminmsgs"), e);
		}

		return result;
	}

	/**
	 * Public Interface for DisplayJavascript()
	 */
	public HTMLScript DisplayJavascript()
	{
		// This view has no client javascript.
		return null;
	}

	/**
	 * Public Interface for GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * PUblic Interface for Init(model, parent)
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asParent = parent;
	}

}
