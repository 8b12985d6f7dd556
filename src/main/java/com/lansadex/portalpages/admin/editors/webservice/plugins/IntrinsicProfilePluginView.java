/*
 * Renders the profile section of the web service editor as an HTML table with a single checkbox,
 * and turns HTML build failures into a localized XPException. The checkbox starts checked when the
 * read-only model reports that it holds profile data. Display depends on the model passed to Init
 * implementing IIntrinsicProfilePluginModelRO.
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

public class IntrinsicProfilePluginView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.IntrinsicProfilePluginView");
  
  public static final String STR_MVC_CLASS_NAME = "IntrinsicProfilePlugin";

  /**
   * Form field name of the profile checkbox; Display passes the same literal, so the two must be
   * changed together.
   */
  public static final String HTMLINPUT_PROFILE = "in_cb_Profile";

  private AActivitySpace m_asasParent;

  public Object Create()
  {
    return new IntrinsicProfilePluginView();
  }

  /**
   * Output order is header, spacer row, checkbox row, spacer row; the "4" and 4 arguments give the
   * column span that every row in the table shares.
   */
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(2701, "ptmsgs_portaladminmsgs")));
      HTMLTable myTable = WSViewHelper.AddTable(result);
      WSViewHelper.AddEmptyRow(myTable, "4");
      // The cast throws ClassCastException if the model is not an IIntrinsicProfilePluginModelRO.
      boolean bIsUserProfile = ((IIntrinsicProfilePluginModelRO)this.m_model).ContainsProfileData();
      // The checkbox posts the value "1" when it is ticked.
      WSViewHelper.AddSimpleCheckbox(myTable, 4, this.m_asOwner.GetString(2702, "ptmsgs_portaladminmsgs"), "in_cb_Profile", "1", bIsUserProfile, null);
      WSViewHelper.AddEmptyRow(myTable, "4");
      return result;
    }
    catch (HTMLException e)
    {
      // The exception is logged with its cause before the user-facing XPException replaces it, so
      // the technical detail survives only in the log.
      log.Error(e, "IntrinsicProfilePlugin::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(1101, "ptmsgs_portaladminmsgs"), e);
    }
  }

  public HTMLScript DisplayJavascript()
  {
    return new HTMLScript("text/javaScript");
  }

  public String GetName()
  {
    return "IntrinsicProfilePlugin";
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    // The base Init runs before the parent is stored, so base setup is finished before this view
    // keeps its own reference.
    super.Init(model, parent);
    this.m_asasParent = parent;
  }
}
