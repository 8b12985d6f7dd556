package com.lansadex.portalpages.browsing.editors.dircommon.doctype;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

/**
 * @class DocTypePlugInModel
 * @brief
 * This class is a plug-in for the editor, it will allow the editors of
 * the Directory Space and Card objects to choose a Document type
 * from the virtual library
 */
public class DocTypePlugInModel
    extends EditorHelperModel implements IDocTypePlugInModelRO {

  private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("Portal_Browsing"),
      "com.lansadex.portalpages.browsing.editors.dircommon.doctype.DocTypePlugInModel");
  public static final String STR_MVC_CLASS_NAME = "DocTypePlugIn";

  public IPTSession m_ptSession = null;
  protected String m_strDocTypeName = "";
  /**
   * 0 means no library doc type; the view checks the default radio while m_nDocTypeID is 0.
   */
  protected int m_nDocTypeChoice = 0;
  protected int m_nDocTypeID = 0;
  public final static String DEFAULTDATA = "Default Data";

  /** This is the TreeMVC namespace that contains the TreeModel */
  private static final String m_strTREESUBSPACE = "TreeSubSpace";

  private String m_strDocTypeSubSpaceID = "";

  /** @return a new DocTypePlugInModel */
  public Object Create() {
    return new DocTypePlugInModel();
  }

  /** @return the docTypeChoice that was selected */
  public int GetDocTypeChoice() {
    return m_nDocTypeChoice;
  }

  /** This method gets the name of the doctype when passed the doctype id.
      @param nDocTypeID doctype id of the doctype name that we want.
      @return DocTypeName*/
  public String GetDocTypeName(int nDocTypeID) {
    try {
      // Column 16 of the single result is read as the name; an XPException gives the empty string.
      PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(m_ptSession.
          GetDocumentTypes());
      omqw.QuerySingleObject(nDocTypeID);
      return (String) omqw.GetFields(0, 16);
    }
    catch (XPException xpe) {
      log.Error(xpe,
                "DocTypePlugIn::GetDocTypeName Error while retrieving Name " +
                "for DocType " + nDocTypeID +
                ".");
    }

    return "";
  }

  /**This method is the accessor for the SubSpaceID that the DocType
     was found in, this will be needed for when the DocType is set */
  public String GetDocTypeSubSpaceID() {
    // Null maps to DEFAULTDATA, which the view writes as an empty hidden field so the tree starts
    // a new space from root.
    if (null == m_strDocTypeSubSpaceID)
      return DEFAULTDATA;
    return m_strDocTypeSubSpaceID;
  }

  public String GetDocTypeTREESUBSPACE() {
    return m_strTREESUBSPACE;
  }

  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

  /** @return the SelectedDocTypeID */
  public int GetSelectedDocTypeID() {
    return m_nDocTypeID;
  }

  /**@return the DocTypeName*/
  public String GetSelectedDocTypeName() {
    return m_strDocTypeName;
  }

  /** the childwindow has closed, and data has been returned in a Treeleafnode */
  public void RefreshItemFromTree() {
    // Uses the same sub-space key the view gives the tree URL, so this finds the tree the user
    // picked from.
    AActivitySpace asTree = m_asOwner.GetSubSpace(this.m_strTREESUBSPACE);
    ITreeModelRO treeModel = (ITreeModelRO) asTree.GetModel("TreeModel");

    XPArrayList itemList = treeModel.GetSelectedItems();

    if (itemList.GetSize() != 1) {
      log.
          Error("Tree selected wrong number of items.  Expecting 1, got " +
                itemList.GetSize());
    }

    TreeLeafNode item = (TreeLeafNode)itemList.
        GetElement(0);

    // A null item leaves the previous id and name unchanged.
    if (item == null)
      log.Error("Tree selected item null");
    else {
      m_nDocTypeID = item.m_nObjectID;
      m_strDocTypeName = item.GetName();

    }
  }

  /** the main page has been submitted */
  @Override
  public int SaveSection(XPHashtable _htFormData) {


    // for the radio button
    String[] data = (String[]) _htFormData.GetElement(DocTypePlugInView.
        HTMLRADIO_DOCTYPE);
    // A missing or empty field keeps the previous choice; only the first value is used.
    if (null == data || 0 == data.length) {
      log.Warn(
          "FolderEditorModel::SaveMainPage DocType Radio was not in Query String.");
    }
    else {
      m_nDocTypeChoice = XPConvert.ToInteger(data[0]);
    }

    // for the hidden field containing the DocType server space id
    data = (String[]) _htFormData.GetElement(DocTypePlugInView.
        HTMLHIDDEN_DOCTYPE);
    if (null == data || 0 == data.length) {
      log.Warn(
          "FolderEditorModel::SaveMainPage Hidden DocType was not in Query String.");
    }
    else {
      // Stores whatever the tree wrote into the hidden field, later sent back as spaceID when the
      // tree is reopened.
      m_strDocTypeSubSpaceID = data[0];
    }

    // Returns 1 even when either field was missing.
    return 1;
  }

}
