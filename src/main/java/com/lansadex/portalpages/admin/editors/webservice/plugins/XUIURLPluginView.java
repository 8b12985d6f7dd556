/*
 * Renders the XUI URL section of a web service editor: a localized header, then a table holding a
 * blank row, one edit box and another blank row. The box is prefilled from the model's XUI URL,
 * read through IXUIURLPluginModelRO, and is given the model's base URL. Its input name,
 * HTMLINPUT_XUI_URL, is the key XUIURLPluginModel.SaveSection reads back from the posted form, so
 * both sides depend on it. An HTMLException is logged and rethrown as an XPException with
 * localized message 1180.
 */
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

public class XUIURLPluginView extends EditorView
{
    private static OpenLogger log = 
        OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"), 
             "com.lansadex.portalpages.admin.editors.webservice.plugins.XUIURLPluginView");
    public static final String STR_MVC_CLASS_NAME = "XUIURLPluginView";

    /**
     * Posted form field for the XUI URL, looked up by XUIURLPluginModel.SaveSection.
     */
    public static final String HTMLINPUT_XUI_URL = "in_tx_XUIURL";

    private AActivitySpace m_asasParent;

    public Object Create()
    {
        return new XUIURLPluginView();
    }

	/**
	 * Unlike UserPrefsPluginView, this section always renders; there is no mode check.
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			//add header
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1181, "ptmsgs_portaladminmsgs")));
        
			//Add the table row
			HTMLTable myTable = WSViewHelper.AddTable(result);

			// add first blank line
			WSViewHelper.AddEmptyRow(myTable, "5");

			// Prepare the url elements
			final String strBaseURL = ((IXUIURLPluginModelRO)m_model).GetBaseURL();
			final String strDefault = ((IXUIURLPluginModelRO)m_model).GetXUIURL();

			// Margin width 5, label 1182, the base URL, the current value and the field name.
			WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1182, "ptmsgs_portaladminmsgs"), strBaseURL, strDefault, HTMLINPUT_XUI_URL);
			WSViewHelper.AddEmptyRow(myTable, "5");
		}
		catch (HTMLException e)
		{
			log.Error(e, "XUIURLPluginView::Display " +
				"The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1180, "ptmsgs_portaladminmsgs"), e);
		}
		
		return result;
	}

    /**
     * An empty script block: this view adds no client-side code.
     */
    public HTMLScript DisplayJavascript()
    {
        return new HTMLScript("text/javaScript");
    }
    

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Delegates to EditorView.Init, then keeps its own reference to the parent activity space.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        super.Init(model, parent);
        m_asasParent = parent;
    }

}
