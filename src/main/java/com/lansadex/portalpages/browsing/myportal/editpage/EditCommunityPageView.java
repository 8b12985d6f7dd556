package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Renders no HTML; its only output is a script that copies the space ID into a form in the opener
 * window.
 */
public class EditCommunityPageView implements IView {

  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
      "com.lansadex.portalpages.browsing.myportal.editpage.EditCommunityPageView");
  public static final String STR_MVC_CLASS_NAME = "EditCommunityPage";
  public static final String JAVASCRIPT_SUBMIT_TO_PARENT = "submitToParent";
  public static final String HTMLINPUT_PAGETEMPLATE_SET = "in_hi_PTSet";



  // - Constructors
  public EditCommunityPageView() {
  }

  /**
   * Creates the view and returns it.
   * @return  Object
   */
  public Object Create() {
    return new EditCommunityPageView();
  }

  /**
   * This view renders no HTML.
   *
   * @return  null
   */
  public HTMLElement Display() {
    return null;
 }

  /**
   * With a null or empty field name the script is empty. Form "f", field "sid" and space 42 give:
   * window.opener.document.f.sid.value= 42;
   */
  public HTMLScript DisplayJavascript() {
    // Name of the space ID field in the parent form, if any.
    String strSpaceIDInput = m_asmModel.GetParentFormSpaceID();
    // Initial capacity of the script buffer.
    int nSize = 400;
    // If we have a space ID field, add space for that, too.
    if (strSpaceIDInput != null && (!"".equals(strSpaceIDInput)))
      nSize += 20;

    // The capacity is only an initial size; the builder grows past it if names are long.
    XPStringBuilder sb = new XPStringBuilder(nSize);
    if (strSpaceIDInput != null && (!"".equals(strSpaceIDInput))) {
      // Form and field names are escaped with JSHelper.escapeJS; the space ID is appended
      // unquoted.
      sb.Append("window.opener.document.").
         Append(JSHelper.escapeJS(m_asmModel.GetParentFormName())).
         Append(".").
         Append(JSHelper.escapeJS(strSpaceIDInput)).
         Append(".value= ").
         Append(this.m_asasParent.GetSpaceID()).
         Append(";\n");
      sb.Append("\n");
    }

    HTMLScript result = new HTMLScript("text/javaScript");
    try {
      result.AddInnerHTMLString(sb.ToString());
    } catch (HTMLException he) {
      // The script element is still returned, never null, even when adding the text fails.
      log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element.");
    }
    return result;
  }

  public String GetName()
  {
     return EditCommunityPageView.STR_MVC_CLASS_NAME;
  }

  /**
   * Stores the model and the owning activity space.
   *
   * @param   iModelRO        IModelRO
   * @param   asAS            AActivitySpace
   */
  public void Init(IModelRO iModelRO, AActivitySpace asAS) {
    // A model not implementing IEditMyPortalPageModelRO throws ClassCastException here.
    this.m_asmModel = (IEditMyPortalPageModelRO)iModelRO;
    this.m_asasParent = asAS;
  }

  // ***** Member Variables *****
  private AActivitySpace m_asasParent;
  private IEditMyPortalPageModelRO m_asmModel;

}
