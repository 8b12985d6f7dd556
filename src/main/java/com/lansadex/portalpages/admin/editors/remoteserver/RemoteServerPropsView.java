/*
 * Renders the remote server properties page as one HTML table from the read-only model: a base URL
 * box, three auth radio buttons sharing one name, login and two password boxes, and a public key
 * text area. The input names are the constants that RemoteServerModel.SavePage reads back, so
 * renaming one on either side breaks the round trip. Both password boxes always show the
 * placeholder, never the real password. Any rendering error is logged and rethrown as an
 * XPException with a localized message.
 */
package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class RemoteServerPropsView
  extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.remoteserver.RemoteServerPropsView");
  // View Class Name
  public static final String STR_MVC_CLASS_NAME = "RemoteServerPropsView";

  // Form Elements
  public static final String HTMLINPUT_BASE_URL = "in_tx_BaseURL";
  /**
   * All three radio buttons share this name; each value is an AUTHTYPE_ number as text, which
   * SavePage reads back as an int.
   */
  public static final String HTMLRADIO_BASE_AUTH_TYPE = "in_ra_AuthType";
  public static final String HTMLINPUT_LOGIN_NAME = "in_tx_LoginName";
  public static final String HTMLINPUT_PASSWORD = "in_pw_Password";
  /**
   * Must equal the password box, or SavePage rejects the page with status 2.
   */
  public static final String HTMLINPUT_PASSWORD_CONFIRM = "in_pw_Password2";
  public static final String HTMLBUTTON_REPOST = "in_bu_repost";

  public static final String HTMLTEXTAREA_PUBLICKEY = "in_ta_publicKey";

  /**
   * Set by Init alongside the base class's own setup.
   */
  private AActivitySpace m_asasParent;

  public Object Create()
  {
    return new RemoteServerPropsView();
  }

  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    // Width handed to every row helper, so all rows span the same number of columns; the radio
    // calls receive it negated.
    int COLUMNS = 7;
    try
    {
      IRemoteServerModelRO modelRO = (IRemoteServerModelRO) m_model;
      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(734, "ptmsgs_portaladminmsgs")));
      HTMLTable myTable = RSViewHelper.AddTable(result);
      RSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
      HTMLTableRow myRow = RSViewHelper.AddRow(myTable);
      RSViewHelper.AddSimpleEditBox(myTable, COLUMNS, m_asOwner.GetString(736, "ptmsgs_portaladminmsgs"),
                                    "", modelRO.GetBaseURL(), HTMLINPUT_BASE_URL);
      RSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
      RSViewHelper.AddSimpleLabel(myTable, COLUMNS, m_asOwner.GetString(737, "ptmsgs_portaladminmsgs"));
      // Exactly one radio is checked, the one whose constant equals the model's current mode.
      int intCurrentAuthType = modelRO.GetAuthType();
      RSViewHelper.AddSimpleRadio(myTable, -COLUMNS, m_asOwner.GetString(738, "ptmsgs_portaladminmsgs"),
                                  HTMLRADIO_BASE_AUTH_TYPE, XPConvert.ToString(RemoteServerModel.AUTHTYPE_NONE),
                                  RemoteServerModel.AUTHTYPE_NONE == intCurrentAuthType);
      RSViewHelper.AddSimpleRadio(myTable, -COLUMNS, m_asOwner.GetString(739, "ptmsgs_portaladminmsgs"),
                                  HTMLRADIO_BASE_AUTH_TYPE, XPConvert.ToString(RemoteServerModel.AUTHTYPE_USER),
                                  RemoteServerModel.AUTHTYPE_USER == intCurrentAuthType);
      RSViewHelper.AddSimpleRadio(myTable, -COLUMNS, m_asOwner.GetString(740, "ptmsgs_portaladminmsgs"),
                                  HTMLRADIO_BASE_AUTH_TYPE, XPConvert.ToString(RemoteServerModel.AUTHTYPE_ADMIN),
                                  RemoteServerModel.AUTHTYPE_ADMIN == intCurrentAuthType);

      // Login row: left margin, two indent cells, label, a 15-wide edit box, then right margin;
      // the two password rows repeat this layout.
      myRow = RSViewHelper.AddRow(myTable);
      RSViewHelper.AddLeftMargin(myRow, COLUMNS);
      RSViewHelper.AddIndentCell(myRow, "1");
      RSViewHelper.AddIndentCell(myRow, "1");
      RSViewHelper.AddSubLabelCell(myRow, "1", m_asOwner.GetString(741, "ptmsgs_portaladminmsgs"));
      RSViewHelper.AddEditBoxCell(myRow, "1", ((IRemoteServerModelRO) m_model).GetLoginName(),
                                  HTMLINPUT_LOGIN_NAME, 15);
      RSViewHelper.AddRightMargin(myRow, COLUMNS);

      myRow = RSViewHelper.AddRow(myTable);
      RSViewHelper.AddLeftMargin(myRow, COLUMNS);
      RSViewHelper.AddIndentCell(myRow, "1");
      RSViewHelper.AddIndentCell(myRow, "1");
      RSViewHelper.AddSubLabelCell(myRow, "1", m_asOwner.GetString(742, "ptmsgs_portaladminmsgs"));
      // Prefilled with the placeholder so an untouched submit leaves the stored password alone.
      RSViewHelper.AddPasswordBoxCell(myRow, "1", RemoteServerModel.NULL_PASSWORD,
                                      HTMLINPUT_PASSWORD, 15);
      RSViewHelper.AddRightMargin(myRow, COLUMNS);

      myRow = RSViewHelper.AddRow(myTable);
      RSViewHelper.AddLeftMargin(myRow, COLUMNS);
      RSViewHelper.AddIndentCell(myRow, "1");
      RSViewHelper.AddIndentCell(myRow, "1");
      RSViewHelper.AddSubLabelCell(myRow, "1", m_asOwner.GetString(951, "ptmsgs_portaladminmsgs"));
      RSViewHelper.AddPasswordBoxCell(myRow, "1", RemoteServerModel.NULL_PASSWORD,
                                      HTMLINPUT_PASSWORD_CONFIRM, 15);
      RSViewHelper.AddRightMargin(myRow, COLUMNS);

      RSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));

      // public key section
      RSViewHelper.AddSimpleLabel(myTable, COLUMNS, m_asOwner.GetString(3054, "ptmsgs_portaladminmsgs"));
      myRow = RSViewHelper.AddRow(myTable);
      // The column count left between the margins is reused as the text area's span.
      int nMiddleColumns = RSViewHelper.AddLeftMargin(myRow, COLUMNS);

      RSViewHelper.AddTextAreaCell(myRow, XPConvert.ToString(nMiddleColumns), modelRO.GetPublicKey(), HTMLTEXTAREA_PUBLICKEY);
      RSViewHelper.AddRightMargin(myRow, COLUMNS);

      RSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));

      return result;

    }
    catch (Exception e)
    {
      // The error is logged with its message, then wrapped so the caller gets a localized error
      // text with the cause attached.
      log.Error(e, "RemoteServerPropsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(m_asOwner.GetString(735, "ptmsgs_portaladminmsgs"), e);
    }
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    super.Init(model, parent);
    m_asasParent = parent;
  }
}
