package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.portalpages.common.joblogs.IJobLogModelRO;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Display page for a job's history. Its name "JobHistory" must match the menu link and the help
 * topic check in JobEditorAS.
 */
public class HistoryDP extends EditorDP
{
  public static final String STR_MVC_CLASS_NAME = "JobHistory";
  
  public HTMLElementCollection DisplayHTMLBeforeForm()
  {
    HTMLElementCollection myHTMLBeforeForm = new HTMLElementCollection();
    // The "JobLogModel" is registered by JobEditorAS, so it has to exist before this page renders.
    IJobLogModelRO ptROModel = (IJobLogModelRO) m_asOwner.GetModel("JobLogModel");
    //Add DatePicker JavaScript
    myHTMLBeforeForm = ptROModel.GetDatePickerControlManager().GetPagePreFormContent();
    return myHTMLBeforeForm;
  }
  
  public HTMLElementCollection DisplayHTMLinHEAD()
  {
    HTMLElementCollection retVal = new HTMLElementCollection();
    IJobLogModelRO ptROModel = (IJobLogModelRO) m_asOwner.GetModel("JobLogModel");
    JSDatePickerMgr ptDatePickerMgr = ptROModel.GetDatePickerControlManager();   
    // Only the date picker script includes go in the head. The matching pre-form markup comes from
    // DisplayHTMLBeforeForm on the same manager.
    retVal.AddInnerHTMLElement(ptDatePickerMgr.GetJSIncludes());
    return retVal;
  }

  public String GetLeftNavString()
  {
    return m_asOwner.GetString(457, "ptmsgs_portaladminmsgs");
  }

  public String GetName()
  {
    return "JobHistory";
  }

  /**
   * The history view is looked up by the name "JobHistoryView" here and again in
   * DisplayJavaScriptFromChild. Both must match the name the editor registers it under.
   */
  public HTMLElement PageDisplay()
  {
    //This is special since we need to have multiple views on the right
    HTMLElementCollection result = new HTMLElementCollection();
    //Taken from EditorDP
    result.AddInnerHTMLElement(super.PageDisplay());

    //The views shown beside the left nav
    HTMLElementCollection views = new HTMLElementCollection();
    
    //The one-and-only history child view
    views.AddInnerHTMLElement(m_asOwner.GetView("JobHistoryView").Display());
    
    //Now wrap them in the nav bar
    result.AddInnerHTMLElement(CreateLeftNavBar(views));
   
    return result;
  }
  
  //Override to display Javascript
  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    //Get the scripts from the ancestor
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
    //Add the JavaScript from our child view
    myScripts.AddInnerHTMLElement(m_asOwner.GetView("JobHistoryView").DisplayJavascript());    
    return myScripts;
  }
  
      
  
  
}
