/*
 * Handles form posts and query-string arguments for the directory browsing view and turns each one
 * into changes on the shared DirModel plus a Redirect that picks the next space, control or page.
 * Init must run first, because it stores the DirModel and owning activity space that every other
 * method reads. CheckActionSecurityAndExecute looks at the arguments one key at a time: some keys
 * change listing settings, some start a popup, and a few hand off to PerformAction with a numeric
 * action code. When no key matches, the inherited repost handling runs. PerformAction reads the
 * checked card and folder IDs from the stored form data, runs the chosen model operation and
 * records the redirect through SetRedirect. When a branch finishes with break instead of return,
 * the folder and document listing is reloaded at the end.
 */
package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.RepostControl;

public class DirRepostControl extends RepostControl
  implements IControl
{
	/**
	 * Logger for the browsing component; every branch below writes a short Info line naming the
	 * action it took, so a request can be traced through the log.
	 */
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.DirRepostControl" );
  public static final String STR_MVC_CLASS_NAME = "DirRepost";
  private static final String m_sBaseCardSubmitASName = "CardSubmitAdvanced";
  /**
   * Form key that lets a web-service upload place the new card in a given folder; PerformAction
   * reads the same literal "folderID".
   */
  public static final String CARD_SUBMIT_FOLDER_OVERRIDE = "folderID";

  /**
   * Action codes handled by the switch in PerformAction. CheckActionSecurityAndExecute passes some
   * of them as bare literals (16, 28, 29, 36, 37) that equal DELETE, CARDSUBMIT508_CANCEL,
   * SELFSELECTEXPERTS, CARDSUBMITSIMPLE_WS_UPLOAD and CARDSUBMIT508_DATASOURCE.
   */
  public static final int POSTTOSELF_ACTION_CREATEFOLDER = 11;
  public static final int POSTTOSELF_ACTION_EDIT = 12;
  public static final int POSTTOSELF_ACTION_MOVE = 13;
  public static final int POSTTOSELF_ACTION_COPY = 14;
  public static final int POSTTOSELF_ACTION_RENAME = 15;
  public static final int POSTTOSELF_ACTION_DELETE = 16;
  public static final int POSTTOSELF_ACTION_EDITSECURITY = 17;
  public static final int POSTTOSELF_ACTION_APPROVE = 19;
  public static final int POSTTOSELF_ACTION_UNAPPROVE = 20;
  public static final int POSTTOSELF_ACTION_LINKSETTINGS = 21;
  public static final int POSTTOSELF_ACTION_SELECT = 22;
  public static final int POSTTOSELF_ACTION_CARDSUBMITSIMPLE_MAIN = 23;
  public static final int POSTTOSELF_ACTION_CARDSUBMITSIMPLE_UPLOAD = 24;
  public static final int POSTTOSELF_ACTION_CARDSUBMITSIMPLE_WS_UPLOAD = 36;
  public static final int POSTTOSELF_ACTION_CARDSUBMITSIMPLE_SUBMITMORE = 35;
  public static final int POSTTOSELF_ACTION_CARDSUBMITADVANCED = 26;
  public static final int POSTTOSELF_ACTION_CARDSUBMIT508_DATASOURCE = 37;
  public static final int POSTTOSELF_ACTION_CARDSUBMIT508_SUBMIT_DS = 38;
  public static final int POSTTOSELF_ACTION_CARDSUBMIT508_SUBMIT = 27;
  public static final int POSTTOSELF_ACTION_CARDSUBMIT508_CANCEL = 28;
  public static final int POSTTOSELF_ACTION_SELFSELECTEXPERTS = 29;
  public static final int POSTTOSELF_ACTION_EDITCARDPROPERTIES = 30;
  public static final int POSTTOSELF_ACTION_CARDSIMPLESUBMIT_CHANGED_DS = 31;
  public static final int POSTTOSELF_ACTION_GOTO_RANGE = 32;
  public static final int POSTTOSELF_ACTION_DELETE_LATER = 33;
  public static final int POSTTOSELF_ACTION_MIGRATE = 34;

  /**
   * Typed view of the model passed to Init. It holds the directory state (current folder, mode,
   * card range, submit settings) that this control reads and changes.
   */
  private DirModel m_dirModel;

  /**
   * Joins the IDs with commas and no spaces, for example {5, 9, 12} gives "5,9,12" and {7} gives
   * "7". Both a null array and an empty array give "", and PerformAction relies on that empty
   * string to mean nothing was checked.
   */
  public String BuildCommaDelimitedList(int[] arObjectIDs)
  {
    String strObjectIDList = "";
    if (null == arObjectIDs)
    {
      return (strObjectIDList);
    }
    int nNumObjects = arObjectIDs.length;
    for (int i = 0; i < nNumObjects; i++)
    {
      int nObjectID = arObjectIDs[i];
      strObjectIDList = strObjectIDList + nObjectID;
      // Adds a comma after every element except the last, so the list never ends with a separator.
      if ((1 != nNumObjects) && (i != nNumObjects - 1))
      {
        strObjectIDList = strObjectIDList + ",";
      }
    }
    return (strObjectIDList);
  }

  /**
   * Keys are tested in a fixed order. numCards and typeID only adjust the listing and fall through
   * to the later checks. From ADVcardID onward, the first key found decides the result and the
   * method returns. Returning null leaves the redirect unchanged in this method, while a returned
   * Redirect is also stored via SetRedirect.
   */
  public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
  {
    String sDataKey = "numCards";
    String[] aDataValue = (String[])arguments.GetElement(sDataKey);

    // Only the first value of a repeated parameter is used. Changing the page size clears the card
    // range and reloads, so paging restarts with the new size.
    if (aDataValue != null) {
      log.Info("Setting Number of Cards Per Page");
      int nperPage = XPConvert.ToInteger(aDataValue[0]);
      m_dirModel.SetNumDocsPerPage(nperPage);
      m_dirModel.ClearCardRange();
      m_dirModel.LoadFoldersAndDocuments();
    }

    sDataKey = "typeID";
    aDataValue = (String[])arguments.GetElement(sDataKey);
    String strDocType;
    if (aDataValue != null) {
      strDocType = aDataValue[0];
      log.Info("Setting Document Type Filter to Document Type: " + strDocType);
      m_dirModel.SetDocumentTypeId(strDocType);
      m_dirModel.ClearCardRange();
      m_dirModel.LoadFoldersAndDocuments();
    }

    sDataKey = "ADVcardID";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    // Stores the chosen card and opens the advanced-submit confirmation popup in the same cached
    // space.
    if (aDataValue != null) {
      log.Info("ADVANCED CARD CREATION");
      int nCardID = XPConvert.ToInteger(aDataValue[0]);
      m_dirModel.SetCardID(nCardID);

      Redirect repostURL = new Redirect();
      repostURL.SetLinkGetCachedSpace(m_asOwner);
      repostURL.SetDisplayPage("CardSubmitAdvancedConfirmPopUp");
      SetRedirect(repostURL);
      return repostURL;
    }

    sDataKey = "cardID";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    // Loads keyword data for the card properties popup and returns null, so no new page is chosen
    // here.
    if (aDataValue != null) {
      log.Info("CARD PROPERTIES POPUP");
      int nCardID = XPConvert.ToInteger(aDataValue[0]);
      m_dirModel.SetCardID(nCardID);

      m_dirModel.StartCardKeywords(nCardID);

      return null;
    }

    sDataKey = "sortBy";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    // A new sort property resets the card range before the reload, so the listing starts from the
    // first card in the new order.
    if (aDataValue != null)
    {
      int nSortByPropID = XPConvert.ToInteger(aDataValue[0]);
      log.Info("SORTBY " + nSortByPropID);
      m_dirModel.SetSortByPropID(nSortByPropID);
      m_dirModel.ClearCardRange();
      m_dirModel.LoadFoldersAndDocuments();

      return null;
    }

    sDataKey = "moreFolderID";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    if (aDataValue != null) {
      int nMoreFolderID = XPConvert.ToInteger(aDataValue[0]);
      m_dirModel.SetMoreFolderID(nMoreFolderID);
      log.Info("CARDPROPERTIES: MORE LIKE THIS");

      Redirect repostURL = new Redirect();
      repostURL.SetLinkGetCachedSpace(m_asOwner);
      repostURL.SetDisplayPage("CardPropertiesMoreDocsPopUp");
      SetRedirect(repostURL);
      return repostURL;
    }

    sDataKey = "rrCategory";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    // The category is stored and an optional subfolderID is written directly into the model's
    // current folder field before the reload. A popup is opened only if rrObjectID is also
    // present; otherwise the method returns null after the reload.
    if (aDataValue != null) {
      int nCategoryID = XPConvert.ToInteger(aDataValue[0]);
      m_dirModel.SetRRCategory(nCategoryID);

      sDataKey = "subfolderID";
      aDataValue = (String[])arguments.GetElement(sDataKey);
      if (aDataValue != null)
      {
        int nSubFolderID = XPConvert.ToInteger(aDataValue[0]);
        m_dirModel.m_nCurrentFolderID = nSubFolderID;
      }
      m_dirModel.LoadFoldersAndDocuments();

      sDataKey = "rrObjectID";
      aDataValue = (String[])arguments.GetElement(sDataKey);

      if (aDataValue != null)
      {
        int nObjectID = XPConvert.ToInteger(aDataValue[0]);
        m_dirModel.SetRRObjectID(nObjectID);
        log.Info("RR CLICKTHROUGH");

        Redirect repostURL = new Redirect();
        repostURL.SetLinkGetCachedSpace(m_asOwner);

        repostURL.SetDisplayPage("MoreRelatedResourcesPopUp");
        SetRedirect(repostURL);
        return repostURL;
      }
      return null;
    }

    sDataKey = "rangeFrom";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    int nFromRange;
    // A range request needs both rangeFrom and rangeTo. DirMode and subfolderID are optional and
    // default to the model's current values, so a request carrying only rangeFrom=11 and
    // rangeTo=20 repages the current folder in the current mode.
    if (aDataValue != null)
    {
      nFromRange = XPConvert.ToInteger(aDataValue[0]);
      sDataKey = "rangeTo";
      aDataValue = (String[])arguments.GetElement(sDataKey);
      int nToRange;
      if (aDataValue != null) {
        nToRange = XPConvert.ToInteger(aDataValue[0]);

        int nFolderID = m_dirModel.GetCurrentFolderID();
        int nDirMode = m_dirModel.GetDirectoryMode();

        sDataKey = "DirMode";
        aDataValue = (String[])arguments.GetElement(sDataKey);
        if (aDataValue != null) {
          nDirMode = XPConvert.ToInteger(aDataValue[0]);
        }

        sDataKey = "subfolderID";
        aDataValue = (String[])arguments.GetElement(sDataKey);
        if (aDataValue != null) {
          nFolderID = XPConvert.ToInteger(aDataValue[0]);
        }

        m_dirModel.SetFolderIDAndMode(nFolderID, nDirMode);
        m_dirModel.SetCardRange(nFromRange, nToRange);
        m_dirModel.LoadFoldersAndDocuments();

        return null;
      }

      // Without rangeTo the request is only logged, and the remaining keys are still checked.
      log.Error("could not find the TO range value in query string.");
    }

    sDataKey = "addMeExpert";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    if (aDataValue != null)
    {
      log.Info("SELF_SELECT EXPERT 508");
      PerformAction(29);

      return null;
    }

    // The 508DeleteCard key is honoured only when the directory mode is 3. The arguments become
    // the form data so that PerformAction(16), the delete action, can read the checked cards and
    // folders from them.
    if (3 == m_dirModel.GetDirectoryMode())
    {
      sDataKey = "508DeleteCard";
      aDataValue = (String[])arguments.GetElement(sDataKey);

      if (aDataValue != null)
      {
        log.Info("508 Card Deletion");
        // PerformAction reads all of its input from m_htFormData, so this assignment has to come
        // before the call.
        m_htFormData = arguments;
        PerformAction(16);

        return null;
      }

    }

    sDataKey = "parentFolder";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    // Only records the parent folder for a later folder creation, keeping the current directory
    // mode; nothing is reloaded here.
    if (aDataValue != null)
    {
      log.Info("CREATE FOLDER PARENT");
      int nFolderID = XPConvert.ToInteger(aDataValue[0]);
      m_dirModel.SetFolderIDAndMode(nFolderID, m_dirModel.GetDirectoryMode());

      return null;
    }

    sDataKey = "returnUploadError";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    // The value of returnUploadError is either one of two fixed 508 dispatch values or an error
    // text from the upload service. The dispatch values run actions 37 or 28 and return the
    // inherited m_rRedirect as an HTTP redirect. Any other value is raised as a friendly error for
    // the current user.
    if (aDataValue != null)
    {
      log.Error("CARDSUBMITSIMPLE WebService Upload Error");

      if (XPStringUtility.EqualsIgnoreCase(aDataValue[0], "in_su_508PostToSelf_37"))
      {
        m_htFormData = arguments;
        PerformAction(37);
        m_rRedirect.SetIsHTTPRedirect(true);
        return m_rRedirect;
      }
      if (XPStringUtility.EqualsIgnoreCase(aDataValue[0], "in_su_508PostToSelf_28"))
      {
        m_htFormData = arguments;
        PerformAction(28);
        m_rRedirect.SetIsHTTPRedirect(true);
        return m_rRedirect;
      }

      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, aDataValue[0], "Error From Document Upload Web Service");

      UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
      Redirect repostURL = new Redirect();
      // Outside mode 3 the popup is closed in the cached space. In mode 3 a new Dir space is
      // opened at the current folder through the OpenSubFolder control instead.
      if (3 != m_dirModel.GetDirectoryMode())
      {
        repostURL.SetLinkGetCachedSpace(m_asOwner);
        repostURL.SetDisplayPage("ClosePopUp");
      }
      else
      {
        repostURL.SetLinkCreateNewSpace("Dir", m_asOwner);
        repostURL.SetControl("OpenSubFolder");
        repostURL.AddControlArgument("DirMode", ((IDirModelRO)m_dirModel).GetDirectoryMode());
        repostURL.AddControlArgument("subfolderID", XPConvert.ToString(((IDirModelRO)m_dirModel).GetCurrentFolderID()));
        repostURL.SetIsHTTPRedirect(true);
      }
      return repostURL;

    }

    sDataKey = "returnUploadPath";
    aDataValue = (String[])arguments.GetElement(sDataKey);

    // A successful web-service upload runs action 36, the WS upload branch of PerformAction, with
    // these arguments as the form data. In mode 3 the result is also marked as an HTTP redirect.
    if (aDataValue != null)
    {
      log.Info("CARDSUBMITSIMPLE WebService Upload");
      m_htFormData = arguments;
      PerformAction(36);
      if (3 == m_dirModel.GetDirectoryMode())
      {
        m_rRedirect.SetIsHTTPRedirect(true);
      }
      return m_rRedirect;
    }
    // No directory-specific key matched, so the request falls back to the inherited repost
    // handling.
    return super.CheckActionSecurityAndExecute(arguments);
  }

  /**
   * Factory method: each call gives a new, uninitialised control, which still needs Init before
   * use.
   */
  public Object Create()
  {
    return new DirRepostControl();
  }

  /**
   * Turns each in_cb_document value into an int card ID, in posted order. Returns null when the
   * key is absent, which PerformAction treats as no cards checked.
   */
  public int[] GetCheckedCards()
  {
    String sDataKey = "in_cb_document";
    String[] aDataValue = (String[])m_htFormData.GetElement(sDataKey);

    if (aDataValue != null)
    {
      int nNumCheckedCards = aDataValue.length;
      int[] arCheckedCards = new int[nNumCheckedCards];
      for (int i = 0; i < nNumCheckedCards; i++)
      {
        int nCardID = XPConvert.ToInteger(aDataValue[i]);
        arCheckedCards[i] = nCardID;
      }
      return (arCheckedCards);
    }
    return (null);
  }

  /**
   * Same parsing as GetCheckedCards, but for the in_cb_folder checkboxes.
   */
  public int[] GetCheckedFolders()
  {
    String sDataKey = "in_cb_folder";
    String[] aDataValue = (String[])m_htFormData.GetElement(sDataKey);

    if (aDataValue != null)
    {
      int nNumCheckedFolders = aDataValue.length;
      int[] arCheckedFolders = new int[nNumCheckedFolders];
      for (int i = 0; i < nNumCheckedFolders; i++)
      {
        int nCardID = XPConvert.ToInteger(aDataValue[i]);
        arCheckedFolders[i] = nCardID;
      }
      return (arCheckedFolders);
    }
    return (null);
  }

  /**
   * Returns the same text as STR_MVC_CLASS_NAME.
   */
  public String GetName()
  {
    return "DirRepost";
  }

  /**
   * The cast fails with ClassCastException unless the model is a DirModel. The owner space is kept
   * for building redirects, reading message strings and raising errors.
   */
  public void Init(IModel model, AActivitySpace space)
  {
    super.Init(model, space);
    m_dirModel = ((DirModel)model);
    m_asOwner = space;
  }

  /**
   * Runs one directory action using the current form data. Each branch either records a redirect
   * and returns, or breaks out of the switch and reaches the final reload of the listing.
   */
  protected void PerformAction(int _nAction)
  {
    Redirect repostURL = new Redirect();
    String strCheckedCards = "";
    int[] arCheckedCards = null;
    String strCheckedFolders = "";
    int[] arCheckedFolders = null;

    // These nine actions act on checked cards. Approve, unapprove and link settings stop here with
    // a warning when no card is checked, so their branches can assume at least one card ID.
    if ((_nAction == POSTTOSELF_ACTION_APPROVE) || (_nAction == POSTTOSELF_ACTION_UNAPPROVE) || (_nAction == POSTTOSELF_ACTION_LINKSETTINGS) || (_nAction == POSTTOSELF_ACTION_MOVE) || (_nAction == POSTTOSELF_ACTION_COPY) || (_nAction == POSTTOSELF_ACTION_DELETE) || (_nAction == POSTTOSELF_ACTION_MIGRATE) || (_nAction == POSTTOSELF_ACTION_DELETE_LATER) || (_nAction == POSTTOSELF_ACTION_EDITSECURITY))
    {
      arCheckedCards = GetCheckedCards();
      strCheckedCards = BuildCommaDelimitedList(arCheckedCards);

      if (("".equals(strCheckedCards)) && ((_nAction == POSTTOSELF_ACTION_APPROVE) || (_nAction == POSTTOSELF_ACTION_UNAPPROVE) || (_nAction == POSTTOSELF_ACTION_LINKSETTINGS)))
      {
        log.Warn("DirRepostControl::PerformAction No cards have been selected.");
        return;
      }
    }

    // Actions that can also act on folders collect the checked folder IDs as well.
    if ((_nAction == POSTTOSELF_ACTION_MOVE) || (_nAction == POSTTOSELF_ACTION_COPY) || (_nAction == POSTTOSELF_ACTION_DELETE) || (_nAction == POSTTOSELF_ACTION_MIGRATE) || (_nAction == POSTTOSELF_ACTION_DELETE_LATER) || (_nAction == POSTTOSELF_ACTION_EDITSECURITY))
    {
      arCheckedFolders = GetCheckedFolders();
      strCheckedFolders = BuildCommaDelimitedList(arCheckedFolders);
    }

    // Move, copy, delete, migrate and edit-security need at least one checked card or folder.
    // Delete-later is not in this list and still runs when nothing is checked.
    if (("".equals(strCheckedCards)) && ("".equals(strCheckedFolders)) && ((_nAction == POSTTOSELF_ACTION_MOVE) || (_nAction == POSTTOSELF_ACTION_COPY) || (_nAction == POSTTOSELF_ACTION_DELETE) || (_nAction == POSTTOSELF_ACTION_MIGRATE) || (_nAction == POSTTOSELF_ACTION_EDITSECURITY)))
    {
      log.Warn("DirRepostControl::PerformAction No cards or folders have been selected.");
      return;
    }

    String[] sValues;
    int nSimpleDataSourceID;
    String strElementKey;
    String strURL;
    String[] sFormValues;
    int nDefaultDataSourceID;
    switch (_nAction)
    {
    case POSTTOSELF_ACTION_CREATEFOLDER:
      log.Info("CREATEFOLDER");
      repostURL.SetLinkGetCachedSpace(m_asOwner);
      sValues = (String[])m_htFormData.GetElement("in_tx_FolderName");
      // The folder name and the description are both required. When either is missing, the popup
      // closes without creating a folder.
      if (sValues == null)
      {
        log.Error("could not find folder name in query string.");
        repostURL.SetDisplayPage("ClosePopUp");
        SetRedirect(repostURL);
        return;
      }
      String strName = sValues[0];
      sValues = (String[])m_htFormData.GetElement("in_tx_FolderDescription");
      if (sValues == null)
      {
        log.Error("could not find folder description in query string.");
        repostURL.SetDisplayPage("ClosePopUp");
        SetRedirect(repostURL);
        return;
      }
      String strDesc = sValues[0];
      try
      {
        m_dirModel.CreateDirectoryFolder(strName, strDesc);
      }
      catch (Exception e)
      {
        // Model failures are shown as a friendly error built from message 158 of the portal
        // browsing bundle, with the exception text as detail, and the popup still closes.
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(158, "ptmsgs_portalbrowsingmsgs"), e.getMessage());

        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        repostURL.SetDisplayPage("ClosePopUp");
        SetRedirect(repostURL);
        return;
      }
      repostURL.SetDisplayPage("ClosePopUp");
      SetRedirect(repostURL);
      return;
    case POSTTOSELF_ACTION_EDIT:
      log.Info("EDIT");
      // Opens a new FolderEditor space for the current folder, with editor type 2 and class ID 17.
      repostURL.SetLinkCreateNewSpace("FolderEditor", m_asOwner);
      repostURL.SetControl("EditorStart");
      repostURL.AddControlArgument("editorType", XPConvert.ToString(2));
      repostURL.AddControlArgument("classID", XPConvert.ToString(17));
      repostURL.AddControlArgument("objectID", XPConvert.ToString(((IDirModelRO)m_dirModel).GetCurrentFolderID()));
      SetRedirect(repostURL);
      return;
    case POSTTOSELF_ACTION_MOVE:
      log.Info("MOVE");
      // The destination comes from the model's move-target tree selection. Cards and folders are
      // each moved only when their checkbox key was posted.
      int nMoveTargetFolder = ((IDirModelRO)m_dirModel).RefreshItemFromMoveTargetFolderTree();
      if (null != arCheckedCards)
      {
        m_dirModel.MoveCards(arCheckedCards, nMoveTargetFolder);
      }
      if (null != arCheckedFolders)
      {
        m_dirModel.MoveFolders(arCheckedFolders, nMoveTargetFolder);
      }
      break;
    case POSTTOSELF_ACTION_COPY:
      log.Info("COPY");
      // Works like MOVE, but the destination comes from the copy-target tree selection.
      int nCopyTargetFolder = ((IDirModelRO)m_dirModel).RefreshItemFromCopyTargetFolderTree();
      if (null != arCheckedCards)
      {
        m_dirModel.CopyCards(arCheckedCards, nCopyTargetFolder);
      }
      if (null != arCheckedFolders)
      {
        m_dirModel.CopyFolders(arCheckedFolders, nCopyTargetFolder);
      }
      break;
    case POSTTOSELF_ACTION_RENAME:
      log.Info("RENAME");

      break;
    case POSTTOSELF_ACTION_DELETE:
      log.Info("DELETE");
      // After deleting cards the card range is cleared, so the reload does not keep paging past
      // cards that no longer exist.
      if (null != arCheckedCards)
      {
        m_dirModel.DeleteCards(arCheckedCards);
        m_dirModel.ClearCardRange();
      }
      if (null != arCheckedFolders)
      {
        m_dirModel.DeleteFolders(arCheckedFolders);
      }
      break;
    case POSTTOSELF_ACTION_APPROVE:
      log.Info("APPROVE");
      // The same model call handles approve and unapprove: 2 is passed for approve and 1 for
      // unapprove.
      m_dirModel.doApproval(arCheckedCards, 2);
      break;
    case POSTTOSELF_ACTION_UNAPPROVE:
      log.Info("UNAPPROVE");
      m_dirModel.doApproval(arCheckedCards, 1);
      break;
    case POSTTOSELF_ACTION_LINKSETTINGS:
      log.Info("LINKSETTINGS");
      repostURL.SetLinkCreateNewSpace("MultipleCardLinkSettings", m_asOwner);
      repostURL.SetControl("EditorStart");
      repostURL.AddControlArgument("editorType", XPConvert.ToString(2));
      // The earlier empty-list check guarantees at least one card. The first card becomes objectID
      // and the whole list travels as CardIDs; for checked cards {4, 8} that gives objectID "4"
      // and CardIDs "4,8".
      repostURL.AddControlArgument("objectID", XPConvert.ToString(arCheckedCards[0]));
      repostURL.AddControlArgument("classID", XPConvert.ToString(18));
      repostURL.AddControlArgument("CardIDs", strCheckedCards);
      SetRedirect(repostURL);
      return;
    case POSTTOSELF_ACTION_SELECT:
      log.Info("SELECT");
      break;
    case POSTTOSELF_ACTION_CARDSUBMITSIMPLE_MAIN:
      log.Info("CARDSUBMITSIMPLE_MAIN");
      // Simple submit mode 2 is set before the form is read. The data source and the card path are
      // required; missing either closes the popup.
      m_dirModel.SetCardSubmitMode(2);
      nSimpleDataSourceID = 0;
      String strCardName = null;
      String strCardDescription = null;
      repostURL.SetLinkGetCachedSpace(m_asOwner);
      sValues = (String[])m_htFormData.GetElement("in_se_CardDataSource");
      if (sValues == null)
      {
        log.Error("could not find card datasource in query string for simple card submit.");
        repostURL.SetDisplayPage("ClosePopUp");
        SetRedirect(repostURL);
        return;
      }
      nSimpleDataSourceID = XPConvert.ToInteger(sValues[0]);
      m_dirModel.SetCardSubmitDataSource(nSimpleDataSourceID);
      strElementKey = "in_hi_CardPath";
      sValues = (String[])m_htFormData.GetElement(strElementKey);
      if (sValues == null)
      {
        log.Error("could not find card URL in query string.");
        repostURL.SetDisplayPage("ClosePopUp");
        SetRedirect(repostURL);
        return;
      }
      strURL = sValues[0];
      m_dirModel.SetCardSubmitURL(strURL);
      sValues = (String[])m_htFormData.GetElement("in_cb_SupplyName");
      // The name and description are taken only when their supply checkbox was posted with a value
      // and the text field is present; otherwise the model keeps its current values.
      if ((null != sValues) && (0 != sValues.length))
      {
        sValues = (String[])m_htFormData.GetElement("in_tx_CardName");
        if (sValues != null)
        {
          strCardName = sValues[0];
          m_dirModel.SetCardSubmitName(strCardName);
        }
      }
      sValues = (String[])m_htFormData.GetElement("in_cb_SupplyDescription");
      if ((null != sValues) && (0 != sValues.length))
      {
        sValues = (String[])m_htFormData.GetElement("in_tx_CardDescription");
        if (sValues != null)
        {
          strCardDescription = sValues[0];
          m_dirModel.SetCardSubmitDescription(strCardDescription);
        }
      }
      repostURL.SetDisplayPage("DirCardSubmitSimple");
      SetRedirect(repostURL);
      break;
    case POSTTOSELF_ACTION_CARDSUBMITSIMPLE_UPLOAD:
      log.Info("CARDSUBMITSIMPLE_UPLOAD");
      repostURL.SetLinkGetCachedSpace(m_asOwner);
      try
      {
        // After the card is submitted, default refresh settings are applied to the new card ID.
        // Errors queued during the submit are then checked, and if there are any the popup closes
        // rather than showing the result.
        m_dirModel.SubmitCard();
        m_dirModel.SetDefaultCardRefreshSettings(m_dirModel.GetCardID());
        IXPEnumerator errors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(),
                                                        m_asOwner.GetApplication(),
                                                        m_asOwner,
                                                        true, true);
        if (errors.MoveNext())
        {
          repostURL.SetDisplayPage("ClosePopUp");
          SetRedirect(repostURL);
          return;
        }
      } catch (Exception e) {
        // Exceptions are logged and shown to the user as message 159, with the exception text as
        // detail.
        log.Error(e, "DirRepost::PerformAction An error occured when trying to submit a card.");
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(159, "ptmsgs_portalbrowsingmsgs"), e.getMessage());

        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        repostURL.SetDisplayPage("ClosePopUp");
        SetRedirect(repostURL);
        return;
      }

      repostURL.SetDisplayPage("DirCardSubmitSimple");
      SetRedirect(repostURL);

      // The mode changes to 3 only after a clean submit, and the card range is reset so the
      // listing picks up the new card.
      m_dirModel.SetCardSubmitMode(3);
      m_dirModel.ClearCardRange();
      return;
    case POSTTOSELF_ACTION_CARDSUBMITADVANCED:
      log.Info("CARDSUBMITADVANCED");

      // The target space name is the data source's provider name followed by CardSubmitAdvanced; a
      // provider name "X" gives the space "XCardSubmitAdvanced".
      int nAdvancedDataSourceID = m_dirModel.RefreshItemFromDataSourceTree();
      String strProvName = m_dirModel.GetDataSourceProviderName(nAdvancedDataSourceID);
      repostURL.SetLinkCreateNewSpace(strProvName + "CardSubmitAdvanced", m_asOwner);
      repostURL.SetControl("EditorStart");
      repostURL.AddControlArgument("editorType", XPConvert.ToString(1));
      repostURL.AddControlArgument("classID", XPConvert.ToString(18));
      repostURL.AddControlArgument("ParentFolder", XPConvert.ToString(m_dirModel.GetCurrentFolderID()));
      repostURL.AddControlArgument("dataSourceID", XPConvert.ToString(nAdvancedDataSourceID));
      SetRedirect(repostURL);
      m_dirModel.ClearCardRange();
      return;
    case POSTTOSELF_ACTION_CARDSUBMIT508_SUBMIT:
      log.Info("CARDSUBMIT508 SUBMIT");

      // The URL field is chosen by the stored data source: a web source reads in_tx_CardURL, any
      // other reads in_fi_CardURL. A missing field raises error 159 and reopens the directory.
      nDefaultDataSourceID = m_dirModel.GetCardSubmitDataSource();
      if (m_dirModel.IsWebDataSource(nDefaultDataSourceID))
      {
        strElementKey = "in_tx_CardURL";
      }
      else
      {
        strElementKey = "in_fi_CardURL";
      }

      sFormValues = (String[])m_htFormData.GetElement(strElementKey);
      if (sFormValues == null)
      {
        log.Error("could not find card URL in query string.");
        SetErrorAndRedirectToDir508();

        return;
      }
      strURL = sFormValues[0];
      try
      {
        m_dirModel.SubmitCard(strURL, nDefaultDataSourceID);
        m_dirModel.SetDefaultCardRefreshSettings(m_dirModel.GetCardID());
        IXPEnumerator errors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(),
                                                        m_asOwner.GetApplication(),
                                                        m_asOwner,
                                                        true, true);
        // Errors queued during the submit send the user back to the current folder in a new Dir
        // space. An exception goes through SetErrorAndRedirectToDir508, which does not include the
        // exception text.
        if (errors.MoveNext())
        {
          repostURL.SetLinkCreateNewSpace("Dir", m_asOwner);
          repostURL.SetControl("OpenSubFolder");
          repostURL.AddControlArgument("DirMode", ((IDirModelRO)m_dirModel).GetDirectoryMode());
          repostURL.AddControlArgument("subfolderID", XPConvert.ToString(((IDirModelRO)m_dirModel).GetCurrentFolderID()));
          SetRedirect(repostURL);

          return;
        }
      }
      catch (Exception e)
      {
        SetErrorAndRedirectToDir508();

        return;
      }

      m_dirModel.ClearCardRange();

      // On success the done page is shown in the DirSubmitAS_D space if that space is cached.
      repostURL.SetLinkGetSpaceIfCached("DirSubmitAS_D", m_asOwner);
      repostURL.SetDisplayPage("DirSubmitDoneDP_D");
      SetRedirect(repostURL);

      return;
    case POSTTOSELF_ACTION_CARDSUBMIT508_CANCEL:
      log.Info("CARDSUBMIT508 CANCEL");

      // Cancel reopens the current folder in a new Dir space as an HTTP redirect, keeping the
      // current directory mode.
      repostURL.SetLinkCreateNewSpace("Dir", m_asOwner);
      repostURL.SetControl("OpenSubFolder");
      repostURL.AddControlArgument("DirMode", ((IDirModelRO)m_dirModel).GetDirectoryMode());
      repostURL.AddControlArgument("subfolderID", XPConvert.ToString(((IDirModelRO)m_dirModel).GetCurrentFolderID()));
      repostURL.SetIsHTTPRedirect(true);
      SetRedirect(repostURL);

      return;
    case POSTTOSELF_ACTION_SELFSELECTEXPERTS:
      log.Info("SELFSELECTEXPERTS");
      // The listing is loaded before the self-selected expert is added; the break then reloads it
      // once more at the end.
      m_dirModel.LoadFoldersAndDocuments();
      m_dirModel.AddSelfSelectedRelatedExpert();
      break;
    case POSTTOSELF_ACTION_EDITCARDPROPERTIES:
      log.Info("CARD PROPERTIES");

      repostURL.SetLinkGetCachedSpace(m_asOwner);
      repostURL.SetDisplayPage("CardPropertiesPopUp");
      SetRedirect(repostURL);
      return;
    case POSTTOSELF_ACTION_CARDSIMPLESUBMIT_CHANGED_DS:
      log.Info("SIMPLE SUBMIT DATASOURCE CHANGED");

      // The previous data source is kept before the new one is stored, because it decides which
      // temporary URL field is read below.
      int nOriginalDataSourceID = m_dirModel.GetCardSubmitDataSource();

      sFormValues = (String[])m_htFormData.GetElement("in_se_CardDataSource");
      if (sFormValues == null)
      {
        log.Error("could not find card datasource in query string for simple submit datasource change.");
        repostURL.SetLinkGetCachedSpace(m_asOwner);
        repostURL.SetDisplayPage("ClosePopUp");

        SetRedirect(repostURL);
        return;
      }
      nSimpleDataSourceID = XPConvert.ToInteger(sFormValues[0]);
      m_dirModel.SetCardSubmitDataSource(nSimpleDataSourceID);
      boolean bSupportsUpload;
      // A PTException from the upload check counts as no upload support. The simple submit page
      // then uses multipart encoding only when uploads are supported.
      try
      {
        bSupportsUpload = m_dirModel.SupportsUpload(nSimpleDataSourceID);
      }
      catch (PTException pte)
      {
        bSupportsUpload = false;
      }

      AFormDP simpleSubmitPage =
        (AFormDP)m_asOwner.GetPage("DirCardSubmitSimple");
      simpleSubmitPage.SetMultiPartEncoding(bSupportsUpload);

      // A previous web source reads in_tx_CardURLTemp and any other reads in_fi_CardURLTemp, so
      // the URL typed before the switch is carried over.
      if (m_dirModel.IsWebDataSource(nOriginalDataSourceID))
      {
        strElementKey = "in_tx_CardURLTemp";
      }
      else
      {
        strElementKey = "in_fi_CardURLTemp";
      }

      sFormValues = (String[])m_htFormData.GetElement(strElementKey);
      if (sFormValues == null)
      {
        log.Error("could not find card URL in query string.");
        repostURL.SetLinkGetCachedSpace(m_asOwner);
        repostURL.SetDisplayPage("ClosePopUp");

        SetRedirect(repostURL);
      }
      else
      {
        strURL = sFormValues[0];
        m_dirModel.SetCardSubmitURL(strURL);
      }

      repostURL.SetLinkGetCachedSpace(m_asOwner);
      repostURL.SetDisplayPage("DirCardSubmitSimple");
      SetRedirect(repostURL);

      return;
    case POSTTOSELF_ACTION_GOTO_RANGE:
      log.Info("GOTO RANGE");

      // Both in_tx_From and in_tx_To are required. If either is missing, the method returns after
      // logging, without a redirect or a reload.
      sFormValues = (String[])m_htFormData.GetElement("in_tx_From");
      if (sFormValues == null)
      {
        log.Error("could not find the FROM range value in query string.");
        return;
      }

      int nFromRange = XPConvert.ToInteger(sFormValues[0]);
      sFormValues = (String[])m_htFormData.GetElement("in_tx_To");
      if (sFormValues == null)
      {
        log.Error("could not find the TO range value in query string.");
        return;
      }
      int nToRange = XPConvert.ToInteger(sFormValues[0]);

      // The range is stored and the listing reloaded here, and the redirect reopens the current
      // folder in its current mode through the OpenDirFolder control.
      repostURL.SetLinkGetCachedSpace(m_asOwner);
      repostURL.SetControl("OpenDirFolder");
      repostURL.AddControlArgument("subfolderID", XPConvert.ToString(((IDirModelRO)m_dirModel).GetCurrentFolderID()));
      repostURL.AddControlArgument("DirMode", XPConvert.ToString(((IDirModelRO)m_dirModel).GetDirectoryMode()));
      m_dirModel.SetCardRange(nFromRange, nToRange);
      m_dirModel.LoadFoldersAndDocuments();

      SetRedirect(repostURL);
      return;
    case POSTTOSELF_ACTION_DELETE_LATER:
      // Checked folders go to ABODeleteFolders, while checked cards are deleted immediately with
      // DeleteCards. Unlike DELETE, the card range is not cleared here.
      if (null != arCheckedFolders)
      {
        log.Info("SCHEDULE FOLDER DELETE");
        m_dirModel.ABODeleteFolders(arCheckedFolders);
      }
      log.Info("DELETECARDS");
      if (null != arCheckedCards)
      {
        m_dirModel.DeleteCards(arCheckedCards);
      }
      break;
    case POSTTOSELF_ACTION_MIGRATE:
      log.Info("MIGRATE");

      // The migration comment is optional and defaults to "". Cards are migrated with class ID 18
      // and folders with class ID 17.
      sValues = (String[])m_htFormData.GetElement("in_hi_Comment");
      String strComment;
      if (sValues != null)
      {
        strComment = sValues[0];
      }
      else
      {
        strComment = "";
      }

      if (null != arCheckedCards)
      {
        m_dirModel.MigrateObjects(18, arCheckedCards, strComment);
      }
      if (null != arCheckedFolders)
      {
        m_dirModel.MigrateObjects(17, arCheckedFolders, strComment);
      }
      break;
    case POSTTOSELF_ACTION_CARDSUBMITSIMPLE_SUBMITMORE:
      log.Info("CARDSUBMITSIMPLE_SUBMITMORE");

      // Sets submit mode 1 and shows the simple submit page again so another card can be entered.
      m_dirModel.SetCardSubmitMode(1);
      repostURL.SetLinkGetCachedSpace(m_asOwner);
      repostURL.SetDisplayPage("DirCardSubmitSimple");
      SetRedirect(repostURL);
      return;
    case POSTTOSELF_ACTION_CARDSUBMITSIMPLE_WS_UPLOAD:
      log.Info("CARDSUBMITSIMPLE_WS_UPLOAD");
      try
      {
        int nDSID = 0;
        String name = null;
        String description = null;
        // Outside mode 3 the data source, the optional target folder, and the name and description
        // (each gated by a hidden check field) come from the form. In mode 3 the data source
        // already stored in the model is used.
        if (3 != m_dirModel.GetDirectoryMode())
        {
          repostURL.SetLinkGetCachedSpace(m_asOwner);

          sValues = (String[])m_htFormData.GetElement("in_se_CardDataSource");
          if (sValues == null)
          {
            log.Error("could not find card datasource in query string for ws upload.");
            repostURL.SetDisplayPage("ClosePopUp");
            SetRedirect(repostURL);
            return;
          }
          nDSID = XPConvert.ToInteger(sValues[0]);
          m_dirModel.SetCardSubmitDataSource(nDSID);

          sValues = (String[])m_htFormData.GetElement("folderID");
          if (sValues != null)
          {
            int nFolderID = XPConvert.ToInteger(sValues[0]);
            m_dirModel.SetCardSubmitFolder(nFolderID);
          }
          sValues = (String[])m_htFormData.GetElement("in_hi_DUCheckName");
          if ((null != sValues) && (0 != sValues.length))
          {
            sValues = (String[])m_htFormData.GetElement("in_tx_CardName");
            if (sValues != null)
            {
              name = sValues[0];
              m_dirModel.SetCardSubmitName(name);
            }
          }
          sValues = (String[])m_htFormData.GetElement("in_hi_DUCheckDesc");
          if ((null != sValues) && (0 != sValues.length))
          {
            sValues = (String[])m_htFormData.GetElement("in_tx_CardDescription");
            if (sValues != null)
            {
              description = sValues[0];
              m_dirModel.SetCardSubmitDescription(description);
            }
          }
        }
        else
        {
          nDSID = m_dirModel.GetCardSubmitDataSource();
        }
        String[] path = (String[])m_htFormData.GetElement("returnUploadPath");
        String[] type = (String[])m_htFormData.GetElement("returnUploadType");
        String[] docID = (String[])m_htFormData.GetElement("returnUploadDocID");
        String[] duID = (String[])m_htFormData.GetElement("duid");
        String[] duServer = (String[])m_htFormData.GetElement("duserver");
        // All five upload values must be present with a non-empty first entry. A missing value
        // fails the submit before any model call; outside mode 3 that closes the popup with error
        // 159, and in mode 3 it reopens the directory.
        if ((null == path) || ("".equals(path[0])) || (null == type) || ("".equals(type[0])) || (null == docID) || ("".equals(docID[0])) || (null == duID) || ("".equals(duID[0])) || (null == duServer) || ("".equals(duServer[0])))
        {
          log.Error("DirRepost::PerformAction The following error occured when trying to submit a card: upload parameters empty");
          if (3 != m_dirModel.GetDirectoryMode())
          {
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(159, "ptmsgs_portalbrowsingmsgs"));

            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            repostURL.SetDisplayPage("ClosePopUp");
            SetRedirect(repostURL);
          }
          else
          {
            SetErrorAndRedirectToDir508();
          }
          return;
        }

        // The card URL and the upload service identifiers are stored on the model before
        // SubmitCard, which receives the path, type and document ID directly.
        m_dirModel.SetCardSubmitURL(path[0]);
        m_dirModel.SetDocUploadParams(duID[0], duServer[0]);

        m_dirModel.SubmitCard(path[0], type[0], docID[0]);
        m_dirModel.SetDefaultCardRefreshSettings(m_dirModel.GetCardID());
        IXPEnumerator errors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(),
                                                        m_asOwner.GetApplication(),
                                                        m_asOwner, true, true);
        if (errors.MoveNext())
        {
          repostURL.SetDisplayPage("ClosePopUp");
          SetRedirect(repostURL);
          return;
        }
      }
      catch (Exception e)
      {
        log.Error(e, "DirRepost::PerformAction An error occured when trying to submit a card");
        if (3 != m_dirModel.GetDirectoryMode())
        {
          UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(159, "ptmsgs_portalbrowsingmsgs"), e.getMessage());

          UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
          repostURL.SetDisplayPage("ClosePopUp");
          SetRedirect(repostURL);
        }
        else
        {
          SetErrorAndRedirectToDir508();
        }
        return;
      }
      // On success outside mode 3, the simple submit page is shown in submit mode 3. In mode 3 the
      // done page in the DirSubmitAS_D space is shown instead. Both paths reset the card range.
      if (3 != m_dirModel.GetDirectoryMode())
      {
        repostURL.SetDisplayPage("DirCardSubmitSimple");

        m_dirModel.SetCardSubmitMode(3);
      }
      else
      {
        repostURL.SetLinkGetSpaceIfCached("DirSubmitAS_D", m_asOwner);
        repostURL.SetDisplayPage("DirSubmitDoneDP_D");
      }

      m_dirModel.ClearCardRange();
      SetRedirect(repostURL);
      return;
    case POSTTOSELF_ACTION_CARDSUBMIT508_DATASOURCE:
      log.Info("CARDSUBMIT508 DATASOURCE");

      // Opens the 508 data source page in the DirSubmitAS_D space if that space is cached, and
      // changes no model state.
      repostURL.SetLinkGetSpaceIfCached("DirSubmitAS_D", m_asOwner);
      repostURL.SetDisplayPage("DirDataSourceDP_D");

      SetRedirect(repostURL);
      return;
    case POSTTOSELF_ACTION_CARDSUBMIT508_SUBMIT_DS:
      log.Info("CARDSUBMIT508 SUBMIT_DS");

      sFormValues = (String[])m_htFormData.GetElement("in_se_CardDataSource");
      if (sFormValues == null)
      {
        log.Error("could not find card datasource in query string for 508 card submit.");

        SetErrorAndRedirectToDir508();
        return;
      }
      // Stores the chosen data source and turns on saving of temporary data before moving to the
      // 508 card submit page.
      m_dirModel.SetCardSubmitDataSource(XPConvert.ToInteger(sFormValues[0]));
      m_dirModel.SetSaveTempData(true);

      repostURL.SetLinkGetSpaceIfCached("DirSubmitAS_D", m_asOwner);
      repostURL.SetDisplayPage("DirSubmitCardDP_D");
      SetRedirect(repostURL);

      return;
    default:
      break;
    }
    m_dirModel.LoadFoldersAndDocuments();
  }

  /**
   * Empty override of the inherited hook, so this control saves nothing when it is called.
   */
  protected void SaveCurrentPage()
  {
  }

  /**
   * Shared failure path for the 508 flows: raises message 159 with an empty detail for the current
   * user and reopens the current folder and directory mode in a new Dir space. Unlike the cancel
   * path, the redirect is not marked as an HTTP redirect.
   */
  private void SetErrorAndRedirectToDir508()
  {
    Redirect repostURL = new Redirect();

    UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(159, "ptmsgs_portalbrowsingmsgs"), "");

    UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
    repostURL.SetLinkCreateNewSpace("Dir", m_asOwner);
    repostURL.SetControl("OpenSubFolder");
    repostURL.AddControlArgument("DirMode", ((IDirModelRO)m_dirModel).GetDirectoryMode());
    repostURL.AddControlArgument("subfolderID", XPConvert.ToString(((IDirModelRO)m_dirModel).GetCurrentFolderID()));
    SetRedirect(repostURL);
  }
}
