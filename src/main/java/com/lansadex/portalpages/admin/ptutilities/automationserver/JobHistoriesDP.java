/*
 * Renders the job histories page of the automation server editor. Its content comes from the
 * JobHistoryView view, and its date picker comes from the model registered as JobLogModel. The
 * head gets the date picker's script includes, and the form gets its pre-form content. The body is
 * the inherited page display followed by the view wrapped in the left navigation bar, and the
 * scripts add the view's own JavaScript and opennewwindow.js.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.joblogs.IJobLogModelRO;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class JobHistoriesDP extends EditorDP
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.automationserver.JobHistoriesDP");
    /**
     * The same string that AutomationServerModel.SavePage compares against to forward a save to
     * JobLogModel.SavePage.
     */
    public static final String STR_MVC_CLASS_NAME = "JobHistories";
    
    // Get elements to be included within the <head> </head> tag
    public HTMLElementCollection DisplayHTMLinHEAD()
    {
        HTMLElementCollection retVal = new HTMLElementCollection();
        
        // This method and DisplayHTMLBeforeForm both take their content from the date picker
        // manager of the same JobLogModel.
        IJobLogModelRO ptROModel = (IJobLogModelRO)m_asOwner.GetModel("JobLogModel");
        JSDatePickerMgr ptDatePickerMgr = ptROModel.GetDatePickerControlManager();
        retVal.AddInnerHTMLElement(ptDatePickerMgr.GetJSIncludes());
        
        return retVal;
    }
    
    // Get elements to be added in the form tag, but before the table
    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        HTMLElementCollection myHTMLBeforeForm = new HTMLElementCollection();
        IJobLogModelRO ptROModel = (IJobLogModelRO)m_asOwner.GetModel("JobLogModel");
        // The collection created above is replaced by the one returned from the date picker
        // manager.
        myHTMLBeforeForm = ptROModel.GetDatePickerControlManager().GetPagePreFormContent();
        
        return myHTMLBeforeForm;
    }

    
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(1457, "ptmsgs_portaladminmsgs");
    }

    //---------------------------------------------------------------------------------------------
    // GetHTMLBelowSubHeader
    //---------------------------------------------------------------------------------------------
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        // arg1: title of page,   arg2: mvc
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1658, "ptmsgs_portaladminmsgs"), m_asOwner);
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        try
        {
            // The inherited display goes first. The job history view is then placed inside the
            // left navigation bar built by CreateLeftNavBar.
            result.AddInnerHTMLElement(super.PageDisplay());

            HTMLElementCollection views = new HTMLElementCollection();
            views.AddInnerHTMLElement(m_asOwner.GetView("JobHistoryView").Display());
            result.AddInnerHTMLElement(CreateLeftNavBar(views));
        }
        catch (HTMLException e)
        {
            // An HTMLException is logged, and the partly filled result is returned instead of
            // failing the page.
            log.Error(e, "JobHistoriesDP.");
        }
        return result;
    }
    
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("JobHistoryView").DisplayJavascript());
		
		//Add opennewwindow.js
		HTMLScript script = new HTMLScript("text/javascript");
		// opennewwindow.js is loaded from the portal image server's JavaScript location, with the
		// file name appended directly to the base URL returned by ConfigHelper.
		script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");	
		myScripts.AddInnerHTMLElement(script);
		return myScripts;
	}
    
}
