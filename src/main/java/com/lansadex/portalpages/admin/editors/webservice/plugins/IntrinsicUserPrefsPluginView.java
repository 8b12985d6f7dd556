/*
 * Builds the editor section for the preference space plugin, showing a header and text boxes that
 * depend on the model's preference mode. Mode 0 shows one box for the user space, mode 1 one for
 * the community space, and mode 2 two boxes for the admin space and its template. The box names
 * match the keys that IntrinsicUserPrefsPluginModel.SaveSection reads, and each box is pre-filled
 * from the model's current values.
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

public class IntrinsicUserPrefsPluginView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.IntrinsicUserPrefsPluginView");

  public static final String STR_MVC_CLASS_NAME = "IntrinsicUserPrefsPluginView";

  /**
   * These four names must stay equal to the literals used in GetDisplayAsTable and in the model's
   * SaveSection.
   */
  public static final String HTMLINPUT_USER_PREFS_SPACE = "in_tx_UserPrefsSpace";
  public static final String HTMLINPUT_COMMUNITY_PREFS_SPACE = "in_tx_CommunityPrefsSpace";
  public static final String HTMLINPUT_ADMIN_PREFS_SPACE = "in_tx_AdminPrefsSpace";
  public static final String HTMLINPUT_TEMPLT_ADMIN_PREFS_SPACE = "in_tx_TemplAdminPrefsSpace";
  private AActivitySpace m_asParent;

  public Object Create()
  {
    return new IntrinsicUserPrefsPluginView();
  }

  /**
   * Only the header message differs between modes; GetDisplayAsTable builds the body. A mode other
   * than 0, 1 or 2 returns an empty collection with no header.
   */
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      HTMLTable myTable = null;
      switch (((IIntrinsicUserPrefsPluginModelRO)this.m_model).GetPrefMode())
      {
      case 0:
        result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1113, "ptmsgs_portaladminmsgs")));

        myTable = GetDisplayAsTable();
        result.AddInnerHTMLElement(myTable);
        break;
      case 1:
        result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1115, "ptmsgs_portaladminmsgs")));

        myTable = GetDisplayAsTable();
        result.AddInnerHTMLElement(myTable);
        break;
      case 2:
        result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1114, "ptmsgs_portaladminmsgs")));

        myTable = GetDisplayAsTable();
        result.AddInnerHTMLElement(myTable);
      }

      return result;
    }
    catch (HTMLException e)
    {
      // HTML errors thrown inside GetDisplayAsTable are caught there and turned into an
      // XPException, so this handler only sees failures from building the header or adding
      // elements.
      log.Error(e, "IntrinsicUserPrefsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(1110, "ptmsgs_portaladminmsgs"), e);
    }
  }

  /**
   * Returns no script, unlike the profile view, which returns an empty one.
   */
  public HTMLScript DisplayJavascript()
  {
    return null;
  }

  /**
   * The table opens and closes with spacer rows that span 4 columns. Between them it holds one or
   * two edit boxes, chosen by the same mode switch that Display uses.
   */
  public HTMLTable GetDisplayAsTable()
  {
    try
    {
      HTMLTable myTable = WSViewHelper.MakeTable();
      WSViewHelper.AddEmptyRow(myTable, "4");
      // Both values are read for every mode, but the template value is shown only in mode 2.
      String strDefault = ((IIntrinsicUserPrefsPluginModelRO)this.m_model).GetPrefsSpace();
      String strTempltDefault = ((IIntrinsicUserPrefsPluginModelRO)this.m_model).GetTemplatePrefsSpace();

      switch (((IIntrinsicUserPrefsPluginModelRO)this.m_model).GetPrefMode())
      {
      case 0:
        WSViewHelper.AddSimpleEditBox(myTable, 4, this.m_asOwner.GetString(1112, "ptmsgs_portaladminmsgs"), null, strDefault, "in_tx_UserPrefsSpace");

        break;
      case 1:
        WSViewHelper.AddSimpleEditBox(myTable, 4, this.m_asOwner.GetString(1109, "ptmsgs_portaladminmsgs"), null, strDefault, "in_tx_CommunityPrefsSpace");

        break;
      case 2:
        WSViewHelper.AddSimpleEditBox(myTable, 4, this.m_asOwner.GetString(1108, "ptmsgs_portaladminmsgs"), null, strDefault, "in_tx_AdminPrefsSpace");

        WSViewHelper.AddSimpleEditBox(myTable, 4, this.m_asOwner.GetString(1111, "ptmsgs_portaladminmsgs"), null, strTempltDefault, "in_tx_TemplAdminPrefsSpace");
      }

      WSViewHelper.AddEmptyRow(myTable, "4");
      return myTable;
    }
    catch (HTMLException e)
    {
      log.Error(e, "IntrinsicUserPrefsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(1110, "ptmsgs_portaladminmsgs"), e);
    }
  }

  public String GetName()
  {
    return "IntrinsicUserPrefsPluginView";
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    super.Init(model, parent);
    this.m_asParent = parent;
  }
}
