/*
 * Drives the main page of the job editor: it assembles the page body from the named job views,
 * supplies head and pre-form content for the date-time picker, and collects the views' JavaScript.
 * Views and the job model are fetched by name through m_asOwner. PageDisplay and
 * DisplayJavaScriptFromChild test the same IsAddOperationDisabled flag, so the object-selection
 * view and its script are included or left out together. Date picker failures reach the current
 * user as warnings and do not stop the page.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MainDP extends EditorDP {
    public static final String STR_MVC_CLASS_NAME = "JobMain";

    /**
     * Warning text shared by both date picker handlers below; it is raised as a current-user
     * warning, not thrown.
     */
    private final String ui_DatePickerFailed = "Unable to retrieve the date picker javascript construct.  Please validate that your image server is installed correctly.";

    public MainDP() {
        super();
    }

    /**
     * Asks the job model's date-time picker manager for content placed before the form. On any
     * exception a warning is raised and null is returned, because the variable starts as null and
     * is not set on that path.
     */
    public HTMLElementCollection DisplayHTMLBeforeForm() {
        HTMLElementCollection myHTMLBeforeForm = null;
        try {
            IJobModelRO ptROModel = (IJobModelRO)this.m_asOwner.GetModel("Job");
            JSDateTimePickerMgr ptDateTimeManager = ptROModel.GetDateTimePickerControlManager();
            myHTMLBeforeForm =ptDateTimeManager.GetPagePreFormContent();
            
             
        } catch (Exception e) {
            // - The image server is mis configured.  This is non fatal.
            // - Set an error so the end user is aware
            // - Allow user to continue
            // TODO * put this in a resource file
            UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER,
                null, ui_DatePickerFailed, "");
            // Tags the warning with this page's activity space name before handing it to the error
            // handler along with the sub-session and application.
            myError.SetActivitySpace(m_asOwner.GetName());
            UIErrorHandler.RaiseError(myError,
                m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
        return myHTMLBeforeForm;
    }

    /**
     * Always returns a collection. The date picker's script includes are added when the model
     * supplies them, and the jsutil include is appended after the try block, so it is present even
     * when the picker lookup failed.
     */
    public HTMLElementCollection DisplayHTMLinHEAD() {
        String strLangID = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", GetOwner());
        HTMLElementCollection retVal = new HTMLElementCollection();
        try {
            IJobModelRO ptROModel = (IJobModelRO)this.m_asOwner.GetModel("Job");
            JSDateTimePickerMgr ptDatePickerMgr = ptROModel.GetDateTimePickerControlManager();
            retVal.AddInnerHTMLElement(ptDatePickerMgr.GetJSIncludes());
        } catch (Exception e) {
            // - The image server is mis configured.  This is non fatal.
            // - Set an error so the end user is aware
            // - Allow user to continue
            // TODO * put this in a resource file
            UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER,
                null, ui_DatePickerFailed, "");
            myError.SetActivitySpace(m_asOwner.GetName());
            UIErrorHandler.RaiseError(myError,
                m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
        retVal.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsutil", GetOwner()));
        return retVal;
    }

    public String GetLeftNavString() {
        return m_asOwner.GetString(501, "ptmsgs_portaladminmsgs");
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1681, "ptmsgs_portaladminmsgs"),m_asOwner);
    }

    public HTMLElement PageDisplay() {
        HTMLElementCollection result = new HTMLElementCollection();

        // Base page content comes first, followed by the left navigation bar that wraps all the
        // job views.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();

        // A read-only editor still renders every view; the only effect here is a warning raised
        // for the current user.
        if (((IJobModelRO) m_asOwner.GetModel(m_asOwner.m_strModelName)).GetIsEditorReadOnly()){
            String strErrorText = m_asOwner.GetString(1846, "ptmsgs_portaladminmsgs");
            UIError myError = new UIError(UIErrorLevel.WARNING, 
                                            UIErrorScope.CURRENT_USER, 
                                            null, 
                                            strErrorText, 
                                            "");

            myError.SetActivitySpace(this.m_asOwner.GetName());
            UIErrorHandler.RaiseError(myError,  
                                    this.m_asOwner.GetSubSession(), 
                                    this.m_asOwner.GetApplication());
        }

        // The object-selection view and its spacer appear only when adding is allowed. The other
        // views are always shown, in the order schedule, timeout, spacer, logging.
        if(!((IJobModelRO) m_asOwner.GetModel(m_asOwner.m_strModelName)).IsAddOperationDisabled())
        {
            views.AddInnerHTMLElement(((EditorView) m_asOwner
                    .GetView("SelectPTObjectJob")).Display());
            views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        } 


        views.AddInnerHTMLElement(((EditorView) m_asOwner
                .GetView("JobSchedule")).Display());
        views.AddInnerHTMLElement(((EditorView) m_asOwner
                .GetView("JobTimeout")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView) m_asOwner
                .GetView("JobLogging")).Display());

        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    // TODO: Put this in the base class
    protected HTMLScriptCollection DisplayJavaScriptFromChild() {
        // Starts from the base class scripts and adds the schedule view's script. The selection
        // view's script is added under the same condition PageDisplay uses for that view, and the
        // timeout and logging views add no script here.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(
                "JobSchedule").DisplayJavascript());

        if(!((IJobModelRO) m_asOwner.GetModel(m_asOwner.m_strModelName)).IsAddOperationDisabled())
            myScripts.AddInnerHTMLElement(m_asOwner.GetView(
                "SelectPTObjectJob").DisplayJavascript());

        return myScripts;
    }
}
