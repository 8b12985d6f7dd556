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
 * View for the summary URL section: one edit box, shown together with the remote server base URL.
 */
public class SummaryURLPluginView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.SummaryURLPluginView");
    /**
     * SummaryURLPluginView Class MVC name
     */
	public final static String STR_MVC_CLASS_NAME = "SummaryURLPluginView";
	
    /**
     * HTML private ID component constants 
     */
    public static final String HTMLINPUT_SUMMARY_URL = "in_tx_SummaryURL";

	private AActivitySpace m_asasParent;

	/**
	 * Class factory method
	 */
	public Object Create()
	{
		return new SummaryURLPluginView();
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
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1933, "ptmsgs_portaladminmsgs")));

            HTMLTable myTable = WSViewHelper.AddTable(result);
            WSViewHelper.AddEmptyRow(myTable, "5");
            
            String strBaseURL = ((ISummaryURLPluginModelRO)m_model).GetBaseURL();
            String strDefault = ((ISummaryURLPluginModelRO)m_model).GetSummaryURL();
            // The input name must match the key SummaryURLPluginModel.SaveSection reads from the
            // form.
            WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1934, "ptmsgs_portaladminmsgs"), strBaseURL, strDefault, HTMLINPUT_SUMMARY_URL);

            WSViewHelper.AddEmptyRow(myTable, "5");
        }
        catch(HTMLException e)
        {
        	// Only HTMLException is wrapped as XPException; any other exception reaches the caller
        	// unchanged.
        	log.Error(e,"SummaryURLPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1932, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
	}

	/**
	 * Displays the javascript that corresponds to the editor's model data
	 * @return HTMLScript
	 */
	public HTMLScript DisplayJavascript()
	{
        // This section has no client-side validation, matching the model's null
        // GetValidationFunction.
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
}
